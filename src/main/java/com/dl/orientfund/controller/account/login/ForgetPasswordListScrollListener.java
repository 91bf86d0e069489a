/*
 * Keeps the popup identity list snapped to whole rows: onScroll stores the first visible position
 * in the activity, and once scrolling stops the list is reselected at that position or the next
 * one, as PopListView's selectTopOne and selectNextOne flags say.
 */
package com.dl.orientfund.controller.account.login;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.dl.orientfund.utils.PopListView;

class ForgetPasswordListScrollListener implements OnScrollListener {

	private final PopListView listView;

	ForgetPasswordListScrollListener(final ForgetPasswordActivity activity,
			final PopListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// selectTopOne wins when both flags are set; with neither set the list stays on the
			// first visible row.
			if (listView.selectTopOne) {
				listView.setSelection(activity.firstVisibleItem);
			} else if (listView.selectNextOne) {
				listView.setSelection(activity.firstVisibleItem + 1);
			} else {
				listView.setSelection(activity.firstVisibleItem);
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:

			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The select listener later reads this value to choose the identity type.
		activity.firstVisibleItem = firstVisibleItem;
	}
	final ForgetPasswordActivity activity;
}
