/*
 * Dialog button handler that ends the whole application process as soon as any button of the
 * dialog is pressed.
 */
package com.dl.orientfund.controller.account.login;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final LoginForSetUpActivity activity;

    ExitOnClickListener(final LoginForSetUpActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // System.exit stops the JVM outright, whatever index 'which' carries.
        System.exit(0);
    }
}
