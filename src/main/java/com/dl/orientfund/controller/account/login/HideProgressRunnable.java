/*
 * Runnable that hides the progress bar of the given LoginRemenberAccountActivity and changes
 * nothing else on the screen.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final LoginRemenberAccountActivity activity;

    HideProgressRunnable(final LoginRemenberAccountActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        // Exceptions are caught and dropped, so the runnable never throws.
        try {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }


        } catch (Exception e) {
        }
    }
}
