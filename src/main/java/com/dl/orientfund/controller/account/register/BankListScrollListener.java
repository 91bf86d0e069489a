/*
 * Keeps the registration activity's firstVisibleItem in step with the bank popup list. When
 * scrolling stops, it snaps the list so a whole row sits at the top, and the confirm listener
 * reads that row as the chosen bank.
 */
package com.dl.orientfund.controller.account.register;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.dl.orientfund.utils.PopListView;

class BankListScrollListener implements OnScrollListener {

	final RegisterActivity activity;
	private final PopListView listView;

	BankListScrollListener(RegisterActivity ma,PopListView listView) {
		activity = ma;
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			// selectTopOne and selectNextOne are flags on PopListView. Only selectNextOne moves
			// the selection one row past the recorded index; the other two branches select the
			// recorded row.
			if (listView.selectTopOne) {
				listView.setSelection(activity.firstVisibleItem);
			} else if (listView.selectNextOne) {
				listView.setSelection(activity.firstVisibleItem + 1);
			} else {
				 listView.setSelection(activity.firstVisibleItem);
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This runs on every scroll step, so the stored index is always the latest first visible
		// row.
		activity.firstVisibleItem = firstVisibleItem;
	}
}
