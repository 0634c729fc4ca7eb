package cn.prineza.vegetables.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prineza.vegetables.R;

/**
 * A vertical LinearLayout holding a header, the refreshable view and a footer. Pulling down while
 * the view is at its start shows the header and, once pulled past its height and released, calls
 * onPullDownToRefresh; pulling up at its end does the same with the footer and onPullUpToRefresh
 * (Mode.BOTH only). The header or footer stays until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		/** Pull down from the start only. */
		PULL_FROM_START,
		/** Pull down from the start and up from the end. */
		BOTH
	}

	public static interface OnRefreshListener2<V extends View> {

		public void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2.0f;

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout, mFooterLayout;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener;
	private final int mTouchSlop;
	private final int mRefreshHeight;

	/** The layout being pulled (header or footer), null when no pull is under way. */
	private LoadingLayout mPulled;
	private boolean mRefreshing;
	private float mInitialX, mInitialY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderLayout = new LoadingLayout(context, R.string.pull_to_refresh_pull_label,
				R.string.pull_to_refresh_release_label, R.string.pull_to_refresh_refreshing_label);
		mFooterLayout = new LoadingLayout(context, R.string.pull_to_refresh_from_bottom_pull_label,
				R.string.pull_to_refresh_from_bottom_release_label,
				R.string.pull_to_refresh_from_bottom_refreshing_label);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its first content at the top. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its last content at the bottom. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	/** Hides the header or footer of a finished refresh. */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mPulled = null;
		mHeaderLayout.reset();
		mFooterLayout.reset();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mRefreshing) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mPulled = null;
			mInitialX = event.getX();
			mInitialY = event.getY();
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && mPulled == null) {
			startPull(event);
		}
		return mPulled != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mRefreshing) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPulled = null;
				mInitialX = event.getX();
				mInitialY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (mPulled == null) {
					startPull(event);
				} else {
					float distance = (event.getY() - mInitialY) / FRICTION;
					mPulled.setPull((int) (mPulled == mHeaderLayout ? distance : -distance),
							mRefreshHeight);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mPulled != null) {
					release();
				}
				return true;
		}
		return false;
	}

	/** Starts a pull once the finger has moved vertically past the slop at an end of the view. */
	private void startPull(MotionEvent event) {
		float dy = event.getY() - mInitialY;
		if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(event.getX() - mInitialX)) {
			return;
		}
		if (dy > 0 && isReadyForPullStart()) {
			mPulled = mHeaderLayout;
		} else if (dy < 0 && mMode == Mode.BOTH && isReadyForPullEnd()) {
			mPulled = mFooterLayout;
		}
		if (mPulled != null) {
			mInitialY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void release() {
		LoadingLayout pulled = mPulled;
		mPulled = null;
		if (pulled.getLayoutParams().height < mRefreshHeight) {
			pulled.reset();
			return;
		}
		mRefreshing = true;
		pulled.setRefreshing(mRefreshHeight);
		if (mOnRefreshListener != null) {
			if (pulled == mHeaderLayout) {
				mOnRefreshListener.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	/** The header or footer: a progress spinner beside a label and an optional second line. */
	static class LoadingLayout extends LinearLayout implements ILoadingLayout {

		private final ProgressBar mProgress;
		private final TextView mText, mSubText;
		private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel;

		LoadingLayout(Context context, int pull, int release, int refreshing) {
			super(context);
			setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
			mProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
			mText = (TextView) findViewById(R.id.pull_to_refresh_text);
			mSubText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
			mPullLabel = context.getString(pull);
			mReleaseLabel = context.getString(release);
			mRefreshingLabel = context.getString(refreshing);
			reset();
		}

		void setPull(int height, int refreshHeight) {
			setHeight(Math.max(height, 0));
			mText.setText(height < refreshHeight ? mPullLabel : mReleaseLabel);
		}

		void setRefreshing(int height) {
			setHeight(height);
			mProgress.setVisibility(View.VISIBLE);
			mText.setText(mRefreshingLabel);
		}

		void reset() {
			setHeight(0);
			mProgress.setVisibility(View.INVISIBLE);
			mText.setText(mPullLabel);
		}

		private void setHeight(int height) {
			android.view.ViewGroup.LayoutParams params = getLayoutParams();
			if (params != null) {
				params.height = height;
				setLayoutParams(params);
			}
		}

		public void setPullLabel(CharSequence pullLabel) {
			mPullLabel = pullLabel;
		}

		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mRefreshingLabel = refreshingLabel;
		}

		public void setReleaseLabel(CharSequence releaseLabel) {
			mReleaseLabel = releaseLabel;
		}

		public void setTextTypeface(Typeface tf) {
			mText.setTypeface(tf);
			mSubText.setTypeface(tf);
		}

		public void setLastUpdatedLabel(CharSequence label) {
			mSubText.setText(label);
			mSubText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
		}

		public void setLoadingDrawable(Drawable drawable) {
			mProgress.setIndeterminateDrawable(drawable);
		}
	}
}
