/*
 * Confirm handler for the transfer-detail payment-method picker that stores the row last reported
 * by the scroll listener as methodselectBankItem and closes the pop-up.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.View;

class TransferDetailPayMethodConfirmListener
    implements android.view.View.OnClickListener
{
    final FundTradeTransferDetailActivity activity;
    
    TransferDetailPayMethodConfirmListener(FundTradeTransferDetailActivity fundtradetransferdetailactivity)
    {
        activity = fundtradetransferdetailactivity;
    }

    public void onClick(View view)
    {
        if(activity.popWindowPayMehtod != null)
            activity.popWindowPayMehtod.dismiss();
        // No row is rejected and no label is updated here; only the selection index changes.
        activity.methodselectBankItem = activity.methodfirstVisibleItem;
        if(activity.popWindowPayMehtod != null)
            activity.popWindowPayMehtod.dismiss();
    }
}
