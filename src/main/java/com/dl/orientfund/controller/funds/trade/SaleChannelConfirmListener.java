/*
 * Confirm handler for the sale screen's channel picker: the row last reported by the scroll
 * listener becomes the choice, the pop-up is closed, and either the add-bank-card screen opens
 * with request code 7 or the chosen channel is stored and the activity's channel display is
 * refreshed.
 */
package com.dl.orientfund.controller.funds.trade;

import android.content.Intent;
import android.view.View;

import com.dl.orientfund.controller.mytrade.MyAddBankCardActivity;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.utils.CommonUtils;

import java.util.List;

class SaleChannelConfirmListener
    implements android.view.View.OnClickListener
{
    final FundTradeSaleActivity activity;
    private final List list;
    
    SaleChannelConfirmListener(FundTradeSaleActivity fundtradesaleactivity, List list)
    {
        activity = fundtradesaleactivity;
        this.list = list;
    }

    public void onClick(View view)
    {
        // firstVisibleItem is written by the scroll listener, so the row snapped to the top is the
        // selection; with three channels, index 3 is the extra row after them.
        activity.selectBankItem = activity.firstVisibleItem;
        if(activity.popChannelList != null)
            activity.popChannelList.dismiss();
        else
        if(activity.selectBankItem != list.size())
        {
            // Reached only when no pop-up exists and the index is not the extra row; a toast is
            // shown and no state beyond selectBankItem changes.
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
            // The index is applied to activity.ChannelList, not to the list passed to the
            // constructor, so both lists must line up.
            Channel channel = activity.ChannelList.get(activity.selectBankItem);
            activity.channelSelected = channel;
            String s = channel.getBankacco();
            if(s != null && s.length() > 4)
                s = CommonUtils.spitStr(s, 4);
            activity.setChnneel();
        }
    }
}
