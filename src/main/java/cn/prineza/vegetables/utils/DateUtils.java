package cn.prineza.vegetables.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The seven days from today, in the forms the seat booking shows and sends. */
public class DateUtils {

	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/** Display dates, e.g. "05月08日". */
	public static List<String> getSevendate() {
		return sevenDays("MM月dd日");
	}

	/** The same days as "yyyy-MM-dd". */
	public static List<String> getSevendate01() {
		return sevenDays("yyyy-MM-dd");
	}

	/** The weekday of each of the same days. */
	public static List<String> get7week() {
		List<String> list = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		for (int i = 0; i < 7; i++) {
			list.add(WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}

	private static List<String> sevenDays(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		List<String> list = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		for (int i = 0; i < 7; i++) {
			list.add(format.format(c.getTime()));
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}
}
