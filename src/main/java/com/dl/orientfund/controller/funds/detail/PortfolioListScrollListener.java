/*
 * Snaps a PopListView to a whole row when scrolling stops. It uses the first visible position,
 * which it copies into the activity's firstVisibleItem on every scroll callback. The list's
 * selectTopOne and selectNextOne flags decide between staying on that row and moving on by one.
 */
package com.dl.orientfund.controller.funds.detail;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

/**
 * 列表滚动事件
 */
class PortfolioListScrollListener implements AbsListView.OnScrollListener {
	final FundsPortfolioActivity activity;

	/** listview */
	private final PopListView listView;

	PortfolioListScrollListener(FundsPortfolioActivity activity,
			PopListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当停止滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 判断滚动到顶部
			if (listView.selectTopOne) {
				listView.setSelection(activity.firstVisibleItem);
			}
			// 判断滚动到下一个
			else if (listView.selectNextOne) {
				listView.setSelection(activity.firstVisibleItem + 1);
			} else {
				listView.setSelection(activity.firstVisibleItem);
			}
			break;
		// 滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

			break;
		// 开始滚动
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Kept on the activity so that PortfolioPopItemClickListener can read it as the chosen
		// row.
		activity.firstVisibleItem = firstVisibleItem;

	}

}
