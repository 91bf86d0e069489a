/*
 * Runnable that hides the progress bar of the LoginRemenberAccountActivity reached through the
 * given RememberClickListener, leaving every other control as it is.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;

class HideProgressFromRememberRunnable implements Runnable {
    final LoginRemenberAccountActivity.RememberClickListener owner;

    HideProgressFromRememberRunnable(final LoginRemenberAccountActivity.RememberClickListener mOwner) {
        owner = mOwner;
    }

    @Override
    public void run() {
        // A null progress bar is skipped and any exception is swallowed, so running this never
        // throws.
        try {
            if (owner.loginRemenberAccountActivity.progressBar != null) {
                owner.loginRemenberAccountActivity.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
}
