/*
 * Handler that, for every message regardless of its what or arguments, makes the transfer-detail
 * activity call gotoNextActivity and then runs the default handling.
 */
package com.dl.orientfund.controller.funds.trade;

import android.os.Handler;
import android.os.Message;

class TransferDetailHandler extends Handler
{
    final FundTradeTransferDetailActivity activity;
    
    TransferDetailHandler(FundTradeTransferDetailActivity fundtradetransferdetailactivity)
    {
        activity = fundtradetransferdetailactivity;
    }

    public void handleMessage(Message message)
    {
        activity.gotoNextActivity();
        super.handleMessage(message);
    }
}
