/*
 * ExpandableListView whose only additions are two boolean setters with the same names as
 * XListView's.
 */
package com.dl.orientfund.thirdparty.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The expandable list used by the asset screens. Their lists neither refresh nor load more, so
 * pulling only records whether it is allowed.
 */
public class XExpandlistview extends ExpandableListView {
	private boolean mEnablePullRefresh;
	private boolean mEnablePullLoad;

	/**
	 * Both constructors leave the two flags false.
	 */
	public XExpandlistview(Context context) {
		super(context);
	}

	public XExpandlistview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}
}
