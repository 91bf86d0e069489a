// Stand-in for MPAndroidChart 1.x (not served): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

/** A view drawn by the chart at the highlighted value. */
public abstract class MarkerView extends RelativeLayout {

	private float mXOffset = 0f;
	private float mYOffset = 0f;

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
		measureAndLayout();
	}

	private void measureAndLayout() {
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measure(spec, spec);
		layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	public abstract void refreshContent(Entry e, int dataSetIndex);

	public void setOffsets(float xOffset, float yOffset) {
		mXOffset = xOffset;
		mYOffset = yOffset;
	}

	public float getXOffset() {
		return mXOffset;
	}

	public float getYOffset() {
		return mYOffset;
	}

	/** Draws the marker with its top left corner at (posx, posy) plus the offsets. */
	public void draw(Canvas canvas, float posx, float posy) {
		measureAndLayout();
		posx += getXOffset();
		posy += getYOffset();
		canvas.translate(posx, posy);
		draw(canvas);
		canvas.translate(-posx, -posy);
	}
}
