/*
 * Keeps one child per adapter row, measures each at its natural width, lays them out left to right
 * and scrolls the row with scrollX. A GestureDetector turns drags into clamped scrolls and flings
 * into an OverScroller animation that computeScroll steps each frame. It turns taps into item
 * clicks by hit-testing the children at the scrolled x. mContentWidth, set in onMeasure, feeds
 * maxScroll and clamp, which keep scrollX between 0 and the content overflow. Adapter changes
 * arrive through the data-set observer and rebuild the children.
 */
package cn.prineza.vegetables.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list laid out in one row that scrolls sideways. Every adapter row is a child (the lists it
 * shows are short); a tap on a row calls the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private final OverScroller mScroller;
	private final GestureDetector mGesture;
	private final int mTouchSlop;
	private float mDownX;
	/**
	 * Sum of the children's measured widths from the last onMeasure; it stays stale until the next
	 * measure pass.
	 */
	private int mContentWidth;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillChildren();
		}

		@Override
		public void onInvalidated() {
			fillChildren();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new OverScroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is positive when the finger moves left, so adding it moves the content along
				// with the finger.
				scrollTo(clamp(getScrollX() + (int) dx), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// Velocity is negated because a rightward fling (positive vx) must lower scrollX.
				// The scroller's range is 0 to maxScroll().
				mScroller.fling(getScrollX(), 0, (int) -vx, 0, 0, maxScroll(), 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Children keep their unscrolled positions, so the tap is shifted into content
				// coordinates. Example: a tap at 50 with scrollX 300 hits the child spanning 300
				// to 400.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						// The child index equals the adapter position because fillChildren keeps
						// exactly one child per row, in order.
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
		// Two quick taps on different rows are two item clicks, not a double tap.
		mGesture.setOnDoubleTapListener(null);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fillChildren();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** Binds one child per adapter row, reusing the children already there. */
	private void fillChildren() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = getChildAt(i);
			View child = mAdapter.getView(i, old, this);
			// getView returned a different view instead of reusing the old one, so the new view
			// replaces the old at the same index.
			if (child != old) {
				if (old != null) {
					removeViewInLayout(old);
				}
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					// A row without params fills the height and takes its own width.
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, i, params, true);
			}
		}
		// Drops surplus children when the adapter shrank. Example: 5 children and 3 rows removes
		// the children at indexes 3 and 4.
		while (getChildCount() > count) {
			removeViewInLayout(getChildAt(count));
		}
		// The InLayout add and remove calls do not request a layout themselves, so one is
		// requested here.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int maxHeight = 0;
		mContentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A MATCH_PARENT row gets exactly the padded height when this view's height is fixed.
			// Otherwise the row gets the usual child spec, built from its own height or
			// WRAP_CONTENT.
			int childHeight = child.getLayoutParams().height == LayoutParams.MATCH_PARENT
					&& heightMode == MeasureSpec.EXACTLY
					? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
					: getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
							child.getLayoutParams().height >= 0 ? child.getLayoutParams().height
									: LayoutParams.WRAP_CONTENT);
			// Fixed widths are honoured. Any other width is measured unconstrained, so a row can
			// be wider than this view.
			int childWidth = child.getLayoutParams().width >= 0
					? MeasureSpec.makeMeasureSpec(child.getLayoutParams().width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidth, childHeight);
			mContentWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int measuredHeight = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		// This view's own width comes from the parent spec alone. The content may be wider, and
		// that excess is what maxScroll measures.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				measuredHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Re-clamps scrollX after layout, so a list that shrank does not stay scrolled past its
		// end.
		scrollTo(clamp(getScrollX()), 0);
	}

	private int maxScroll() {
		// Example: content 900, padding 10+10 and width 600 give 320. Content narrower than the
		// view gives 0.
		return Math.max(0, mContentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
	}

	private int clamp(int x) {
		return Math.max(0, Math.min(x, maxScroll()));
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Each frame moves to the scroller's current x, clamped in case the content changed,
			// and asks for another frame until the fling ends.
			scrollTo(clamp(mScroller.getCurrX()), 0);
			postInvalidateOnAnimation();
		}
	}

	/** Takes over a sideways drag from a child that handles touches itself. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			// Feeding the down event here gives the detector a start point even when a child then
			// handles the touch. It also stops any running fling.
			mGesture.onTouchEvent(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - mDownX) > mTouchSlop) {
			// Once the finger moves sideways past the slop, the parent is barred from
			// intercepting, and the rest of the gesture goes to onTouchEvent.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onInterceptTouchEvent has already passed the down event on.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			mGesture.onTouchEvent(event);
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
