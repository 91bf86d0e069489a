// Stand-in for MPAndroidChart 1.x (not served): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * LegendForm has only CIRCLE, where MPAndroidChart also has SQUARE and LINE.
 */
public class Legend {

	public enum LegendForm {
		CIRCLE
	}

	private LegendForm mForm = LegendForm.CIRCLE;
	private float mFormSize = 8f;
	private int mTextColor = Color.BLACK;

	public void setForm(LegendForm form) {
		mForm = form;
	}

	public void setFormSize(float size) {
		mFormSize = size;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}
}
