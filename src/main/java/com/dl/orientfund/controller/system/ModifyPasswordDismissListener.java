/*
 * Click listener that closes the dialog it was built with; the activity passed to its constructor
 * is not kept.
 */
package com.dl.orientfund.controller.system;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ModifyPasswordDismissListener implements OnClickListener {
  private final Dialog dialog;

  ModifyPasswordDismissListener(ModifyPasswordActivity activity, Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
