/*
 * Closes the deposit page's dialog on click. It does nothing while dialog is null.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

/**
 * 对话框关闭事件
 * 
 */
class MyDepositDialogDismissClick implements View.OnClickListener {
    final MyDepositActivity activity;

    /**
     * 构造方法
     * 
     * @param activity 账户资产-充值类实例
     */
    MyDepositDialogDismissClick(MyDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.dialog != null){
            activity.dialog.dismiss();
        }
    }
}
