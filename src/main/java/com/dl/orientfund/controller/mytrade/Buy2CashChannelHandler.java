/*
 * Receives the cash channel list that the loader thread posts under code 0 and stores it on the
 * buy activity. It derives a cash state from a non-empty list and clears noCashChannel, or sets
 * noCashChannel when the list is null or empty. Either way it then asks the activity to prepare an
 * order for the selected business flag. Any other message code returns at once.
 */
package com.dl.orientfund.controller.mytrade;

import android.os.Handler;
import android.os.Message;

import com.dl.orientfund.utils.UiHelper;

import java.util.List;

class Buy2CashChannelHandler extends Handler
{

    Buy2CashChannelHandler(MyFundBuyAcitivity2 myfundbuyacitivity2)
    {
        super();
        activity = myfundbuyacitivity2;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 0:
            activity.channelListCash = (List)message.obj;
            break;
        }
        if (activity.channelListCash != null && activity.channelListCash.size() > 0)
        {
            activity.cashState = UiHelper.judgeCashUsableRemainShare(activity.channelListCash);
            activity.noCashChannel = false;
        } else
        {
            activity.noCashChannel = true;
        }
        // This runs for every code-0 message, including an empty list, so order preparation goes
        // ahead even when there is no cash channel.
        activity.requestPrepareOrder(activity.businflagSelected);
    }

    final MyFundBuyAcitivity2 activity;
}
