/*
 * Closes the sale page's fund list popup and then hides the soft keyboard. Both steps are skipped
 * while the activity's myFundPopupWindow is still null, so the keyboard is left as it is in that
 * case.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

/**
 * 点击事件：基金列表关闭
 * 
 */
class BankTradeSaleFundDismissClick implements View.OnClickListener {
    final BankTradeSaleActivity activity;

    /**
     *
     * @param activity 外部类实例对象
     */
    BankTradeSaleFundDismissClick(BankTradeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.myFundPopupWindow != null){
            activity.myFundPopupWindow.dismiss();
            CommonUtils.hideSystemKeyBoard(activity);
        }
    }
}
