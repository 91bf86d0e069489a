/*
 * Click handler for the transfer-detail channel pop-up cancel action: if the pop-up exists it is
 * dismissed and the system keyboard hidden; if it is null the click has no effect.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class TransferDetailChannelCancelListener
    implements android.view.View.OnClickListener
{
    final FundTradeTransferDetailActivity activity;
    
    TransferDetailChannelCancelListener(FundTradeTransferDetailActivity fundtradetransferdetailactivity)
    {
        activity = fundtradetransferdetailactivity;
    }

    public void onClick(View view)
    {
        if(activity.popChannelList != null)
        {
            activity.popChannelList.dismiss();
            CommonUtils.hideSystemKeyBoard(activity);
        }
    }
}
