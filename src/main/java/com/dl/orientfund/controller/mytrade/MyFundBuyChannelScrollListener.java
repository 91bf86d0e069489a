/*
 * Keeps the buy screen's bank-card list aligned to whole rows. onScroll saves the first visible
 * position in firstChannelItem. Once scrolling stops, the list is re-selected from that value.
 * MyFundBuyChannelConfirmClickListener reads the same field, including the one-past-the-end
 * add-card row.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

/**
 * 选择银行卡支付方式时卡片的滚动逻辑
 * 
 */
class MyFundBuyChannelScrollListener implements AbsListView.OnScrollListener {

	final MyFundBuyAcitivity2 activity;

	private final PopListView listView;

	MyFundBuyChannelScrollListener(MyFundBuyAcitivity2 activity,
			PopListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	// 对此滚动事件进行处理
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// selectNextOne selects the row after the recorded position; selectTopOne and the
			// fallback both select the recorded row.
			if (listView.selectTopOne) {
				listView.setSelection(activity.firstChannelItem);
			} else if (listView.selectNextOne) {
				listView.setSelection(activity.firstChannelItem + 1);
			} else {
				listView.setSelection(activity.firstChannelItem);
			}
			break;
		default:
			break;
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.firstChannelItem = firstVisibleItem;
	}
}
