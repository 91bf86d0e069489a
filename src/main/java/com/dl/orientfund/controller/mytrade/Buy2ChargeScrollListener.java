/*
 * Scroll listener for the shoufei picker list. While the list scrolls, it keeps the activity's
 * first-visible index current. When scrolling stops, it snaps the list to one row, chosen by the
 * flags that PopListView exposes.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class Buy2ChargeScrollListener implements android.widget.AbsListView.OnScrollListener
{

    Buy2ChargeScrollListener(MyFundBuyAcitivity2 myfundbuyacitivity2, PopListView poplistview)
    {
        super();
        activity = myfundbuyacitivity2;
        listView = poplistview;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // The confirm listener later commits this first visible position as the selection.
        activity.firstshoufeiItem = i;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch (i)
        {
        // State 0 is AbsListView's idle state. With selectNextOne set and top row 3, the list
        // snaps to row 4; in every other case it snaps to row 3.
        case 0:
            if (listView.selectTopOne)
            {
                listView.setSelection(activity.firstshoufeiItem);
            } else
            if (listView.selectNextOne)
            {
                listView.setSelection(activity.firstshoufeiItem + 1);
            } else
            {
                listView.setSelection(activity.firstshoufeiItem);
            }
            break;

        default:
            break;
        }
    }

    final MyFundBuyAcitivity2 activity;
    private final PopListView listView;
}
