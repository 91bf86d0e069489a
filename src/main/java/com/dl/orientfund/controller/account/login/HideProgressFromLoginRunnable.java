/*
 * Runnable that hides the progress bar of the LoginActivity reached through the given
 * ButtonClickListener, for code that wants the hide done later.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;

class HideProgressFromLoginRunnable implements Runnable {
    final LoginActivity.ButtonClickListener owner;

    HideProgressFromLoginRunnable(final LoginActivity.ButtonClickListener mOwner) {
        owner = mOwner;
    }


    @Override
    public void run() {
        // Any exception during the hide is swallowed, so run never throws to whatever executes it.
        try {
            if (owner.loginActivity.progressBar != null) {
                owner.loginActivity.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
}
