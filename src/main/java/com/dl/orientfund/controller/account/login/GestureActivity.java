/*
 * Screen for drawing and setting a nine-point gesture password. onCreate records where the user
 * came from through boolean intent extras, then initViews wires the LockPatternView, title, skip
 * and reset controls and the nine indicator dots, and drawn patterns go to GesturePatternListener.
 * resetPassword returns the screen to its first-draw state. While the screen is visible a service
 * with the action com.dl.service is stopped, and it is started again on pause; onResume may also
 * hand off to a login screen and close. Result codes 2 and 3 pass back to the caller.
 */
package com.dl.orientfund.controller.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.base.AppConstants.IntentKeys;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.ninegrid.LockPatternStorage;
import com.dl.orientfund.thirdparty.ninegrid.LockPatternView;

/**
 * 手势密码生成
 */
public class GestureActivity extends BaseFragmentActivity {
	/**
	 * Ids of the nine indicator dots in grid order; resetPassword loops over these ids rather than
	 * the quan fields.
	 */
	static int[] tvs = {R.id.quan1, R.id.quan2, R.id.quan3, R.id.quan4, R.id.quan5,  
        R.id.quan6, R.id.quan7, R.id.quan8, R.id.quan9};  
	private TextView quan1;
	private TextView quan2;
	private TextView quan3;
	private TextView quan4;
	private TextView quan5;
	private TextView quan6;
	private TextView quan7;
	private TextView quan8;
	private TextView quan9;
	LockPatternView lockPatternView;
	private TextView vTitle;
	TextView vJump,vTip,resetPassword;
	LockPatternStorage lockPatternUtils;
	AlphaAnimation visiteAnimation;
	private AlphaAnimation hideAnimation;
	
	/**
	 * Each flag comes from a boolean intent extra and defaults to false when the extra is absent.
	 */
	boolean isFromRegisterToSetLog = false;
	boolean isChangeGesturePwd = false;
	private boolean Intent_fromBillToLogin = false;
	boolean Intent_fromSetupToLogin = false;
	boolean Intent_fromSetupToLogin2 = false;
	boolean Intent_fromHpToRemenberLogin = false;
	boolean fromFundTradeBuyActivityDetail = false;
	boolean isFirstLoginJump = false;
	
	/**
	 * 身份证号码
	 */
	private String identifyNum ;
			/**
			 * 身份证类型
			 */
			private String identifyType ;
			/**
			 * 密码
			 */
			private String password ;
	
