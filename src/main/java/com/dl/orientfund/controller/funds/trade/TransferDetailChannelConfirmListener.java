/*
 * Confirm handler for the transfer-detail channel picker. The row last reported by the scroll
 * listener becomes the choice; the extra row after the channels opens the add-bank-card screen
 * with request code 7, while a channel row is stored as channelSelected and its bank name, account
 * text and cash balance are written to the screen.
 */
package com.dl.orientfund.controller.funds.trade;

import android.content.Intent;
import android.view.View;

import com.dl.orientfund.controller.mytrade.MyAddBankCardActivity;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.utils.CommonUtils;

import java.util.List;

class TransferDetailChannelConfirmListener
    implements android.view.View.OnClickListener
{
    final FundTradeTransferDetailActivity activity;
    private final List list;
    
    TransferDetailChannelConfirmListener(FundTradeTransferDetailActivity fundtradetransferdetailactivity, List list)
    {
        activity = fundtradetransferdetailactivity;
        this.list = list;
    }

    public void onClick(View view)
    {
        // firstVisibleItem comes from the scroll listener; with four channels, index 4 is the
        // extra add-card row.
        activity.selectBankItem = activity.firstVisibleItem;
        if(activity.popChannelList != null)
            activity.popChannelList.dismiss();
        else
        if(activity.selectBankItem != list.size())
        {
            // Reached only with no pop-up and a non-extra index; the toast is shown and nothing on
            // screen changes.
            CommonUtils.showToast(activity, "\u8BF7\u9009\u62E9\u6709\u6548\u7684\u6E20\u9053");
            return;
        }
        // The entry after the last channel opens the add-bank-card screen
        if(activity.selectBankItem == list.size())
        {
            Intent intent = new Intent(activity, MyAddBankCardActivity.class);
            intent.putExtra("fromWithDrawHpToAddBankCard", true);
            activity.startActivityForResult(intent, 7);
        } else
        {
            // The index is applied to activity.ChannelList, not to the constructor's list, so the
            // two must have matching order.
            Channel channel = activity.ChannelList.get(activity.selectBankItem);
            activity.channelSelected = channel;
            String s = channel.getBankacco();
            // Only values longer than four characters go through spitStr with 4; shorter ones are
            // shown as they are.
            if(s != null && s.length() > 4)
                s = CommonUtils.spitStr(s, 4);
            activity.belong_channel_tv.setText((new StringBuilder(String.valueOf(channel.getBankname()))).append(" ").append(s).toString());
            // Text size in sp, smaller for long labels
            if(activity.belong_channel_tv.getText().toString().length() > 15)
                activity.belong_channel_tv.setTextSize(2, 14F);
            else
                activity.belong_channel_tv.setTextSize(2, 18F);
            String s1 = activity.channelSelected.getCashBalance();
            // The cash balance goes through parsedoc2Last, then addCommaToMoney; an empty result
            // is shown as 0 rather than blank.
            String s2 = CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(s1));
            if(s2.equals(""))
                s2 = "0";
            // The formatted balance is followed by a fixed suffix in the share field.
            activity.can_use_share_value.setText((new StringBuilder(String.valueOf(s2))).append("\u4EFD").toString());
        }
    }
}
