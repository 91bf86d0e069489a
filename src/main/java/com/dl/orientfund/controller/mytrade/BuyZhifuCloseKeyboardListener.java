/*
 * Click listener that dismisses the first buy activity's zhifu popup and hides the soft keyboard,
 * but only when that popup exists. A null popup makes the click a no-op.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class BuyZhifuCloseKeyboardListener implements android.view.View.OnClickListener
{

    BuyZhifuCloseKeyboardListener(MyFundBuyAcitivity myfundbuyacitivity)
    {
        super();
        activity = myfundbuyacitivity;
    }

    public void onClick(View view)
    {
        if (activity.zhifuPopupWindow != null)
        {
            activity.zhifuPopupWindow.dismiss();
            CommonUtils.hideSystemKeyBoard(activity);
        }
    }

    final MyFundBuyAcitivity activity;
}
