/*
 * Timer task that asks the input method service to show the soft keyboard for the fragment's
 * current password field. The fragment schedules it with a delay after it opens its password
 * dialog.
 */
package com.dl.orientfund.controller.assets.recorddetail;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final WithdrawDetailFragment control;
    ShowKeyboardTask(WithdrawDetailFragment w){
        super();
        this.control=w;
    }

    @Override
    public void run() {
        // The field is read when the task runs, not when it is built, so the keyboard attaches to
        // whichever dialog field the fragment assigned last.
        InputMethodManager m = (InputMethodManager) control.password_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(control.password_edit, 0);
    }

}
