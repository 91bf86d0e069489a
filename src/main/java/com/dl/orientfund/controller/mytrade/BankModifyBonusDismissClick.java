/*
 * Closes the bonus-mode popup held by BankModifyBonusActivity when the bound view is clicked. The
 * null check makes a click that comes before the popup has been built do nothing.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

/**
 * 点击事件：切换红利方式对话框关闭
 * 
 */
class BankModifyBonusDismissClick implements View.OnClickListener {
    final BankModifyBonusActivity activity;

    /**
     * 构造方法
     * 
     * @param activity 银行卡基金-切换红利方式类实例
     */
    BankModifyBonusDismissClick(BankModifyBonusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.myFundPopupWindow != null){
            activity.myFundPopupWindow.dismiss();
        }
    }
}
