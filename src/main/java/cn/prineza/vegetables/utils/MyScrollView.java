package cn.prineza.vegetables.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling to a ScrollViewListener. Once given the floating tab
 * bar, it leaves drags to the lists inside while that bar shows (the header above the lists is
 * then scrolled away).
 */
public class MyScrollView extends ScrollView {

	private ScrollViewListener scrollViewListener;
	private View flowView;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	/**
	 * center is the header that scrolls away; flow is the tab bar shown in its place once it has
	 * gone, which the host shows and hides from onScrollChanged.
	 */
	public void listenerFlowViewScrollState(LinearLayout center, RadioGroup flow) {
		this.flowView = flow;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (flowView != null && flowView.getVisibility() == View.VISIBLE) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
