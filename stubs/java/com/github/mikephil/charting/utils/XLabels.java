// Stand-in for MPAndroidChart 1.x (not served): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * setTextSize keeps any value in dp, where MPAndroidChart limits it to 6–24 and stores it in
 * pixels.
 */
public class XLabels {

	public enum XLabelPosition {
		BOTTOM
	}

	private XLabelPosition mPosition = XLabelPosition.BOTTOM;
	private boolean mCenterXLabelText = false;
	private boolean mAvoidFirstLastClipping = false;
	private boolean mAdjustXLabels = true;
	private int mSpaceBetweenLabels = 4;
	private float mTextSize = 10f;
	private int mTextColor = Color.BLACK;

	public void setPosition(XLabelPosition pos) {
		mPosition = pos;
	}

	public void setCenterXLabelText(boolean enabled) {
		mCenterXLabelText = enabled;
	}

	public void setAvoidFirstLastClipping(boolean enabled) {
		mAvoidFirstLastClipping = enabled;
	}

	public void setAdjustXLabels(boolean enabled) {
		mAdjustXLabels = enabled;
	}

	public void setSpaceBetweenLabels(int characters) {
		mSpaceBetweenLabels = characters;
	}

	/** In dp. */
	public void setTextSize(float size) {
		mTextSize = size;
	}

	public float getTextSize() {
		return mTextSize;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public int getTextColor() {
		return mTextColor;
	}
}
