/*
 * Confirms a charge method: closes the popup, clears the activity's fields, then copies
 * firstChargeMethod into selectedChargeMethod and shows that list entry in charge_method_tv.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import java.util.List;

class ChargeSureClickListener
    implements View.OnClickListener
{

    final BankTradeQuotaActivity activity;
    private final List list;

    ChargeSureClickListener(BankTradeQuotaActivity bankTradeQuotaActivity, List list1)
    {
        activity = bankTradeQuotaActivity;
        list = list1;
    }

    public void onClick(View view)
    {
        if (activity.myChargeMethodPopupWindow != null)
            activity.myChargeMethodPopupWindow.dismiss();
        activity.clearViewData();
        if (list != null && list.size() > 0)
        {
            activity.selectedChargeMethod = activity.firstChargeMethod;
            // List entries are cast to CharSequence, so each must be text; a null or empty list
            // skips this step.
            activity.charge_method_tv.setText((CharSequence)list.get(activity.selectedChargeMethod));
        }
    }
}
