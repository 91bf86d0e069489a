/*
 * Handler for MainActivity that passes each message to the base Handler only while threadState is
 * true, and otherwise drops it.
 */
package com.dl.orientfund.application;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {

    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.threadState) {
            super.handleMessage(msg);
        }
    }

}
