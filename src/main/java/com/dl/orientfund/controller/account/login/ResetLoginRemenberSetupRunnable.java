/*
 * Runnable posted by LoginRemenberAccountForSetupActivity.dataCallBack 500 ms after each login
 * response; it hides the progress bar and unlocks the controls and the login button.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;

class ResetLoginRemenberSetupRunnable implements Runnable {
    final LoginRemenberAccountForSetupActivity activity;

    ResetLoginRemenberSetupRunnable(final LoginRemenberAccountForSetupActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        // A failing step prints its exception and skips the rest, so the runnable never throws.
        try {
            activity.progressBar.setVisibility(View.GONE);
            activity.setButtonEnables(true);
            activity.btn_login.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
