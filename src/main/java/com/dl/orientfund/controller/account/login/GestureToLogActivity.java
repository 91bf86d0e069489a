/*
 * Shows a gesture-unlock screen for the stored account, with entry limited by a remaining-attempt
 * counter kept in PreferenceCache. onCreate reads the counter, seeds it to 5 when unset, sends the
 * user to LoginActivity when it is 0, and restores it to 5 once 24 hours have passed since the
 * saved update time. It then loads the account, binds the views, requests user info with the
 * account's access token, stops the "com.dl.service" service and hands pattern input to
 * GestureToLogPatternListener. The reply reaches dataCallBack, which saves isdx and custtype back
 * to the account or passes other state codes to CommonUtils.sessionLogout.
 */
package com.dl.orientfund.controller.account.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.ninegrid.LockPatternStorage;
import com.dl.orientfund.thirdparty.ninegrid.LockPatternView;
import com.dl.orientfund.utils.CommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GestureToLogActivity extends Activity implements DataCallback
{
	
	/**
	 * Remaining pattern attempts; onCreate treats a cached -1 as unset and 0 as exhausted.
	 */
	public int checkPatternPwdTimes;
	private LockPatternStorage lockPatternUtils;
	LockPatternView lockPatternView;
	private TextView tvChangeAccount;
	private TextView tvName;
	private TextView tvForgetPassword;
	
	String pushValue = null;
	/**
	 * Loaded in initViews; getuserinfo and refreshAccount dereference it, so initViews must run
	 * before them.
	 */
	UserAccount account;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the screen out of screenshots and recent-apps thumbnails.
		getWindow().addFlags(LayoutParams.FLAG_SECURE);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gestruetolog);
		// Runs after setContentView because it looks up image_view_ainim in that layout.
		startPageAnimation();
		SysApplication.getInstance().addActivity(this);
		
		checkPatternPwdTimes = PreferenceCache.getGestureLogTimes(this);
		
		if(checkPatternPwdTimes == -1)
		{
			PreferenceCache.saveGestureLogTimes(5,this);
			checkPatternPwdTimes = 5;
		}
		else if(checkPatternPwdTimes == 0){
			
			// With no attempts left the account state is reset and login starts; finish() does not
			// leave onCreate, so initViews and initLockAndService below still run.
			AccountDao.changeAccountState(0,0, 0, this);
			Intent loginintent = new Intent(this, LoginActivity.class);
			startActivity(loginintent);
			this.finish();
		}
		
		if(checkPatternPwdTimes > 0){
			long firstTime = PreferenceCache.getGestureUpdateTime(this);
			long secondTime  = new Date().getTime();
			long time = secondTime - firstTime;
			
			// Integer division truncates, e.g. 25 hours elapsed is 90,000,000 ms, then 90,000 s,
			// then 1,500 min, giving hour 25 and a reset; 23h59m gives 23 and no reset.
			long second = time / 1000;
			long minute = second / 60;
			int hour = (int) (minute / 60);//经过的小时数
			
			if(hour>=24){
				// Restamping the time means the next reset needs another full 24 hours.
				PreferenceCache.saveGestureUpdateTime(this);
				PreferenceCache.saveGestureLogTimes(5,this);
				checkPatternPwdTimes = 5;
			}
		}
		
		initViews();
		initLockAndService();
	}
	
	private void initViews()
	{
		account = AccountDao.getAccount(this);
		lockPatternUtils = new LockPatternStorage(this);
		lockPatternView = (LockPatternView) findViewById(R.id.lpv_lock);
		tvName = (TextView) findViewById(R.id.tvName);
		tvChangeAccount = (TextView) findViewById(R.id.tvChangeAccount);
		tvForgetPassword = (TextView) findViewById(R.id.tvforgetPassword);
		tvName.setText(account.getName());
		tvChangeAccount.setOnClickListener(new OptionClickListener());
		tvForgetPassword.setOnClickListener(new OptionClickListener());
	}
	
	private void initLockAndService()
	{
		getuserinfo();
		Intent intent = new Intent();
		// setPackage limits the intent to this app, so the stop request reaches only its own
		// service.
		intent.setAction("com.dl.service").setPackage(getPackageName());
		stopService(intent);
		lockPatternView.setOnPatternListener(new GestureToLogPatternListener(this));
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3 is passed up unchanged, so a chain of activities can close back to the
		// caller.
		if(resultCode == 3)
		{
			setResult(3);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isFromBackground = false;
		if(getIntent().hasExtra("isFromBackground"))
		{
			isFromBackground = getIntent().getBooleanExtra("isFromBackground", false);
		}
		// Back closes the app only when launched with isFromBackground true; otherwise the default
		// back handling applies.
		if((keyCode == KeyEvent.KEYCODE_BACK) && isFromBackground)
		{
			setResult(3);
			finish();
			SysApplication.getInstance().exit();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// User info is requested again each time the activity returns from being stopped.
		getuserinfo();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	class OptionClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if(v.getId() == R.id.tvChangeAccount)
			{
				Intent accountIntent = new Intent(GestureToLogActivity.this, LoginActivity.class);
				accountIntent.putExtra("loginFromGesture", true);
				GestureToLogActivity.this.startActivity(accountIntent);
				GestureToLogActivity.this.finish();
			}
			if(v.getId() == R.id.tvforgetPassword)
			{
				Intent forgetIntent = new Intent(GestureToLogActivity.this, LoginRemenberAccountActivity.class);
				forgetIntent.putExtra("forgetGestureToSetGestrue", true);
				// Only the presence of isFromBackground is forwarded, not its value.
				if(getIntent().hasExtra("isFromBackground"))
				{
					forgetIntent.putExtra("fromGestureToLogToLoginRemenber", true);
				}
				GestureToLogActivity.this.startActivity(forgetIntent);
				GestureToLogActivity.this.finish();
			}
		}
	}
	
	public void saveAccountForIsWrongGesture(UserAccount account)
	{
		// The account is marked as no longer current and as having a wrong gesture before saving.
		account.setIsCurrentAccount(0);
		account.setIfWrongGesture(1);
		AccountDao.saveAccount(account, this, true);
	}

	public void startPageAnimation() {
		ImageView imageView = (ImageView) findViewById(R.id.image_view_ainim);
		String startPageInfo = PreferenceCache.getStartPageData(getApplicationContext());
		try {
			// Expects an object holding startPageDTO.imgUrl; a missing key or bad JSON ends up in
			// the catch, and the image view is not made visible here.
			JSONObject json = new JSONObject(startPageInfo);
			JSONObject obj = json.getJSONObject("startPageDTO");

			String imgUrl = obj.getString("imgUrl");

			// The image is loaded from the app's private files directory using imgUrl.
			Bitmap bitMapPicDevice = CommonUtils.getBitMapPicDevice(getFilesDir().getPath(), imgUrl);
			imageView.setVisibility(View.VISIBLE);

			Drawable drawable = new BitmapDrawable(bitMapPicDevice);

			imageView.setBackgroundDrawable(drawable);

			AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_set);

			imageView.setAnimation(animationSet);
			animationSet.setStartOffset(0);
			animationSet.start();
			imageView.invalidate();
			animationSet.setAnimationListener(new StartPageAnimationListener(this, imageView));

		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取用户信息
	 */
	public void getuserinfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accesstoken", account.getAccesstoken());
		// R.id.getuserinfo is the apiId that dataCallBack matches to recognise this reply.
		HttpRequestDispatcher.requestPostByHttp("account/getuserinfo.action", map, this, R.id.getuserinfo,
				getApplicationContext());
	}

	@Override
	public void dataCallBack(Object dataBackObject, int apiId, int responseType) {
		if (apiId == R.id.getuserinfo) {
			Map<String, Object> dataMap;
			try {
				dataMap = ResponseParser.parseNetWorkData(dataBackObject.toString(),
						responseType, getApplicationContext());
				// State code 1 means success; any other code is treated as a session problem.
				int stateCode = (Integer) dataMap.get(AppConstants.ParamKeys.stateCode);

				switch (stateCode) {
					case 1:
	
						// The raw body is parsed again to read isdx and custtype, which the
						// response map is not used for.
						JSONObject json = new JSONObject(dataBackObject.toString());
						int isdx = json.getInt("isdx");
						String custtype = json.getString("custtype");
						refreshAccount(isdx,custtype);
						break;
					default:
						CommonUtils.sessionLogout(this, getApplicationContext(),
								stateCode);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void refreshAccount(int isdx,String custtype)
	{
		// The in-memory account is updated first so the saved copy and the field stay the same.
		account.setIsdx(isdx);
		account.setCusttype(custtype);
		AccountDao.saveAccount(account,getApplicationContext(), true);
	}
}
