/*
 * Closes the charge-method popup without touching the selection or the keyboard, in contrast to
 * ChargeSureCancelClickListener, which also hides the soft keyboard.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class ChargeCancelClickListener implements View.OnClickListener
{

    final BankTradeQuotaActivity activity;

    ChargeCancelClickListener(BankTradeQuotaActivity bankTradeQuotaActivity)
    {
        activity = bankTradeQuotaActivity;
    }

    public void onClick(View view)
    {
        if (activity.myChargeMethodPopupWindow != null)
            activity.myChargeMethodPopupWindow.dismiss();
    }
}
