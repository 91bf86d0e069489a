/*
 * Bridges a ResponseCallback to a BaseUi: each outcome is posted with this callback's getId(), and
 * the error text is discarded.
 */
package com.dl.orientfund.base;

/**
 * Forwards request results to the BaseUi (0: complete, 1: error).
 */
class BaseUiMessageHandlerFour extends ResponseCallback {
    final BaseUi ui;

    BaseUiMessageHandlerFour(BaseUi ui) {
        this.ui = ui;
    }

    @Override
    public void onComplete(String json) {
        ui.sendMessage(0, getId(), json);
    }

    @Override
    public void onError(String msg) {
        ui.sendMessage(1, getId(), null);
    }
}
