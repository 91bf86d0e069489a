/*
 * Timer task that opens the soft keyboard for SafeSubPassWordManage's password field;
 * createDialog0 schedules it 300 ms after showing the dialog, once etPassword is assigned and
 * focused.
 */
package com.dl.orientfund.controller.system;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
  private final SafeSubPassWordManage safeSubPassWordManage;

  ShowKeyboardTask(SafeSubPassWordManage safeSubPassWordManage) {
    this.safeSubPassWordManage = safeSubPassWordManage;
  }

  @Override
  public void run() {
    InputMethodManager inputManager =
        (InputMethodManager) safeSubPassWordManage.etPassword.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
    inputManager.showSoftInput(safeSubPassWordManage.etPassword, 0);
  }
}
