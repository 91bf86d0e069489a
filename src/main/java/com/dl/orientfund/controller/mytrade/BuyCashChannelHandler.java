/*
 * Handles the cash channel list posted under code 0 for the first buy activity and stores it
 * there. A non-empty list yields a cash state and clears noCashChannel, while a null or empty list
 * sets noCashChannel. Order preparation for the selected business flag then follows. Other codes
 * return immediately.
 */
package com.dl.orientfund.controller.mytrade;

import android.os.Handler;
import android.os.Message;

import com.dl.orientfund.utils.UiHelper;

import java.util.List;

class BuyCashChannelHandler extends Handler
{

    BuyCashChannelHandler(MyFundBuyAcitivity myfundbuyacitivity)
    {
        super();
        activity = myfundbuyacitivity;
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
        // This is reached for empty lists too, so the order request does not depend on having a
        // cash channel.
        activity.requestPrepareOrder(activity.businflagSelected);
    }

    final MyFundBuyAcitivity activity;
}
