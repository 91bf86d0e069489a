/*
 * Dismisses the buy screen's zhifu popup on click when it exists, leaving the keyboard alone. A
 * null popup means nothing happens.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class Buy2ZhifuCloseListener implements android.view.View.OnClickListener
{

    Buy2ZhifuCloseListener(MyFundBuyAcitivity2 myfundbuyacitivity2)
    {
        super();
        activity = myfundbuyacitivity2;
    }

    public void onClick(View view)
    {
        if (activity.zhifuPopupWindow != null)
        {
            activity.zhifuPopupWindow.dismiss();
        }
    }

    final MyFundBuyAcitivity2 activity;
}
