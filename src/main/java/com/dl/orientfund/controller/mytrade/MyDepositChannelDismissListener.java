/*
 * A dismiss listener for the deposit page's channel popup. onDismiss has no body, so closing the
 * popup causes no extra work.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.PopupWindow;

/***********************
 * 点击事件：渠道对话框关闭监听
 * 
 */
class MyDepositChannelDismissListener implements PopupWindow.OnDismissListener {
    final MyDepositActivity activity;

    /**
     * 构造方法
     * 
     * @param activity 账户资产-充值类实例
     */
    MyDepositChannelDismissListener(MyDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
