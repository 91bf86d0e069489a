/*
 * Timer task that, when it runs, asks the input method service to show the soft keyboard for the
 * activity's password field, with no extra flags.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ChedanShowKeyboardTask extends TimerTask
{
    final FundTradeChedanActivity activity;

    ChedanShowKeyboardTask(FundTradeChedanActivity fundtradechedanactivity)
    {
        activity = fundtradechedanactivity;
    }

    public void run()
    {
        ((InputMethodManager)activity.password_edit.getContext().getSystemService("input_method")).showSoftInput(activity.password_edit, 0);
    }
}
