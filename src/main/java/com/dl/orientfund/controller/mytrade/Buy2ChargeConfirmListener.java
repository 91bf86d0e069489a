/*
 * Confirm handler for the shoufei picker. It closes the popup, then commits the row the scroll
 * listener last recorded as first visible and shows that entry in the pay method view.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class Buy2ChargeConfirmListener implements android.view.View.OnClickListener
{

    Buy2ChargeConfirmListener(MyFundBuyAcitivity2 myfundbuyacitivity2)
    {
        super();
        activity = myfundbuyacitivity2;
    }

    public void onClick(View view)
    {
        if (activity.shoufeiPopupWindow != null)
        {
            activity.shoufeiPopupWindow.dismiss();
        }
        // With a null or empty list, the earlier selection and pay method text stay unchanged.
        if (activity.shoufeiList != null && activity.shoufeiList.size() > 0)
        {
            activity.selectedshoufeiItem = activity.firstshoufeiItem;
            activity.pay_method_tv.setText(activity.shoufeiList.get(activity.selectedshoufeiItem));
        }
    }

    final MyFundBuyAcitivity2 activity;
}
