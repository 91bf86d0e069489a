/*
 * Screen where the user enters an SMS verification code and, once the server accepts it, opens a
 * trading account tied to a chosen bank card. Intent extras read in initView supply the phone
 * number, identity data, card number and a JSON-encoded Channel, which together fill every request
 * body. Tapping next posts the code for validation, and dataCallBack routes each reply by its
 * request id: a successful validation chains straight into meropentradeacco, and a
 * validatesignature reply refreshes cdcard and accoreqserial for later requests. onCreate must
 * call initView before attaching the resend listener, because btn_time is only looked up there.
 */
package com.dl.orientfund.controller.account.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants.IntentKeys;
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragmentActivity;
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

/**
 * 动态验证码
 */
public class ForgetPasswordCodeActivity extends BaseFragmentActivity implements DataCallback{

	private final static String TAG = "ForgetPasswordCodeActivity";
	
	private Button btn_back;
	
	/** 下一步 */
	Button btn_nextStep;
	
	/** 重新发送 60s后可点击*/
	Button btn_time;
	
	private EditText et_code;//验证码
	
	private ProgressBar progressBar;
	/** 显示手机号码的text **/
	private TextView tv_show;
	
	/** 联行号 **/
	private String bankNo;
	
	/** 卡号 **/
	private String accNo;
	
	/** token **/
	private String token;
	
	/** cdcard **/
	private String cdcard;
	
	/** accoreqserial **/
	private String accoreqserial;
	
	/** bankcard **/
	private String bankcardNum;
	
	/**是否从开通交易帐户跳转过来*/
	private boolean isFromRegister = false;
	
	/** 判断是否从提现跳入的*/
	private boolean isFromWithDraw = false;
	
	/**
	 * Replaced with a fresh map on every submit, so no keys carry over from an earlier attempt.
	 */
	private HashMap<String ,String> params=new HashMap<String, String>();
	/**
	 * Holds the parsed form of the most recent server reply; each branch of dataCallBack
	 * overwrites it.
	 */
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	/** 
	 * 用户选择要绑定的银行卡 
	 */
	private String selectedBankCardChannel = "";
	
	/** 传递的Channel　 **/
	private Channel OSelectedChannel = null;
	
	TimerTask task;

	Timer timer;
	
	/** 传递的参数 **/
	private String user_name;
	private String identifyType;
	private String identifyNum;
	private String identity_num;
	private String bank_no;
	private String bank_card;
	private UserAccount oAccount ;
	
	
	/** 手机号 */
	private String str_phone;
	
	/** 倒计时 */
	public int time = 60;
	
