/*
 * Scroll listener for the channel picker on the first buy activity. It keeps firstChannelItem
 * equal to the top visible row while scrolling, and when the list goes idle it snaps to a row
 * chosen by PopListView's flags.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class BuyChannelScrollListener implements android.widget.AbsListView.OnScrollListener
{

    BuyChannelScrollListener(MyFundBuyAcitivity myfundbuyacitivity, PopListView poplistview)
    {
        super();
        activity = myfundbuyacitivity;
        listView = poplistview;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // The channel item click listener later uses this index to pick the channel or the
        // add-card row.
        activity.firstChannelItem = i;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch (i)
        {
        // Case 0 is the idle state. With selectNextOne set and top row 1, the list snaps to 2;
        // otherwise it snaps to the top row itself.
        case 0:
            if (listView.selectTopOne)
            {
                listView.setSelection(activity.firstChannelItem);
            } else
            if (listView.selectNextOne)
            {
                listView.setSelection(activity.firstChannelItem + 1);
            } else
            {
                listView.setSelection(activity.firstChannelItem);
            }
            break;

        default:
            break;
        }
    }

    final MyFundBuyAcitivity activity;
    private final PopListView listView;
}
