/*
 * Handles the confirm tap on BaseFragmentActivity's session popup. It logs out the stored account,
 * then routes the user according to activityResult and finishes the activity.
 */
package com.dl.orientfund.base;

import android.content.Intent;
import android.view.View;

import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.model.UserAccount;

import java.util.HashMap;

class SessionIdClickListener implements View.OnClickListener{
		final BaseFragmentActivity activity;
		private final int activityResult;
		SessionIdClickListener(BaseFragmentActivity activity, int activityResult){
			this.activity = activity;
			this.activityResult = activityResult;
		}
		@Override
		public void onClick(View v) {
			// Acts only while the popup is showing, so a tap after it has closed does nothing.
			if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
		       	HashMap<String, String> params = new HashMap<String, String>();
				UserAccount ua = AccountDao.getAccount(activity);
				// Only a stored account is logged out, since the server needs its token.
				if (ua != null) {
					params.put("accesstoken",ua.getAccesstoken());
					// The reply returns to the activity's dataCallBack under R.id.logout, where
					// ResponseParser handles it.
					HttpRequestDispatcher.requestPostByHttp("account/loginout.action", params,
							activity, R.id.logout, activity.getApplicationContext());
					// The account is saved as no longer current but is kept marked as the last
					// login.
					ua.setIsCurrentAccount(0);
					ua.setIsLastLogin(1);
					AccountDao.saveAccount(ua, activity, true);
				}
				// The two named codes are chosen by the caller; any other value returns to the main
				// screen with the session-back flag set.
				if (activityResult == AppConstants.IntentKeys.FROM_BAIFA_CONFIRM_TOLICAI) {
					Intent intent = new Intent(activity, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					MainActivity.baifaSessionOut = true;
					activity.startActivity(intent);
				}else if(activityResult == AppConstants.IntentKeys.returnSetUpForOutLand){
					// This path starts no activity; once finish runs, the result code reaches
					// whichever activity started this one for result.
					MainActivity.ifFromSetupBack = true;
					activity.setResult(AppConstants.IntentKeys.returnSetUpForOutLand);
				}else {
					Intent intent = new Intent(activity, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					MainActivity.isSessionIsBack = true;	
					activity.startActivity(intent);
				}
				// Every path that gets past the showing check ends by closing the activity that
				// held the popup.
				activity.finish();
			}
		}
	}
