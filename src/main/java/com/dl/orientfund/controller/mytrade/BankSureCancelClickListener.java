/*
 * Closes the activity's bank popup and hides the soft keyboard, doing nothing when the popup was
 * never created; unlike the confirm listener it leaves the current bank selection untouched.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class BankSureCancelClickListener
    implements View.OnClickListener
{

    final BankTradeQuotaActivity activity;

    BankSureCancelClickListener(BankTradeQuotaActivity bankTradeQuotaActivity)
    {
        activity = bankTradeQuotaActivity;
    }

    public void onClick(View view)
    {
        if (activity.myBankPopupWindow != null)
        {
            activity.myBankPopupWindow.dismiss();
            CommonUtils.hideSystemKeyBoard(activity);
        }
    }
}
