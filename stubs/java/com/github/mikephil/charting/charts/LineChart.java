// Stand-in for MPAndroidChart 1.x (not served): only the members this app calls.
package com.github.mikephil.charting.charts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;

/** Draws each data set as a line scaled to the view; a touch shows the marker at the nearest x index. */
public class LineChart extends BarLineChartBase {

	private LineData mData;
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint();

	private float mContentLeft, mContentTop, mContentRight, mContentBottom;
	private float mYMin, mYMax;
	private int mXCount;

	public LineChart(Context context) {
		super(context);
		mBorderPaint.setColor(Color.BLACK);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBorderPaint.setColor(Color.BLACK);
	}

	public void setData(LineData data) {
		mData = data;
		mIndicesToHighlight = null;
		invalidate();
	}

	private String formatY(float value) {
		ValueFormatter f = mYLabels.getFormatter();
		return f != null ? f.getFormattedValue(value) : String.valueOf(value);
	}

	private float xPos(int xIndex) {
		if (mXCount <= 1) {
			return (mContentLeft + mContentRight) / 2f;
		}
		return mContentLeft + xIndex * (mContentRight - mContentLeft) / (mXCount - 1);
	}

	private float yPos(float val) {
		return mContentBottom - (val - mYMin) / (mYMax - mYMin) * (mContentBottom - mContentTop);
	}

	private static Entry entryForXIndex(LineDataSet set, int xIndex) {
		for (Entry e : set.getYVals()) {
			if (e.getXIndex() == xIndex) {
				return e;
			}
		}
		return null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mData == null) {
			drawNoData(canvas);
			return;
		}
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		int maxXIndex = -1;
		for (LineDataSet set : mData.getDataSets()) {
			for (Entry e : set.getYVals()) {
				min = Math.min(min, e.getVal());
				max = Math.max(max, e.getVal());
				maxXIndex = Math.max(maxXIndex, e.getXIndex());
			}
		}
		if (maxXIndex < 0) {
			drawNoData(canvas);
			return;
		}
		if (mStartAtZero) {
			min = Math.min(0f, min);
			max = Math.max(0f, max);
		}
		if (max == min) {
			max += 1f;
			min -= 1f;
		}
		mYMin = min;
		mYMax = max;
		mXCount = Math.max(mData.getXVals().size(), maxXIndex + 1);

		// Only the min and max y labels and the first and last x labels are drawn, with no grid
		// lines. MPAndroidChart instead spreads labels along both axes and draws a grid.
		String yMaxText = formatY(max);
		String yMinText = formatY(min);
		mLabelPaint.setTextSize(dp(mYLabels.getTextSize()));
		mLabelPaint.setColor(mYLabels.getTextColor());
		float yLabelWidth = Math.max(mLabelPaint.measureText(yMaxText), mLabelPaint.measureText(yMinText));
		float xTextSize = dp(mXLabels.getTextSize());

		mContentLeft = getPaddingLeft() + yLabelWidth + dp(6f);
		mContentTop = getPaddingTop() + dp(10f);
		mContentRight = getWidth() - getPaddingRight() - dp(10f);
		mContentBottom = getHeight() - getPaddingBottom() - xTextSize - dp(8f);
		if (mContentRight <= mContentLeft || mContentBottom <= mContentTop) {
			return;
		}

		mLabelPaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(yMaxText, mContentLeft - dp(3f), mContentTop + mLabelPaint.getTextSize() / 2f, mLabelPaint);
		canvas.drawText(yMinText, mContentLeft - dp(3f), mContentBottom, mLabelPaint);

		List<String> xVals = mData.getXVals();
		if (!xVals.isEmpty()) {
			mLabelPaint.setTextSize(xTextSize);
			mLabelPaint.setColor(mXLabels.getTextColor());
			float baseline = mContentBottom + dp(4f) + xTextSize;
			mLabelPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(xVals.get(0), mContentLeft, baseline, mLabelPaint);
			if (xVals.size() > 1) {
				mLabelPaint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(xVals.get(xVals.size() - 1), mContentRight, baseline, mLabelPaint);
			}
		}

