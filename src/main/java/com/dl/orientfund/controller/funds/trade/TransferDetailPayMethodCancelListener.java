/*
 * Click handler for the transfer-detail payment-method cancel action: if the pop-up exists, it is
 * dismissed and the system keyboard hidden; otherwise nothing happens.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class TransferDetailPayMethodCancelListener
    implements android.view.View.OnClickListener
{
    final FundTradeTransferDetailActivity activity;
    
    TransferDetailPayMethodCancelListener(FundTradeTransferDetailActivity fundtradetransferdetailactivity)
    {
        activity = fundtradetransferdetailactivity;
    }

    public void onClick(View view)
    {
        if(activity.popWindowPayMehtod != null)
        {
            activity.popWindowPayMehtod.dismiss();
            CommonUtils.hideSystemKeyBoard(activity);
        }
    }
}
