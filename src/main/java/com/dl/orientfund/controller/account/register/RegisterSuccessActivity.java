/*
 * Success screen shown after registration, whose back path logs the user out. The back key and the
 * back button both call comeBack. When an account is stored, comeBack sends a logout request;
 * otherwise it closes all activities and runs sessionLogout directly. The logout reply resets the
 * cached home-page figures on success or shows the server message on failure, and in both cases
 * closes the activities and runs sessionLogout. The home button instead closes the activities and
 * opens the login screen.
 */
package com.dl.orientfund.controller.account.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.account.login.LoginActivity;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;

import java.util.HashMap;

/**
 * 注册成功之后的成功界面
 */
public class RegisterSuccessActivity extends BaseFragmentActivity {
	
	private TextView first_tv;
	private Button btn_back;
	private String date;
	private String week = "";
	private String businessType = "";
	private String confirmTIme = "";
	private Button btn_gohome;

	private ProgressBar progressBar;

	// 判断标识
	private boolean backToHomeFromAccount = false;
	private HashMap<String, String> params = new HashMap<String, String>();
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	/**
	 * Gates comeBack; it starts true and is set true again after a failed logout reply.
	 */
	private boolean backState = true;//返回按钮的状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_success);
		SysApplication.getInstance().addActivity(this);
		initView();
	}
	
	/**
	 * 初始化控件
	 */
	public void initView(){
		first_tv = (TextView) findViewById(R.id.first_tv);
		btn_gohome = (Button) findViewById(R.id.btn_gohome);
		btn_back = (Button) findViewById(R.id.btn_back);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		btn_back.setOnClickListener(new SuccessButtonListener());
		btn_gohome.setOnClickListener(new SuccessButtonListener());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			comeBack();
			// Returning true consumes the back key, so the default handling does not run in place
			// of comeBack.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 返回
	 */
	public void comeBack() {
		if (backState) {
			if (AccountDao.ifExistCurrentAccount(this)) {
				//退出登陆
				outLand();
			} else {
				SysApplication.getInstance().exit(false);
				CommonUtils.sessionLogout(this, this, 10004);
			}
			// finish runs right after the logout request is sent, before its reply reaches
			// dataCallBack.
			finish();
		}
	}
	
	/**
	 * 退出登陆
	 */
	public void outLand(){
		progressBar.setVisibility(View.VISIBLE);
		// The request carries the stored account's access token, and the reply comes back under
		// R.id.logout.
		params.put("accesstoken", AccountDao.getAccount(this).getAccesstoken());
		HttpRequestDispatcher.requestPostByHttp("account/loginout.action", params, this,R.id.logout, this);
	}
	
	@Override
	public void dataCallBack(Object data, int requestId, int flag) {
		//退出登录请求
		if (requestId == R.id.logout) {
			try {
				progressBar.setVisibility(View.GONE);
				hMap = ResponseParser.parseBaseLayout(data, flag, this);
				int resultCode = (Integer)hMap.get(ParamKeys.stateCode);
				// Code 1 resets the cached home-page money and yield strings to "0.00".
				if (resultCode == 1) {
					//重置首页的金额和收益
					PreferenceCache.saveMoneyOnHomePage(this,"0.00");
					PreferenceCache.saveShouyiOnHomePage(this,"0.00");
				}else {
					backState = true;
					CommonUtils.showToast(this, (String)hMap.get(ParamKeys.stateDes));
				}
				// These steps run after both a successful and a failed logout reply.
				SysApplication.getInstance().exit(false);
				CommonUtils.sessionLogout(this, this, 10004);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private class SuccessButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				comeBack();
				break;
			case R.id.btn_gohome:
				// Disabling the button first blocks repeated taps while the login screen starts.
				btn_gohome.setEnabled(false);
				
				//所有activity退出
				SysApplication.getInstance().exit(false);
				Intent intent = new Intent(RegisterSuccessActivity.this,LoginActivity.class);
				intent.putExtra("Intent_fromHpToRemenberLogin", true);
				startActivityForResult(intent, 6);
				break;
			}
		}
	}
}
