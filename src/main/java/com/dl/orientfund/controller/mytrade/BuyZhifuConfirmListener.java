/*
 * Confirm handler for the zhifu picker on the first buy activity. It dismisses the popup, commits
 * the index recorded by the scroll listener and writes that label into the charge method view.
 * Index 1 then selects the first cash channel and index 0 the first bank channel. Each shows the
 * bank name and a shortened account number before refreshing the middle text from the new label.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class BuyZhifuConfirmListener implements android.view.View.OnClickListener
{

    BuyZhifuConfirmListener(MyFundBuyAcitivity myfundbuyacitivity)
    {
        super();
        activity = myfundbuyacitivity;
    }

    public void onClick(View view)
    {
        if (activity.zhifuPopupWindow != null)
        {
            activity.zhifuPopupWindow.dismiss();
        }
        // With a null or empty list, only the popup is closed.
        if (activity.zhifuList != null && activity.zhifuList.size() > 0)
        {
            activity.selectedzhifuItem = activity.firstzhifuItem;
            // The fee text is wiped only when the picked label differs from the current one, so a
            // fee for a different method is not left on screen.
            if (!activity.zhifuList.get(activity.selectedzhifuItem).equals(activity.charge_method_tv.getText().toString()))
            {
                activity.fee_value_tv.setText("");
            }
            activity.charge_method_tv.setText(activity.zhifuList.get(activity.selectedzhifuItem));
            // Indexes other than 0 and 1 update only the label and fee text.
            if (activity.selectedzhifuItem == 1)
            {
                // channelListCash is sorted by the loader, so entry 0 is the cash channel ranked
                // first by ChannelComparator.
                activity.selectedChannel = activity.channelListCash.get(0);
                String bankacco = activity.selectedChannel.getBankacco();
                String s = bankacco;
                if (bankacco != null)
                {
                    s = bankacco;
                    if (bankacco.length() > 4)
                    {
                        s = CommonUtils.spitStr(bankacco, 4);
                    }
                }
                activity.belong_channel_tv.setText((new StringBuilder(String.valueOf(activity.selectedChannel.getBankname()))).append(" ").append(s).toString());
                activity.setMiddleText(activity.charge_method_tv.getText().toString());
            } else
            if (activity.selectedzhifuItem == 0)
            {
                activity.selectedChannel = activity.channelListBank.get(0);
                String bankacco = activity.selectedChannel.getBankacco();
                String s1 = bankacco;
                if (bankacco != null)
                {
                    s1 = bankacco;
                    // Account numbers longer than four characters are shortened with spitStr and
                    // 4; null or shorter ones are shown as they are.
                    if (bankacco.length() > 4)
                    {
                        s1 = CommonUtils.spitStr(bankacco, 4);
                    }
                }
                activity.belong_channel_tv.setText((new StringBuilder(String.valueOf(activity.selectedChannel.getBankname()))).append(" ").append(s1).toString());
                activity.setMiddleText(activity.charge_method_tv.getText().toString());
                return;
            }
        }
    }

    final MyFundBuyAcitivity activity;
}
