/*
 * Draws a copy of the current section's header over the top of a list, built by the
 * SectionedBaseAdapter from the first visible position on each scroll event. onScroll decides
 * whether a header is needed, measures and lays it out, and works out how far the next section's
 * header pushes it up. dispatchDraw then paints it after the rows. Replacing the adapter drops the
 * cached header view.
 */
package cn.prineza.vegetables.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a SectionedBaseAdapter that keeps the header of the section at its top drawn
 * over the list; the next section's header pushes it up. Scroll listeners set by callers are
 * still called.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	private SectionedBaseAdapter mAdapter;
	private OnScrollListener mOnScrollListener;
	private View mHeader;
	private int mHeaderOffset;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list registers itself through super, because the overridden setOnScrollListener only
		// stores the caller's listener for forwarding.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
		mHeader = null;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		View first = getChildAt(0);
		if (mAdapter == null || first == null || firstVisibleItem >= mAdapter.getCount()
				|| (mAdapter.isSectionHeader(firstVisibleItem) && first.getTop() >= 0)) {
			mHeader = null;
			return;
		}
		mHeader = mAdapter.getSectionHeaderView(mAdapter.getSectionForPosition(firstVisibleItem),
				mHeader, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeader.layout(0, 0, width, mHeader.getMeasuredHeight());
		mHeaderOffset = 0;
		for (int i = 1; i < visibleItemCount && i < getChildCount(); i++) {
			if (mAdapter.isSectionHeader(firstVisibleItem + i)) {
				// The first header row below the top pushes the pinned one up by their overlap.
				// For example, a 40px header with the next header row at top 25 gives an offset of
				// -15; at 40 or more the offset stays 0.
				mHeaderOffset = Math.min(0, getChildAt(i).getTop() - mHeader.getMeasuredHeight());
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeader != null) {
			int saved = canvas.save();
			// Padding plus the offset lines the header up with the list's content area.
			canvas.translate(getPaddingLeft(), getPaddingTop() + mHeaderOffset);
			mHeader.draw(canvas);
			canvas.restoreToCount(saved);
		}
	}
}
