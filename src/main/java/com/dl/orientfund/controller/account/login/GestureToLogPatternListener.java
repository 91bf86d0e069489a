/*
 * Checks a drawn gesture at gesture login, acting only when the activity's intent carries a true
 * ifFromFirstStartToLog or isFromBackground extra. Each draw first uses up one of the activity's
 * checkPatternPwdTimes tries, then checks the gesture string through AccountDao. A match stores 5
 * tries and either opens MainActivity on the first-start path or just closes on the background
 * path; a miss stores the remaining count, and at zero the account is saved as wrong-gesture, a
 * time is saved and a login screen opens.
 */
package com.dl.orientfund.controller.account.login;

import android.content.Intent;

import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.ninegrid.LockPatternStorage;
import com.dl.orientfund.thirdparty.ninegrid.LockPatternView;
import com.dl.orientfund.thirdparty.ninegrid.LockPatternView.PatternListener;
import com.dl.orientfund.utils.CommonUtils;

import java.util.List;

class GestureToLogPatternListener implements PatternListener {

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
		// The two extra checks are separate ifs, so an intent with both true spends two tries on
		// one draw.
		if (activity.getIntent().hasExtra("ifFromFirstStartToLog")
				&& activity.getIntent().getBooleanExtra("ifFromFirstStartToLog",
						false)) {
			activity.checkPatternPwdTimes--;
			// The decrement comes before the check, so starting from 5 the fifth wrong draw
			// reaches 0 and ends gesture login; below 0 draws are ignored.
			if (activity.checkPatternPwdTimes >= 0) {
				if (AccountDao.checkAccountGesture(
						LockPatternStorage.patternToString(pattern),
						activity)) {
					PreferenceCache.saveGestureLogTimes(5, activity);
					Intent intent = new Intent(activity, MainActivity.class);
					intent.putExtra("Intent_fromSplashToMain", true);
					// Passes the incoming canShowUpdateDialog flag on to MainActivity, false when
					// absent.
					intent.putExtra("canShowUpdateDialog", activity.getIntent()
							.getBooleanExtra("canShowUpdateDialog", false));
					setMainActivityPush();
					activity.startActivity(intent);
					activity.finish();
				} else {
					if (activity.checkPatternPwdTimes == 0) {
						// 手势密码登陆不成功
						CommonUtils.showToast(activity, "手势密码错误,请重新登录");
						// Stores 0 so the used-up count is kept.
						PreferenceCache.saveGestureLogTimes(activity.checkPatternPwdTimes,
								activity);
						activity.saveAccountForIsWrongGesture(activity.account);
						PreferenceCache.saveGestureUpdateTime(activity);
						// Remembered-account users go to the remembered-account login screen,
						// others to the full login screen.
						if (activity.account.getIsRemenberAccount() == 1) {
							Intent intent = new Intent(activity,
									LoginRemenberAccountActivity.class);
							activity.startActivity(intent);
						} else {
							Intent intent = new Intent(activity,
									LoginActivity.class);
							activity.startActivity(intent);
						}
						activity.finish();
					} else {
						// The grid is cleared for the next try and the message shows the tries
						// left, e.g. 3 after two misses from 5.
						activity.lockPatternView.clearPattern();
						CommonUtils.showToast(activity, "手势密码错误，还可输入"
								+ activity.checkPatternPwdTimes + "次");
						PreferenceCache.saveGestureLogTimes(activity.checkPatternPwdTimes,
								activity);
					}
				}
			}
		}
		if (activity.getIntent().hasExtra("isFromBackground")
				&& activity.getIntent().getBooleanExtra("isFromBackground",
						false)) {
			activity.checkPatternPwdTimes--;
			if (activity.checkPatternPwdTimes >= 0) {
				if (AccountDao.checkAccountGesture(
						LockPatternStorage.patternToString(pattern),
						activity)) {
					PreferenceCache.saveGestureLogTimes(5, activity);
					// On the background path a match only closes this screen, returning to the one
					// beneath it.
					activity.finish();
				} else {
					if (activity.checkPatternPwdTimes == 0) {
						// 手势密码登陆不成功
						CommonUtils.showToast(activity, "手势密码错误,请重新登录");
						PreferenceCache.saveGestureLogTimes(activity.checkPatternPwdTimes,
								activity);
						activity.saveAccountForIsWrongGesture(activity.account);
						PreferenceCache.saveGestureUpdateTime(activity);
						if (activity.account.getIsRemenberAccount() == 1) {
							Intent intent = new Intent(activity,
									LoginRemenberAccountActivity.class);
							activity.startActivity(intent);
						} else {
							Intent intent = new Intent(activity,
									LoginActivity.class);
							activity.startActivity(intent);
						}
						activity.finish();
					} else {
						activity.lockPatternView.clearPattern();
						CommonUtils.showToast(activity, "手势密码错误，还可输入"
								+ activity.checkPatternPwdTimes + "次");
						PreferenceCache.saveGestureLogTimes(activity.checkPatternPwdTimes,
								activity);
					}
				}
			}
		}
	}

	@Override
	public void onPatternCleared() {

	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {

	}

	public void setMainActivityPush() {
		if (activity.pushValue != null) {
			if (activity.pushValue.equals("1")) {
			} else if (activity.pushValue.equals("3")) {
			} else if (activity.pushValue.equals("5")) {
			}

		}
	}

	GestureToLogPatternListener(GestureToLogActivity activity) {
		super();
		this.activity = activity;
	}


	final GestureToLogActivity activity;
}
