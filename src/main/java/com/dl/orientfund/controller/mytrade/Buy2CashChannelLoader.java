/*
 * Background task that builds the cash channel list for the buy screen. It loads the account's
 * asset records for the cash fund code and ID card number and turns each record whose numbers
 * parse into a Channel. Each channel's balance is net value times usable share. The list is sorted
 * with ChannelComparator and handed back to the activity's handler as message code 0, so the list
 * reaches the UI thread only through that message.
 */
package com.dl.orientfund.controller.mytrade;

import android.os.Message;

import com.dl.orientfund.model.Assets;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.utils.comparator.ChannelComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class Buy2CashChannelLoader implements Runnable
{

    Buy2CashChannelLoader(MyFundBuyAcitivity2 myfundbuyacitivity2)
    {
        super();
        activity = myfundbuyacitivity2;
    }

    public void run()
    {
        List list = new ArrayList();
        list.clear();
        Iterator iterator = activity.oAssetsDaoImpl.getAssetsByIdcardnumAndFundcodeByCapitalType(activity.oAccount.getCash_fund_code(), activity.oAccount.getIdcard_num(), activity).iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            Assets assets = (Assets)iterator.next();
            // Assets whose share or net value strings are not numbers are skipped.
            double share;
            double netValue;
            try
            {
                share = Double.valueOf(assets.getUsableremainshare()).doubleValue();
                netValue = Double.valueOf(assets.getPernetvalue()).doubleValue();
            }
            catch (RuntimeException e)
            {
                continue;
            }
            // The balance string is the product written by StringBuilder: net value 1.5 and share
            // 200 give "300.0". Three of the constructor arguments are filled with empty strings.
            list.add(new Channel(assets.getBankname(), assets.getTradeacco(), assets.getBankacco(), "", "", "", (new StringBuilder()).append(netValue * share).toString(), assets.getSharetype()));
        } while (true);
        if (list != null && list.size() > 0)
        {
            Collections.sort(list, new ChannelComparator());
        }
        // An empty list is still posted, so the handler can set noCashChannel instead of waiting
        // for a result that never arrives.
        Message message = Message.obtain();
        message.what = 0;
        message.obj = list;
        activity.myHandler.sendMessage(message);
    }

    final MyFundBuyAcitivity2 activity;
}
