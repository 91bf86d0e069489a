/*
 * Base activity that secures its window, sets up StatService analytics and ties several lifecycle
 * events together. onStop records when the app leaves the foreground, and onRestart uses that time
 * to send the user to gesture login or the main screen after more than five minutes away. onPause
 * starts BaseService while an account is current, and onRestart stops it again. It also owns the
 * session-expired popup handled by SessionIdClickListener, whose logout reply comes back through
 * dataCallBack, and a rotating progress popup watched by ProgressAnimationListener.
 */
package com.dl.orientfund.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.account.login.GestureToLogActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.service.ScreenLockService;
import com.dl.orientfund.utils.AppUtils;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.UiHelper;

public class BaseFragmentActivity extends FragmentActivity implements DataCallback{
    /**
     * False only between an onStop that finds the whole app in the background and the next
     * onResume.
     */
    private boolean isActive = true;
    /**
     * startTime is when the app went to the background, with 0 meaning unset; FIVE_MINUTS is
     * 1000*60*5 = 300000 ms.
     */
    private long startTime,FIVE_MINUTS=1000*60*5;
    /**
     * Package-private so SessionIdClickListener and ProgressAnimationListener can dismiss the
     * session popup.
     */
    PopupWindow popupWindow;
    private PopupWindow progressPopupWindow;
    private RotateAnimation progressAnimation;
    private LayoutInflater inflater;
    private View popView;
    /**
     * Refreshed only in onRestart, so it stays false until the first restart and onPause does not
     * start BaseService before then.
     */
    private boolean hasCurrentAccount=false;
	/**
	 * onPause and onRestart compare this to "BackToMainWithNoLogin" to choose the path for a user
	 * who is not logged in.
	 */
	public String childActivity = "";
	public int times = 0;
    /**
     * Static, so it holds the handler of whichever BaseFragmentActivity ran onCreate most
     * recently.
     */
    public static Handler aSignHandler;
	private NewMessageStateReceiver newMessageStateReceiver;
	private Handler handler = new ActivityHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window content out of screenshots and the recent-apps preview.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
	    StatService.setAppChannel(this, "orient", true);
	    StatService.setSessionTimeOut(30);
	    StatService.setOn(this, 1);
	    StatService.setLogSenderDelayed(0);
	    StatService.setSendLogStrategy(this,SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
	    StatService.setDebugOn(true);
		Intent intent = new Intent();
		intent.setAction("com.dl.service").setPackage(getPackageName());
		// Stops any service still running under the "com.dl.service" action, which onPause starts
		// when no account is current.
		stopService(intent);
		aSignHandler = new ASignResultHandler(this);
		newMessageStateReceiver = new NewMessageStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("MAIN_BROADCAST_RECERVER_NEWMESSAGE_ACTION");
		// Registered here and unregistered in onDestroy, so the receiver lives for the whole life
		// of the activity.
		registerReceiver(newMessageStateReceiver, filter);
		threadState = true;
	}
	@Override
	public void finish() {
		super.finish();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		CommonUtils.systemOutPrintln("BaseActivity", "app onRestart");
        if (!isActive || ScreenLockService.isScreenLock) {
        	CommonUtils.systemOutPrintln("BaseActivity", "app 从后台唤醒，进入前台    或屏幕解锁");
        	// Example: an app sent to the background at t and restarted at t+301000 ms is past the
        	// 300000 ms limit, so this branch runs; a restart at t+299000 ms does nothing. The
        	// startTime > 0 test skips a timestamp that has already been reset.
        	if (System.currentTimeMillis() - startTime > FIVE_MINUTS && startTime > 0) {
        		// Reset first, so a later restart does not redirect again from the same background
        		// timestamp.
        		startTime = 0;
        		// Gesture login needs three things: a current account, a remembered account that
        		// is not logged in, and a non-empty stored gesture.
        		if (AccountDao.ifExistCurrentAccount(this)
        				&& PreferenceCache.ifExistRemenberButNotLoginAccount(this)
        				&& AccountDao.getAccountGuesture(this) != null
        				&& AccountDao.getAccountGuesture(getApplicationContext()).length() > 0) {
        			CommonUtils.systemOutPrintln("BaseActivity", "跳转到手势密码页面");
            		Intent intent = new Intent();
    				intent.putExtra("isFromBackground", true);
    				intent.setClass(this, GestureToLogActivity.class);
    				startActivity(intent);
        		} else if(AccountDao.ifExistCurrentAccount(this)
        				&& !PreferenceCache.ifExistRemenberButNotLoginAccount(this)){
					// Skipped inside MainActivity so that it does not launch itself again.
					if (!(this  instanceof MainActivity)) {
	        			CommonUtils.systemOutPrintln("BaseActivity", "打开主页");
	            		Intent intent = new Intent();
	    				intent.setClass(this, MainActivity.class);
	    				startActivity(intent);
					}
				}
        	}
        }
        // Enables the new-message dialog; onPause clears the flag, so the dialog appears only
        // while the activity is in front after a restart.
        newMessageState = true;
        hasCurrentAccount = AccountDao.ifExistCurrentAccount(this);
        stopService(new Intent(this,BaseService.class));
		// Applies when the child marked itself BackToMainWithNoLogin and the pattern-view
		// preference is set, which ServiceTimerHandler does when its countdown reaches zero.
		if(childActivity.equals("BackToMainWithNoLogin")&&(PreferenceCache.ifShowPatternView(this.getApplicationContext()))){
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
        StatService.onResume(this);
        // Clears the lock flag and marks the app active, so the next onRestart redirects only if
        // another onStop has found the app in the background.
        ScreenLockService.isScreenLock = false;
        isActive = true;
	}
	@Override
	protected void onStop() {
		super.onStop();
        // The timestamp is recorded only when the whole app, not just this screen, leaves the
        // foreground, so moving between the app's own screens does not start the five-minute
        // clock.
        if (!AppUtils.isAppOnForeground(this)) {
        	CommonUtils.systemOutPrintln("BaseActivity", "app 进入后台或锁屏");
        	startTime = System.currentTimeMillis();
            isActive = false;
        }
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		newMessageState = false;
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// With a current account BaseService starts directly; otherwise only a
		// BackToMainWithNoLogin child starts the action-based service with
		// Intent_fromRegisterToService set.
		if (hasCurrentAccount) {
			Intent intent = new Intent(this,BaseService.class);
			startService(intent);
		}else{
			if(childActivity.equals("BackToMainWithNoLogin")){
				Intent intent = new Intent();
				intent.putExtra("Intent_fromRegisterToService", true);
				intent.setAction("com.dl.service").setPackage(getPackageName());
				startService(intent);
			}
		}
	}
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3 is passed up and this activity finishes, so a chain of activities started
		// for result closes one by one.
		if (resultCode == 3) {
			setResult(3);
			finish();
		}
	}
	
