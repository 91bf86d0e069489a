// Stand-in for MPAndroidChart 1.x (not served): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet {

	private float mSliceSpace = 0f;

	public PieDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	/** Space between slices, in degrees. */
	public void setSliceSpace(float degrees) {
		mSliceSpace = Math.max(0f, Math.min(45f, degrees));
	}

	public float getSliceSpace() {
		return mSliceSpace;
	}
}
