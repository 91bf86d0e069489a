/*
 * Runs the screen that checks the SMS code sent while adding a bank card and then opens the trade
 * account tied to that card. onCreate builds the views, then initData reads the card, identity and
 * phone details from the launching Intent, shows the masked phone number and starts a one-second
 * timer task. Tapping next sends the typed code to the mobile-auth endpoint. dataCallBack routes
 * each reply by action id. A successful code check leads to the open-account request, and success
 * there either returns result 7 or jumps to the bank asset screen. The signature request stores a
 * fresh request serial that the code check then sends.
 */
package com.dl.orientfund.controller.mytrade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants.IntentKeys;
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.assets.combine.AssetBankActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MyAddBankCardVerifyActivity extends BaseFragmentActivity implements DataCallback {

	private ProgressBar progressBar;
	private boolean isFromWithDraw = false;//返回至交易时判断标识
	private TextView tv_show;
	private EditText verfify_code_et;
	Button get_verify_again_btn;
	private Button btn_nextStep,btn_back;
	private boolean isFromRegister;

	private String str_phone;
	Timer timer;
	TimerTask task;
	public int time = 60;
	private HashMap<String, Object> hMap;
	private UserAccount oAccount;
	private Channel channel;
	private String user_name,identifyType,identifyNum,bankNo,accNo,bank_no,bank_card,token,cdcard;
	
	private String bankcardNum;
	private String cdCard;
	private String accoreqserial;
	private String identity_num;
	
	/**
	 * Built with a reference to this activity; its message handling lives in its own class.
	 */
	final Handler countdownHandler = new MyAddBankCardVerifyCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_add_bank_card_verify);
		// Registers the activity with the application-wide list so it can be closed with the
		// others.
		SysApplication.getInstance().addActivity(this);
		initViews();
		initData();
	}

	private void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new ButtonClickListener());
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tv_show = (TextView) findViewById(R.id.tv_show);
		get_verify_again_btn = (Button) findViewById(R.id.get_verify_again_btn);
		get_verify_again_btn.setOnClickListener(new ButtonClickListener());
		verfify_code_et = (EditText) findViewById(R.id.verfify_code_et);
		verfify_code_et.addTextChangedListener(new VerifyCodeWatcher(
				verfify_code_et));

		btn_nextStep = (Button) findViewById(R.id.btn_nextStep);
		btn_nextStep.setOnClickListener(new ButtonClickListener());
		// Starts disabled; VerifyCodeWatcher enables it once at least six characters are typed.
		btn_nextStep.setEnabled(false);
	}

	/**
	 * Everything here sits in one try block, so any exception skips all later steps, including the
	 * timer start and the re-send listener.
	 */
	private void initData() {
		try {
			hMap = new HashMap<String, Object>();
			oAccount = new AccountDao(getApplicationContext())
					.getCurrentAccount(getApplicationContext());
			Intent intent = getIntent();
			isFromWithDraw = intent.getBooleanExtra(IntentKeys.isFromWithDraw, false);
			String channelStr = intent.getStringExtra("selectedBankCardChannel");
			// Gson returns null for a null JSON string, so a missing channel extra leaves channel
			// null, and each request method then fails inside its own catch.
			channel = new Gson().fromJson(channelStr, Channel.class);
			user_name = intent.getStringExtra("custname");
			str_phone = intent.getStringExtra("mobile_no");
			identifyType = intent.getStringExtra(ParamKeys.identifyType);
			identifyNum = intent.getStringExtra(ParamKeys.identifyNum);
			bankNo = intent.getStringExtra("bank_no");
			accNo = intent.getStringExtra("bankacco");
			// bankNo and bank_no come from the same extra, as do accNo and bankcardNum from
			// "bankacco"; the requests only use bankcardNum.
			bank_no = intent.getStringExtra("bank_no");
			bank_card = intent.getStringExtra("bank_card");
			token = intent.getStringExtra("token");
			bankcardNum = intent.getStringExtra("bankacco");
			cdcard = intent.getStringExtra("cdcard");
			accoreqserial = intent.getStringExtra("accoreqserial");
			isFromRegister = intent.getBooleanExtra(
					IntentKeys.isFromRegester, false);

			// Needs a phone string of at least 11 characters. For example, 13812345678 gives 138
			// and 5678, shown as 138****5678. A shorter or null value throws here, and the catch
			// then skips the timer.
			String f_three = str_phone.substring(0, 3);
			String l_four = str_phone.substring(7, 11);

			tv_show.setText("安全验证短信已发送至" + f_three + "****" + l_four
					+ "(30分钟内有效)");

			task = new MyAddBankCardVerifyCountdownTask(this);
			timer = new Timer(true);
			// Daemon timer that first runs the countdown task after one second and then once a
			// second.
			timer.schedule(task, 1000, 1000);
			get_verify_again_btn
					.setOnClickListener(new MyAddBankCardVerifyCodeClickListener(this));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 向服务器提交签约申请
	 */
	public void requestValidatesignature(){
		try{
			// Nothing is sent, and the progress bar stays hidden, when there is no current
			// account.
			if(oAccount !=null ){
				progressBar.setVisibility(View.VISIBLE);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("bankacco", bankcardNum);
				params.put("bankserial", channel.getBankserial());
				params.put("capitalmode", channel.getCapicalmode());
				params.put("mobile", str_phone);
				params.put("identityno", identifyNum);
				params.put("identitytype", identifyType);
				params.put("custname", user_name);
				params.put("sendintent", "openacco");
				HttpRequestDispatcher.requestPostByHttp(
						"capital/validatesignature.action", params,
						MyAddBankCardVerifyActivity.this, R.id.validatesignature,this);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/***
	 * 手机验证码验证
	 */
	public void requestMobileAuthCodeValidate(String authCode){
		try{
			progressBar.setVisibility(View.VISIBLE);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("authcode", authCode);
			params.put("mobile", str_phone);
			params.put("identityno", identifyNum);
			params.put("identitytype", identifyType);
			params.put("customername", user_name);
			params.put("capitalmode", channel.getCapicalmode());
			params.put("bankacco", bankcardNum);
			params.put("bankserial", channel.getBankserial());
			//添加签约流水
			params.put("accoreqserial", accoreqserial);
			HttpRequestDispatcher.requestPostByHttp(
					"serve/mobileauthcodevalidate.action", params,
					MyAddBankCardVerifyActivity.this, R.id.mobileauthcodevalidate,getApplicationContext());	
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/***
	 * 开通交易账号，做银行卡绑定。
	 */
	private void requestOpenTradeAccount(){
		try{
			progressBar.setVisibility(View.VISIBLE);
			HashMap<String, String> params = new HashMap<String, String>();
			// Throws if no current account was found; the catch then leaves the progress bar
			// visible.
			params.put("accesstoken", oAccount.getAccesstoken());
			params.put("capitalmode", channel.getCapicalmode());
			params.put("bankname", channel.getBankname());
			params.put("bankacco", bankcardNum);
			params.put("bankserial", channel.getBankserial());
			params.put("detailcapitalmode", "01");
			params.put("customerappellation", user_name);
			params.put("identityNo", identifyNum);
			params.put("identityType", identifyType);
			//cdcard为空则不传
			if(!TextUtils.isEmpty(cdcard)){
				params.put("yinliancdcard", cdcard);
			}
			CommonUtils.systemOutPrintln("yinliancdcard-----",cdcard);
			HttpRequestDispatcher.requestPostByHttp(
					"account/meropentradeacco.action", params,
					MyAddBankCardVerifyActivity.this, R.id.meropentradeacco,getApplicationContext());	
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void dataCallBack(Object data, int actionId, int resultCode) {
		switch (actionId) {
		case R.id.validatesignature:
			try {
				progressBar.setVisibility(View.GONE);
				hMap = ResponseParser.parseNetWorkData(data, resultCode,
						MyAddBankCardVerifyActivity.this);
				int stateCode = (Integer) hMap.get(ParamKeys.stateCode);
				if (stateCode == 1) {
					CommonUtils.systemOutPrintln("aa1452", "validatesignature=="+data.toString());
					saveSignatureResult(data.toString());
				} else {
					CommonUtils.showToast(getApplicationContext(),
							(String) hMap.get(ParamKeys.stateDes));
					CommonUtils.sessionLogout(MyAddBankCardVerifyActivity.this, getApplicationContext(), stateCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
			break;
		case R.id.mobileauthcodevalidate:
			try {
				progressBar.setVisibility(View.GONE);
				hMap = ResponseParser.parseNetWorkData(data, resultCode,
						MyAddBankCardVerifyActivity.this);
				int stateCode = (Integer) hMap.get(ParamKeys.stateCode);
				CommonUtils.systemOutPrintln("aa1452", "mobileauthcodevalidate=="+data.toString());
				if (stateCode == 1) {
					handleMobileAuthSuccess(data.toString());

				} else {
					// Re-enables next, which onClick disabled, so the user can retry with a
					// corrected code.
					btn_nextStep.setEnabled(true);
					CommonUtils.showToast(getApplicationContext(),
							(String) hMap.get(ParamKeys.stateDes));
					CommonUtils.sessionLogout(MyAddBankCardVerifyActivity.this, getApplicationContext(), stateCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
			break;
		case R.id.meropentradeacco:
			try {
				progressBar.setVisibility(View.GONE);
				hMap = ResponseParser.parseNetWorkData(data, resultCode,
						MyAddBankCardVerifyActivity.this);
				int stateCode = (Integer) hMap.get(ParamKeys.stateCode);
				if (stateCode == 1) {
					CommonUtils.systemOutPrintln("aa1452", "meropentradeacco=="+toString());
					if(isFromWithDraw){
						// Result code 7 tells the caller, which came from the withdraw flow, that
						// the account opened, and this screen closes.
						setResult(7);
						finish();
					}else{
						Intent intent = new Intent(MyAddBankCardVerifyActivity.this, AssetBankActivity.class);
						// CLEAR_TOP removes the screens above an existing AssetBankActivity
						// instead of stacking a new copy on top.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
	            } else {
					// Re-enables next so the user can retry the code check, which opens the
					// account again on success.
					btn_nextStep.setEnabled(true);
					CommonUtils.showToast(getApplicationContext(),
							(String) hMap.get(ParamKeys.stateDes));
					CommonUtils.sessionLogout(MyAddBankCardVerifyActivity.this, getApplicationContext(), stateCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
			break;
		}
	}
	
	
	/**
	 * Chains the code check into the account opening: the JSON reply is reparsed and any card
	 * value it carries overrides the Intent one.
	 */
	private void handleMobileAuthSuccess(String jsonStr){
		try{
			
			JSONObject dataObj = new JSONObject(jsonStr);
			// optString yields an empty string when the key is absent, so the open-account
			// request below still runs.
			String strcdcard = dataObj.optString("yinliancdcard");
			if(!TextUtils.isEmpty(strcdcard)){
				cdcard = strcdcard;
			}
			requestOpenTradeAccount();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores cdCard and accoreqserial from the signature reply. A parse failure leaves both fields
	 * unchanged.
	 */
	private void saveSignatureResult(String jsonStr){
		try{
			JSONObject dataObj = new JSONObject(jsonStr);
			cdCard = CommonUtils.parseDataOfRemoteService(dataObj, "cdcard");
			accoreqserial = CommonUtils.parseDataOfRemoteService(dataObj, "accoreqserial");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		onDestroyCleanup();
	}



	private void onDestroyCleanup(){
	
	}

	/**
	 * Watches the code field only to enable next. Shortening the text later does not disable it
	 * again.
	 */
	class VerifyCodeWatcher implements TextWatcher {

		private EditText editText;

		public VerifyCodeWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (s.length() >= 6) {
				btn_nextStep.setEnabled(true);
			}
		}
	}

	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				CommonUtils.hideSystemKeyBoard(MyAddBankCardVerifyActivity.this);
				finish();
				break;
			case R.id.btn_nextStep:
				CommonUtils.hideSystemKeyBoard(MyAddBankCardVerifyActivity.this);
				String verify_code = verfify_code_et.getText().toString().trim();
				requestMobileAuthCodeValidate(verify_code);
				// Disabling after sending stops a second tap from submitting again before the
				// reply; the failure branches of dataCallBack turn it back on.
				btn_nextStep.setEnabled(false);
				break;
			}

		}
	}
}