	/**
	 * Shows a full-screen transparent popup whose confirm view runs SessionIdClickListener;
	 * activityResult decides where the user goes after logout.
	 */
	protected void showSessionIdPopupWindow(View view,int activityResult) {
		// The popup view is inflated once and reused for every later popup.
		if(popView == null){
			inflater = LayoutInflater.from(getApplicationContext());
			popView = inflater.inflate(R.layout.pop_dialog_sessionid, null);
		}
		// Any earlier popup is dismissed before the field is replaced, so no open window is left
		// without a reference.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(0);  
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);   
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.update();
		TextView knowTextView = (TextView)popView.findViewById(R.id.knowView);
		knowTextView.setOnClickListener(new SessionIdClickListener(this, activityResult));
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	@Override
	public void dataCallBack(Object result, int id, int task) {
		// Only the logout reply that SessionIdClickListener sends with R.id.logout is parsed here;
		// other ids are ignored.
		if (id == R.id.logout) {
			ResponseParser.parseBaseLayout(result, task, BaseFragmentActivity.this);
		}
	}

	protected MyBroadcastReceiver BroadcastReceiver = new MyBroadcastReceiver();

	public class MyBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getStringExtra("msg");
			if (msg.equals("MSG_VALUE_FINISH_LOGIN")) {
				BaseFragmentActivity.this.finish();
			}
		}
	}
 
/**
 * Builds a new full-screen popup on each call with a spinning image: 8000 ms per turn plus 10
 * repeats gives 11 turns, 88 seconds in all, while ProgressAnimationListener counts the 10
 * repeats.
 */
public void showProgressDialog(View v) {
		 final View vx = ((BaseFragmentActivity)this).getLayoutInflater().inflate(R.layout.progress_dialog, null);
		 final View image = (View)vx.findViewById(R.id.image);
	     progressPopupWindow = new PopupWindow(vx,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	     progressPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	     progressAnimation = new RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
	     progressAnimation.setDuration(8000);
	     progressAnimation.setRepeatCount(10);
	     LinearInterpolator lin = new LinearInterpolator( );
	     progressAnimation.setInterpolator(lin);	     
	     image.startAnimation(progressAnimation);
	     progressAnimation.setAnimationListener(new ProgressAnimationListener(this));
 }
 
	/**
	 * Does nothing when no progress popup exists or it is already closed.
	 */
	public void hideProgressDialog(){
		if (progressPopupWindow != null && progressPopupWindow.isShowing()) {
			progressPopupWindow.dismiss();
		}
	}
	@Override
	protected void onDestroy() {
		startTime = 0;
		unregisterReceiver(newMessageStateReceiver);
		// threadState is true from onCreate until this point.
		threadState = false;
		super.onDestroy();
	}
	public boolean newMessageState = false;
	public boolean threadState = true;
	public class NewMessageStateReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getStringExtra("msg");
			// The dialog needs both the flag and a msg extra equal to the registered action name;
			// button results go to ActivityHandler, which acts on none of them.
			if (newMessageState && msg.equals("MAIN_BROADCAST_RECERVER_NEWMESSAGE_ACTION")) {
				UiHelper.createDialog("\u60a8\u6536\u5230\u4e86\ufffd?\ufffd\ufffd\u63a8\ufffd?\u6d88\u606f", "取消","立即查看",R.color.pop_btn,handler,true,BaseFragmentActivity.this);
			}
		}
	}
}
