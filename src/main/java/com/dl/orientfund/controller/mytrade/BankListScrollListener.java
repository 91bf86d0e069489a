/*
 * Keeps the bank popup list's first visible row in the activity's firstBankItem and, when
 * scrolling stops, snaps the list to that row or the next one; BankSureClickListener later reads
 * firstBankItem as the chosen bank.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class BankListScrollListener
    implements AbsListView.OnScrollListener
{

    final BankTradeQuotaActivity activity;
    private final PopListView listView;

    BankListScrollListener(BankTradeQuotaActivity bankTradeQuotaActivity, PopListView poplistview)
    {
        activity = bankTradeQuotaActivity;
        listView = poplistview;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        activity.firstBankItem = i;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch(i)
        {
        // Idle state (0): selectTopOne takes precedence, so with firstBankItem 3 the list snaps to
        // 4 only when selectNextOne alone is set, otherwise to 3.
        case 0: 
            if (listView.selectTopOne)
            {
                listView.setSelection(activity.firstBankItem);
            } else
            {
                if (listView.selectNextOne)
                {
                    listView.setSelection(activity.firstBankItem + 1);
                    return;
                }
                listView.setSelection(activity.firstBankItem);
            }
            return;
        }
    }
}
