/*
 * Drives two-step gesture setup on the nine-grid lock view. Patterns under four cells are rejected
 * and the grid is reset. On a draw while setGestureCount is not 1, the pattern is stored through
 * lockPatternUtils, its cells are marked on the small preview grid and the user is asked to draw
 * again; when setGestureCount is 1, the new pattern is checked against the stored one. A match
 * saves the gesture string for the account, resets the gesture-login tries to 5 and leaves for a
 * screen chosen by the activity's entry flags; a mismatch shows the wrong state and clears the
 * grid after a second.
 */
package com.dl.orientfund.controller.account.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.base.AppConstants.IntentKeys;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.ninegrid.LockPatternStorage;
import com.dl.orientfund.thirdparty.ninegrid.LockPatternView;
import com.dl.orientfund.thirdparty.ninegrid.LockPatternView.PatternCell;
import com.dl.orientfund.thirdparty.ninegrid.LockPatternView.PatternListener;
import com.dl.orientfund.utils.CommonUtils;

import java.util.List;

class GesturePatternListener implements PatternListener {

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		// 判断是否密码长度至少为四个点
		if (pattern.size() < 4) {
			// Short patterns return before setGestureCount is raised, so they do not count as a
			// draw.
			activity.lockPatternView.clearPattern();
			for (int i = 0; i < activity.tvs.length; i++) {
				TextView tvItem = (TextView) activity
						.findViewById(activity.tvs[i]);
				tvItem.setBackgroundResource(R.drawable.gesture_nor);
			}
			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(activity, "最少绘制四个点", 0).show();
			return;
		} else {
			// Any value other than 1 takes the save branch; the count only rises at the end of the
			// method, after a draw that did not return early.
			if (activity.setGestureCount != 1) {
				// 记录第一次绘图内容
				activity.lockPatternUtils.saveLockPattern(pattern);
				String lockpwd = LockPatternStorage.patternToString(pattern);
				// The string is parsed as a bracketed, comma-space list: dropping the first and
				// last characters and splitting gives cell numbers, e.g. "[0, 4, 8]" gives 0, 4
				// and 8, each used as an index into tvs.
				lockpwd = lockpwd.substring(1, lockpwd.length() - 1);
				String[] numstrs = lockpwd.split(", ");
				// 标记选中的九宫格
				for (int n = 0; n < numstrs.length; n++) {
					int temp = Integer.parseInt(numstrs[n]);
					TextView tvItem = (TextView) activity
							.findViewById(activity.tvs[temp]);
					tvItem.setBackgroundResource(R.drawable.getsture_drawn);
				}
				activity.resetPassword.setVisibility(View.VISIBLE);// 重设密码按钮
				activity.resetPassword
						.startAnimation(activity.visiteAnimation);
				activity.vTip.setText("再次绘制解锁图案");
				Toast.makeText(activity, "请再次设密码", 0).show();
				// The grid is cleared for the second draw, and the method falls through to raise
				// the count to 1.
				activity.lockPatternView.clearPattern();
			} else {
				int checkresult = activity.lockPatternUtils
						.checkPattern(pattern);
				// 判断两次绘图内容是否一致
				if (checkresult == 0) {
					// A result of 0 returns before the increment, so setGestureCount stays at 1
					// and the next draw is compared again.
					activity.lockPatternView
							.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					Toast.makeText(activity, "与第一次绘制不一致，请重新绘制", Toast.LENGTH_SHORT).show();
					// Clearing waits 1000 ms so the Wrong display mode stays visible first.
					activity.lockPatternView.postDelayed(new GestureClearPatternTask(this), 1000);
					return;

				} else {
					// Only 1 saves; any other nonzero result skips saving and falls through to the
					// count increment.
					if (checkresult == 1) {
						// 保存手势密码
						AccountDao.saveAccountGuesture(
								LockPatternStorage.patternToString(pattern),
								activity);
						activity.vJump.setVisibility(View.GONE);
						activity.resetPassword.setVisibility(View.GONE);
						// Entry flags are tried in order; the first three end the method with
						// return, while the last opens MainActivity and still runs the common
						// success steps below.
						if (activity.fromFundTradeBuyActivityDetail) {
							MainActivity.ifFromFundTradeBuyBack = true;
							activity.finish();
							return;
						} else if (activity.Intent_fromSetupToLogin
								|| activity.Intent_fromSetupToLogin2) {
							activity.finish();
							return;
						} else if (activity.isFromRegisterToSetLog) {
							Intent intent = new Intent(activity,
									MainActivity.class);
							activity.setResult(2);
							activity.initIntentData(intent);
							activity.startActivityForResult(intent, 2);
							CommonUtils
									.SendBroadCastToFinishAcitivity(activity);
							activity.finish();
							return;
						} else if (activity.Intent_fromHpToRemenberLogin) {
							Intent intent = new Intent(activity,
									MainActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.putExtra(IntentKeys.isFirstLoginJump,
									activity.isFirstLoginJump);
							activity.startActivity(intent);
							CommonUtils
									.SendBroadCastToFinishAcitivity(activity);
						}
						Toast.makeText(activity, "手势密码设置成功",
								Toast.LENGTH_SHORT).show();
						
						// Resets the allowed gesture-login tries to 5, the same value the login
						// listener stores after a correct gesture.
						PreferenceCache.saveGestureLogTimes(5, activity);
						activity.lockPatternView.clearPattern();
						activity.toHome(null);
						// With the isChangeGesturePwd extra present the screen closes only when it
						// is true; without it MainActivity opens with the passed-in pager index,
						// -1 when absent.
						if (activity.getIntent().hasExtra(
								"isChangeGesturePwd")) {
							if(activity.getIntent().getBooleanExtra(
									"isChangeGesturePwd", false)){
								activity.finish();
							}
						} else {
							Intent intent = new Intent(activity, MainActivity.class);
							intent.putExtra("currentViewPagerIndex", activity
									.getIntent().getIntExtra(
											"currentViewPagerIndex", -1));
							intent.putExtra(IntentKeys.isFirstLoginJump,
									activity.isFirstLoginJump);
							activity.startActivity(intent);
							activity.setResult(2);
							CommonUtils.SendBroadCastToFinishAcitivity(activity);
							activity.finish();
						}
					}
				}
			}
		}
		// Reached after a first draw or after a non-returning result; short patterns, mismatches
		// and early exits skip it.
		activity.setGestureCount++;
	}

	@Override
	public void onPatternCleared() {

	}

	@Override
	public void onPatternCellAdded(List<PatternCell> pattern) {

	}

	GesturePatternListener(GestureActivity activity) {
		super();
		this.activity = activity;
	}

	final GestureActivity activity;
}
