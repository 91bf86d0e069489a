/*
 * Confirms a payment method on the buy screen: firstzhifuItem becomes selectedzhifuItem, its entry
 * is shown in charge_method_tv, and middle_hint_1 is toggled.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class PayMethodSelectListener
    implements View.OnClickListener
{

    final BankTradBuyDetailAcitivity activity;

    PayMethodSelectListener(BankTradBuyDetailAcitivity bankTradBuyDetailAcitivity)
    {
        activity = bankTradBuyDetailAcitivity;
    }

    public void onClick(View view)
    {
        if (activity.zhifuPopupWindow != null)
            activity.zhifuPopupWindow.dismiss();
        if (activity.zhifuList != null && activity.zhifuList.size() > 0)
        {
            activity.selectedzhifuItem = activity.firstzhifuItem;
            // The fee text is cleared only when the chosen entry differs from the label's current
            // text, so re-picking the same method keeps it.
            if (!activity.zhifuList.get(activity.selectedzhifuItem).equals(activity.charge_method_tv.getText().toString()))
                activity.fee_value_tv.setText("");
            activity.charge_method_tv.setText(activity.zhifuList.get(activity.selectedzhifuItem));
            // Index 1 shows middle_hint_1 (VISIBLE, 0), index 0 hides it but keeps its space
            // (INVISIBLE, 4); other indexes leave it unchanged.
            if (activity.selectedzhifuItem == 1)
                activity.middle_hint_1.setVisibility(0);
            else
            if (activity.selectedzhifuItem == 0)
                activity.middle_hint_1.setVisibility(4);
        }
    }
}
