/*
 * Shows one cook's profile, read from a cook-list JSON cached in shared preferences at the index
 * saved under "cookId". It lets the user pick a day and a half-hour slot in a drop-down panel. On
 * confirm it opens CookUpOrderActivity with a full date-time string, or offers login. onCreate
 * runs initView and then setData, because setData fills the views that initView finds. The picker
 * and grid listeners store the chosen day and slot in seleData and seleTime. showSelectTime joins
 * them into the summary line, and the enter button checks whether that line is visible.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.TimeGrideAdapter;
import cn.prineza.vegetables.bean.cook.cook_list.CookListResponse;
import cn.prineza.vegetables.bean.cook.cook_list.ListValuesBean;
import cn.prineza.vegetables.utils.ColoredRatingBar;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.PickerView;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import cn.prineza.vegetables.utils.WarpLinearLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CookesInfoActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout left_image;
	private Context context;
	private int position;
	private TextView cook_name, text_cookname, service_number, enter_cook,
			time;
	private ImageView cook_back, cook_photo, cookImage;
	private RelativeLayout cook_pop_layout, gray;
	private ColoredRatingBar colorRatingBar;
	private WarpLinearLayout linear;
	private String[] food, starTime, endTime;
	private CookListResponse cookListResponse;
	private ListValuesBean bean;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions option, options;
	/**
	 * Static handle to the most recent instance, assigned in onCreate.
	 */
	public static CookesInfoActivity cookesInfo = null;
	private ListView list_talk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cookes_info);
		changeStatusBarColor();
		context = this;
		activity = this;
		cookesInfo = this;
		initView();
		setData();
	}

	private void initView() {
		option = ImageUtil.getAvatarDisplayImageOptions();
		options = ImageUtil.getDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		left_image = (LinearLayout) findViewById(R.id.left_image);
		cook_name = (TextView) findViewById(R.id.cook_name);
		text_cookname = (TextView) findViewById(R.id.text_cookname);
		service_number = (TextView) findViewById(R.id.service_number);
		cook_back = (ImageView) findViewById(R.id.cook_back);
		cook_photo = (ImageView) findViewById(R.id.cook_photo);
		colorRatingBar = (ColoredRatingBar) findViewById(R.id.colorRatingBar);
		linear = (WarpLinearLayout) findViewById(R.id.linear);
		enter_cook = (TextView) findViewById(R.id.enter_cook);
		time = (TextView) findViewById(R.id.time);
		list_talk = (ListView) findViewById(R.id.list_talk);
		left_image.setOnClickListener(this);
		enter_cook.setOnClickListener(this);
		cook_pop_layout = (RelativeLayout) findViewById(R.id.cook_pop_layout);
		gray = (RelativeLayout) findViewById(R.id.gray);
		// The panel views are found here but declared below. Their listeners are attached only in
		// setData.
		minute_pv = (PickerView) findViewById(R.id.minute_pv);
		grid = (GridView) findViewById(R.id.grid);
		cookImage = (ImageView) findViewById(R.id.cookImage);
		selectTime = (TextView) findViewById(R.id.selectTime);
		time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isOpen is 0 while the pop-up is hidden and 1 while it is shown. Closing runs
				// showSelectTime first, so the summary line shows what was picked.
				if (isOpen == 0) {
					cookImage.setBackgroundResource(R.drawable.cook_up);
					cook_pop_layout.setVisibility(View.VISIBLE);
					isOpen = 1;
				} else {
					showSelectTime();
					cookImage.setBackgroundResource(R.drawable.cook_down);
					cook_pop_layout.setVisibility(View.GONE);
					isOpen = 0;
				}
			}
		});
		// Tapping the gray backdrop closes the panel the same way as the second tap on the time
		// row.
		gray.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSelectTime();
				cookImage.setBackgroundResource(R.drawable.cook_down);
				cook_pop_layout.setVisibility(View.GONE);
				isOpen = 0;
			}
		});
	}

	private PickerView minute_pv;
	private GridView grid;
	private TimeGrideAdapter adapter;
	private List<String> timeList = new ArrayList<String>();
	private List<String> nowTime = new ArrayList<String>();
	/**
	 * Number of days after today offered in the day picker, from the cook's mostdate. It is set
	 * only when the cook has at least one sid, so otherwise it stays 0 and only today is offered.
	 */
	private int moreData;

	private TextView selectTime;
	private String seleData, seleTime;
	private int isOpen = 0;

	/**
	 * Joins the picked day and slot into the summary line. A slot without a day gets a default
	 * day. A day without a slot only shows a toast and leaves the line as it was. With neither
	 * picked, the line is hidden.
	 */
	private void showSelectTime() {
		if (seleData != null && seleTime != null) {
			selectTime.setText(seleData + "日  " + seleTime);
			selectTime.setVisibility(View.VISIBLE);
		} else if (seleTime != null) {
			// An unpicked day falls back to the second entry, the day after today, when more than
			// one day exists. For example, moreData 2 gives nowTime of today, +1 and +2, and the
			// default is +1.
			if (nowTime.size() == 1) {
				seleData = nowTime.get(0);
			} else {
				seleData = nowTime.get(1);
			}
			selectTime.setText(seleData + "日  " + seleTime);
			selectTime.setVisibility(View.VISIBLE);
		} else if (seleData != null) {
			ToastUtil.showToast(context, "请选择用餐时间");
		} else {
			selectTime.setVisibility(View.GONE);
		}
	}

	/**
	 * When the cached JSON string is empty, the profile block is skipped. timeList then stays
	 * empty and the grid shows no slots, but the day picker is still built.
	 */
	private void setData() {
		position = ShareUtil.getInt(context, "MyApp", "cookId", 0);
		if (TextUtils.isEmpty(ShareUtil.getString(context, "MyApp",
				"cookListResponse", "")) == false) {
			Gson gson = new Gson();
			cookListResponse = gson.fromJson(ShareUtil.getString(context,
					"MyApp", "cookListResponse", ""), CookListResponse.class);
			// position must index an entry of the cached values list. The first item picture below
			// also needs at least one entry.
			bean = cookListResponse.getResult().getData().getValues()
					.get(position);
			imageLoader.displayImage(bean.getItempic()[0], cook_back, options);
			imageLoader.displayImage(bean.getHeadpic(), cook_photo, option);
			cook_name.setText(bean.getName() + "");
			text_cookname.setText(bean.getName() + "");
			service_number.setText(bean.getScount() + "");
			colorRatingBar.setRating(bean.getScore());
			// Each sid becomes a fixed-size rounded tag added to the wrapping layout, one TextView
			// per entry.
			if (bean.getSids().length > 0) {
				timeList.clear();
				moreData = bean.getMostdate();
				TextView textView;
				// The freshly sized array is replaced at once by the bean's own array.
				food = new String[bean.getSids().length];
				food = bean.getSids();
				for (int i = 0; i < bean.getSids().length; i++) {
					textView = new TextView(context);
					textView.setText(food[i]);
					textView.setWidth(getResources().getDimensionPixelSize(
							R.dimen.cook_with));
					textView.setHeight(getResources().getDimensionPixelSize(
							R.dimen.cook_height));
					textView.setTextSize(12f);
					textView.setPadding(10, 0, 10, 0);
					textView.setGravity(Gravity.CENTER);
					textView.setTextColor(getResources().getColor(
							R.color.title_color));
					textView.setBackgroundResource(R.drawable.public_round);
					linear.addView(textView);
				}
			}
			// Start and end strings are copied in matching order, so getTimes can pair them by
			// index.
			if (bean.getServerdata().size() > 0) {
				starTime = new String[bean.getServerdata().size()];
				endTime = new String[bean.getServerdata().size()];
				for (int i = 0; i < bean.getServerdata().size(); i++) {
					starTime[i] = bean.getServerdata().get(i).getStarttime();
					endTime[i] = bean.getServerdata().get(i).getEndtime();
				}
				timeList.addAll(getTimes(starTime, endTime));
			} else {
				timeList.clear();
			}
		}
		// The adapter is given timeList itself, so a grid position indexes straight into timeList
		// when a slot is clicked.
		adapter = new TimeGrideAdapter(context, timeList);
		grid.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		nowTime.clear();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		String now = sdf.format(c.getTime());
		// Only the text after the first "-" of "yyyy-MM-dd" is kept, so every day string has the
		// form "MM-dd".
		String day = now.substring(now.indexOf("-") + 1, now.length());
		nowTime.add(day);
		if (moreData > 0) {
			for (int i = 0; i < moreData; i++) {
				// Calendar.add rolls over month and year ends, so consecutive days stay correct
				// across them.
				c.add(Calendar.DAY_OF_MONTH, 1);
				String date = sdf.format(c.getTime());
				String time = date.substring(date.indexOf("-") + 1,
						date.length());
				nowTime.add(time);
			}
		}
		// The year of today; a picked day that falls before today's "MM-dd" belongs to the next
		// year.
		year = now.substring(0, now.indexOf("-"));
		minute_pv.setData(nowTime);
		minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				// seleData changes only when the user moves the picker, so it stays null until
				// then.
				seleData = text;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the clicked cell as selected and redraws the grid before the summary is
				// refreshed.
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
				seleTime = timeList.get(position);
				showSelectTime();
			}
		});
	}

	// Builds half-hour slots for each service period; a period whose end hour
	// is before its start hour wraps past midnight.
	public List<String> getTimes(String[] starttime, String[] endtime) {
		// Only the hour before ":" is parsed, and the minutes of both ends are ignored. A period
		// whose start and end hours are equal matches neither branch and adds nothing. Slots keep
		// insertion order and are not sorted, and contains skips any slot an earlier period
		// already added.
		String[] s, e;
		int start, end;
		ArrayList<String> arr = new ArrayList<String>();
		for (int j = 0; j < starttime.length; j++) {
			s = starttime[j].split(":");
			e = endtime[j].split(":");
			start = Integer.parseInt(s[0]);
			end = Integer.parseInt(e[0]);
			if (end > start) {
				// Each hour from start to end gets ":00" and ":30". The end hour's ":30" is left
				// out only when the end string is exactly that hour, with no leading zero,
				// followed by ":00". For example, "9:00" to "11:00" gives 9:00, 9:30, 10:00, 10:30
				// and 11:00.
				for (int i = start; i <= end; i++) {
					if (arr.contains(i + ":00") == false) {
						arr.add(i + ":00");
					}
					if (arr.contains(i + ":30") == false
							&& (i + ":00").equals(endtime[j]) == false) {
						arr.add(i + ":30");
					}
				}
			} else if (end < start) {
				// A wrapping period fills from the start hour to 23:30, then from 0 to the end
				// hour with the same end rule. For example, "22:00" to "1:00" gives 22:00, 22:30,
				// 23:00, 23:30, 0:00, 0:30 and 1:00.
				for (int i = start; i <= 23; i++) {
					if (arr.contains(i + ":00") == false) {
						arr.add(i + ":00");
					}
					if (arr.contains(i + ":30") == false) {
						arr.add(i + ":30");
					}
				}
				for (int z = 0; z <= end; z++) {
					if (arr.contains(z + ":00") == false) {
						arr.add(z + ":00");
					}
					if (arr.contains(z + ":30") == false
							&& (z + ":00").equals(endtime[j]) == false) {
						arr.add(z + ":30");
					}
				}
			}
		}
		return arr;
	}

	private String year, upTime;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			// 返回键
			finish();
			break;
		case R.id.enter_cook:
			// The summary line becomes visible only after showSelectTime has both a day and a slot,
			// so this checks that the choice is complete.
			if (selectTime.getVisibility() == View.VISIBLE) {
				// The login state is a boolean in preferences and defaults to false.
				if (ShareUtil.getBoolean(context, "MyApp", "isLogin",
						false)) {
					// Built from the picked day's year, "-", the "MM-dd" day, a space and the slot.
					// The slot's hour has no leading zero, as in "9:30".
					upTime = (seleData.compareTo(nowTime.get(0)) < 0 ? String
							.valueOf(Integer.parseInt(year) + 1) : year)
							+ "-" + seleData + " " + seleTime;
					Intent intent = new Intent(context,
							CookUpOrderActivity.class);
					intent.putExtra("upTime", upTime);
					startActivity(intent);
				} else {
					// Confirming opens LoginActivity and closes this screen. Cancel only dismisses
					// the dialog, and the picked day and slot are kept.
					CustomDialog.Builder builder = new CustomDialog.Builder(context);
					builder.setMessage("您还没有登录,是否现在前往登录?");

					builder.setTitle("温馨提示");

					builder.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();
									Intent intent = new Intent(context,
											LoginActivity.class);
									startActivity(intent);
									finish();
								}
							});

					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();
								}
							});

					builder.create().show();
				}
			} else {
				ToastUtil.showToast(context, "请先选择用餐时间");
			}
			break;
		}
	}
}
