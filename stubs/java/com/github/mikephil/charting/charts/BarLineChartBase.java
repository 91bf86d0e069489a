// Stand-in for MPAndroidChart 1.x (not served): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

/** Settings shared by charts with x and y axes. */
public abstract class BarLineChartBase extends Chart {

	public enum BorderPosition {
		BOTTOM, LEFT
	}

	protected XLabels mXLabels = new XLabels();
	protected YLabels mYLabels = new YLabels();
	protected boolean mDrawBorder = true;
	protected BorderPosition[] mBorderPositions = new BorderPosition[] { BorderPosition.BOTTOM };
	protected boolean mStartAtZero = true;
	protected boolean mDrawUnitsInChart = false;
	protected boolean mHighlightIndicatorEnabled = true;
	/**
	 * LineChart in these stubs never reads the drag, scale, pinch or double-tap flags, so nothing
	 * pans or zooms, unlike MPAndroidChart.
	 */
	protected boolean mDragEnabled = true;
	protected boolean mScaleEnabled = true;
	protected boolean mPinchZoomEnabled = false;
	protected boolean mDoubleTapToZoomEnabled = true;

	public BarLineChartBase(Context context) {
		super(context);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XLabels getXLabels() {
		return mXLabels;
	}

	public YLabels getYLabels() {
		return mYLabels;
	}

	public void setDrawBorder(boolean enabled) {
		mDrawBorder = enabled;
	}

	public void setBorderPositions(BorderPosition[] positions) {
		mBorderPositions = positions;
	}

	public void setStartAtZero(boolean enabled) {
		mStartAtZero = enabled;
	}

	public void setDrawUnitsInChart(boolean enabled) {
		mDrawUnitsInChart = enabled;
	}

	public void setHighlightIndicatorEnabled(boolean enabled) {
		mHighlightIndicatorEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		mScaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoomEnabled = enabled;
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
		mDoubleTapToZoomEnabled = enabled;
	}
}
