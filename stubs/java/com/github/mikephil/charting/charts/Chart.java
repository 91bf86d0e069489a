// Stand-in for MPAndroidChart 1.x (not served): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.MarkerView;
import com.github.mikephil.charting.utils.ValueFormatter;

/** Base of the charts: keeps the common settings; subclasses draw their data plainly. */
public abstract class Chart extends View {

	/**
	 * LineChart here never draws the description, legend or per-point y values, although
	 * MPAndroidChart draws them by default.
	 */
	protected String mDescription = "";
	protected String mNoDataTextDescription;
	protected boolean mDrawYValues = true;
	protected boolean mDrawLegend = true;
	protected boolean mTouchEnabled = true;
	protected boolean mHighlightEnabled = true;
	protected ValueFormatter mValueFormatter;
	protected Legend mLegend = new Legend();
	protected MarkerView mMarkerView;
	protected OnChartValueSelectedListener mSelectionListener;
	protected Highlight[] mIndicesToHighlight;
	protected Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Chart(Context context) {
		super(context);
		init();
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mInfoPaint.setColor(Color.rgb(247, 189, 51));
		mInfoPaint.setTextAlign(Paint.Align.CENTER);
		mInfoPaint.setTextSize(dp(12f));
	}

	protected float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	/** Draws the no-data description in the middle of the view. */
	protected void drawNoData(Canvas canvas) {
		if (mNoDataTextDescription != null && mNoDataTextDescription.length() > 0) {
			canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
		}
	}

	public void setDescription(String desc) {
		mDescription = desc;
	}

	public void setNoDataTextDescription(String text) {
		mNoDataTextDescription = text;
	}

	public void setDrawYValues(boolean enabled) {
		mDrawYValues = enabled;
	}

	public void setDrawLegend(boolean enabled) {
		mDrawLegend = enabled;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public void setValueFormatter(ValueFormatter f) {
		mValueFormatter = f;
	}

	public void setValueTypeface(Typeface t) {
		mValuePaint.setTypeface(t);
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public void setHighlightEnabled(boolean enabled) {
		mHighlightEnabled = enabled;
	}

	public void setMarkerView(MarkerView v) {
		mMarkerView = v;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		mSelectionListener = l;
	}

	public void highlightValues(Highlight[] highs) {
		mIndicesToHighlight = highs;
		invalidate();
	}

	/** Highlights a touched value (or none) and tells the listener. */
	protected void highlightTouch(Highlight h, Entry e) {
		if (h == null || e == null) {
			mIndicesToHighlight = null;
			if (mSelectionListener != null) {
				mSelectionListener.onNothingSelected();
			}
		} else {
			mIndicesToHighlight = new Highlight[] { h };
			if (mSelectionListener != null) {
				mSelectionListener.onValueSelected(e, h.getDataSetIndex());
			}
		}
		invalidate();
	}

	/**
	 * In this stub both animate calls just redraw at once, unlike MPAndroidChart, which animates
	 * over the given duration.
	 */
	public void animateX(int durationMillis) {
		invalidate();
	}

	public void animateXY(int durationMillisX, int durationMillisY) {
		invalidate();
	}
}
