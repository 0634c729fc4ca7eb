package cn.prineza.vegetables.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A list row of a content view with a menu view beside it on the right, out of sight. A
 * SwipeListView slides the row left to show the menu and back to hide it; the interpolators
 * (null for the default) shape the closing and opening slides.
 */
public class SwipeItemLayout extends ViewGroup {

	private final View contentView, menuView;
	private final Scroller closeScroller, openScroller;
	private Scroller scroller;

	public SwipeItemLayout(View contentView, View menuView, Interpolator closeInterpolator,
			Interpolator openInterpolator) {
		super(contentView.getContext());
		this.contentView = contentView;
		this.menuView = menuView;
		Context context = contentView.getContext();
		closeScroller = new Scroller(context, closeInterpolator);
		openScroller = new Scroller(context, openInterpolator);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public int getMenuWidth() {
		return menuView.getMeasuredWidth();
	}

	public boolean isOpen() {
		return getScrollX() > 0;
	}

	/** Moves the row with a finger: offset is how far it is slid left, kept within the menu. */
	public void slideTo(int offset) {
		scroller = null;
		scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
	}

	public void open() {
		smoothScrollTo(openScroller, getMenuWidth());
	}

	public void close() {
		smoothScrollTo(closeScroller, 0);
	}

	private void smoothScrollTo(Scroller s, int x) {
		scroller = s;
		scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		if (scroller != null && scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = contentView.getMeasuredHeight();
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		contentView.layout(0, 0, width, contentView.getMeasuredHeight());
		menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
	}
}
