/*
 * Screen where a new user sets a trade password to finish opening a trade account. onCreate builds
 * the views and reads the account details and a JSON bank channel from the intent. Text watchers
 * enable the next button only while both fields hold 6 to 8 characters. The next button then
 * checks the password and its repeat, and register posts everything to the account-opening action.
 * dataCallBack shows a success dialog, or on one specific code fetches a syskey once and registers
 * again.
 */
package com.dl.orientfund.controller.account.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants.IntentKeys;
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.account.login.LoginActivity;
import com.dl.orientfund.controller.system.RiskAssessActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 设置交易密码
 */
public class RegisterSetPwdActivity extends BaseFragmentActivity implements DataCallback {

	private EditText et_pwd;
	private EditText et_pwdAgain;

	/**
	 * The next button tries to register only when this intent flag is true.
	 */
	private boolean isFromRegerster;
	private String str_password;
	private String str_phone;
	
	private Dialog dialog;
	
	private Button btn_nextStep;
	private TextView view_one;
	private Button btn_back;
	private LinearLayout lay_check;
	private ProgressBar progressBar;
	private ImageButton btn_check;
	/**
	 * Static, so the value is shared by every instance of this screen; the back handler finishes
	 * the screen when it is 0.
	 */
	private static int backClicks = 0;
	private String tag = "";
	private LinearLayout lay_passwordAgain;

	private String token;
	private String bankNo;
	private String user_name;
	private String identity_num;
	private String identity_type;
	private String mobile_no;
	private String cdcard;
	private String broker;
	private HashMap<String, String> params = new HashMap<String, String>();
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	private String accoreqserial;
	private String bank_no;

	private String selectedBankCardChannel = "";
	private String accNo;
	/**
	 * Built from the selectedBankCardChannel JSON in initView; register reads the capital mode,
	 * bank name and bank serial from it.
	 */
	private Channel OSelectedChannel = null;
	private String selectedDate = "99991231";// 默认长期

	/**
	 * Inclusive length bounds that PasswordTextWatcher uses to decide whether a field may enable
	 * the next button.
	 */
	private int pwdMinLength = 6;
	private int pwdMaxLength = 8;
	private boolean pwdEnable;
	private boolean pwdAgainEnable;
	/**
	 * 获取syskey的状态
	 */
	private boolean getSyskeyState = true;

