/*
 * Timer task that gets the input method service from the password field's context and requests the
 * soft keyboard for that field each time it runs.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SalePreviewShowKeyboardTask extends TimerTask
{
    final FundTradeSalePreViewActivity activity;

    SalePreviewShowKeyboardTask(FundTradeSalePreViewActivity fundtradesalepreviewactivity)
    {
        activity = fundtradesalepreviewactivity;
    }

    public void run()
    {
        ((InputMethodManager)activity.password_edit.getContext().getSystemService("input_method")).showSoftInput(activity.password_edit, 0);
    }
}
