/*
 * Applies the channel picked in the add-bank-card popup. It closes the popup, takes the row stored
 * by the scroll listener and picks which protocol text to show, then lets the activity's
 * setViewData refresh the page.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

/***********************
 * 点击事件：选中某条渠道信息
 * 
 */
class MyAddBankCardChannelSelectListener implements View.OnClickListener {
    final MyAddBankCardActivity activity;

    /**
     *
     * @param myAddBankCardActivity 外部类实例对象
     */
    MyAddBankCardChannelSelectListener(MyAddBankCardActivity myAddBankCardActivity) {
        this.activity = myAddBankCardActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.myChannelPopupWindow != null) {
            activity.myChannelPopupWindow.dismiss();
        }
        // The chosen row is the first visible one. Nothing checks it against banCackChannelList's
        // size before the get.
        activity.selectedChannelItem = activity.firstChannelItem;
        activity.selectedChannel = activity.banCackChannelList.get(activity.selectedChannelItem);
        // A bank name containing "浦发银行" shows only tvPuFaBankProtocol. Every other bank shows only
        // tvQuickPaymentProtocol.
        if (activity.selectedChannel.getBankname().contains("浦发银行")) {
            activity.tvPuFaBankProtocol.setVisibility(View.VISIBLE);
            activity.tvQuickPaymentProtocol.setVisibility(View.GONE);
        } else {
            activity.tvPuFaBankProtocol.setVisibility(View.GONE);
            activity.tvQuickPaymentProtocol.setVisibility(View.VISIBLE);
        }
        activity.setViewData();

    }
}
