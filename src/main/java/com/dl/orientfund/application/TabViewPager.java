package com.dl.orientfund.application;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's pager; its four pages are the bottom tabs.
 */
public class TabViewPager extends ViewPager {

	public TabViewPager(Context context) {
		super(context);
	}

	public TabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
