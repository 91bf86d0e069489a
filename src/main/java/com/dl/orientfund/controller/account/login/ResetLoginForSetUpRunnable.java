/*
 * Runnable that ends LoginForSetUpActivity's busy state after a login attempt by hiding its
 * progress bar and unlocking its controls and login button.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;

class ResetLoginForSetUpRunnable implements Runnable {
    final LoginForSetUpActivity activity;

    ResetLoginForSetUpRunnable(final LoginForSetUpActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        // Any exception is printed and dropped, so the steps after a failing one are skipped.
        try {
            activity.progressBar.setVisibility(View.GONE);
            activity.setButtonEnables(true);
            activity.btn_login.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
