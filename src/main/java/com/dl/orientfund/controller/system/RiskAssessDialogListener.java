/*
 * Closes the risk assessment's dialog and finishes the activity. When the flow came from
 * registration, it first opens login in a cleared task, so back cannot return to the earlier
 * screens. Nothing happens if the dialog is null.
 */
package com.dl.orientfund.controller.system;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dl.orientfund.controller.account.login.LoginActivity;

class RiskAssessDialogListener implements OnClickListener {
  private final RiskAssessActivity activity;

  RiskAssessDialogListener(RiskAssessActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.dialog != null) {
      activity.dialog.dismiss();
      if (activity.isFromRegister) {
        Intent intent_havelogin = new Intent(activity, LoginActivity.class);
        intent_havelogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent_havelogin);
      }
      activity.finish();
    }
  }
}
