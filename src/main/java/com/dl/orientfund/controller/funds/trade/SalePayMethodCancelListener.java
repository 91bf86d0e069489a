/*
 * Click handler for the sale screen's payment-method cancel action: if the pop-up exists it is
 * dismissed and the system keyboard hidden, otherwise the click is ignored.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class SalePayMethodCancelListener
    implements android.view.View.OnClickListener
{
    final FundTradeSaleActivity activity;
    
    SalePayMethodCancelListener(FundTradeSaleActivity fundtradesaleactivity)
    {
        activity = fundtradesaleactivity;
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
