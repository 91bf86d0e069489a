/*
 * Touch handler for ForgetPasswordActivity's identity number field that swaps the system keyboard
 * for the activity's own keyboard, set up for the selected identity type, and focuses the field.
 */
package com.dl.orientfund.controller.account.login;

import android.view.MotionEvent;
import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class ForgetPasswordTouchListener implements View.OnTouchListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordTouchListener(final ForgetPasswordActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View p_v, MotionEvent p_event) {
        CommonUtils.hideSystemKeyBoard(activity);
        activity.keyBoard.showKeyBoard(activity.et_identifyNum,activity.selectedIdentifyNo, activity);
        activity.et_identifyNum.requestFocus();
        // Returning false leaves the event unconsumed, so the view still runs its normal touch
        // handling.
        return false;
    }

}
