// Stand-in for MPAndroidChart 1.x (not served): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/**
 * setLineWidth and setCircleSize keep the dp value as given, where MPAndroidChart converts it to
 * pixels in the setter, so the getters here return dp.
 */
public class LineDataSet extends DataSet {

	private int mCircleColor = Color.rgb(140, 234, 255);
	private float mLineWidth = 1f;
	private float mCircleSize = 4f;
	private int mFillColor = Color.rgb(140, 234, 255);
	private int mFillAlpha = 85;
	private boolean mDrawFilled = false;
	private DashPathEffect mDashPathEffect;

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
		mDashPathEffect = new DashPathEffect(new float[] { lineLength, spaceLength }, phase);
	}

	public void disableDashedLine() {
		mDashPathEffect = null;
	}

	public DashPathEffect getDashPathEffect() {
		return mDashPathEffect;
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	public int getCircleColor() {
		return mCircleColor;
	}

	/** In dp. */
	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	/** In dp; 0 draws no circles. */
	public void setCircleSize(float size) {
		mCircleSize = size;
	}

	public float getCircleSize() {
		return mCircleSize;
	}

	public void setFillAlpha(int alpha) {
		mFillAlpha = alpha;
	}

	public int getFillAlpha() {
		return mFillAlpha;
	}

	public void setDrawFilled(boolean filled) {
		mDrawFilled = filled;
	}

	public boolean isDrawFilledEnabled() {
		return mDrawFilled;
	}

	public void setFillColor(int color) {
		mFillColor = color;
	}

	public int getFillColor() {
		return mFillColor;
	}
}
