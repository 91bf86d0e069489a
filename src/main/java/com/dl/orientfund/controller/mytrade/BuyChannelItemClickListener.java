/*
 * Click handler for the channel picker on the buy screen. It takes the row last recorded as first
 * visible and acts only if that channel's balance, formatted to two places with commas, is not
 * "0.00". It then closes the popup, makes that row the selected channel and shows the bank name
 * with a shortened account number. Next it refreshes the middle text, queries the trade limit for
 * the selected business flag and, when fee_tvClicked is set, reloads fee data. With type 1 the
 * list holds only channels; with any other type, one extra row after the last channel opens the
 * add-bank-card screen.
 */
package com.dl.orientfund.controller.mytrade;

import android.content.Intent;
import android.view.View;

import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.utils.CommonUtils;

import java.util.List;

class BuyChannelItemClickListener implements android.view.View.OnClickListener
{

    BuyChannelItemClickListener(MyFundBuyAcitivity myfundbuyacitivity, int i, List list)
    {
        super();
        activity = myfundbuyacitivity;
        type = i;
        channelList = list;
    }

    public void onClick(View view)
    {
        if (type == 1)
        {
            // Type 1 also requires a non-null, non-empty list. A row whose balance formats to
            // "0.00" is ignored and the popup stays open.
            if (channelList != null && channelList.size() > 0 && !CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(((Channel)channelList.get(activity.firstChannelItem)).getCashBalance())).equals("0.00"))
            {
                if (activity.myChannelPopupWindow != null)
                {
                    activity.myChannelPopupWindow.dismiss();
                }
                activity.selectedChannelItem = activity.firstChannelItem;
                activity.selectedChannel = (Channel)channelList.get(activity.selectedChannelItem);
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
                // The trade limit is queried again here because the selected channel has just
                // changed.
                activity.queryTradeLimit(activity.businflagSelected, activity.oAccount);
                // Fee data is reloaded only after fee_tvClicked has been set, so an unopened fee
                // view causes no extra request.
                if (activity.fee_tvClicked)
                {
                    activity.getTradefarequeryData();
                }
            }
        } else
        if (activity.firstChannelItem != channelList.size())
        {
            // The same zero-balance rule as type 1 applies: a balance that formats to "0.00"
            // leaves the selection and popup as they were.
            if (!CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(((Channel)channelList.get(activity.firstChannelItem)).getCashBalance())).equals("0.00"))
            {
                if (activity.myChannelPopupWindow != null)
                {
                    activity.myChannelPopupWindow.dismiss();
                }
                activity.selectedChannelItem = activity.firstChannelItem;
                activity.selectedChannel = (Channel)channelList.get(activity.selectedChannelItem);
                String bankacco = activity.selectedChannel.getBankacco();
                String s1 = bankacco;
                if (bankacco != null)
                {
                    s1 = bankacco;
                    if (bankacco.length() > 4)
                    {
                        s1 = CommonUtils.spitStr(bankacco, 4);
                    }
                }
                activity.belong_channel_tv.setText((new StringBuilder(String.valueOf(activity.selectedChannel.getBankname()))).append(" ").append(s1).toString());
                activity.setMiddleText(activity.charge_method_tv.getText().toString());
                activity.queryTradeLimit(activity.businflagSelected, activity.oAccount);
                if (activity.fee_tvClicked)
                {
                    activity.getTradefarequeryData();
                }
            }
        } else
        if (activity.firstChannelItem == channelList.size())
        {
            // The entry after the last channel opens the add-bank-card screen
            if (activity.myChannelPopupWindow != null)
            {
                activity.myChannelPopupWindow.dismiss();
            }
            Intent intent = new Intent(activity, MyAddBankCardActivity.class);
            intent.putExtra("fromWithDrawHpToAddBankCard", true);
            // Request code 7 and the boolean extra let the activity's result handling tell that
            // the user returned from the add-card screen.
            activity.startActivityForResult(intent, 7);
        }
    }

    final MyFundBuyAcitivity activity;
    private final List channelList;
    /**
     * The value 1 gives the channels-only mode; any other value adds the add-card row at the end.
     */
    private final int type;
}
