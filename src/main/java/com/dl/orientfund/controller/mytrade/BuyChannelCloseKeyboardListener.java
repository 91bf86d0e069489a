/*
 * Click listener that closes the first buy activity's channel popup and then hides the soft
 * keyboard. Both steps are skipped together when the popup is null.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class BuyChannelCloseKeyboardListener implements android.view.View.OnClickListener
{

    BuyChannelCloseKeyboardListener(MyFundBuyAcitivity myfundbuyacitivity)
    {
        super();
        activity = myfundbuyacitivity;
    }

    public void onClick(View view)
    {
        if (activity.myChannelPopupWindow != null)
        {
            activity.myChannelPopupWindow.dismiss();
            CommonUtils.hideSystemKeyBoard(activity);
        }
    }

    final MyFundBuyAcitivity activity;
}