		if (mDrawBorder && mBorderPositions != null) {
			for (BorderPosition pos : mBorderPositions) {
				if (pos == BorderPosition.BOTTOM) {
					canvas.drawLine(mContentLeft, mContentBottom, mContentRight, mContentBottom, mBorderPaint);
				} else if (pos == BorderPosition.LEFT) {
					canvas.drawLine(mContentLeft, mContentTop, mContentLeft, mContentBottom, mBorderPaint);
				}
			}
		}

		for (LineDataSet set : mData.getDataSets()) {
			drawDataSet(canvas, set);
		}

		drawMarkers(canvas);
	}

	private void drawDataSet(Canvas canvas, LineDataSet set) {
		List<Entry> entries = new ArrayList<Entry>(set.getYVals());
		if (entries.isEmpty()) {
			return;
		}
		Collections.sort(entries, new Comparator<Entry>() {
			@Override
			public int compare(Entry a, Entry b) {
				return a.getXIndex() - b.getXIndex();
			}
		});
		Path line = new Path();
		for (int i = 0; i < entries.size(); i++) {
			Entry e = entries.get(i);
			if (i == 0) {
				line.moveTo(xPos(e.getXIndex()), yPos(e.getVal()));
			} else {
				line.lineTo(xPos(e.getXIndex()), yPos(e.getVal()));
			}
		}
		if (set.isDrawFilledEnabled()) {
			Path fill = new Path(line);
			fill.lineTo(xPos(entries.get(entries.size() - 1).getXIndex()), mContentBottom);
			fill.lineTo(xPos(entries.get(0).getXIndex()), mContentBottom);
			fill.close();
			mLinePaint.setStyle(Paint.Style.FILL);
			mLinePaint.setPathEffect(null);
			mLinePaint.setColor(set.getFillColor());
			mLinePaint.setAlpha(set.getFillAlpha());
			canvas.drawPath(fill, mLinePaint);
		}
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
		mLinePaint.setPathEffect(set.getDashPathEffect());
		mLinePaint.setColor(set.getColor(0));
		canvas.drawPath(line, mLinePaint);

		if (set.getCircleSize() > 0f) {
			mLinePaint.setStyle(Paint.Style.FILL);
			mLinePaint.setPathEffect(null);
			mLinePaint.setColor(set.getCircleColor());
			for (Entry e : entries) {
				canvas.drawCircle(xPos(e.getXIndex()), yPos(e.getVal()), dp(set.getCircleSize()) / 2f, mLinePaint);
			}
		}
	}

	private void drawMarkers(Canvas canvas) {
		if (mMarkerView == null || mIndicesToHighlight == null) {
			return;
		}
		for (Highlight h : mIndicesToHighlight) {
			if (h == null || h.getDataSetIndex() >= mData.getDataSets().size()) {
				continue;
			}
			Entry e = entryForXIndex(mData.getDataSets().get(h.getDataSetIndex()), h.getXIndex());
			if (e == null) {
				continue;
			}
			mMarkerView.refreshContent(e, h.getDataSetIndex());
			mMarkerView.draw(canvas, xPos(e.getXIndex()), yPos(e.getVal()));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchEnabled || mData == null || mData.getDataSets().isEmpty() || mXCount == 0
				|| mContentRight <= mContentLeft) {
			return super.onTouchEvent(event);
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
			float fraction = (event.getX() - mContentLeft) / (mContentRight - mContentLeft);
			// A touch here only highlights the nearest x index in the first data set. There is no
			// dragging or zooming as in MPAndroidChart.
			int xIndex = Math.round(fraction * (mXCount - 1));
			xIndex = Math.max(0, Math.min(mXCount - 1, xIndex));
			Entry e = entryForXIndex(mData.getDataSets().get(0), xIndex);
			highlightTouch(e == null ? null : new Highlight(xIndex, 0), e);
		}
		return true;
	}
}
