package com.dl.orientfund.controller.mytrade;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that makes the first buy activity open its next screen for any message, whatever its
 * code, then passes the message to the base Handler.
 */
class BuyNextActivityHandler extends Handler
{

    BuyNextActivityHandler(MyFundBuyAcitivity myfundbuyacitivity)
    {
        super();
        activity = myfundbuyacitivity;
    }

    public void handleMessage(Message message)
    {
        activity.gotoNextActivity();
        super.handleMessage(message);
    }

    final MyFundBuyAcitivity activity;
}
