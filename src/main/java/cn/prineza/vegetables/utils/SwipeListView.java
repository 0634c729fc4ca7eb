package cn.prineza.vegetables.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose SwipeItemLayout rows slide left under a sideways drag to show their menu (a
 * row opens when dragged past half the menu); touching another row closes the open one. Placed
 * in a ScrollView or a list row, it is as tall as all its rows.
 */
public class SwipeListView extends ListView {

	private final int touchSlop;
	private float downX, downY;
	private int startOffset;
	private boolean swiping;
	private SwipeItemLayout touched, opened;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return checkSwipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping) {
			if (!checkSwipe(ev)) {
				return super.onTouchEvent(ev);
			}
			// The drag has just turned sideways: the list stops its own press or scroll.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				touched.slideTo(startOffset + (int) (downX - ev.getX()));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				swiping = false;
				if (touched.getScrollX() > touched.getMenuWidth() / 2) {
					touched.open();
					opened = touched;
				} else {
					touched.close();
				}
				break;
		}
		return true;
	}

	/** Notes the row under a down event; returns true once a drag on it has turned sideways. */
	private boolean checkSwipe(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			swiping = false;
			downX = ev.getX();
			downY = ev.getY();
			int position = pointToPosition((int) downX, (int) downY);
			View row = position < 0 ? null : getChildAt(position - getFirstVisiblePosition());
			touched = row instanceof SwipeItemLayout ? (SwipeItemLayout) row : null;
			if (opened != null && opened != touched) {
				opened.close();
				opened = null;
			}
			startOffset = touched == null ? 0 : touched.getScrollX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !swiping && touched != null
				&& Math.abs(ev.getX() - downX) > touchSlop
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			swiping = true;
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return swiping;
	}
}
