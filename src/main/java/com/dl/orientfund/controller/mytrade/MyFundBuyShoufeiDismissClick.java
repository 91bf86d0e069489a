/*
 * Closes the purchase page's fee popup on click. It does nothing while shoufeiPopupWindow is null.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

/***********************
 * 手续费对话框关闭
 * 
 */
class MyFundBuyShoufeiDismissClick implements View.OnClickListener {
    final MyFundBuyAcitivity activity;

    /**
     * 
     * @param acitivity 外部类实例
     */
    MyFundBuyShoufeiDismissClick(MyFundBuyAcitivity acitivity) {
        this.activity = acitivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.shoufeiPopupWindow != null) {
            activity.shoufeiPopupWindow.dismiss();
        }
    }
}
