/*
 * Handles splash messages on the thread it was created on: SHOWWORD fades one word image in, and
 * GOTO runs the start-up checks and opens the next screen. On GOTO it first stores encryption and
 * signing values on the very first start. It then sends a first-time user to WelcomeActivity and
 * resets account flags when the app version has changed. Finally it picks gesture login,
 * remembered-account login or MainActivity from the stored account state. Each route that starts
 * an activity also finishes the splash.
 */
package com.dl.orientfund.application;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.controller.account.login.GestureToLogActivity;
import com.dl.orientfund.controller.account.login.LoginRemenberAccountActivity;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case SplashActivity.SHOWWORD:
                // The fade lasts 300 ms, matching the gap ImageShowThread leaves between words;
                // msg.obj must be an ImageView, and this cast sits outside the try below.
                AlphaAnimation aa = new AlphaAnimation(0f, 1f);
                aa.setDuration(300);
                ((ImageView) msg.obj).setVisibility(View.VISIBLE);
                ((ImageView) msg.obj).startAnimation(aa);
                break;
            case SplashActivity.GOTO:

                try {

                    // 首次启动app， 生成Encrypt、sign、和commonParams
                    if (PreferenceCache.isFirstStartApp(activity.getApplicationContext())) {
                        // A 16-character random string becomes the stored encrypt password, and
                        // the sign is computed from the same commonParams string that is saved
                        // beside it, so the two stay paired.
                        String encrypt = CommonUtils.RandomString(16);
                        PreferenceCache.saveEncryptPwd(encrypt, activity.getApplicationContext());
                        String commonParams = CommonUtils.getCommonParamsStr(activity);
                        String sign = CommonUtils.gen(commonParams);
                        PreferenceCache.saveCommon(activity.getApplicationContext(), "sign", sign);
                        PreferenceCache.saveCommon(activity.getApplicationContext(), "commonParams", commonParams);
                    }
                    boolean isFirst = PreferenceCache.getFirstOpenApp(activity.getApplicationContext());
                    // This flag stays true until WelcomeActivity saves it as false after the user
                    // reaches its last page; the break leaves the switch and skips all account
                    // routing below.
                    if (isFirst) {
                        Intent intent = new Intent(activity, WelcomeActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    }

                    boolean fromBackground = false;
                    Bundle bundle = activity.getIntent().getExtras();
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            if (key.equals("page")) {
                                String str = bundle.getString(key);
                                if (str != null && (str.equals("1") || str.equals("2") || str.equals("3"))) {
                                    fromBackground = true;
                                } else if (str != null && str.equals("4")) {
                                    fromBackground = true;
                                }

                            }
                        }
                    }
                    Intent intent = new Intent();

                    String version = PreferenceCache.getVersionCode(activity);
                    String currentVersion = CommonUtils.getAppVersion(activity);
                    // An empty stored version also counts as a change; for example, stored "2"
                    // against current "3" enters this block, and saving "3" means it runs only
                    // once per version.
                    if (version.length() == 0 || !version.equals(currentVersion)) {
                        PreferenceCache.cacheFirstSharePreference(activity.getApplicationContext(), false);
                        PreferenceCache.saveVersionCode(activity.getApplicationContext(), currentVersion);

                        UserAccount acc = AccountDao.getAccount(activity.getApplicationContext());
                        if (null != acc) {
                            // After a version change the saved account is no longer marked current
                            // but is marked as last login, so the routing below no longer sees a
                            // current account for it.
                            acc.setIsCurrentAccount(0);
                            acc.setIsLastLogin(1);
                            AccountDao.saveAccount(acc, activity.getApplicationContext(), true);
                        }
                        PreferenceCache.saveFirstLogin(true, activity.getApplicationContext());
                    }

                    if (PreferenceCache.ifExistRemenberButNotLoginAccount(activity.activity)) {
                        // Loaded only when a remembered but not logged-in account exists;
                        // otherwise the activity's account field keeps its earlier value.
                        activity.account = AccountDao.getAccount(activity);
                    }

                    UserAccount account = AccountDao.getAccount(activity);

                    PreferenceCache.ifExistRemenberButNotLoginAccount(activity.activity);
                    // A current account without the remembered flag is made non-current here; the
                    // call on account relies on getAccount returning an account whenever one is
                    // current.
                    if (AccountDao.ifExistCurrentAccount(activity.activity)
                            && !PreferenceCache.ifExistRemenberButNotLoginAccount(activity.activity)) {
                        account.setIsCurrentAccount(0);
                        AccountDao.saveAccount(account, activity, true);
                    }

                    // Order matters: this narrowest case must come before the next branch, which
                    // shares its first two conditions; the null test short-circuits before
                    // length() is called.
                    if (AccountDao.ifExistCurrentAccount(activity.activity)
                            && PreferenceCache.ifExistRemenberButNotLoginAccount(activity.activity)
                            && null != AccountDao.getAccountGuesture(activity.activity)
                            && AccountDao.getAccountGuesture(activity.getApplicationContext()).length() > 0) {
                        // 已设置手势密码 则跳转到手势页面
                        intent = new Intent(activity.activity, GestureToLogActivity.class);
                        intent.putExtra("ifFromFirstStartToLog", true);
                    } else if (AccountDao.ifExistCurrentAccount(activity.activity)
                            && PreferenceCache.ifExistRemenberButNotLoginAccount(activity.activity)) {
                        // Clearing this shared flag stops MainActivity's default refresh when the
                        // user is sent to log in instead.
                        AppConstants.mainActivityViewPaegDefaultRefreshIn = false;
                        // 把并未登录的账户显示到登录框上
                        intent = new Intent(activity.activity, LoginRemenberAccountActivity.class);
                        intent.putExtra("Intent_fromSplashToRemenberButNoLogin", true);
                    } else if (AccountDao.ifExistCurrentAccount(activity.activity)) {
                        // A current but not remembered account is set non-current again before the
                        // user goes straight to MainActivity.
                        UserAccount userAccount = AccountDao.getAccount(activity);
                        userAccount.setIsCurrentAccount(0);
                        AccountDao.saveAccount(userAccount, activity, true);
                        intent = new Intent(activity.activity, MainActivity.class);
                        intent.putExtra("Intent_fromSplashToLoginButNoRemenber", true);
                    } else if (PreferenceCache.ifExistRemenberButNotLoginAccount(activity.activity)) {
                        AppConstants.mainActivityViewPaegDefaultRefreshIn = false;
                        // 把并未登录的账户显示到登录框上
                        intent = new Intent(activity.activity, LoginRemenberAccountActivity.class);
                        intent.putExtra("Intent_fromSplashToRemenberButNoLogin", true);
                    } else {
                        // Reached when there is neither a current nor a remembered account.
                        intent = new Intent(activity, MainActivity.class);
                    }
                    fromBackground = intent.getBooleanExtra("isFromBackground", false);
                    // Whichever branch built the intent, it carries canShowUpdateDialog and
                    // pushValue as ymPushpage; pushValue stays null unless something sets it on
                    // the activity.
                    intent.putExtra("canShowUpdateDialog", true);
                    intent.putExtra("ymPushpage", activity.pushValue);
                    activity.startActivity(intent);
                    // Finishing here keeps the splash out of the back stack.
                    activity.finish();

                    break;
                } catch (Exception e) {
                    // Failures in routing are only logged, and the handler returns without opening
                    // any screen.
                    e.printStackTrace();
                }
        }
    }

}
