/*
 * Gives PullToRefreshBase a ListView plus the two edge tests that decide whether a drag may start
 * a pull. The list is built from this view's own attributes and gets a blank header row.
 * setAdapter, setOnItemClickListener and setSelection pass straight through to that list. Each
 * edge test compares the first or last visible child with the list's padding.
 */
package cn.prineza.vegetables.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.prineza.vegetables.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh around a ListView. The list starts with one empty header row, so data rows
 * begin at position 1 (the callers' item clicks use position - 1).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new InternalListView(context, attrs);
		// The list is built from this view's own attributes; it takes none of its id or visibility.
		listView.setId(View.NO_ID);
		listView.setVisibility(View.VISIBLE);
		// The false argument makes the blank header unselectable, so it never acts as a clickable
		// item.
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setSelection(int position) {
		getRefreshableView().setSelection(position);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		// An empty list counts as ready. Once the blank header at position 0 has scrolled out of
		// the window, the list is not ready.
		if (listView.getChildCount() == 0 || listView.getFirstVisiblePosition() > 0) {
			return listView.getChildCount() == 0;
		}
		// Otherwise the list is ready only when the first child starts at or below the top
		// padding, so it is not partly scrolled up.
		return listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		int count = listView.getChildCount();
		// Mirrors the start test: ready when empty, and not ready while the last list position is
		// off screen.
		if (count == 0 || listView.getLastVisiblePosition() < listView.getCount() - 1) {
			return count == 0;
		}
		// Example: height 800, paddingBottom 0 and a last-child bottom of 810 leave 10px hidden,
		// so the list is not ready yet.
		return listView.getChildAt(count - 1).getBottom()
				<= listView.getHeight() - listView.getPaddingBottom();
	}

	/**
	 * Sends setEmptyView through setEmptyViewInternal, so both calls reach ListView's own
	 * empty-view handling.
	 */
	class InternalListView extends ListView implements EmptyViewMethodAccessor {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			setEmptyViewInternal(emptyView);
		}

		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
