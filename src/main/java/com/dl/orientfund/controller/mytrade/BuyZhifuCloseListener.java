/*
 * Dismisses the first buy activity's zhifu popup on click when present, and does not hide the
 * keyboard. A null popup means the click has no effect.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class BuyZhifuCloseListener implements android.view.View.OnClickListener
{

    BuyZhifuCloseListener(MyFundBuyAcitivity myfundbuyacitivity)
    {
        super();
        activity = myfundbuyacitivity;
    }

    public void onClick(View view)
    {
        if (activity.zhifuPopupWindow != null)
        {
            activity.zhifuPopupWindow.dismiss();
        }
    }

    final MyFundBuyAcitivity activity;
}
