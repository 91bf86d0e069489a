// Stand-in for MPAndroidChart 1.x (not served): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Color;

/**
 * Keeps entries, label and colors; getColor cycles colors by index, else one fixed color.
 */
public abstract class DataSet {

	protected List<Entry> mYVals;
	protected String mLabel;
	protected List<Integer> mColors = new ArrayList<Integer>();

	public DataSet(List<Entry> yVals, String label) {
		mYVals = yVals == null ? new ArrayList<Entry>() : yVals;
		mLabel = label;
		mColors.add(Color.rgb(140, 234, 255));
	}

	public List<Entry> getYVals() {
		return mYVals;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setColors(List<Integer> colors) {
		mColors = colors;
	}

	public void setColor(int color) {
		mColors = new ArrayList<Integer>();
		mColors.add(color);
	}

	public List<Integer> getColors() {
		return mColors;
	}

	public int getColor(int index) {
		if (mColors == null || mColors.isEmpty()) {
			return Color.rgb(140, 234, 255);
		}
		return mColors.get(index % mColors.size());
	}
}
