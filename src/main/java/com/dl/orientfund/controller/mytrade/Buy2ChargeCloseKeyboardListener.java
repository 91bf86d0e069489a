/*
 * Click listener that dismisses the buy screen's shoufei popup and hides the soft keyboard, but
 * only when that popup existed. A null popup makes the click a no-op.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class Buy2ChargeCloseKeyboardListener implements android.view.View.OnClickListener
{

    Buy2ChargeCloseKeyboardListener(MyFundBuyAcitivity2 myfundbuyacitivity2)
    {
        super();
        activity = myfundbuyacitivity2;
    }

    public void onClick(View view)
    {
        if (activity.shoufeiPopupWindow != null)
        {
            activity.shoufeiPopupWindow.dismiss();
            CommonUtils.hideSystemKeyBoard(activity);
        }
    }

    final MyFundBuyAcitivity2 activity;
}
