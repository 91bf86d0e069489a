/*
 * Handles a tap on the gesture screen's next view, choosing the route from the activity's flags:
 * coming from registration opens MainActivity for a result with the activity's intent data,
 * changing a gesture just closes the screen, and otherwise an empty gesture is saved before
 * MainActivity opens and the screen closes.
 */
package com.dl.orientfund.controller.account.login;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.base.AppConstants.IntentKeys;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.utils.CommonUtils;

class GestureNextClickListener implements OnClickListener {

	@Override
	public void onClick(View v) {
		if (activity.isFromRegisterToSetLog) {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra(IntentKeys.isFirstLoginJump,
					activity.isFirstLoginJump);
			activity.initIntentData(intent);
			activity.startActivityForResult(intent, 2);
			// On this path the activity itself does not call finish.
			CommonUtils.SendBroadCastToFinishAcitivity(activity);
		} else {
			if (activity.isChangeGesturePwd) {
				activity.finish();
			} else {
				AccountDao.saveAccountGuesture("", activity);
				Intent intent = new Intent(activity, MainActivity.class);
				intent.putExtra(IntentKeys.isFirstLoginJump,
						activity.isFirstLoginJump);
				activity.startActivity(intent);
				CommonUtils.SendBroadCastToFinishAcitivity(activity);
				activity.finish();
			}

		}
	}

	GestureNextClickListener(GestureActivity activity) {
		super();
		this.activity = activity;
	}

	final GestureActivity activity;
}
