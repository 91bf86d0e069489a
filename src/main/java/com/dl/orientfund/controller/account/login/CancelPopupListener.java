/*
 * Click handler that dismisses the popup window it was built with, so a cancel control inside that
 * popup closes it.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;
import android.widget.PopupWindow;

class CancelPopupListener implements View.OnClickListener {
    final LoginForSetUpActivity activity;
    private final PopupWindow popWindow;

    CancelPopupListener(final LoginForSetUpActivity act, final PopupWindow window) {
        activity = act;
        popWindow = window;
    }

    @Override
    public void onClick(View v) {
        // The window may be null, and then the click does nothing at all.
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }
}
