/*
 * Keeps the fee-method picker aligned to whole rows. onScroll writes the first visible position
 * into the activity's firstshoufeiItem. On idle the list re-selects from there, and the fee select
 * click listener later reads this same field as the confirmed row.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class BankTradBuyDetailFeeScrollListener implements
		AbsListView.OnScrollListener {

	final BankTradBuyDetailAcitivity activity;

	private final PopListView listView;

	BankTradBuyDetailFeeScrollListener(BankTradBuyDetailAcitivity activity,
			PopListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	// 对此滚动事件进行处理
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// selectNextOne selects one row below the recorded position; selectTopOne and the
			// default case both select the recorded row itself.
			if (listView.selectTopOne) {
				listView.setSelection(activity.firstshoufeiItem);
			} else if (listView.selectNextOne) {
				listView.setSelection(activity.firstshoufeiItem + 1);
			} else {
				listView.setSelection(activity.firstshoufeiItem);
			}
			break;
		default:
			break;
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.firstshoufeiItem = firstVisibleItem;
	}
}
