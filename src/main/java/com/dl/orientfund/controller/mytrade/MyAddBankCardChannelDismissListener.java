/*
 * A dismiss listener for the add-bank-card channel popup. onDismiss is empty, so closing the popup
 * triggers no further action here.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.PopupWindow;

/***********************
 * 渠道对话框关闭监听
 * 
 */
class MyAddBankCardChannelDismissListener implements PopupWindow.OnDismissListener {
    final MyAddBankCardActivity activity;

    /**
     * 
     * @param myAddBankCardActivity 外部类实例对象
     */
    MyAddBankCardChannelDismissListener(MyAddBankCardActivity myAddBankCardActivity) {
        this.activity = myAddBankCardActivity;
    }

    @Override
    public void onDismiss() {
    }
}
