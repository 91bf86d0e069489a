/*
 * Confirm handler for the sale screen's payment-method picker: the row last reported by the scroll
 * listener is checked against the adapter's gray text and, if different, closes the pop-up and
 * becomes the shown method.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.View;

import java.util.List;

class SalePayMethodConfirmListener
    implements android.view.View.OnClickListener
{
    final FundTradeSaleActivity activity;
    private final List list;
    
    SalePayMethodConfirmListener(FundTradeSaleActivity fundtradesaleactivity, List list)
    {
        activity = fundtradesaleactivity;
        this.list = list;
    }

    public void onClick(View view)
    {
        // Stored even when the row is rejected below; methodfirstVisibleItem must be a valid index
        // into list or get throws.
        activity.methodselectBankItem = activity.methodfirstVisibleItem;
        // Grayed-out entries cannot be chosen
        if(!((String)list.get(activity.methodselectBankItem)).equals(activity.payMethodAdapter.getGrayText()))
        {
            if(activity.popWindowPayMehtod != null)
                activity.popWindowPayMehtod.dismiss();
            // The bottom text is built from the label just set, so this call must come before
            // setBottomText.
            activity.charge_method_tv.setText((CharSequence)list.get(activity.methodselectBankItem));
            activity.setBottomText(activity.charge_method_tv.getText().toString());
        }
    }
}
