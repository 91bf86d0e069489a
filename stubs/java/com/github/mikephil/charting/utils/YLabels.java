// Stand-in for MPAndroidChart 1.x (not served): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * setTextSize keeps any dp value, where MPAndroidChart limits it to 6–24 and stores pixels.
 */
public class YLabels {

	private float mTextSize = 10f;
	private int mTextColor = Color.BLACK;
	private ValueFormatter mFormatter;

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

	public void setFormatter(ValueFormatter f) {
		mFormatter = f;
	}

	public ValueFormatter getFormatter() {
		return mFormatter;
	}
}
