/*
 * Closes the buy screen's payment popup and hides the soft keyboard; when zhifuPopupWindow is null
 * neither happens, and the payment selection is never changed here.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class PayPopupCloseKeyboardListener
    implements View.OnClickListener
{

    final BankTradBuyDetailAcitivity activity;

    PayPopupCloseKeyboardListener(BankTradBuyDetailAcitivity bankTradBuyDetailAcitivity)
    {
        activity = bankTradBuyDetailAcitivity;
    }

    public void onClick(View view)
    {
        if (activity.zhifuPopupWindow != null)
        {
            activity.zhifuPopupWindow.dismiss();
            CommonUtils.hideSystemKeyBoard(activity);
        }
    }
}
