/*
 * Touch handler for LoginForSetUpActivity that hides the activity's own keyboard whenever the
 * attached view is touched.
 */
package com.dl.orientfund.controller.account.login;

import android.view.MotionEvent;
import android.view.View;

class LoginForSetUpHideKeyboardListener implements View.OnTouchListener {
    final LoginForSetUpActivity activity;

    LoginForSetUpHideKeyboardListener(final LoginForSetUpActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View p_v, MotionEvent p_event) {
        activity.keyBoard.hideKeyBoard();
        // Returning false lets the view still handle the touch itself, such as taking focus.
        return false;
    }
}
