/*
 * Mirrors the bank list scroll logic for the charge-method popup: onScroll keeps the first visible
 * row in firstChargeMethod, and when scrolling stops the list snaps to that row or the next one;
 * ChargeSureClickListener reads the value on confirm.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class ChargeListScrollListener
    implements AbsListView.OnScrollListener
{

    final BankTradeQuotaActivity activity;
    private final PopListView listView;

    ChargeListScrollListener(BankTradeQuotaActivity bankTradeQuotaActivity, PopListView poplistview)
    {
        activity = bankTradeQuotaActivity;
        listView = poplistview;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        activity.firstChargeMethod = i;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch(i)
        {
        // Idle state (0): selectTopOne takes precedence over selectNextOne, which snaps one row
        // further, e.g. from 2 to 3.
        case 0: 
            if (listView.selectTopOne)
            {
                listView.setSelection(activity.firstChargeMethod);
            } else
            {
                if (listView.selectNextOne)
                {
                    listView.setSelection(activity.firstChargeMethod + 1);
                    return;
                }
                listView.setSelection(activity.firstChargeMethod);
            }
            return;
        }
    }
}
