/*
 * Keeps the activity's methodfirstVisibleItem equal to the top visible row of the transfer-detail
 * payment-method list, which the confirm listener reads, and when scrolling stops snaps the list
 * to that row or the next one according to the PopListView flags.
 */
package com.dl.orientfund.controller.funds.trade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class TransferDetailPayMethodScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final FundTradeTransferDetailActivity activity;
    private final PopListView listView;
    
    TransferDetailPayMethodScrollListener(FundTradeTransferDetailActivity fundtradetransferdetailactivity, PopListView poplistview)
    {
        activity = fundtradetransferdetailactivity;
        listView = poplistview;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // Updated on each scroll step with the current top row, i.
        activity.methodfirstVisibleItem = i;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch(i)
        {
        // State 0 is the idle scroll state; other states do nothing.
        case 0:
            // Snap the list onto an item once scrolling has stopped
            if(listView.selectTopOne)
                listView.setSelection(activity.methodfirstVisibleItem);
            else
            if(listView.selectNextOne)
            {
                PopListView poplistview = listView;
                // Moves one row below the top, e.g. top row 3 selects row 4.
                int j = activity.methodfirstVisibleItem + 1;
                poplistview.setSelection(j);
            } else
            {
                listView.setSelection(activity.methodfirstVisibleItem);
            }
            break;

        default:
            break;
        }
    }
}
