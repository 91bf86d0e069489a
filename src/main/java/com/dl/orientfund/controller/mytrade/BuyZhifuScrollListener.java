/*
 * Scroll listener for the zhifu picker on the first buy activity. It stores the first visible row
 * as the list moves, and after scrolling ends it snaps to a row chosen by PopListView's flags.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class BuyZhifuScrollListener implements android.widget.AbsListView.OnScrollListener
{

    BuyZhifuScrollListener(MyFundBuyAcitivity myfundbuyacitivity, PopListView poplistview)
    {
        super();
        activity = myfundbuyacitivity;
        listView = poplistview;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // BuyZhifuConfirmListener commits this value as the chosen zhifu index.
        activity.firstzhifuItem = i;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch (i)
        {
        // Case 0 means the list is idle. For example, top row 4 with selectNextOne set snaps to 5;
        // with neither flag set it snaps to 4.
        case 0:
            if (listView.selectTopOne)
            {
                listView.setSelection(activity.firstzhifuItem);
            } else
            if (listView.selectNextOne)
            {
                listView.setSelection(activity.firstzhifuItem + 1);
            } else
            {
                listView.setSelection(activity.firstzhifuItem);
            }
            break;

        default:
            break;
        }
    }

    final MyFundBuyAcitivity activity;
    private final PopListView listView;
}
