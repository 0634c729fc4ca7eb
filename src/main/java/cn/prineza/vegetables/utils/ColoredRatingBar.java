package cn.prineza.vegetables.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A RatingBar whose stars fill in orange. As with any RatingBar, the user can change the score
 * unless it is an indicator (android:isIndicator, or the small rating bar style).
 */
public class ColoredRatingBar extends RatingBar {

	public ColoredRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setProgressTintList(ColorStateList.valueOf(0xFFFF9900));
	}
}
