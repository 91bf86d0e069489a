/*
 * Dismiss callback for the transfer-detail payment-method pop-up; onDismiss is empty, so closing
 * the pop-up does nothing more.
 */
package com.dl.orientfund.controller.funds.trade;

import android.widget.PopupWindow;

class TransferDetailPayMethodPopDismissListener implements PopupWindow.OnDismissListener {
    final FundTradeTransferDetailActivity activity;

    TransferDetailPayMethodPopDismissListener(FundTradeTransferDetailActivity fundtradetransferdetailactivity)
    {
        activity = fundtradetransferdetailactivity;
    }

    public void onDismiss()
    {
    }
}
