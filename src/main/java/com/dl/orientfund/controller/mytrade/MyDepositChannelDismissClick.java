/*
 * Closes the deposit page's channel popup when the bound view is clicked. It does nothing while
 * myChannelPopupWindow is null.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

/***********************
 * 点击事件：渠道对话框关闭
 * 
 */
class MyDepositChannelDismissClick implements View.OnClickListener {
    final MyDepositActivity activity;

    /**
     * 构造方法
     * 
     * @param activity 账户资产-充值类实例
     */
    MyDepositChannelDismissClick(MyDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.myChannelPopupWindow != null){
            activity.myChannelPopupWindow.dismiss();
        }
    }
}
