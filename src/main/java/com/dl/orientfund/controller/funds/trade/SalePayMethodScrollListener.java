/*
 * Keeps the activity's methodfirstVisibleItem set to the top visible row of the payment-method
 * list, which the confirm listener reads, and snaps the list to a row when scrolling stops. For
 * funds whose type is "2", it also recolors the pop-up's confirm control according to the top
 * row's text.
 */
package com.dl.orientfund.controller.funds.trade;

import android.widget.AbsListView;

import com.dl.orientfund.R;
import com.dl.orientfund.utils.PopListView;

import java.util.List;

class SalePayMethodScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final FundTradeSaleActivity activity;
    private final PopListView listView;
    private final List list;
    
    SalePayMethodScrollListener(FundTradeSaleActivity fundtradesaleactivity, PopListView poplistview, List list)
    {
        activity = fundtradesaleactivity;
        listView = poplistview;
        this.list = list;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // Called on every scroll step, so the field tracks the current top row, i.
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
            {
                listView.setSelection(activity.methodfirstVisibleItem);
            } else
            if(listView.selectNextOne)
            {
                PopListView poplistview = listView;
                // Selects one row below the top, e.g. top row 1 selects row 2.
                int j = activity.methodfirstVisibleItem + 1;
                poplistview.setSelection(j);
            } else
            {
                listView.setSelection(activity.methodfirstVisibleItem);
            }
            // The color uses the top row, not the row chosen by selectNextOne; the compared
            // literal is the first string SaleAccountTypeList adds, and matching it gives gray,
            // any other text blue. getFundtype() must not return null here.
            if(activity.oFundInfo.getFundtype().equals("2"))
                if(((String)list.get(activity.methodfirstVisibleItem)).equals("\u91D1\u8D26\u7C3F"))
                    activity.popWindowSure.setTextColor(activity.getResources().getColor(R.color.color_small_gray3));
                else
                    activity.popWindowSure.setTextColor(activity.getResources().getColor(R.color.colorBlue));
            break;

        default:
            break;
        }
    }
}
