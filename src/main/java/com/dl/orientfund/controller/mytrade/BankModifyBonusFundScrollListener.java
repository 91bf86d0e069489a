/*
 * Keeps the fund picker on the bonus-change screen aligned to whole rows. onScroll stores the
 * first visible position in the activity's firstFundInfoItem. When scrolling goes idle, the list
 * is re-selected from that position. The fund select click listener reads the same field, so it
 * confirms the last row recorded here.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class BankModifyBonusFundScrollListener implements
		AbsListView.OnScrollListener {

	final BankModifyBonusActivity activity;

	private final PopListView listView;

	BankModifyBonusFundScrollListener(BankModifyBonusActivity activity,
			PopListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	// 对此滚动事件进行处理
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Only selectNextOne moves one row past the recorded position; the other two cases
			// snap back to it.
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
