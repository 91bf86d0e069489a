/*
 * Click listener that dismisses the buy screen's zhifu popup and hides the soft keyboard, only if
 * that popup was present. With no popup the click has no effect.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class Buy2ZhifuCloseKeyboardListener implements android.view.View.OnClickListener
{

    Buy2ZhifuCloseKeyboardListener(MyFundBuyAcitivity2 myfundbuyacitivity2)
    {
        super();
        activity = myfundbuyacitivity2;
    }

    public void onClick(View view)
    {
        if (activity.zhifuPopupWindow != null)
        {
            activity.zhifuPopupWindow.dismiss();
            CommonUtils.hideSystemKeyBoard(activity);
        }
    }

    final MyFundBuyAcitivity2 activity;
}
