/*
 * Keeps the purchase screen's fund picker aligned to whole rows. Each scroll stores the first
 * visible position in firstFundInfoItem, and when the list comes to rest it re-selects from there.
 * BankTradBuyDetailFundSelectClickListener reads that field when the user confirms.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class BankTradBuyDetailFundScrollListener implements
		AbsListView.OnScrollListener {

	final BankTradBuyDetailAcitivity activity;

	private final PopListView listView;

	BankTradBuyDetailFundScrollListener(BankTradBuyDetailAcitivity activity,
			PopListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	// 对此滚动事件进行处理
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Only selectNextOne shifts the selection one row down; both other branches return to
			// the recorded position.
			if (listView.selectTopOne) {
				listView.setSelection(activity.firstFundInfoItem);
			} else if (listView.selectNextOne) {
				listView.setSelection(activity.firstFundInfoItem + 1);
			} else {
				listView.setSelection(activity.firstFundInfoItem);
			}
			break;
		default:
			break;
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.firstFundInfoItem = firstVisibleItem;
	}
}
