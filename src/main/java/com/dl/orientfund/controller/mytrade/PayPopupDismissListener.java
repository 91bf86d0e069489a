/*
 * Closes the buy screen's payment popup if it exists, leaving the keyboard and the selected
 * payment method unchanged.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class PayPopupDismissListener implements View.OnClickListener
{

    final BankTradBuyDetailAcitivity activity;

    PayPopupDismissListener(BankTradBuyDetailAcitivity bankTradBuyDetailAcitivity)
    {
        activity = bankTradBuyDetailAcitivity;
    }

    public void onClick(View view)
    {
        if (activity.zhifuPopupWindow != null)
            activity.zhifuPopupWindow.dismiss();
    }
}
