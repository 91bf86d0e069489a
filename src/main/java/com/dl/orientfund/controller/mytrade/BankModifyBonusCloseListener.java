/*
 * Click listener for the bonus-change screen that dismisses the activity's myFundPopupWindow and
 * then hides the soft keyboard. Both steps happen only when the popup exists, so with a null popup
 * a click does nothing.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class BankModifyBonusCloseListener implements android.view.View.OnClickListener
{

    BankModifyBonusCloseListener(BankModifyBonusActivity bankmodifybonusactivity)
    {
        super();
        activity = bankmodifybonusactivity;
    }

    public void onClick(View view)
    {
        if (activity.myFundPopupWindow != null)
        {
            activity.myFundPopupWindow.dismiss();
            CommonUtils.hideSystemKeyBoard(activity);
        }
    }

    final BankModifyBonusActivity activity;
}
