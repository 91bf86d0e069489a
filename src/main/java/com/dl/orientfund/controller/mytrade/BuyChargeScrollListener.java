/*
 * Scroll listener for the first buy activity's shoufei list. It tracks the first visible row
 * during scrolling and, once the list comes to rest, settles on a row picked by PopListView's
 * flags.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class BuyChargeScrollListener implements android.widget.AbsListView.OnScrollListener
{

    BuyChargeScrollListener(MyFundBuyAcitivity myfundbuyacitivity, PopListView poplistview)
    {
        super();
        activity = myfundbuyacitivity;
        listView = poplistview;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // The activity reads this value as the shoufei row under the picker.
        activity.firstshoufeiItem = i;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch (i)
        {
        // Case 0 is AbsListView's idle state. If selectNextOne is set and the top row is 0, the
        // list snaps to 1; otherwise it stays on 0.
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

    final MyFundBuyAcitivity activity;
    private final PopListView listView;
}
