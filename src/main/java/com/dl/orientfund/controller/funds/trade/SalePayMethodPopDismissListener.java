/*
 * Dismiss callback for the sale screen's payment-method pop-up; onDismiss is empty, so closing it
 * triggers nothing here.
 */
package com.dl.orientfund.controller.funds.trade;

import android.widget.PopupWindow;

class SalePayMethodPopDismissListener implements PopupWindow.OnDismissListener {
    final FundTradeSaleActivity activity;

    SalePayMethodPopDismissListener(FundTradeSaleActivity fundtradesaleactivity)
    {
        activity = fundtradesaleactivity;
    }

    public void onDismiss()
    {
    }
}
