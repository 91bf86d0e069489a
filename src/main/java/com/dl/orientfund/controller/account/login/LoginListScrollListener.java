/*
 * Keeps the login popup identity list snapped to whole rows: onScroll stores the first visible
 * position in the activity, and when scrolling stops the list is reselected at that position or
 * the next, depending on PopListView's selectTopOne and selectNextOne flags.
 */
package com.dl.orientfund.controller.account.login;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.dl.orientfund.utils.PopListView;

class LoginListScrollListener implements android.widget.AbsListView.OnScrollListener {
	private final PopListView listView;

	LoginListScrollListener(final LoginActivity activity, final PopListView listView){
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE :
				// selectTopOne wins when both flags are set; with neither set the list stays on
				// the first visible row.
				if (listView.selectTopOne) {
					listView.setSelection(activity.firstVisibleItem);
				}else if (listView.selectNextOne){
					listView.setSelection(activity.firstVisibleItem + 1);
				}else{
					listView.setSelection(activity.firstVisibleItem);
				}
				break;
			case OnScrollListener.SCROLL_STATE_FLING :
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL :
				break;
			default :
				break;
		}
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		// The select listener reads this value to choose the identity type.
		activity.firstVisibleItem = firstVisibleItem; 
	}
	final LoginActivity activity;
}
