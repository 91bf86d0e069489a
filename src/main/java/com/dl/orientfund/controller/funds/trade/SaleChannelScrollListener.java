/*
 * Records the top visible row of the sale channel list in the activity's firstVisibleItem, which
 * the confirm listener reads as the selection. When scrolling stops, it snaps the list to that
 * row, or to the row below when the PopListView's selectNextOne flag is set and selectTopOne is
 * not.
 */
package com.dl.orientfund.controller.funds.trade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

class SaleChannelScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final FundTradeSaleActivity activity;
    private final PopListView listView;
    
    SaleChannelScrollListener(FundTradeSaleActivity fundtradesaleactivity, PopListView poplistview)
    {
        activity = fundtradesaleactivity;
        listView = poplistview;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // Runs on every scroll step, so the field always holds the latest top row, i.
        activity.firstVisibleItem = i;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch(i)
        {
        // State 0 is the idle scroll state; any other state leaves the list as it is.
        case 0:
            // Snap the list onto an item once scrolling has stopped
            if(listView.selectTopOne)
            {
                listView.setSelection(activity.firstVisibleItem);
                break;
            }
            if(listView.selectNextOne)
            {
                PopListView poplistview = listView;
                // Selects one row below the top, e.g. top row 2 selects row 3; this line does not
                // write firstVisibleItem.
                int j = activity.firstVisibleItem + 1;
                poplistview.setSelection(j);
                break;
            }
            listView.setSelection(activity.firstVisibleItem);
            break;

        default:
            break;
        }
    }
}
