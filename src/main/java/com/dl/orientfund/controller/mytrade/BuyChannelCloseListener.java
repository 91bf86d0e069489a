/*
 * Dismisses the first buy activity's channel popup on click if it exists, without hiding the
 * keyboard. A null popup makes the click do nothing.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class BuyChannelCloseListener implements android.view.View.OnClickListener
{

    BuyChannelCloseListener(MyFundBuyAcitivity myfundbuyacitivity)
    {
        super();
        activity = myfundbuyacitivity;
    }

    public void onClick(View view)
    {
        if (activity.myChannelPopupWindow != null)
        {
            activity.myChannelPopupWindow.dismiss();
        }
    }

    final MyFundBuyAcitivity activity;
}
