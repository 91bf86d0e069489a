/*
 * Records the first visible row in the activity's shared firstshuiHuiItem while the list scrolls.
 * When scrolling stops, it snaps the list to that row, or to the next row when PopListView's
 * selectNextOne is set and selectTopOne is not; ShuiHuiSelectListener later reads the same index
 * as the choice.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class ShuiHuiScrollListener implements AbsListView.OnScrollListener {
		final BankTradeSaleActivity activity;
		private final PopListView listView;

		ShuiHuiScrollListener(BankTradeSaleActivity activity, PopListView listView){
			this.activity = activity;
			this.listView = listView;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Overwritten on every scroll callback, so the value always reflects the current top
			// row.
			activity.firstshuiHuiItem = firstVisibleItem;			
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// selectTopOne is checked first, so it wins when both flags are set; with neither
				// flag set, the list snaps to the top row.
				if (listView.selectTopOne )
				{
					listView.setSelection(activity.firstshuiHuiItem);
				} else if (listView.selectNextOne)
				{
					listView.setSelection(activity.firstshuiHuiItem + 1);
				} else
				{
					listView.setSelection(activity.firstshuiHuiItem);
				}
				break;
			default:
				break;
			}
		}
	}
