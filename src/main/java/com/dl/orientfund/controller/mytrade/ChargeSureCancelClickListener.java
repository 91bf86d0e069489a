/*
 * Closes the charge-method popup and hides the soft keyboard, skipping both when the popup is
 * null; selectedChargeMethod and the shown charge text stay as they were.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class ChargeSureCancelClickListener
    implements View.OnClickListener
{

    final BankTradeQuotaActivity activity;

    ChargeSureCancelClickListener(BankTradeQuotaActivity bankTradeQuotaActivity)
    {
        activity = bankTradeQuotaActivity;
    }

    public void onClick(View view)
    {
        if (activity.myChargeMethodPopupWindow != null)
        {
            activity.myChargeMethodPopupWindow.dismiss();
            CommonUtils.hideSystemKeyBoard(activity);
        }
    }
}
