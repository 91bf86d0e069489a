package com.dl.orientfund.controller.mytrade;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that tells the buy activity to move to its next screen on any message, whatever its
 * code. It then lets the base Handler process the message as usual.
 */
class Buy2NextActivityHandler extends Handler
{

    Buy2NextActivityHandler(MyFundBuyAcitivity2 myfundbuyacitivity2)
    {
        super();
        activity = myfundbuyacitivity2;
    }

    public void handleMessage(Message message)
    {
        activity.gotoNextActivity();
        super.handleMessage(message);
    }

    final MyFundBuyAcitivity2 activity;
}
