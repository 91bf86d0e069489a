/*
 * Click handler for the sale screen's channel pop-up cancel action: when the pop-up exists it is
 * dismissed and the system keyboard hidden, otherwise the click does nothing.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class SaleChannelCancelListener
    implements android.view.View.OnClickListener
{
    final FundTradeSaleActivity activity;
    
    SaleChannelCancelListener(FundTradeSaleActivity fundtradesaleactivity)
    {
        activity = fundtradesaleactivity;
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