	/**
	 * Built during field initialisation, so it exists before onCreate runs.
	 */
	final Handler handler=new ForgetPasswordCodeHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registercode);
		
		SysApplication.getInstance().addActivity(this);
		
		isFromWithDraw  = getIntent().getBooleanExtra(IntentKeys.isFromWithDraw,false);
		
		//把设备软键盘强制显示出来
		CommonUtils.showSystemKeyBoard(this);	
		
		initView();
		setListeners();
		
		//定时任务
		task= new ForgetPasswordCodeTimerTask(this);
		// The true argument makes the timer thread a daemon; the task first runs after 1000 ms and
		// then every 1000 ms.
		timer =new Timer(true);
		timer.schedule(task, 1000, 1000);
		
		// Has to come after initView, which is where btn_time is assigned.
		btn_time.setOnClickListener(new ForgetPasswordCodeSendListener(this));
	}
	
	
	public void initView(){
		
		// Kept for meropentradeacco, which reads the access token from it.
		oAccount = new AccountDao(getApplicationContext()).getCurrentAccount(getApplicationContext());
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_nextStep = (Button) findViewById(R.id.btn_nextStep);
		tv_show = (TextView) findViewById(R.id.tv_show);
		
		// 根据参数初始化组件
		selectedBankCardChannel = this.getIntent().getStringExtra("selectedBankCardChannel");
		// The Channel parsed from this JSON extra supplies the capital mode, bank serial and bank
		// name for every request this screen sends.
		OSelectedChannel= new Gson().fromJson(selectedBankCardChannel,
				Channel.class);
		user_name = getIntent().getStringExtra("custname");
		str_phone = getIntent().getStringExtra("mobile_no");
		identifyType = getIntent().getStringExtra(ParamKeys.identifyType);
		identifyNum = getIntent().getStringExtra(ParamKeys.identifyNum);
		// bankNo and bank_no read the same extra, and accNo and bankcardNum both read "bankacco";
		// only bankcardNum goes into requests.
		bankNo = getIntent().getStringExtra("bank_no");
		accNo = getIntent().getStringExtra("bankacco");
		bank_no = getIntent().getStringExtra("bank_no");
		bank_card = getIntent().getStringExtra("bank_card");
		token =getIntent().getStringExtra("token");	
		bankcardNum = getIntent().getStringExtra("bankacco");
		cdcard =	getIntent().getStringExtra("cdcard");
		accoreqserial = getIntent().getStringExtra("accoreqserial");
		isFromRegister = getIntent().getBooleanExtra(IntentKeys.isFromRegester, false);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		// Masks the middle of the number, e.g. "13812345678" shows as "138****5678"; the phone
		// extra must have at least 11 characters or substring throws.
		String pre = str_phone.substring(0, 3);
		String last =str_phone.substring(7,11);
		tv_show.setText("安全验证短信已发送至"+pre+"****"+last+"(30分钟内有效)");
		btn_time =(Button) findViewById(R.id.btn_time);
		et_code = (EditText) findViewById(R.id.et_code);
		
		// Next starts disabled before the watcher is attached to the code field.
		btn_nextStep.setEnabled(false);
		et_code.addTextChangedListener(new ForgetPasswordCodeTextWatcher(this));
	}
	
	public void setListeners(){
		btn_back.setOnClickListener(new ButtonClickListener());
		btn_nextStep.setOnClickListener(new ButtonClickListener());
	}
	
	
	/** 点击事件监听 */
	public class ButtonClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btn_back){
				finish();
			}else if(v.getId() == R.id.btn_nextStep){
				CommonUtils.hideSystemKeyBoard(ForgetPasswordCodeActivity.this);	
				
				String code= et_code.getText().toString().trim();
				// An all-whitespace entry trims to empty and only shows a short toast; nothing is
				// sent.
				if (code.length() <=0 ) {
					Toast.makeText(getApplicationContext(), "请输入验证码！",0).show();
				}else {
					progressBar.setVisibility(View.VISIBLE);
					// Disabled while the request is in flight; dataCallBack re-enables it after a
					// failed validation or after the account-opening reply.
					btn_nextStep.setEnabled(false);
					params = new HashMap<String, String>();
					params.put("authcode", code);
					params.put("mobile", str_phone);
					params.put("identityno", identifyNum);
					params.put("identitytype", identifyType);
					params.put("customername", user_name);
					params.put("capitalmode", OSelectedChannel.getCapicalmode());
					params.put("bankacco", bankcardNum);
					params.put("bankserial", OSelectedChannel.getBankserial());
					params.put("accoreqserial", accoreqserial);
					// The R.id value passed here comes back as methodId and selects the branch of
					// dataCallBack that handles the reply.
					HttpRequestDispatcher.requestPostByHttp("serve/mobileauthcodevalidate.action",
							params, ForgetPasswordCodeActivity.this,R.id.mobileauthcodevalidate,getApplicationContext());
				}
			}
		}
	}
	
	/**
	 * 获取手机验证码
	 */
public void mobilesend(){
		
		// The reply arrives under R.id.validatesignature, where cdcard and accoreqserial are taken
		// from its data.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("bankacco", bankcardNum);
		param.put("bankserial", OSelectedChannel.getBankserial());
		param.put("capitalmode",OSelectedChannel.getCapicalmode());
		param.put("mobile", str_phone);
		param.put("identityno", identifyNum);
		param.put("identitytype", identifyType);
		param.put("custname", user_name);
		param.put("sendintent", "openacco");
		HttpRequestDispatcher.requestPostByHttp("capital/validatesignature.action", param, ForgetPasswordCodeActivity.this,R.id.validatesignature,getApplicationContext());
	}

/**
 * 开通交易账户
 */
