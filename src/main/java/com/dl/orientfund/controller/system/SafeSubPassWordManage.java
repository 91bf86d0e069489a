/*
 * Runs the account security screen: the gesture-lock switch, gesture change, trade password
 * change, risk rank, broker and logout. Every gesture change first verifies the trade password.
 * createDialog0 asks for it, getsyskey fetches a key, and dataCallBack encrypts the password with
 * that key through getParams and posts a login. The login result either clears the stored gesture
 * or opens GestureActivity. switchState and changeState let changeSwitchState undo the switch when
 * this flow is cancelled or fails. Logout goes through outLand and the same dataCallBack.
 */
package com.dl.orientfund.controller.system;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.account.login.GestureActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.thirdparty.switchButton.SwitchChangeListener;
import com.dl.orientfund.thirdparty.switchButton.mySwitchButton;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.CryptoUtils;
import com.dl.orientfund.utils.UiHelper;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONObject;

public class SafeSubPassWordManage extends BaseFragmentActivity implements
		DataCallback, SwitchChangeListener {

	private static final long INTERVAL = 2000;

	private static long lastOnClick = 0;

	private static final String TAG = "SafeSubPassWordManage";

	private HashMap<String, String> params = new HashMap<String, String>();

	private HashMap<String, Object> hMap = new HashMap<String, Object>();

	private RelativeLayout trade_lay, gesture_lay;

	private LinearLayout gesture_all_lay, broker_lay;

	private TextView user_broker_tv, user_risk_tv;

	private View line_view;

	private mySwitchButton mysWBtn;

	/**
	 * switchState is the switch position the current flow acts on. changeState is true only
	 * between a user toggle in OnChanged and the next changeSwitchState or onResume.
	 */
	private boolean switchState = true, changeState = false;

	private Dialog dialog;

	private LinearLayout risk_rank_lay;

	/**
	 * Tells whether a risk result is cached for the current account; it decides whether the risk
	 * row opens the rank screen or the assessment.
	 */
	private boolean riskinfoStage = false;
	
	private String broker;
	
	
	private Button btn_login;

	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.safe_sub_account_safe);
		SysApplication.getInstance().addActivity(this);
		initViews();
		bindListeners();
		iniData();
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		trade_lay = (RelativeLayout) findViewById(R.id.trade_lay);
		risk_rank_lay = (LinearLayout) findViewById(R.id.rank_lay);
		user_risk_tv = (TextView) findViewById(R.id.user_risk_tv);
		gesture_all_lay = (LinearLayout) findViewById(R.id.gesture_all_lay);
		gesture_lay = (RelativeLayout) findViewById(R.id.gesture_lay);
		broker_lay = (LinearLayout) findViewById(R.id.broker_lay);
		user_broker_tv = (TextView) findViewById(R.id.user_broker_tv);
		line_view = findViewById(R.id.line_view);
		mysWBtn = (mySwitchButton) findViewById(R.id.mySwitchButton1);
		btn_login = (Button) findViewById(R.id.btn_login);
	}

	private void bindListeners() {
		findViewById(R.id.btn_back).setOnClickListener(
				new MainClickListener());
		trade_lay.setOnClickListener(new MainClickListener());
		risk_rank_lay.setOnClickListener(new MainClickListener());
		gesture_lay.setOnClickListener(new MainClickListener());
		broker_lay.setOnClickListener(new MainClickListener());
		mysWBtn.SetOnChangedListener(this);
		btn_login.setOnClickListener(new MainClickListener());
	}

	private UserAccount account;

	public void iniData() {

		AccountDao accountDao = new AccountDao(SafeSubPassWordManage.this);
		account = accountDao.getCurrentAccount(SafeSubPassWordManage.this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// The switch shows on exactly when a non-empty gesture is stored; the gesture-change row
		// and its divider are visible only while the switch is on.
		if(AccountDao.getAccountGuesture(SafeSubPassWordManage.this) != null && AccountDao.getAccountGuesture(getApplicationContext()).length() > 0) {
			mysWBtn.setSwitchState(true);
			switchState = true;
		}else {
			switchState = false;
			mysWBtn.setSwitchState(false);
		}
		if(switchState) {
			line_view.setVisibility(View.VISIBLE);
			gesture_lay.setVisibility(View.VISIBLE);
		}else {
			line_view.setVisibility(View.GONE);
			gesture_lay.setVisibility(View.GONE);
		}
		// oAccount is static on MainActivity and is set to null by a successful logout, so broker
		// and risk are refreshed only while an account is present.
		if (MainActivity.oAccount != null) {
			riskinfoStage = PreferenceCache.getRiskinfoStage(
					SafeSubPassWordManage.this, MainActivity.oAccount.getIdcard_num());
			broker = MainActivity.oAccount.getBroker();
			user_broker_tv.setText(broker);
		}
		// riskinfoStage keeps its last value when oAccount is null, so the result is read only
		// while oAccount is set.
		if (riskinfoStage && MainActivity.oAccount != null) {
			user_risk_tv.setText("当前为"
					+ PreferenceCache.getRiskinfoResult(
							SafeSubPassWordManage.this,
							MainActivity.oAccount.getIdcard_num()));
		}
	}

	class MainClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.trade_lay:
				Intent intent = new Intent(SafeSubPassWordManage.this,
						ModifyPasswordActivity.class);
				intent.putExtra("login_trade", "tradePwd");
				// onActivityResult closes this screen when the password screen returns result code
				// 3 or returnSetUpForOutLand.
				startActivityForResult(intent, AppConstants.IntentKeys.returnSetUpForOutLand);
				break;
			case R.id.gesture_lay:
				// The gesture row asks for the password only while the switch is on; with no
				// toggle pending, a cancel just redraws the switch.
				if(switchState) {
					createDialog0();
				}
				break;
			case R.id.rank_lay:
				if (riskinfoStage) {
					Intent levelIntent = new Intent(SafeSubPassWordManage.this,
							RiskRankActivity.class);
					startActivity(levelIntent);
				} else {

					Intent levelIntent = new Intent(SafeSubPassWordManage.this,
							RiskAssessActivity.class);
					startActivity(levelIntent);
				}

				break;
			case R.id.broker_lay:
				Intent broker_intent = new Intent(SafeSubPassWordManage.this,
						ModifyBrokerActivity.class);
				broker_intent.putExtra("broker", broker);
				startActivity(broker_intent);
				break;
			case R.id.btn_login:
				progressBar.setVisibility(View.VISIBLE);
				outLand();
				break;
			default:
				break;

			}

		}

	}

	/**
	 * Called by the switch with its new position. The field takes that value at once and
	 * changeState marks the user toggle, so a cancel or failure can restore the opposite value.
	 * For example, turning the switch off sets switchState to false, and cancelling the dialog
	 * sets it back to true.
	 */
	@Override
	public void OnChanged(boolean switchState) {
		this.switchState = switchState;
		changeState = true;
		createDialog0();
	}

	/**
	 * Logout needs the stored access token; the reply reaches dataCallBack under R.id.logout.
	 */
	public void outLand() {
		params.put("accesstoken", AccountDao.getAccount(this).getAccesstoken());
		HttpRequestDispatcher.requestPostByHttp(
				"account/loginout.action",
				params, SafeSubPassWordManage.this, R.id.logout,
				SafeSubPassWordManage.this);
	}

	/**
	 * Must run after createDialog0, because it reads etPassword. The trimmed password is
	 * AES-encrypted with the server key and sent as pw. Fund accounts identify by fund account
	 * number with id type 8; other accounts use the id number and their own id type.
	 */
	public void getParams(String syskey) {
		String strPassWord = etPassword.getText().toString().trim();// 输入的密码

		if (UiHelper.isFundAccount(account, this)) {
			params.put("idno", account.getFundacco());
			params.put(AppConstants.ParamKeys.idtype, "8");
		} else {
			params.put("idno", account.getIdcard_num());
			params.put(AppConstants.ParamKeys.idtype,
					account.getIdtype() + "");
		}

		String mustr = CryptoUtils.encryptAESAndroid(strPassWord, syskey);

		params.put("pw", mustr);
	}

	EditText etPassword;

	/**
	 * Each call builds a new dialog and replaces the dialog and etPassword fields, which
	 * DialogClickListener, getParams and ShowKeyboardTask then read. Touches outside the dialog do
	 * not close it.
	 */
	public void createDialog0() {
		dialog = new Dialog(this, R.style.dialog1);
		dialog.setContentView(R.layout.pass_word_edit);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		etPassword = (EditText) dialog.findViewById(R.id.pass_word_edit);
		TextView textView = (TextView) dialog.findViewById(R.id.textView1);
		textView.setText("请输入交易密码");
		myButtomButtom btn_cancel = (myButtomButtom) dialog.findViewById(R.id.cancel_btn);
		myButtomButtom btn_ok = (myButtomButtom) dialog.findViewById(R.id.ok_btn);
		btn_ok.setTextViewText("确定");
		etPassword.setFocusable(true);
		etPassword.setFocusableInTouchMode(true);
		etPassword.requestFocus();
		btn_cancel.setOnClickListener(new DialogClickListener());
		btn_ok.setOnClickListener(new DialogClickListener());
		// The delay lets the dialog show before the keyboard is requested; the task runs on the
		// timer's thread, not the UI thread.
		Timer timer = new Timer();   
		timer.schedule(new ShowKeyboardTask(SafeSubPassWordManage.this), 300);
		
		
	}

	private class DialogClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel_btn:
				if (dialog != null) {
					dialog.dismiss();
				}
				changeSwitchState();
				break;
			case R.id.ok_btn:
				if (dialog != null) {
					dialog.dismiss();
				}
				
				// The dialog is already dismissed at this point, so an empty password or one with
				// Chinese characters ends the flow with a toast and a switch rollback, not a
				// retry.
				if (etPassword.getText().toString().length() == 0) {
					CommonUtils.showToast(SafeSubPassWordManage.this, "请输入密码");
					changeSwitchState();
					return;
				}
				if (CommonUtils.isChineseCharacter(etPassword.getText()
						.toString())) {
					CommonUtils.showToast(SafeSubPassWordManage.this, "密码不合法");
					changeSwitchState();
					return;
				}
				progressBar.setVisibility(View.VISIBLE);
				getsyskey();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Undoes or reapplies the switch. After a user toggle it flips both the widget and the field
	 * back, for example to true after an off-toggle; otherwise it only redraws the widget at
	 * switchState. It always clears changeState.
	 */
	public void changeSwitchState() {
		if (changeState) {
			mysWBtn.setSwitchState(!switchState);
			switchState = !switchState;
		}else{
			mysWBtn.setSwitchState(switchState);
		}
		changeState = false;
	}

	/**
	 * First step of the password check: asks the server for the key that getParams encrypts with,
	 * using the same identity fields as the login. The reply arrives under R.id.getsyskey.
	 */
	public void getsyskey() {
		HashMap<String, String> mParmas = new HashMap<String, String>();
		if (UiHelper.isFundAccount(account, this)) {
			mParmas.put("idno", account.getFundacco());
			mParmas.put(AppConstants.ParamKeys.idtype, "8");
		} else {
			mParmas.put("idno", account.getIdcard_num());
			mParmas.put(AppConstants.ParamKeys.idtype, account.getIdtype() + "");
		}
		HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action", mParmas,
				SafeSubPassWordManage.this, R.id.getsyskey,
				getApplicationContext());

	}

	/**
	 * Receives every reply for this screen and tells them apart by serviceCode. Any exception,
	 * such as a missing stateCode or a malformed JSON body, is printed and dropped, leaving the
	 * progress bar and switch as they are.
	 */
	@Override
	public void dataCallBack(Object data, int serviceCode, int requestCode) {
		try {

			if (serviceCode == R.id.getsyskey) {
				hMap = ResponseParser.parseNetWorkData(data.toString(),
						requestCode, SafeSubPassWordManage.this
								.getApplicationContext());
				// When the key call fails, the progress bar is hidden and the switch is rolled back.
				if ((Integer) hMap.get(AppConstants.ParamKeys.stateCode) == 1) {
					// The key is read from the raw reply, not from hMap.
					JSONObject jObjects = new JSONObject(data.toString());
					getParams(jObjects.getString("syskey"));
					HttpRequestDispatcher
							.requestPostByHttp(
									"account/nlogin.action", params,
									SafeSubPassWordManage.this, R.id.login,
									SafeSubPassWordManage.this
											.getApplicationContext());
				} else {
					progressBar.setVisibility(View.GONE);
					changeSwitchState();
				}
			} else if (serviceCode == R.id.login) {
				progressBar.setVisibility(View.GONE);
				hMap = ResponseParser.parseLoginOnGesture(data, requestCode,
						this);
				int state = (Integer) hMap
						.get(AppConstants.ParamKeys.stateCode);
				String stateDes = (String) hMap
						.get(AppConstants.ParamKeys.stateDes);
				if (state == 1) {
					// When the password is accepted and the switch is off, the stored gesture is
					// replaced with an empty string, which onStart reads as off. When the switch
					// is on, GestureActivity opens so a new gesture can be set.
					if(!switchState) {
						line_view.setVisibility(View.GONE);
						gesture_lay.setVisibility(View.GONE);
						AccountDao.saveAccountGuesture("", SafeSubPassWordManage.this);
						CommonUtils.showToast(SafeSubPassWordManage.this, "已关闭");
					}else {
						Intent intent = new Intent(SafeSubPassWordManage.this,
								GestureActivity.class);
						intent.putExtra("isChangeGesturePwd", true);
						startActivity(intent);
					}
				} else {
					// A rejected password rolls the switch back before the server's message is
					// shown.
					changeSwitchState();
					CommonUtils.showToast(SafeSubPassWordManage.this, stateDes);

				}
			} else if (serviceCode == R.id.logout) {
				progressBar.setVisibility(View.GONE);
				hMap = ResponseParser.parseBaseLayout(data, requestCode, this);
				int state = (Integer) hMap
						.get(AppConstants.ParamKeys.stateCode);
				// A successful logout zeroes the cached home-page amounts and sets MainActivity's
				// logout flag, page 0 default and null account. It then broadcasts for other
				// activities to close and closes this one.
				if (state == 1) {
					PreferenceCache.saveMoneyOnHomePage(this, "0.00");
					PreferenceCache.saveShouyiOnHomePage(
							SafeSubPassWordManage.this, "0.00");
					MainActivity.haveOutLand = true;
					AppConstants.mainActivityViewPaegDefault = 0;
					MainActivity.oAccount = null;
					CommonUtils.SendBroadCastToFinishAcitivity(this);
					CommonUtils.showToast(this, "您已成功退出登录！");
					finish();
				}else{
					CommonUtils.showToast(this,(String)hMap.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(this, getApplicationContext(), state);
					
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each time the screen shows, stops this app's own service bound to the com.dl.service action.
	 * It also drops any pending toggle flag, such as one left after GestureActivity returns, so a
	 * later cancel from the gesture row does not flip the switch.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Intent intent = new Intent();
		intent.setAction("com.dl.service").setPackage(getPackageName());
		stopService(intent);
		changeState = false;

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 3 is passed on to the caller before closing; returnSetUpForOutLand closes without
		// passing a result.
		if (resultCode == 3) {
			this.setResult(3);
			finish();
		}
		if (resultCode == AppConstants.IntentKeys.returnSetUpForOutLand) {
			finish();
		}

	}

}
