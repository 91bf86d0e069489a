/*
 * Scroll listener for the zhifu picker list. It records the first visible row as the list moves,
 * and once the list settles it snaps to a row chosen by PopListView's flags.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class Buy2ZhifuScrollListener implements android.widget.AbsListView.OnScrollListener
{

    Buy2ZhifuScrollListener(MyFundBuyAcitivity2 myfundbuyacitivity2, PopListView poplistview)
    {
        super();
        activity = myfundbuyacitivity2;
        listView = poplistview;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // The zhifu confirm listener reads this value as the chosen index.
        activity.firstzhifuItem = i;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch (i)
        {
        // Case 0 is AbsListView's idle state. For example, if the top row is 2 and selectNextOne
        // is set, the list snaps to 3; otherwise it snaps to 2.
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

    final MyFundBuyAcitivity2 activity;
    private final PopListView listView;
}
