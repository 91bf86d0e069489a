/*
 * Runs the screen where the user types an SMS verification code and sends it for checking, in
 * either a registration flow or a fast-pay opening flow, chosen by an intent flag. onCreate reads
 * intent extras, shows the masked phone number and schedules a CountdownTask every second. The
 * next-step button posts the code with identity and bank card fields. Every response comes back
 * through dataCallBack, keyed by request id. In the registration flow, a successful check forwards
 * the collected data to RegisterSetPwdActivity, and result codes 2 and 9 from that screen are
 * passed back up as this screen closes.
 */
package com.dl.orientfund.controller.account.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.utils.CommonUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegisterCodeActivity extends BaseFragmentActivity implements DataCallback{	
	
	private EditText et_code;
	private Button btn_back,btn_nextStep;
	Button btn_time;
	private TextView tv_show,titleView;
	private ProgressBar progressBar;
	private String str_phone,bankNo,accNo,token,user_name,identifyType,identifyNum,broker;
	TimerTask task;
	Timer timer;
	/**
	 * Starts at 60; public so helper objects that are handed this activity can read and change it.
	 */
	public int time = 60;
	
	/**
	 * Read only in dataCallBack: when either flag is true, a successful non-registration check
	 * shows no toast.
	 */
	private  boolean Intent_haveBankCardToFastPay,Intent_noBankCardToFastPay;
	private boolean Intent_baifaFundBuyToFastPay = false;
	
	private boolean isFromRegister;
	private HashMap<String,String> params;
	private HashMap<String, Object> hMap;
	private String bank_no,identity_num,identity_type,mobile_no,bankcardNum,cdcard,accoreqserial;	
	private String selectedBankCardChannelStr;
	/**
	 * The channel arrives as a JSON string; the parsed object supplies bankserial and capitalmode,
	 * and the raw string is kept so it can be forwarded unchanged.
	 */
	private Channel selectedBankCardChannel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registercode);		
		SysApplication.getInstance().addActivity(this);
		initView();
		setListeners();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		task = new CountdownTask(this);
		timer = new Timer(true);
        // First run after one second, then every second, on the timer's own background thread;
        // Timer(true) makes that thread a daemon.
        timer.schedule(task, 1000, 1000);
		// Set here rather than in setListeners because btn_time is only looked up inside initView.
		btn_time.setOnClickListener(new SendCodeClickListener(this));
	}
	
	public void initView(){
		params=new HashMap<String, String>();
		hMap=new HashMap<String, Object>();
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_nextStep = (Button) findViewById(R.id.btn_nextStep);
		tv_show = (TextView) findViewById(R.id.tv_show);
		btn_nextStep.setEnabled(false);	
		
		//acquire selected bankcard channel property
		selectedBankCardChannelStr = getIntent().getStringExtra("selectedBankCardChannel");
		selectedBankCardChannel = new com.google.gson.Gson().fromJson(selectedBankCardChannelStr, Channel.class);
		str_phone = getIntent().getStringExtra("mobile_no");
		token = getIntent().getStringExtra("token");
		identifyType = getIntent().getStringExtra(AppConstants.ParamKeys.identifyType);
		identifyNum = getIntent().getStringExtra(AppConstants.ParamKeys.identifyNum);
		bankNo = getIntent().getStringExtra("bank_no");
		accNo = getIntent().getStringExtra("bankacco");
		broker = getIntent().getStringExtra("broker");
		
		titleView = (TextView) findViewById(R.id.titleView);
		isFromRegister = getIntent().getBooleanExtra(AppConstants.IntentKeys.isFromRegester, false);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Registration fills the identity, card and serial fields used by the requests and by the
		// next screen; the other branch fills only bank_no, mobile_no and token.
		if(isFromRegister){
			childActivity = "BackToMainWithNoLogin";
			titleView.setText("填写验证码");
			user_name = getIntent().getStringExtra("custname");
			identity_type = getIntent().getStringExtra(AppConstants.ParamKeys.identifyType);
			identity_num = getIntent().getStringExtra(AppConstants.ParamKeys.identifyNum);
			mobile_no = getIntent().getStringExtra("mobile_no");
			bankcardNum = getIntent().getStringExtra("bankacco");
			cdcard = getIntent().getStringExtra("cdcard");
			accoreqserial = getIntent().getStringExtra("accoreqserial");
		}else{
			titleView.setText("开通快捷支付");
			bank_no=getIntent().getStringExtra("bank_no");
			mobile_no=getIntent().getStringExtra("mobile_no");
			token=getIntent().getStringExtra("token");
		}
		// str_phone needs at least 11 characters; for example "13812345678" is shown as
		// "138****5678".
		String s1 = str_phone.substring(0, 3);
		String s3 = str_phone.substring(7, 11);
		tv_show.setText("安全验证短信已发送至" + s1+"****"+s3+"(30分钟内有效)");

		btn_time = (Button) findViewById(R.id.btn_time);
		et_code = (EditText) findViewById(R.id.et_code);
		
		// The watcher enables the next-step button only once the code is long enough.
		et_code.addTextChangedListener(new CodeInputWatcher());
	}
	
	/**
	 * 添加监听器
	 */
	public void setListeners(){
		btn_back.setOnClickListener(new RegisterCodeClickListener());
		btn_nextStep.setOnClickListener(new RegisterCodeClickListener());
	}

	/**
	 * 注册获取验证码接口
	 */
	public void mobilesend(){
		// This local map hides the params field, so the field keeps whatever the last validation
		// request put in it.
		HashMap<String, String> params = new HashMap<String, String>();
			params.put("bankacco", bankcardNum);
			params.put("bankserial", selectedBankCardChannel.getBankserial());
			params.put("capitalmode", selectedBankCardChannel.getCapicalmode());
			params.put("mobile", mobile_no);
			params.put("identityno", identifyNum);
			params.put("identitytype", identity_type);
			params.put("custname", user_name);
			params.put("sendintent", "openacco");
	    // The response returns to dataCallBack under R.id.validatesignature.
	    HttpRequestDispatcher.requestPostByHttp("capital/validatesignature.action", params, this, R.id.validatesignature,getApplicationContext());
	}
	
	/**
	 * 倒计时使用的Handler
	 */
	final Handler uiHandler = new CountdownHandler(this);
	
	@Override
	public void dataCallBack(Object result, int interfaceKey, int resultModel) {
		// Hidden first for every response, whatever its key or result.
		progressBar.setVisibility(View.GONE);
		// A mobilesend response is parsed, but no screen state changes.
		if(interfaceKey == R.id.mobilesend){
			hMap=ResponseParser.parseNetWorkData(result,resultModel, this);
			String stateDes = (String) hMap.get(AppConstants.ParamKeys.stateDes);
		}else if(interfaceKey == R.id.mobileauthcodevalidate){
			//注册 
			hMap = ResponseParser.parseNetWorkData(result, resultModel, this);
			int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
			String stateDes = (String) hMap.get(AppConstants.ParamKeys.stateDes);
			if(stateCode==1){
				if(isFromRegister){
					try {
						// A non-blank yinliancdcard replaces cdcard. A parse error is only
						// printed, and the flow goes on with the cdcard already held.
						JSONObject jsonObj = new JSONObject(hMap.get(AppConstants.ParamKeys.data).toString());
						String yinliancdcard = jsonObj.getString("yinliancdcard");
						if(yinliancdcard!=null && !yinliancdcard.trim().equals("")){
							cdcard = yinliancdcard;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(this,RegisterSetPwdActivity.class);
					intent.putExtra(AppConstants.IntentKeys.isFromRegester, isFromRegister);
					intent.putExtra("bank_no", bank_no);
					intent.putExtra("bankacco", accNo);
					intent.putExtra("token", token);
					intent.putExtra("selectedBankCardChannel", selectedBankCardChannelStr);
					intent.putExtra("custname", user_name);
					intent.putExtra(AppConstants.ParamKeys.identifyType, identity_type);
					intent.putExtra(AppConstants.ParamKeys.identifyNum, identity_num);
					intent.putExtra("mobile_no", mobile_no);
					intent.putExtra("cdcard", cdcard);
					intent.putExtra("accoreqserial", accoreqserial);
					intent.putExtra("broker", broker);
					// Request code 2; the next screen's result code is handled in
					// onActivityResult.
					startActivityForResult(intent, 2);
				}else if(!Intent_noBankCardToFastPay && !Intent_haveBankCardToFastPay){
					CommonUtils.showToast(this, stateDes);
				}
			}else
			{
				CommonUtils.showToast(this, stateDes);
			}
			
		}else if(interfaceKey == R.id.validatesignature){
			hMap = ResponseParser.parseNetWorkData(result, resultModel, this);
			int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
			if(stateCode == 1){
				// The response data goes into token and is then parsed as JSON. accoreqserial
				// feeds the later validation request, and cdcard is forwarded to the next screen.
				token = hMap.get(AppConstants.ParamKeys.data).toString();
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(token);
					cdcard = jsonObject.getString("cdcard");
					accoreqserial = jsonObject.getString("accoreqserial");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				CommonUtils.showToast(getApplicationContext(), (String) hMap.get(AppConstants.ParamKeys.stateDes));
				// stateCode is handed on so the helper can decide whether the session has to end.
				CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);
			}
		}
	}	

	/**
	 * ClickBtnEvent
	 */
	public class RegisterCodeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_back) {
				CommonUtils.hideSystemKeyBoard(RegisterCodeActivity.this);
				// Cancelling the task stops further countdown runs before the screen closes.
				if (task != null)
					task.cancel();
				finish();
			}
			
			if (v.getId() == R.id.btn_nextStep) {
				CommonUtils.hideSystemKeyBoard(RegisterCodeActivity.this);
				String str_code = et_code.getText().toString().trim();
				// The button is enabled only at six or more characters, so this mainly guards
				// against a code that is all spaces, which trim empties.
				if (str_code.length() > 0) {
					progressBar.setVisibility(View.VISIBLE);
					params = new HashMap<String, String>();
					params.put("authcode", str_code);
					// Sends str_phone, the mobile_no extra read at startup.
					params.put("mobile", str_phone);
					params.put("identityno", identifyNum);
					params.put("identitytype",identifyType);
					params.put("customername", user_name);
					params.put("capitalmode", selectedBankCardChannel.getCapicalmode());
					params.put("bankacco", bankcardNum);
					params.put("bankserial", selectedBankCardChannel.getBankserial());
					params.put("accoreqserial", accoreqserial);
					HttpRequestDispatcher.requestPostByHttp(
							"serve/mobileauthcodevalidate.action", params, RegisterCodeActivity.this,
							R.id.mobileauthcodevalidate,getApplicationContext());
				} else {
					Toast.makeText(getApplicationContext(), "请输入验证码！", 0).show();
				}
			}
		}
		
	}
	
	class CodeInputWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable arg0) {
			// For example, "12345" keeps the button disabled and "123456" enables it; deleting
			// back below six disables it again.
			boolean b = arg0.toString().length()>=6;
			btn_nextStep.setEnabled(b);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}
		
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 2 and 9 from the password screen are passed to this screen's caller and close it,
		// so the whole flow unwinds together.
		if(resultCode == 2){
			setResult(2);
			finish();
		}
		if(resultCode == 9){
			setResult(9);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity, outside any view that consumes it, hides the soft
		// keyboard.
		CommonUtils.hideSystemKeyBoard(this);
		return super.onTouchEvent(event);
	}
}
