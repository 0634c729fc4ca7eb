/*
 * Draws a list of strings around a selected index and moves that index as a finger drags.
 * mSelected and mMoveY are the state shared by onDraw and onTouchEvent, and setData resets both.
 * onTouchEvent turns drag distance into whole-item steps and keeps the remainder in mMoveY as a
 * partial offset, which onDraw adds to every row's position.
 */
package cn.prineza.vegetables.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker of strings: the selected one is drawn large in the middle, its neighbours
 * smaller and fainter above and below. Dragging moves the selection; on release the listener
 * gets the selected string. setData selects the middle entry.
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private List<String> mData = new ArrayList<String>();
	private int mSelected;
	private float mMoveY, mLastY;
	private final float mItemHeight, mMaxTextSize, mMinTextSize;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private onSelectListener mSelectListener;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				getResources().getDisplayMetrics());
		// The smallest text is 60% of the 20sp maximum, so 12sp.
		mMinTextSize = mMaxTextSize * 0.6f;
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setColor(0xFF333333);
	}

	public void setData(List<String> data) {
		mData = new ArrayList<String>(data);
		mSelected = mData.size() / 2;
		mMoveY = 0;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Unless the parent fixes the height, the view asks for three rows: the selection and one
		// neighbour on each side.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (mItemHeight * 3), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		for (int i = 0; i < mData.size(); i++) {
			// Rows sit mItemHeight apart from the selected one. For example, with 40dp items the
			// row two below the selection is drawn 80dp under the centre, shifted by the drag
			// remainder.
			float offset = (i - mSelected) * mItemHeight + mMoveY;
			// scale falls from 1 at the centre to 0 at half the view's height and stays 0 beyond
			// that, so distant rows get mMinTextSize and alpha 80.
			float scale = Math.max(0, 1 - Math.abs(offset) / (getHeight() / 2f));
			mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
			mPaint.setAlpha((int) (80 + 175 * scale));
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			// Subtracting half of ascent plus descent centres the glyphs vertically on the row's
			// line instead of resting them on it.
			float baseline = centerY + offset - (fm.ascent + fm.descent) / 2;
			canvas.drawText(mData.get(i), getWidth() / 2f, baseline, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Stops a scrolling parent from taking the drag away from the picker.
				getParent().requestDisallowInterceptTouchEvent(true);
				mLastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				mMoveY += event.getY() - mLastY;
				mLastY = event.getY();
				// Each half item of drag moves the selection one place and takes a full item off
				// mMoveY. For example, a 30dp drag down with 40dp items selects the previous entry
				// and leaves mMoveY at -10. At the first or last entry the loop stops, so mMoveY
				// can grow past half an item.
				while (mMoveY > mItemHeight / 2 && mSelected > 0) {
					mSelected--;
					mMoveY -= mItemHeight;
				}
				while (mMoveY < -mItemHeight / 2 && mSelected < mData.size() - 1) {
					mSelected++;
					mMoveY += mItemHeight;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mMoveY = 0;
				invalidate();
				// The index check keeps an empty list from calling the listener.
				if (mSelectListener != null && mSelected < mData.size()) {
					mSelectListener.onSelect(mData.get(mSelected));
				}
				break;
		}
		return true;
	}
}
