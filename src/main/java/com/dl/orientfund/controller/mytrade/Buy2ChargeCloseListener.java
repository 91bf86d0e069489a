/*
 * Dismisses the buy screen's shoufei popup on click when one exists, without touching the
 * keyboard. A null popup means the click does nothing.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class Buy2ChargeCloseListener implements android.view.View.OnClickListener
{

    Buy2ChargeCloseListener(MyFundBuyAcitivity2 myfundbuyacitivity2)
    {
        super();
        activity = myfundbuyacitivity2;
    }

    public void onClick(View view)
    {
        if (activity.shoufeiPopupWindow != null)
        {
            activity.shoufeiPopupWindow.dismiss();
        }
    }

    final MyFundBuyAcitivity2 activity;
}
