package cn.prineza.vegetables.adapter;

import android.content.Context;

import java.util.List;

/**
 * The half-hour dining slots of a seat booking, the chosen slot highlighted: the same grid as a
 * cook's slots.
 */
public class SeatTimeAdapter extends TimeGrideAdapter {

	public SeatTimeAdapter(Context context, List<String> timeList) {
		super(context, timeList);
	}
}
