/*
 * Confirms a bank choice: closes the popup, clears the activity's fields, then takes the row last
 * recorded by BankListScrollListener in firstBankItem as selectedBankItem and fills the view from
 * that BankSupport entry.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.model.BankSupport;

import java.util.List;

class BankSureClickListener
    implements View.OnClickListener
{

    final BankTradeQuotaActivity activity;
    private final List quotaList;

    BankSureClickListener(BankTradeQuotaActivity bankTradeQuotaActivity, List list)
    {
        activity = bankTradeQuotaActivity;
        quotaList = list;
    }

    public void onClick(View view)
    {
        if (activity.myBankPopupWindow != null)
            activity.myBankPopupWindow.dismiss();
        activity.clearViewData();
        // A null or empty list leaves the fields cleared with no new selection.
        if (quotaList != null && quotaList.size() > 0)
        {
            activity.selectedBankItem = activity.firstBankItem;
            BankSupport banksupport = (BankSupport)quotaList.get(activity.selectedBankItem);
            activity.initViewData(banksupport);
        }
    }
}
