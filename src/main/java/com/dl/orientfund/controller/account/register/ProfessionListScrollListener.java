/*
 * Tracks the profession popup list for the personal-info activity by recording its first visible
 * row in activity.firstVisibleItem on each scroll. When scrolling stops, it snaps the list
 * selection so a full row sits at the top. WorkCodeSelectListener later reads that index.
 */
package com.dl.orientfund.controller.account.register;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.dl.orientfund.utils.PopListView;

class ProfessionListScrollListener implements OnScrollListener {

	final RegisterAddPersonalInfoActivity activity;
	private final PopListView listView;

	ProfessionListScrollListener(RegisterAddPersonalInfoActivity ma,final PopListView listView) {
		activity = ma;
		this.listView = listView;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			// selectNextOne is the only case that moves one row past the recorded index; both
			// other branches select the recorded row.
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
		// Updated on every scroll step, so the value is current whenever a confirm click reads it.
		activity.firstVisibleItem = firstVisibleItem;
	}

}
