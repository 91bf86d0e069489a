/*
 * A TimerTask that opens the soft keyboard for the deposit page's password field. It asks the
 * field context's InputMethodManager to show input with flags 0.
 */
package com.dl.orientfund.controller.mytrade;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 异步刷新显示键盘事件
 * 
 */
class MyDepositShowKeyboardTask extends TimerTask {
    final MyDepositActivity activity;

    /**
     * 构造方法
     * 
     * @param activity 账户资产-充值类实例
     */
    MyDepositShowKeyboardTask(MyDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.password_edit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(activity.password_edit, 0);
    }

}