public void meropentradeacco(){
	
	HashMap<String, String> param = new HashMap<String, String>();
	// oAccount must be non-null here, so a current account has to exist in AccountDao.
	param.put("accesstoken", oAccount.getAccesstoken());
	param.put("capitalmode", OSelectedChannel.getCapicalmode());
	param.put("bankname", OSelectedChannel.getBankname());
	param.put("bankacco", bankcardNum);
	param.put("bankserial", OSelectedChannel.getBankserial());
	param.put("detailcapitalmode", "03");
	param.put("customerappellation", user_name);
	param.put("identityNo", identifyNum);
	param.put("identityType", identifyType);
	param.put("mobile", str_phone);
	// The card field is added only when cdcard holds non-blank text, so a null or blank value is
	// left out of the request.
	if (cdcard!=null&&!cdcard.trim().equals("")) {
		param.put("yinliancdcard", cdcard);
	}
	CommonUtils.systemOutPrintln("yinliancdcard-----", cdcard);
	HttpRequestDispatcher.requestPostByHttp("account/meropentradeacco.action", param, ForgetPasswordCodeActivity.this,R.id.meropentradeacco,getApplicationContext());
}
	
	/**
	 * 数据请求回调
	 */
@Override
public void dataCallBack(Object values, int methodId, int count) {

		// Every branch parses the raw reply through ResponseParser into hMap; a stateCode of 1 is
		// the only value treated as success.
		if (methodId == R.id.mobilesend) {
			hMap = ResponseParser.parseNetWorkData(values, count,ForgetPasswordCodeActivity.this);
			
			String retSSN = (String) hMap.get(ParamKeys.stateDes);
			
		}else if (methodId == R.id.mobileauthcodevalidate) {
			hMap = ResponseParser.parseNetWorkData(values, count, ForgetPasswordCodeActivity.this);

			int stateCode = (Integer) hMap.get(ParamKeys.stateCode);
			String stateDes = (String) hMap.get(ParamKeys.stateDes);

			if (stateCode == 1) {
				try {
					// yinliancdcard replaces cdcard only when non-blank; a missing key throws, is
					// caught, and the flow still continues to meropentradeacco with the earlier
					// cdcard.
					JSONObject json = new JSONObject(hMap.get(ParamKeys.data).toString());
					String yinliancdcard = json.getString("yinliancdcard");
					if (yinliancdcard!=null&&!yinliancdcard.trim().equals("")) {
						cdcard = yinliancdcard;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				meropentradeacco();	
			}else{
				// On failure next becomes clickable again, the server's description is shown, and
				// the state code goes to sessionLogout.
				btn_nextStep.setEnabled(true);
				CommonUtils.showToast(getApplicationContext(), (String)hMap.get(ParamKeys.stateDes));
				CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);
			}
			
		}else if (methodId == R.id.meropentradeacco) {
			hMap = ResponseParser.parseNetWorkData(values, count, ForgetPasswordCodeActivity.this);

			int stateCode = (Integer) hMap.get(ParamKeys.stateCode);
			String stateDes = (String) hMap.get(ParamKeys.stateDes);
			
			if (stateCode == 1) {
				// Success only acts when the screen was opened from withdrawal: it shows the
				// message, returns result code 7 and closes; otherwise the screen stays.
				if (isFromWithDraw) {
					CommonUtils.showToast(getApplicationContext(), (String)hMap.get(ParamKeys.stateDes));
					setResult(7);
					finish();
				}
			}else{
				CommonUtils.showToast(getApplicationContext(), (String)hMap.get(ParamKeys.stateDes));
				CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);
			}
			// Re-enabled for both success and failure of the account-opening call.
			btn_nextStep.setEnabled(true);
		}else if (methodId == R.id.validatesignature) {
			hMap = ResponseParser.parseNetWorkData(values, count,ForgetPasswordCodeActivity.this);
			

			int stateCode = (Integer) hMap.get(ParamKeys.stateCode);
			if (stateCode ==1) {
				// The whole data string is stored in token and then parsed; cdcard is read before
				// accoreqserial, so if the second key is missing cdcard has already been replaced.
				token =  hMap.get(ParamKeys.data).toString();
				
				try {
					JSONObject json = new JSONObject(token);
					cdcard = json.getString("cdcard");
					accoreqserial = json.getString("accoreqserial");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				CommonUtils.showToast(getApplicationContext(), (String)hMap.get(ParamKeys.stateDes));
				CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);
			}
			
		}
		// Hidden after every reply, including a successful validation whose follow-up
		// meropentradeacco request has just been sent.
		progressBar.setVisibility(View.GONE);
	}


@Override
protected void onResume() {
	super.onResume();
}

@Override
protected void onPause() {
	super.onPause();
}	

}
