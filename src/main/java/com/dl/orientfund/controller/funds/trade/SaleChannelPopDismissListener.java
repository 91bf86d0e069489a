/*
 * Dismiss callback for the sale screen's channel pop-up; onDismiss is empty, so closing the pop-up
 * does no further work here.
 */
package com.dl.orientfund.controller.funds.trade;

import android.widget.PopupWindow;

class SaleChannelPopDismissListener implements PopupWindow.OnDismissListener {
    final FundTradeSaleActivity activity;

    SaleChannelPopDismissListener(FundTradeSaleActivity fundtradesaleactivity)
    {
        activity = fundtradesaleactivity;
    }

    public void onDismiss()
    {
    }
}
