/*
 * Click handler that dismisses the transfer-detail channel pop-up when it exists; when the pop-up
 * field is null the click does nothing.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.View;

class TransferDetailChannelDismissClickListener
    implements android.view.View.OnClickListener
{
    final FundTradeTransferDetailActivity activity;
    
    TransferDetailChannelDismissClickListener(FundTradeTransferDetailActivity fundtradetransferdetailactivity)
    {
        activity = fundtradetransferdetailactivity;
    }

    public void onClick(View view)
    {
        if(activity.popChannelList != null)
            activity.popChannelList.dismiss();
    }
}
