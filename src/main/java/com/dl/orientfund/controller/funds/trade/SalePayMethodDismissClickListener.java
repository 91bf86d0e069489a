/*
 * Click handler that closes the sale screen's payment-method pop-up when it exists, and does
 * nothing when the field is null.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.View;

class SalePayMethodDismissClickListener
    implements android.view.View.OnClickListener
{
    final FundTradeSaleActivity activity;
    
    SalePayMethodDismissClickListener(FundTradeSaleActivity fundtradesaleactivity)
    {
        activity = fundtradesaleactivity;
    }

    public void onClick(View view)
    {
        if(activity.popWindowPayMehtod != null)
            activity.popWindowPayMehtod.dismiss();
    }
}
