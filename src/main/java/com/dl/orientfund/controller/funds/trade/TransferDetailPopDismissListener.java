/*
 * Dismiss callback for a transfer-detail pop-up; onDismiss is empty, so dismissing the pop-up runs
 * no code here.
 */
package com.dl.orientfund.controller.funds.trade;

import android.widget.PopupWindow;

class TransferDetailPopDismissListener implements PopupWindow.OnDismissListener {
    final FundTradeTransferDetailActivity activity;

    TransferDetailPopDismissListener(FundTradeTransferDetailActivity fundtradetransferdetailactivity)
    {
        activity = fundtradetransferdetailactivity;
    }

    public void onDismiss()
    {
    }
}
