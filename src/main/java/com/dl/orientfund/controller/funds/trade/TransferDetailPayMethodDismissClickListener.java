/*
 * Click handler that dismisses the transfer-detail payment-method pop-up when it exists; a null
 * pop-up makes the click do nothing.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.View;

class TransferDetailPayMethodDismissClickListener
    implements android.view.View.OnClickListener
{
    final FundTradeTransferDetailActivity activity;
    
    TransferDetailPayMethodDismissClickListener(FundTradeTransferDetailActivity fundtradetransferdetailactivity)
    {
        activity = fundtradetransferdetailactivity;
    }

    public void onClick(View view)
    {
        if(activity.popWindowPayMehtod != null)
            activity.popWindowPayMehtod.dismiss();
    }
}
