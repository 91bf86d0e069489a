/*
 * Applies the channel picked in the deposit popup. The chosen row is the one the scroll listener
 * recorded. A row one past the end of channelList opens MyAddBankCardActivity for result with
 * request code 7. Any other row becomes selectedChannel and fills in the bank name, the account
 * tail and the channel icon.
 */
package com.dl.orientfund.controller.mytrade;

import android.content.Intent;
import android.view.View;

import com.dl.orientfund.dao.BankTradeAccoDao;
import com.dl.orientfund.utils.CommonUtils;

/***********************
 * 点击事件：选中某条渠道信息
 * 
 */
class MyDepositChannelSelectListener implements View.OnClickListener {
    final MyDepositActivity activity;

    /**
     * 构造方法
     * 
     * @param activity 账户资产-充值类实例
     */
    MyDepositChannelSelectListener(MyDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.myChannelPopupWindow != null){
            activity.myChannelPopupWindow.dismiss();
        }
        
        // This copies the top visible row recorded by MyDepositChannelScrollListener.
        activity.selectedChannelItem = activity.firstChannelItem;
        if (activity.myChannelPopupWindow != null) {
            activity.myChannelPopupWindow.dismiss();
        }else if(activity.selectedChannelItem < 0 || activity.selectedChannelItem > activity.channelList.size()){
            CommonUtils.showToast(activity, "请选择有效的渠道");
            return;
        }

        // Index equal to the list size marks the extra row after the channels. For example, with 3
        // channels, row 3 opens the add-card screen with the fromWithDrawHpToAddBankCard extra
        // set.
        if (activity.selectedChannelItem == activity.channelList.size()) {
            Intent intent = new Intent(activity, MyAddBankCardActivity.class);
            intent.putExtra("fromWithDrawHpToAddBankCard", true);
            activity.startActivityForResult(intent, 7);
        } else {
            activity.selectedChannel = activity.channelList.get(activity.selectedChannelItem);
            // The account is shortened with spitStr only when it is longer than 4 characters.
            // Shorter values are shown unchanged.
            String zhzh = activity.selectedChannel.getBankacco();
            //截取账号尾号
            if (zhzh != null && zhzh.length() > 4) {
                zhzh = CommonUtils.spitStr(zhzh, 4);
            }
            activity.text_bankName.setText(activity.selectedChannel.getBankname());
            // With a null or empty account the tail view is hidden, and bankLastCodeDisplay is not
            // called.
            if (zhzh != null && zhzh.length() > 0) {
                activity.view_cardNum.setVisibility(View.VISIBLE);
                activity.view_cardNum.setText("尾号" + zhzh);
                activity.bankLastCodeDisplay();
            } else {
                activity.view_cardNum.setVisibility(View.GONE);
            }
            BankTradeAccoDao.getFundChannelIcon(activity.zc_logo, activity.selectedChannel.getBankname());
        }
    }
}