	/**
	 * 手势密码设置次数
	 */
	int setGestureCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gesture);
		SysApplication.getInstance().addActivity(this);
		isFromRegisterToSetLog = getIntent().getBooleanExtra("fromRegisterToSetLog", false);
		Intent_fromBillToLogin = getIntent().getBooleanExtra("Intent_fromBillToLogin", false);
		Intent_fromSetupToLogin  =  getIntent().getBooleanExtra("Intent_fromSetupToLogin", false);
		Intent_fromSetupToLogin2 =  getIntent().getBooleanExtra("Intent_fromSetupToLogin2", false);
		Intent_fromHpToRemenberLogin = getIntent().getBooleanExtra("Intent_fromHpToRemenberLogin", false);
		isFirstLoginJump = getIntent().getBooleanExtra(IntentKeys.isFirstLoginJump, false);
		fromFundTradeBuyActivityDetail = getIntent().getBooleanExtra("fromFundTradeBuyActivityDetail", false);
		initViews();
		setPatternListener();
	}

	/**
	 * 初始化UI
	 */
	private void initViews(){
		lockPatternUtils = new LockPatternStorage(this);
		lockPatternView = (LockPatternView) findViewById(R.id.lpv_lock);
		vTitle = (TextView) findViewById(R.id.vTitle);
		vJump = (TextView) findViewById(R.id.vJump);
		vTip = (TextView) findViewById(R.id.tv_tip);
		resetPassword = (TextView) findViewById(R.id.resetPassword);

		// Fade-in goes from 0 to 1 opacity and fade-out from 1 to 0, each over 500 ms.
		visiteAnimation = new AlphaAnimation(0.0f, 1.0f);
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        visiteAnimation.setDuration(500);
        hideAnimation.setDuration(500);
        
        quan1 = (TextView) findViewById(R.id.quan1);
        quan2 = (TextView) findViewById(R.id.quan2);
        quan3 = (TextView) findViewById(R.id.quan3);
        quan4 = (TextView) findViewById(R.id.quan4);
        quan5 = (TextView) findViewById(R.id.quan5);
        quan6 = (TextView) findViewById(R.id.quan6);
        quan7 = (TextView) findViewById(R.id.quan7);
        quan8 = (TextView) findViewById(R.id.quan8);
        quan9 = (TextView) findViewById(R.id.quan9);

        isChangeGesturePwd = getIntent().getBooleanExtra("isChangeGesturePwd", false);		
			// The reset link starts hidden, and the title is set to the "set gesture" text
			// whatever isChangeGesturePwd holds.
			resetPassword.setVisibility(View.GONE);
			vTitle.setText("设置手势密码");
			// Both listeners receive this activity, so they can call back into it, for example to
			// resetPassword.
			vJump.setOnClickListener(new GestureNextClickListener(this));
			resetPassword.setOnClickListener(new GestureResetClickListener(this));
	} 
	
	/**
	 * 重置手势密码
	 */
	public void resetPassword(){
		// The attempt counter restarts at zero along with the cleared pattern.
		setGestureCount = 0;
		// vJump is passed as the view to show and the reset link as the view to hide.
		hideAnimation.setAnimationListener(new ViewSwitchAnimationListener(vJump,resetPassword));
		resetPassword.startAnimation(hideAnimation);
		resetPassword.setVisibility(View.GONE);
		vTip.setText("绘制解锁图案");
		lockPatternView.clearPattern();
		// Every one of the nine dots goes back to the gesture_nor background.
		for (int i = 0; i < tvs.length; i++) {
			TextView tempTV = (TextView) findViewById(tvs[i]);
			tempTV.setBackgroundResource(R.drawable.gesture_nor);
		}
	}
	public void toHome(View v){
	}
	
	private void setPatternListener(){
		lockPatternView.setOnPatternListener(new GesturePatternListener(this));
	}
	
	
	/**
	 * 切换动画
	 */
	public class ViewSwitchAnimationListener implements Animation.AnimationListener{
		/**
		 * Both views come only from the constructor.
		 */
		private TextView showView,hideView;
		private boolean goToShow;
		public ViewSwitchAnimationListener(TextView showView,TextView hideView){
			this.showView = showView;
			this.hideView = hideView;
		}
		
		@Override
		public void onAnimationEnd(Animation arg0) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation arg0) {
			
		}
		
		@Override
		public void onAnimationStart(Animation arg0) {
			
			
		}
	}
	
	
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event)  
	  {  
		  // True only when the extra is present and set to true.
		  boolean isFromBackground = false;
		  if (getIntent().hasExtra("isFromBackground")) {
			  isFromBackground = getIntent().getBooleanExtra("isFromBackground",false);

		}
	      // After a background launch, back returns result 3 and finishes; super.onKeyDown still
	      // runs afterwards, so default key handling applies too.
	      if ((keyCode == KeyEvent.KEYCODE_BACK)&& isFromBackground)  
	      { 
	    	  setResult(3);
	    	  finish();
	    	  
	      } 
	      return super.onKeyDown(keyCode, event);  
	  }  
	  
	  @Override
	protected void onResume() {
		  super.onResume();
		  
		// setPackage limits the intent to this app's own package before the service is stopped.
		Intent  intent  =new Intent();
		intent.setAction("com.dl.service").setPackage(getPackageName());
		stopService(intent);
		
		boolean ifExistCurrentAccount = AccountDao.ifExistCurrentAccount(this);
		 boolean ifExistRemenberButNotLoginAccount = PreferenceCache.ifExistRemenberButNotLoginAccount(GestureActivity.this);
		// When the preference asks for the pattern view, a remembered but not logged-in account
		// opens LoginRemenberAccountActivity, and any other current account opens LoginActivity,
		// both with isFromBackground and request code 3; finish runs even when no account exists
		// and nothing is launched.
		if (PreferenceCache.ifShowPatternView(getApplicationContext())) {
			
			if (ifExistCurrentAccount&&ifExistRemenberButNotLoginAccount){
				Intent intent3 = new Intent(this,LoginRemenberAccountActivity.class);
				intent3.putExtra("isFromBackground", true);
				startActivityForResult(intent3, 3);
			}else if (ifExistCurrentAccount&& !ifExistRemenberButNotLoginAccount) {
				Intent intent3 = new Intent(this,LoginActivity.class);
				intent3.putExtra("isFromBackground", true);
				startActivityForResult(intent3, 3);
			}
			finish();
		}
	}
	  @Override
	protected void onPause() {
		super.onPause();
		Intent  intent  =new Intent();
		intent.setAction("com.dl.service").setPackage(getPackageName());
		// The same package-scoped service is started each time the screen leaves the foreground.
		startService(intent);
		}
	  
	  
	  @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  super.onActivityResult(requestCode, resultCode, data);
		 
		  // Result 2 from a child screen is forwarded to this screen's caller, which then closes;
		  // other result codes are ignored.
		  if (resultCode==2) {
			setResult(2);
			finish();
		}
	}
	  
	  
	  /**
	   * Values are read from this activity's own intent, not the parameter, and copied into the
	   * parameter so the next screen receives identity number, identity type and password.
	   */
	  public void initIntentData(Intent intent){
			
		  identifyNum	=getIntent().getStringExtra("identity_num");
			
			identifyType = getIntent().getStringExtra("identity_type");
			
			password =getIntent().getStringExtra("password");
			
			intent.putExtra("identity_num", identifyNum);
			intent.putExtra("identity_type", identifyType);
			intent.putExtra("password", password);
		}
	 
}
