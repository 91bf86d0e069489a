/*
 * Click handler that closes the popup window passed to its constructor whenever the view it is
 * attached to is tapped.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {
    final LoginForSetUpActivity activity;
    private final PopupWindow popWindow;

    DismissPopupListener(final LoginForSetUpActivity act, final PopupWindow window) {
        activity = act;
        popWindow = window;
    }

    @Override
    public void onClick(View v) {
        // A null window is allowed; the click is then ignored.
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }
}
