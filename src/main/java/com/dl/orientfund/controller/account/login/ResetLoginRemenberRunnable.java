/*
 * Runnable that ends LoginRemenberAccountActivity's busy state by hiding its progress bar and
 * re-enabling its other controls and the login button.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;

class ResetLoginRemenberRunnable implements Runnable {
    final LoginRemenberAccountActivity activity;

    ResetLoginRemenberRunnable(final LoginRemenberAccountActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        // An exception is printed rather than thrown, and the steps after it do not run.
        try {
            activity.progressBar.setVisibility(View.GONE);
            activity.setButtonEnables(true);
            activity.btn_login.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
