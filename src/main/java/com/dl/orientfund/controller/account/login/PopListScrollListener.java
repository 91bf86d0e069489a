/*
 * Keeps a pop-up list aligned to whole rows. While scrolling, the first visible position is
 * written to the activity's shared firstVisibleItem field. When scrolling stops, the list is set
 * to that row or the next, as the list's selectTopOne and selectNextOne flags say.
 * SelectIdentifyTypeListener later reads the same field to choose an identity type.
 */
package com.dl.orientfund.controller.account.login;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class PopListScrollListener implements AbsListView.OnScrollListener {
    final LoginForSetUpActivity activity;
    private final PopListView listView;

    PopListScrollListener(final LoginForSetUpActivity act, final PopListView popListView) {
        activity = act;
        listView = popListView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state acts; touch-scroll and fling states pass through the switch
        // untouched.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (listView.selectTopOne) {
                    listView.setSelection(activity.firstVisibleItem);
                } else if (listView.selectNextOne) {
                    // For example, first visible 2 with selectNextOne set snaps to row 3; with
                    // neither flag set it stays on 2, the same as selectTopOne.
                    listView.setSelection(activity.firstVisibleItem + 1);
                } else {
                    listView.setSelection(activity.firstVisibleItem);
                }

                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 将第一个Item传出
        activity.firstVisibleItem = firstVisibleItem;
    }
}
