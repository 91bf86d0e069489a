package com.dl.orientfund.application;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The main screen's pager; its four pages are the bottom tabs. A page (the funds tab) holds a
 * pager of its own, so pages are measured with the others once this pager has added them all
 * (onMeasure does so after populate), not while they are added: measuring one at once would run
 * the inner pager's fragment transactions inside this pager's.
 */
public class TabViewPager extends ViewPager {

	public TabViewPager(Context context) {
		super(context);
	}

	public TabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Skips ViewPager.addView, which measures a child at once when it is added during layout.
		// The child is measured later with the others, and the pager itself is asked for one
		// layout and redraw here.
		addViewInLayout(child, index, checkLayoutParams(params) ? params : generateLayoutParams(params));
		requestLayout();
		invalidate();
	}
}
