/*
 * Timer task that, when run, fetches the input method service from the password field's context
 * and asks it to show the soft keyboard for that field.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class PreviewShowKeyboardTask extends TimerTask {
    final FundTradeTransferPreviewActivity activity;

    PreviewShowKeyboardTask(FundTradeTransferPreviewActivity fundtradetransferpreviewactivity)
    {
        activity = fundtradetransferpreviewactivity;
    }

    public void run()
    {
        ((InputMethodManager)activity.password_edit.getContext().getSystemService("input_method")).showSoftInput(activity.password_edit, 0);
    }
}