	private String sessionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registersetpwd);
		SysApplication.getInstance().addActivity(this);
		initView();
		setListeners();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_nextStep = (Button) findViewById(R.id.btn_nextStep);
		view_one = (TextView) findViewById(R.id.view_one);
		lay_check = (LinearLayout) findViewById(R.id.check);
		btn_check = (ImageButton) findViewById(R.id.checkButton);
		et_pwd = (EditText) findViewById(R.id.text_pwd);
		et_pwdAgain = (EditText) findViewById(R.id.text_pwdagain);
		// Each field gets its own watcher, and the watcher compares its field by reference to know
		// which flag to update.
		et_pwd.addTextChangedListener(new PasswordTextWatcher(et_pwd));
		et_pwdAgain.addTextChangedListener(new PasswordTextWatcher(et_pwdAgain));
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		lay_passwordAgain = (LinearLayout) findViewById(R.id.lay_passwordAgain);

		isFromRegerster = getIntent().getBooleanExtra(IntentKeys.isFromRegester,false);
		selectedBankCardChannel = getIntent().getStringExtra("selectedBankCardChannel");
		// The channel arrives as JSON text and is turned into a Channel object here for register
		// to use.
		OSelectedChannel = new Gson().fromJson(selectedBankCardChannel,Channel.class);

		// The mobile_no extra is read into both str_phone and mobile_no; register sends mobile_no.
		str_phone = getIntent().getStringExtra("mobile_no");
		token = getIntent().getStringExtra("token");
		bankNo = getIntent().getStringExtra("bank_no");
		accNo = getIntent().getStringExtra("bankacco");
		user_name = getIntent().getStringExtra("custname");
		identity_type = getIntent().getStringExtra(ParamKeys.identifyType);
		identity_num = getIntent().getStringExtra(ParamKeys.identifyNum);
		mobile_no = getIntent().getStringExtra("mobile_no");
		cdcard = getIntent().getStringExtra("cdcard");
		accoreqserial = getIntent().getStringExtra("accoreqserial");
		broker = getIntent().getStringExtra("broker");
	}

	/**
	 * 设置监听器
	 */
	public void setListeners() {
		btn_back.setOnClickListener(new ButtonClickListener());
		btn_nextStep.setOnClickListener(new ButtonClickListener());
		lay_check.setOnClickListener(new ButtonClickListener());
		btn_check.setOnClickListener(new ButtonClickListener());
	}

	/**
	 * 注册
	 */
	public void register() {
		// dataCallBack hides the bar again after any opening reply except the one that triggers
		// the syskey retry.
		progressBar.setVisibility(View.VISIBLE);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("capitalmode", OSelectedChannel.getCapicalmode()); 
		map.put("bankname", OSelectedChannel.getBankname());
		map.put("bankacco", accNo);
		map.put("bankserial", OSelectedChannel.getBankserial());
		map.put("longbillway", "00000000");
		map.put("invalidate", selectedDate);
		map.put("custname", user_name);
		map.put("identityno", identity_num);
		map.put("identitytype", identity_type);
		map.put("mobile", mobile_no);
		map.put("tradepassword", et_pwd.getText().toString());
		// The yinliancdcard key is added only when cdcard is non-null and not blank after
		// trimming, so an empty or whitespace value is left out.
		if (cdcard != null && !cdcard.trim().equals("")) {
			map.put("yinliancdcard", cdcard);
		}
		map.put("broker", broker);
		HttpRequestDispatcher.requestPostByHttp("account/opentradeacco.action", map, this, R.id.opentradeacco, getApplicationContext());
	}

	/**
	 * 获取syskey
	 */
	public void getsyskey() {
		// The reply is handled under R.id.getsyskey, which stores the key and calls register
		// again.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("idno", identity_num);
		map.put("idtype", identity_type);
		HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action", map, this, R.id.getsyskey, getApplicationContext());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 2 and 9 from a started screen are passed back to this screen's caller, and
		// this screen closes, so the chain unwinds.
		if (resultCode == 2) {
			setResult(2);
			finish();
		}
		if (resultCode == 9) {
			setResult(9);
			finish();
		}
	}

	@Override
	public void dataCallBack(Object data, int requestId, int flag) {
		switch (requestId) {
		case R.id.opentradeacco:
			try {
				// The raw reply is parsed into a map that holds a state code and a description.
				hMap = ResponseParser.parseNetWorkData(data, flag, this);
				int ret = (Integer)hMap.get(ParamKeys.stateCode);
				String msg = (String)hMap.get(ParamKeys.stateDes);
				// Code 1 is treated as success: the next button is re-enabled and the dialog is
				// shown.
				if (ret == 1) {
					btn_nextStep.setEnabled(true);
					showSuccessDialog();
				} else if (getSyskeyState && ret == Integer.parseInt("123646")) {
					// 重新获取syskey
					getsyskey();
					// Code 123646, while getSyskeyState is still true, leads to one syskey fetch.
					// Breaking here skips hiding the progress bar, since register will run again.
					break;
				} else {
					// Any other code shows the server's description and passes the code to
					// sessionLogout.
					CommonUtils.showToast(this, (String)hMap.get(ParamKeys.stateDes));
					CommonUtils.sessionLogout(this, getApplicationContext(), ret);
				}
				progressBar.setVisibility(View.GONE);
			} catch (Exception e) {

			}
			break;
			// 获取syskey
		case R.id.getsyskey:
			try {
				// The flag is cleared before parsing, so a second 123646 after the retry falls to
				// the error branch instead of fetching again.
				getSyskeyState = false;
				hMap = ResponseParser.parseNetWorkData(data.toString(), flag, getApplicationContext());
				int ret2 = (Integer)hMap.get(ParamKeys.stateCode);
				if (ret2 == 1) {
					// The syskey is read from the raw JSON text and saved in preferences before
					// the second register call.
					JSONObject jsonObj = new JSONObject(data.toString());
					String syskey = jsonObj.getString("syskey");
					PreferenceCache.saveSharedPreferencesValue(getApplicationContext(), "ShareRF_getsyskey", syskey);
					progressBar.setVisibility(View.VISIBLE);
					register();
				}
			} catch (Exception e) {

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 弹窗
	 */
	public void showSuccessDialog() {
		// Outside touches cannot close the dialog; its two buttons go to ButtonClickListener under
		// R.id.risk_btn and R.id.later_btn.
		dialog = new Dialog(this, R.style.dialog1);
		dialog.setContentView(R.layout.dialog_account_risk);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		myButtomButtom btn_riskNow = (myButtomButtom) dialog.findViewById(R.id.risk_btn);
		myButtomButtom btn_later = (myButtomButtom) dialog.findViewById(R.id.later_btn);
		btn_riskNow.setTextViewText("现在就做");
		btn_later.setTextViewText("稍后再说");
		btn_riskNow.setOnClickListener(new ButtonClickListener());
		btn_later.setOnClickListener(new ButtonClickListener());
	}

	/**
	 * One listener class serves the back, next, visibility toggle and dialog buttons, and branches
	 * on the clicked view's id.
	 */
	class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.btn_back:
				// With backClicks at 1, back restores the hint text and check row and resets the
				// count instead of leaving; at 0 it finishes the screen.
				if (backClicks == 1) {
					view_one.setText("仅可设置6位数字字母密码。");
					lay_check.setVisibility(View.VISIBLE);
					backClicks = 0;
				} else if (backClicks == 0) {
					finish();
				}
				break;
				// 下一步
			case R.id.btn_nextStep:
				CommonUtils.hideSystemKeyBoard(RegisterSetPwdActivity.this);
				//注册后 设置交易密码
				if (isFromRegerster) {
					// The trimmed input goes to checkTradePassword, and any non-empty message it
					// returns is shown as a toast. The trimmed repeat must then match exactly
					// before register runs.
					str_password = et_pwd.getText().toString().trim();
					String showMsg = CommonUtils.checkTradePassword(str_password, 1);
					if (showMsg.length() > 0) {
						CommonUtils.showToast(RegisterSetPwdActivity.this, showMsg);
						return;
					} else {
						String pwdAgain = et_pwdAgain.getText().toString().trim();
						if (!str_password.equals(pwdAgain)) {
							CommonUtils.showToast(RegisterSetPwdActivity.this, "两次密码不一致，请重新输入！");
							return;
						} 
						register();
					}
				}
				break;
				// 点击稍后再说
			case R.id.later_btn:
				if (dialog != null) {
					dialog.dismiss();
				}
				//所有activity退出
				SysApplication.getInstance().exit(false);
				// After the other activities are closed, login opens with a flag extra and request
				// code 6.
				Intent intent1 = new Intent(RegisterSetPwdActivity.this,LoginActivity.class);
				intent1.putExtra("Intent_fromHpToRemenberLogin", true);
				startActivityForResult(intent1, 6);
				break;
			case R.id.risk_btn:
				if (dialog != null) {
					dialog.dismiss();
				}
				UserAccount account_info_Bean = new UserAccount();
				account_info_Bean.setName(user_name);
				account_info_Bean.setIdcard_num(identity_num);
				String identifyType = identity_type;
				account_info_Bean.setIdtype(identifyType);
				Intent intent = new Intent(RegisterSetPwdActivity.this,RiskAssessActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromRegister", true);
				bundle.putSerializable("account", account_info_Bean);
				intent.putExtras(bundle);
				// NEW_TASK with CLEAR_TASK starts the risk assessment in a fresh task and clears
				// the existing one; this screen is finished as well.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
				break;
			case R.id.check:
			case R.id.checkButton:
				// The button's tag holds the state. "1" switches both fields to masked input and
				// shows the repeat row. "0" makes the first field visible and hides the repeat
				// row.
				tag = (String) btn_check.getTag();
				if (tag.equals("1")) {
					btn_check.setTag("0");
					btn_check.setImageResource(R.drawable.zc_12);
					et_pwd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					et_pwdAgain.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					Editable etable = et_pwd.getText();
					// Moving the selection to the end keeps the cursor after the text once the
					// input type has changed.
					Selection.setSelection(etable, etable.length());
					lay_passwordAgain.setVisibility(View.VISIBLE);
				} else if (tag.equals("0")) {
					btn_check.setTag("1");
					btn_check.setImageResource(R.drawable.zc_06);
					et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					Editable etable = et_pwd.getText();
					Selection.setSelection(etable, etable.length());
					lay_passwordAgain.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}

	//密码框 长度 监听器
	class PasswordTextWatcher implements TextWatcher {
		/**
		 * Compared by reference in afterTextChanged to decide which field's flag to set.
		 */
		private EditText editText;

		public PasswordTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable s) {
			int count = s.toString().length();
			if (editText == et_pwd) {
				// Example: 5 characters gives false, 6 or 8 gives true, and 9 gives false; the
				// next button needs both flags true.
				if (pwdMinLength<=count && count<=pwdMaxLength) {
					pwdEnable = true;
				}else {
					pwdEnable = false;
				}
			}else if (editText == et_pwdAgain) {
				if (pwdMinLength<=count && count<=pwdMaxLength) {
					pwdAgainEnable = true;
				}else {
					pwdAgainEnable = false;
				}
			}
			//使得下一步按钮可以点击
			btn_nextStep.setEnabled(pwdEnable&&pwdAgainEnable);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int before, int start,
				int count) {
		}

		@Override
		public void onTextChanged(CharSequence s, int before, int start,
				int count) {
		}

	}

}
