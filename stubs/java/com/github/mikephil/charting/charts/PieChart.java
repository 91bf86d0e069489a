// Stand-in for MPAndroidChart 1.x (not served): only the members this app calls.
package com.github.mikephil.charting.charts;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/** Draws the data set's values as slices in its colours, with the hole and the center text. */
public class PieChart extends Chart {

	private PieData mData;
	private float mHoleRadius = 50f;
	private String mCenterText;
	private boolean mDrawXValues = true;
	private boolean mDrawCenterText = true;
	private boolean mDrawHole = true;
	private boolean mRotationEnabled = true;
	private boolean mUsePercentValues = false;
	private float mRotationAngle = 270f;
	private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public PieChart(Context context) {
		super(context);
		init();
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mHolePaint.setColor(Color.WHITE);
		mCenterTextPaint.setColor(Color.BLACK);
		mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
		mCenterTextPaint.setTextSize(dp(12f));
	}

	public void setData(PieData data) {
		mData = data;
		invalidate();
	}

	public void setHoleColor(int color) {
		mHolePaint.setColor(color);
	}

	/** In percent of the pie's radius. */
	public void setHoleRadius(float percent) {
		mHoleRadius = percent;
	}

	public void setCenterText(String text) {
		mCenterText = text;
	}

	public void setCenterTextTypeface(Typeface t) {
		mCenterTextPaint.setTypeface(t);
	}

	/** In dp. */
	public void setCenterTextSize(float size) {
		mCenterTextPaint.setTextSize(dp(size));
	}

	public void setDrawXValues(boolean enabled) {
		mDrawXValues = enabled;
	}

	public void setDrawCenterText(boolean enabled) {
		mDrawCenterText = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		mDrawHole = enabled;
	}

	/**
	 * Only stored: nothing in this stub handles touch, so the pie never turns when dragged, unlike
	 * MPAndroidChart, which rotates it by touch when rotation is enabled.
	 */
	public void setRotationEnabled(boolean enabled) {
		mRotationEnabled = enabled;
	}

	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
	}

	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mData == null || mData.getDataSet() == null) {
			drawNoData(canvas);
			return;
		}
		// Only the slices, the hole and the center text are drawn, and no value or x label is ever
		// written on a slice, so setDrawXValues and setUsePercentValues change nothing here,
		// unlike MPAndroidChart, which draws them in the slices.
		PieDataSet set = mData.getDataSet();
		List<Entry> entries = set.getYVals();
		float sum = 0f;
		for (Entry e : entries) {
			sum += Math.abs(e.getVal());
		}
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = Math.min(width, height) / 2f - dp(4f);
		if (sum <= 0f || radius <= 0f) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		float angle = mRotationAngle;
		for (int i = 0; i < entries.size(); i++) {
			float sweep = Math.abs(entries.get(i).getVal()) / sum * 360f;
			mSlicePaint.setColor(set.getColor(i));
			canvas.drawArc(mOval, angle + set.getSliceSpace() / 2f, Math.max(0f, sweep - set.getSliceSpace()), true,
					mSlicePaint);
			angle += sweep;
		}

		if (mDrawHole) {
			canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mHolePaint);
		}
		if (mDrawCenterText && mCenterText != null) {
			String[] lines = mCenterText.split("\n");
			float lineHeight = mCenterTextPaint.getFontSpacing();
			float y = cy - lineHeight * (lines.length - 1) / 2f - (mCenterTextPaint.ascent() + mCenterTextPaint.descent()) / 2f;
			for (String line : lines) {
				canvas.drawText(line, cx, y, mCenterTextPaint);
				y += lineHeight;
			}
		}
	}
}
