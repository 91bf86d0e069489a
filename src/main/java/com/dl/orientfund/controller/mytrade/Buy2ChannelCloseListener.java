/*
 * Click listener for the buy screen's channel popup that dismisses it if present. Unlike the
 * keyboard-hiding variants, it leaves the soft keyboard as it is.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class Buy2ChannelCloseListener implements android.view.View.OnClickListener
{

    Buy2ChannelCloseListener(MyFundBuyAcitivity2 myfundbuyacitivity2)
    {
        super();
        activity = myfundbuyacitivity2;
    }

    public void onClick(View view)
    {
        if (activity.myChannelPopupWindow != null)
        {
            activity.myChannelPopupWindow.dismiss();
        }
    }

    final MyFundBuyAcitivity2 activity;
}
