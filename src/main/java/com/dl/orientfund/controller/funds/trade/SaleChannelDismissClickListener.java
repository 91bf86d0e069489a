/*
 * Click handler that closes the sale screen's channel pop-up when it exists; a null pop-up makes
 * the click do nothing.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.View;

class SaleChannelDismissClickListener
    implements android.view.View.OnClickListener
{
    final FundTradeSaleActivity activity;
    
    SaleChannelDismissClickListener(FundTradeSaleActivity fundtradesaleactivity)
    {
        activity = fundtradesaleactivity;
    }

    public void onClick(View view)
    {
        if(activity.popChannelList != null)
            activity.popChannelList.dismiss();
    }
}
