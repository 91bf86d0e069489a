/*
 * Collects a customer's name, identity document type and number, mobile number and a new trade
 * password entered twice, then posts them as a password reset request. Each text watcher edit
 * recomputes five per-field flags, and the next-step button is enabled only while all five hold.
 * Clicking next step re-checks the input more strictly, copies trimmed values into fields, shows
 * the progress bar and calls resetpwd. The reply comes back through dataCallBack under
 * R.id.resetpwd and opens a result dialog. That dialog's buttons either finish the screen or
 * re-enable next step for another try.
 */
package com.dl.orientfund.controller.account.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.AppConstants.IntentKeys;
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.KeyBoardHelper;
import com.dl.orientfund.utils.PopListView;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseFragmentActivity implements DataCallback {
	private Button btn_back, btn_next_step;
	private RelativeLayout lay_identify;
	EditText et_identifyNum;
	TextView tv_identify;
	private EditText et_name;
	private EditText et_phone;
	private ProgressBar progressBar;
	private Dialog dialog;
	private EditText et_pwd, et_pwd_again;
	private String username, identifyNum, phone, newpwd;
	/**
	 * These five flags are written only by InputTextWatcher, and all of them are read together
	 * there to decide whether btn_next_step is enabled.
	 */
	private boolean et_phoneState = false;// 手机号码格式是否验证通过
	private boolean et_identifyNumState = false;// 身份证件号码格式是否验证通过
	private boolean et_nameState = false;// 姓名是否输入
	private boolean et_pwdState = false;// 密码
	private boolean et_pwdAgainState = false;// 再次输入密码

	private boolean isFormGesture;
	
	String selectedIdentifyType = AppConstants.identifyType[1];

	/**
	 * Both bounds are inclusive in the watcher, so 6 and 8 characters pass while 5 or 9 keep the
	 * flag false; the final rule check is CommonUtils.checkTradePassword.
	 */
	private int pwdMinLength = 6;// 交易密码最短
	private int pwdMaxLength = 8;// 交易密码最长

	private PopupWindow popupWindow;// 证件类型
	private HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * "0" selects the strict type-1 check on the document number in both the watcher and the
	 * next-step handler; any other value only requires non-empty text.
	 */
	String selectedIdentifyNo = "0";// 默认为身份证

	private HashMap<String, Object> hMap = new HashMap<String, Object>();

	private boolean Intent_haveRegisterToLogin = false;

	int firstVisibleItem = 0;// 滚动到顶部的item

	int selectBankItem = 0;

	private Activity activity;

	private boolean fromFundTradeBuyActivityDetail =false;// 是否从基金详情买入跳转过来
	
	private static final String TAG = "ForgetPasswordActivity";

	KeyBoardHelper keyBoard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the content
		// has already been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reset_password);
		SysApplication.getInstance().addActivity(this);
		// initView has to come first because bindListeners attaches listeners to the views it
		// looks up.
		initView();
		// -----初始化View
		bindListeners();
		// -----绑定监听
	}

	/**
	 * 初使化ui
	 */
	public void initView() {
		keyBoard = new KeyBoardHelper();
		activity = this;
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		// The button starts disabled and stays so until every watcher flag is true.
		btn_next_step.setEnabled(false);
		lay_identify = (RelativeLayout) findViewById(R.id.lay_identify);// 证件类型
		tv_identify = (TextView) findViewById(R.id.tv_identify);
		et_identifyNum = (EditText) findViewById(R.id.et_identifyNum);// 证件号码
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwd_again = (EditText) findViewById(R.id.et_pwd_again);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Defaults to false when the starting intent carries no such extra.
		fromFundTradeBuyActivityDetail = getIntent().getBooleanExtra("fromFundTradeBuyActivityDetail", false);
	}

	private void bindListeners() {
		btn_back.setOnClickListener(new ButtonClickListener());
		btn_next_step.setOnClickListener(new ButtonClickListener());
		lay_identify.setOnClickListener(new ButtonClickListener());
		// 触摸输入框时隐藏自定义键盘
		et_identifyNum.setOnTouchListener(new ForgetPasswordTouchListener(this));
		et_name.setOnTouchListener(new KeyBoardTouchListener());
		et_phone.setOnTouchListener(new KeyBoardTouchListener());
		et_pwd.setOnTouchListener(new KeyBoardTouchListener());
		et_pwd_again.setOnTouchListener(new KeyBoardTouchListener());

		// The phone watcher checks the text as displayed, with a required length of 13, and spaces
		// are removed before the number is sent.
		CommonUtils.numAddSpace(et_phone, true);

		// 文本监听
		et_identifyNum.addTextChangedListener(new InputTextWatcher(et_identifyNum));
		et_name.addTextChangedListener(new InputTextWatcher(et_name));
		et_phone.addTextChangedListener(new InputTextWatcher(et_phone));
		et_pwd.addTextChangedListener(new InputTextWatcher(et_pwd));
		et_pwd_again.addTextChangedListener(new InputTextWatcher(et_pwd_again));
	}

	/**
	 * Rebuilds params on every call so no entry from an earlier request survives; username,
	 * identifyNum, phone and newpwd must already be set by the next-step handler, and the reply
	 * reaches dataCallBack with request code R.id.resetpwd.
	 */
	public void resetpwd() {
		params = new HashMap<String, String>();
		params.put("way","2");
		params.put("custname", username);// 姓名
		params.put("idno", identifyNum);// 证件号码
		params.put(ParamKeys.idtype, selectedIdentifyNo);// 证件类型
		params.put("mobile", phone);// 手机号
		params.put("newpwd", newpwd);// 新密码
		HttpRequestDispatcher.requestPostByHttp("account/resetpwd.action", params, this, R.id.resetpwd,
				getApplicationContext());
	}

	/**
	 * Hides the custom keyboard, then the system soft input. If there is no focused view, or the
	 * custom keyboard throws, the exception is caught and true is returned; otherwise the result
	 * comes from the input method manager.
	 */
	public boolean hideKeyBoard() {
		boolean isSuccess = true;
		try {
			keyBoard.hideKeyBoard();//隐藏自定义键盘
			
			InputMethodManager im = ((InputMethodManager) ForgetPasswordActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE));
			isSuccess = im.hideSoftInputFromWindow(ForgetPasswordActivity.this.getCurrentFocus().getWindowToken(),
					0);
		} catch (Exception e) {
			// 捕获异常，保证isSuccess为true成功
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * Builds a new full-screen picker of document types on each call. The local popupWindow, not
	 * the field of the same name, is the window passed to the listeners that close or confirm it.
	 */
	public void showIdentifyPopWindow(View v) {
		View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_withdrawbanklist, null);
		view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tm1));
		((TextView) view.findViewById(R.id.popTitle)).setText("选择证件");
		Animation ani = AnimationUtils.loadAnimation(this, R.anim.popup_up);
		((RelativeLayout) view.findViewById(R.id.latbutton)).setAnimation(ani);
		PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A non-null background is what lets Android dismiss the window on outside touches or the
		// back key.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.getApplicationContext(),
				R.layout.pop_identify_item, AppConstants.identifyType);
		PopListView bankList = (PopListView) view.findViewById(R.id.bankList);
		bankList.setAdapter(adapter);
		popupWindow.update();

		view.findViewById(R.id.cancleBtn).setOnClickListener(new ForgetPasswordPopDismissListener(ForgetPasswordActivity.this, popupWindow));
		view.findViewById(R.id.vSure).setOnClickListener(new ForgetPasswordIdentifySelectListener(ForgetPasswordActivity.this, popupWindow));// 确认证件类型
		view.findViewById(R.id.vCancle).setOnClickListener(new ForgetPasswordPopCloseListener(ForgetPasswordActivity.this, popupWindow));

		bankList.setOnScrollListener(new ForgetPasswordListScrollListener(ForgetPasswordActivity.this, bankList));
		if (popupWindow != null && !popupWindow.isShowing()) {
			// Shown at the bottom of the window that holds the clicked view.
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * checkTradePassword returns an empty string for an acceptable password, or else a message
	 * shown in a remind dialog; newpwd must be assigned before this runs.
	 */
	private boolean validatePassword(){
		
		String pswInfo = CommonUtils.checkTradePassword(newpwd);
		if (pswInfo.length()>0) {
			showRemindDialog(pswInfo);
			return false;
		}
		
		return true;
	}

	@Override
	public void dataCallBack(Object obj, int requestCode, int state) {

		// Only R.id.resetpwd is handled here; every request code, including this one, is also
		// passed on to the superclass below.
		switch (requestCode) {
		case R.id.resetpwd:
			progressBar.setVisibility(View.GONE);
			CommonUtils.systemOutPrintln("anyhow forget", obj.toString());
			hMap = ResponseParser.parseNetWorkData(obj, state, ForgetPasswordActivity.this);
			int stateCode = (Integer) hMap.get(ParamKeys.stateCode);
			String stateDes = (String) hMap.get(ParamKeys.stateDes);
			// A parsed state code of 1 means the reset succeeded; any other code first goes
			// through sessionLogout and then shows the server's description.
			if (stateCode == 1) {
				showResetResultDialog(true, "");
			} else {
				CommonUtils.sessionLogout(ForgetPasswordActivity.this, ForgetPasswordActivity.this.getApplicationContext(), stateCode);
				showResetResultDialog(false, stateDes);
			}
			progressBar.setVisibility(View.GONE);
			break;
		}
		super.dataCallBack(obj, requestCode, state);
	}

	/**
	 * The dialog is kept in a local variable rather than the dialog field, so DialogClickListener
	 * never touches it; its own dismiss listener gets the reference.
	 */
	private void showRemindDialog(String msg) {
		Dialog dialog = new Dialog(this, R.style.dialog1);
		dialog.setContentView(R.layout.dialog_remind);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		TextView title_tv = (TextView) dialog.findViewById(R.id.title_tv);
		title_tv.setText(msg);
		myButtomButtom confirm_btn = (myButtomButtom) dialog.findViewById(R.id.confirm_btn);
		confirm_btn.setTextViewText("确定");
		confirm_btn.setOnClickListener(new ForgetPasswordDialogDismissListener(ForgetPasswordActivity.this, dialog));
	}

	/**
	 * Stored in the dialog field so DialogClickListener can dismiss it; each branch below hides
	 * one of the two buttons, leaving exactly one visible.
	 */
	private void showResetResultDialog(boolean isSuccess, String des) {
		dialog = new Dialog(this, R.style.dialog1);
		dialog.setContentView(R.layout.dialog_resetpwd);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		TextView title_tv = (TextView) dialog.findViewById(R.id.title_tv);
		myButtomButtom success_btn = (myButtomButtom) dialog.findViewById(R.id.success_btn);
		myButtomButtom error_btn = (myButtomButtom) dialog.findViewById(R.id.error_btn);
		success_btn.setTextViewText("确定");
		error_btn.setTextViewText("确定");
		success_btn.setOnClickListener(new DialogClickListener());
		error_btn.setOnClickListener(new DialogClickListener());
 		if (isSuccess) {// 重置成功
			title_tv.setText("重置密码成功,请牢记你的密码");
			error_btn.setVisibility(View.GONE);
			
		} else if("账户未开通网上交易，不能进行密码重置".equals(des)){
			title_tv.setText("输入有误,请输入正确的信息!");
			success_btn.setVisibility(View.GONE);
		} else {
			title_tv.setText(des);
			success_btn.setVisibility(View.GONE);
		}
	}

	/**
	 * Toggles only the back button; the next-step button is managed by the watchers and dialogs.
	 */
	public void setEnables(boolean isEn) {
		btn_back.setEnabled(isEn);
	}

	// 点击事件
	class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:// 返回
				// Treated as false when the intent lacks the isFromBackground extra.
				boolean flag =getIntent().hasExtra("isFromBackground")?getIntent().getBooleanExtra("isFromBackground", false):false; 
				if(flag){
					//保留了后台，返回到登录
					UserAccount account = AccountDao.getAccount(ForgetPasswordActivity.this);
		            if(account != null){
		            	account.setIsCurrentAccount(0);
	            		account.setIsLastLogin(1);
	                	AccountDao.saveAccount(account, ForgetPasswordActivity.this,true);
		            }
					Intent toLogin = new Intent(ForgetPasswordActivity.this,MainActivity.class);
					toLogin.putExtra("canShowUpdateDialog", getIntent().getBooleanExtra("canShowUpdateDialog",false));
					toLogin.putExtra("FromRemenberToMain", true);
					toLogin.putExtra(IntentKeys.isFirstLoginJump, PreferenceCache.isFirstLogin(ForgetPasswordActivity.this));
					startActivity(toLogin);
					// The result code is set before finish so that it is delivered to the caller.
					setResult(3);
					finish();
				}else{
					finish();
				}
				break;
			case R.id.btn_next_step:// 下一步
				CommonUtils.hideSystemKeyBoard(ForgetPasswordActivity.this);
				String inputPass = et_pwd.getText().toString().trim();
				String pwdstr = et_pwd_again.getText().toString().trim();
				// The trimmed texts are compared, so surrounding spaces do not cause a mismatch;
				// on a mismatch the toast is shown and newpwd keeps its previous value.
				if (!inputPass.equals(pwdstr)) {
					CommonUtils.showToast(ForgetPasswordActivity.this, "两次密码不一致，请重新输入！");
					return;
				} else {
					newpwd = inputPass;
				}

				boolean passedVerify = false;
				String errorMsg = "";

				identifyNum = et_identifyNum.getText().toString().trim();
				// Example: with the default "0", the number must pass verifyInputByType(1, ...)
				// with an empty error; with any other type, even a single character passes.
				if (selectedIdentifyNo.equals("0")) {
					errorMsg = CommonUtils.verifyInputByType(1, identifyNum);
					if (errorMsg.length() <= 0) {
						passedVerify = true;
					}
				} else {
					if (identifyNum.length() > 0) {
						passedVerify = true;
					}
				}

				if (passedVerify) {
					username = et_name.getText().toString().trim();
					// A failed name check breaks out with no request sent and the button left
					// enabled.
					boolean nameValid = CommonUtils.verifyInputByType(2, username.toString()).length() <= 0;
					if (!nameValid) {
						break;
					}
					errorMsg = CommonUtils.verifyInputByType(4, et_phone.getText().toString().trim());
					// Because of short-circuiting, the password is checked first and can show its
					// dialog; the phone error only matters once the password is accepted.
					if (!validatePassword() || errorMsg.length() > 0) {
						break;
					}

					identifyNum = et_identifyNum.getText().toString().trim();
					// Spaces in the displayed phone number are stripped, so only the digits are
					// sent.
					phone = et_phone.getText().toString().trim().replace(" ", "");// 去除空格

					progressBar.setVisibility(View.VISIBLE);
					resetpwd();
					// The button stays disabled while the request is pending; only a result dialog
					// button enables it again, which prevents duplicate submissions.
					btn_next_step.setEnabled(false);
				}

				break;
			case R.id.lay_identify:

				hideKeyBoard();
				showIdentifyPopWindow(v);
				break;

			}

		}

	}// end ButtonClickListener

	/**
	 * The success button dismisses the result dialog and finishes the screen; the error button
	 * only dismisses it and re-enables next step so the user can correct the input and retry.
	 */
	class DialogClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.success_btn:
				// The dialog is dismissed before finish so its window is not left attached to a
				// destroyed activity.
				if (dialog != null) {
					dialog.dismiss();
				}
				finish();
				btn_next_step.setEnabled(true);
				finish();
				break;
			case R.id.error_btn:
				if (dialog != null) {
					dialog.dismiss();
				}
				btn_next_step.setEnabled(true);
				break;
			default:
				break;
			}
		}
	}

	// 点击输入框时隐藏自定义键盘
	class KeyBoardTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			try {
				//隐藏自定义键盘
				keyBoard.hideKeyBoard();
			} catch (Exception e) {
			}

			return false;
		}
	}

	// 文本监听
	class InputTextWatcher implements TextWatcher {
		private EditText editText;

		public InputTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			String editStr = editable.toString();
			if (editText == et_phone) {
				// Example: a displayed phone text of 13 characters sets the flag, while 12 or 14
				// clears it.
				if (editStr.length() == 13) {
					et_phoneState = true;
				} else {
					et_phoneState = false;
				}

			} else if (editText == et_identifyNum) {

				if (selectedIdentifyNo.equals("0")) {
					String res = CommonUtils.verifyInputByType(1, editStr);
					if (res.length() > 0) {// 有错误提示信息（相当于内容不满足条件）
						et_identifyNumState = false;
					} else {
						et_identifyNumState = true;// 验证通过
					}
				} else {
					if (editable.length() > 0) {
						et_identifyNumState = true;
					} else {
						et_identifyNumState = false;
					}
				}

			} else if (editText == et_name) {

				if (editStr.length() > 0) {
					et_nameState = true;
				} else {
					et_nameState = false;
				}

			} else if (editText == et_pwd) {

				// Example: "12345" has 5 characters and is rejected, "123456" is accepted, and a
				// 9-character entry is rejected.
				if ((pwdMinLength <= editStr.length()) && (editStr.length() <= pwdMaxLength)) {
					et_pwdState = true;
				} else {
					et_pwdState = false;
				}

			} else if (editText == et_pwd_again) {

				if ((pwdMinLength <= editStr.length()) && (editStr.length() <= pwdMaxLength)) {
					et_pwdAgainState = true;
				} else {
					et_pwdAgainState = false;
				}
			}

			// 所有状态都符合条件才能点击下一步
			boolean result = et_phoneState && et_identifyNumState && et_nameState && et_pwdState && et_pwdAgainState;
			CommonUtils.systemOutPrintln("result:=", String.valueOf(result));
			// Example: if four fields are valid but the phone text has 12 characters, the button
			// is disabled again.
			if (et_phoneState && et_identifyNumState && et_nameState && et_pwdState && et_pwdAgainState) {
				btn_next_step.setEnabled(true);
			} else {
				btn_next_step.setEnabled(false);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

	}

}
