/*
 * Closes the deposit page's channel popup and then hides the soft keyboard. Both steps run only
 * when myChannelPopupWindow has been created.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

/***********************
 * 点击事件：渠道对话框关闭
 * 
 */
class MyDepositChannelHideKeyboardClick implements View.OnClickListener {
    final MyDepositActivity activity;

    /**
     * 构造方法
     * 
     * @param activity 账户资产-充值类实例
     */
    MyDepositChannelHideKeyboardClick(MyDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.myChannelPopupWindow != null){
            activity.myChannelPopupWindow.dismiss();
            CommonUtils.hideSystemKeyBoard(activity);
        }
    }
}
