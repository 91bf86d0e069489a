/*
 * Confirms a choice in the identity-type pop-up. It closes the popup, takes the row below the
 * first visible one as the selection, and copies that row's type name and number code from
 * AppConstants into the activity. It then updates the label, the input hint and the login button
 * state.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;
import android.widget.PopupWindow;

import com.dl.orientfund.base.AppConstants;

class SelectIdentifyTypeListener implements View.OnClickListener {
    final LoginForSetUpActivity activity;
    private final PopupWindow popWindow;

    SelectIdentifyTypeListener(final LoginForSetUpActivity act, final PopupWindow window) {
        activity = act;
        popWindow = window;
    }

    @Override
    public void onClick(View v) {
        if (popWindow != null) {
            popWindow.dismiss();
        }
        // The +1 picks the row after the first visible one; for example, firstVisibleItem 0
        // selects index 1 of both identifyType and identifyNo, so the index must stay inside both
        // arrays.
        activity.selectBankItem = activity.firstVisibleItem + 1;
        if (popWindow != null) {
            popWindow.dismiss();
        }

        activity.selectedIdentifyType = AppConstants.identifyType[activity.selectBankItem];
        // The number code chosen here is what the touch listeners pass to the custom keyboard for
        // the identity field.
        activity.selectedIdentifyNo = AppConstants.identifyNo[activity.selectBankItem];
        activity.tv_identify.setText(activity.selectedIdentifyType);

        // The hint is a fixed prefix followed by the chosen type name.
        activity.et_identifyNum.setHint("\u8bf7\u8f93\u5165" + activity.selectedIdentifyType);
        // Re-checks whether login may be enabled, using the current identity number and password
        // fields.
        activity.setLonginBtnEnable(activity.et_identifyNum, activity.et_password);



    }
}
