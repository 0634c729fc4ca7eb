package cn.prineza.vegetables.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Colours the area under a translucent status bar: a view of the status bar's height laid over
 * the top of the window. The screens' roots fit the system windows, so their content starts below it.
 */
public class SystemBarTintManager {

	private View statusBarView;

	public SystemBarTintManager(Activity activity) {
		statusBarView = new View(activity) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// as tall as the status bar that the window really has over its content
				WindowInsets insets = getRootWindowInsets();
				setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
						insets == null ? 0 : insets.getSystemWindowInsetTop());
			}
		};
		statusBarView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		statusBarView.setVisibility(View.GONE);
		((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		statusBarView.setBackgroundResource(res);
	}
}
