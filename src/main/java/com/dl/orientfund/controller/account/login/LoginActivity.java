/*
 * Runs a two-step login screen. The user enters an identity number of a chosen document type and a
 * password, and the login button is enabled only while both pass local checks. A click first posts
 * the identity number and type to fetch a key; the callback then encrypts the password with AES
 * under that key and posts the login request. Both replies come back through dataCallBack, told
 * apart by the request id in flag. The fields identifyNum, password and selectedIdentifyNo carry
 * the click's input into both requests. On success, routing depends on the first-login state, a
 * wrong-gesture mark on the stored account and the intent extras.
 */
package com.dl.orientfund.controller.account.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.account.register.RegisterActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.HttpUtils;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.CryptoUtils;
import com.dl.orientfund.utils.KeyBoardHelper;
import com.dl.orientfund.utils.PopListView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录Activity
 */
public class LoginActivity extends BaseFragmentActivity implements DataCallback {
	private final static String TAG = LoginActivity.class.getSimpleName();
	private Button btn_back, btn_register, btn_forgetPwd, btn_expend;
	/**
	 * 登录Button
	 */
	Button btn_login;
	private Activity activity;
	/**
	 * 是否是从手势密码界面进来的
	 */
	private boolean isFormGesture;
	/**
	 * 密码长度是否满足要求
	 */
	private boolean mimaEnable;
	private RelativeLayout lay_identify;
	private LinearLayout lay_check;
	EditText et_identifyNum, et_password;
	TextView tv_identify;
	private ImageButton btn_check;
	/**
	 * Map reused for the login request; each attempt overwrites the same three keys. getsyskey
	 * builds its own local map instead.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * 选定的证件号类型
	 */
	String selectedIdentifyType = AppConstants.identifyType[1];
	/**
	 * Sent as idtype in both requests; the value "0" selects the stricter identity check used in
	 * setLonginBtnEnable and the login click.
	 */
	String selectedIdentifyNo = "0";
	private String identifyNum, password;
	/**
	 * Holds the latest parsed response; stateCode and stateDes are read from it.
	 */
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	/**
	 * When true, a successful login replaces any earlier result with 2.
	 */
	private boolean Intent_haveRegisterToLogin = false;// 是否是从注册界面传递的密码等数据来到登录界面
	int firstVisibleItem = 0;
	int selectBankItem = 0;
	/**
	 * 显示进度条
	 */
	ProgressBar progressBar;
	/**
	 * 弹出列表
	 */
	private PopupWindow popupWindow;
	/**
	 * 证件号码是否有效
	 */
	private boolean zhanghaoEnable;
	/**
	 * 键盘帮助类
	 */
	KeyBoardHelper keyBoard;
	/**
	 * 是否从基金交易详细页面跳转过来的
	 */
	private boolean fromFundTradeBuyActivityDetail = false;
	/**
	 * 是否是从后台进来的
	 */
	private boolean isFromBackGround = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// et_identifyNum is looked up before initView so its keyboard touch listener is attached
		// first; keyBoard must exist before any listener calls hideKeyBoard.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		SysApplication.getInstance().addActivity(this);
		keyBoard=new KeyBoardHelper();
		et_identifyNum = (EditText) findViewById(R.id.text_identifyNum);
		et_identifyNum.setOnTouchListener(new LoginKeyboardShowListener(this));
		initView();
		loadExtras();
	}
	/**
	 * 截取其他Activity传过来的参数
	 */
	private void loadExtras() {
		// With no extras both flags stay false, so back and the back button just finish this
		// screen.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			isFormGesture = bundle.getBoolean("loginFromGesture", false);
			isFromBackGround = bundle.getBoolean("isFromBackground", false);
		}
	}

	public void initView() {
		activity = this;
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_forgetPwd = (Button) findViewById(R.id.btn_forgetPwd);
		btn_expend = (Button) findViewById(R.id.btn_expend);

		lay_identify = (RelativeLayout) findViewById(R.id.lay_identify);

		btn_expend.setOnClickListener(new ButtonClickListener());

		btn_login.setEnabled(false);

		tv_identify = (TextView) findViewById(R.id.text_identify);
		btn_check = (ImageButton) findViewById(R.id.checkButton);
		lay_check = (LinearLayout) findViewById(R.id.check);
		et_password = (EditText) findViewById(R.id.text_password);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		btn_back.setOnClickListener(new ButtonClickListener());
		btn_login.setOnClickListener(new ButtonClickListener());
		btn_forgetPwd.setOnClickListener(new ButtonClickListener());
		lay_identify.setOnClickListener(new ButtonClickListener());
		lay_check.setOnClickListener(new ButtonClickListener());
		btn_check.setOnClickListener(new ButtonClickListener());
		btn_register.setOnClickListener(new ButtonClickListener());
		et_password.setOnTouchListener(new LoginKeyboardHideListener(this));
		et_password.addTextChangedListener(new LoginTextWatcher(et_password));
		et_identifyNum
				.addTextChangedListener(new LoginTextWatcher(et_identifyNum));
		et_identifyNum.setOnClickListener(new ButtonClickListener());

		// getBooleanExtra returns the default false when the intent has no extras at all.
		fromFundTradeBuyActivityDetail = this.getIntent().getBooleanExtra(
				"fromFundTradeBuyActivityDetail", false);
	}

	/**
	 * 设置界面按钮是否可用
	 * 
	 * @param torf 是否可用
	 */
	public void setEnables(boolean torf) {
		// btn_login is not included; callers enable or disable it separately.
		btn_register.setEnabled(torf);
		btn_back.setEnabled(torf);
		btn_forgetPwd.setEnabled(torf);
		btn_check.setEnabled(torf);
		lay_check.setEnabled(torf);
	}

	/**
	 * 请求网络
	 */
	public void getsyskey() {
		// Hidden again either on a key-request failure or by the delayed task after the login
		// reply.
		progressBar.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("idno", identifyNum);
		params.put("idtype", selectedIdentifyNo + "");
		// The reply arrives in dataCallBack with flag R.id.getsyskey.
		HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action", params,
				this, R.id.getsyskey, getApplicationContext());
	}

	@Override
	public void dataCallBack(Object ob, int flag, int httpType) {
		try {
			if (flag == R.id.getsyskey) {
				hMap = ResponseParser.parseNetWorkData(ob.toString(),
						httpType, getApplicationContext());

				// stateCode is unboxed from the map; if it is missing, the unboxing throws and the
				// outer catch only prints the trace.
				switch ((Integer) hMap.get(AppConstants.ParamKeys.stateCode)) {
				case 1: {
					// The raw body is parsed again to read syskey; a missing key throws
					// JSONException, which is caught below.
					JSONObject jsonObject = new JSONObject(ob.toString());
					String syskey = jsonObject.getString("syskey");
					// Only the AES-encrypted form of the password goes into params.
					String encryptedPassword = CryptoUtils.encryptAESAndroid(password, syskey);
					params.put("idno", identifyNum);
					params.put(AppConstants.ParamKeys.idtype, selectedIdentifyNo + "");
					params.put("pw", encryptedPassword);
					HttpRequestDispatcher.requestPostByHttp(
							"account/nlogin.action", params, this, R.id.login,
							getApplicationContext());
					// Controls stay disabled while the login request is in flight.
					this.setEnables(false);
					btn_login.setEnabled(false);
				}
					break;

				default:
					// On failure, the progress bar is hidden and the controls are re-enabled so
					// the user can retry.
					progressBar.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(),
							(String) hMap.get(AppConstants.ParamKeys.stateDes), 0).show();
					this.setEnables(true);
					btn_login.setEnabled(true);
					break;
				}
			} else if (flag == R.id.login) {
				CommonUtils.systemOutPrintln("login=", "login="+ob.toString());
				// Passes the remember tag of btn_check, which the check listener toggles between
				// "1" and "0", along with the gesture flag, the identity number (twice) and the
				// document type.
				hMap = ResponseParser.parseLogin(ob, httpType, getApplicationContext(),
						(String) btn_check.getTag(),isFormGesture,identifyNum
						,selectedIdentifyNo,identifyNum);
				int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
				// A signature failure shows an exit dialog instead of the normal handling, and no
				// progress-hide task is scheduled on this branch.
				if (stateCode == HttpUtils.aSignFail) {
					new AlertDialog.Builder(this).setTitle("验签失败，程序将退出")
							.setNegativeButton("确定",new LoginExitClickListener(this))
							.create().show();
				} else {
					switch (stateCode) {
					case 1:

						// When the refresh-in flag is clear, other screens are told to finish and
						// result 3 is set before routing.
						if (!AppConstants.mainActivityViewPaegDefaultRefreshIn) {
							CommonUtils.SendBroadCastToFinishAcitivity(this);
							this.setResult(3);
						}
						if (Intent_haveRegisterToLogin) {
							this.setResult(2);
						}
						UserAccount account = AccountDao.getAccount(this);
						boolean if_wrongGesture = false;
						// The wrong-gesture mark is cleared and saved before routing, so the next
						// login does not trigger gesture setup again for it.
						if (account.getIfWrongGesture() == 1) {// 此账户是否因手势密码错误进入登录界面
							if_wrongGesture = true;
							account.setIfWrongGesture(0);
							AccountDao.saveAccount(account,LoginActivity.this, true);
						}
						// Gesture setup receives the trade-detail flag and the caller's pager
						// index, which is -1 when the caller gave none.
						if (PreferenceCache.isFirstLogin(LoginActivity.this)|| if_wrongGesture) {// 首次登录或手势密码错误时，登录后进入手势密码设置
							Intent intent = new Intent(LoginActivity.this,GestureActivity.class);
							intent.putExtra(AppConstants.IntentKeys.isFromLoginToGesture,true);
							intent.putExtra(AppConstants.IntentKeys.isFirstLoginJump, true);
							intent.putExtra("fromFundTradeBuyActivityDetail",fromFundTradeBuyActivityDetail);
							intent.putExtra("currentViewPagerIndex", this.getIntent().getIntExtra("currentViewPagerIndex",-1));
							startActivity(intent);
							this.setResult(6);
							CommonUtils.SendBroadCastToFinishAcitivity(this);
							finish();
						} else {
							// Flips the in/out flag pair and returns early, which also skips the
							// delayed progress hide below.
							if (AppConstants.mainActivityViewPaegDefaultRefreshIn) {
								AppConstants.mainActivityViewPaegDefaultRefreshOut = true;
								AppConstants.mainActivityViewPaegDefaultRefreshIn = false;
								CommonUtils.SendBroadCastToFinishAcitivity(this);
								this.finish();
								return;
							} else if (fromFundTradeBuyActivityDetail) {// 从交易专区进来时
								MainActivity.ifFromFundTradeBuyBack = true;
								finish();
							} else {
									// Opens MainActivity at the caller's pager index.
									Intent intent = new Intent(this,
											MainActivity.class);
									intent.putExtra(
											"currentViewPagerIndex",
											this.getIntent().getIntExtra(
													"currentViewPagerIndex",
													-1));
									startActivity(intent);
								this.setResult(6);
								CommonUtils.SendBroadCastToFinishAcitivity(this);
								finish();
							}
						}
						break;
					default:
						// A failed login shows the state code as text together with its
						// description.
						CommonUtils.showToast(
								this.getApplicationContext(), new StringBuilder().append(
										stateCode).toString(), (String) hMap.get(AppConstants.ParamKeys.stateDes));
					}
					// Hides the progress bar 300 ms later for every path that reaches here, both
					// successful and failed logins.
					new Handler().postDelayed(
							new LoginHideProgressTask(this), 300);
				}
			}
		} catch (Exception e) {
			// Any exception is only printed; the progress bar and disabled controls are left as
			// they are.
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		Intent i = new Intent();
		// setPackage limits the intent to this app's package, which Android 5.0 and later require
		// for service calls made with an action intent.
		i.setAction("com.dl.service").setPackage(getPackageName());
		this.stopService(i);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by a child view hide both keyboards; the IME result decides whether
		// the event counts as handled.
		return this.hideKeyBoard();
	}
	public boolean hideKeyBoard(){
		// Stays true if hiding throws, for example when no view has focus and getCurrentFocus
		// returns null.
		boolean flag=true;
		try {
			// The custom keyboard is hidden first, then the system input method.
			keyBoard.hideKeyBoard();
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			flag=imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void showIdentifyPopWindow(final View parent) {

		// A new popup is built on each call. The local popupWindow below is separate from the
		// field of the same name, which this method leaves unchanged.
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_withdrawbanklist,null);
		view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tm1));
		TextView title = (TextView) view.findViewById(R.id.popTitle);
		title.setText("选择证件");
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.popup_up);
		RelativeLayout buttomLayout = (RelativeLayout) view.findViewById(R.id.latbutton);
		buttomLayout.setAnimation(animation);
		PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// A transparent background drawable is what lets setOutsideTouchable dismiss the popup on
		// a touch outside it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// List rows are the entries of AppConstants.identifyType; the confirm, cancel and scroll
		// listeners each receive the popup or list they act on.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.getApplicationContext(),R.layout.pop_identify_item,AppConstants.identifyType);
		PopListView listView = (PopListView) view.findViewById(R.id.bankList);
		listView.setAdapter(adapter);
		popupWindow.update();
		
		View cleanBtn = view.findViewById(R.id.cancleBtn);
		cleanBtn.setOnClickListener(new LoginPopDismissListener(this,popupWindow));
		View sureBt = view.findViewById(R.id.vSure);
		sureBt.setOnClickListener(new LoginIdentifySelectListener(this,popupWindow));
		View cancle = view.findViewById(R.id.vCancle);
		cancle.setOnClickListener(new LoginPopCloseListener(this,popupWindow));
		listView.setOnScrollListener(new LoginListScrollListener(this,listView));
		// A newly built popup is not yet showing, so it is shown at the bottom of parent's window.
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always clears the refresh-in flag. On entry from background or gesture, it also
		// marks the stored account as not current but last logged in, then opens MainActivity;
		// super still handles the key afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppConstants.mainActivityViewPaegDefaultRefreshIn = false;
			if (isFromBackGround || isFormGesture) {
				progressBar.setVisibility(View.VISIBLE);
				// Shows progress briefly and hides it 200 ms later.
				new Handler().postDelayed(new LoginSafeHideProgressTask(this), 200);
				UserAccount account = AccountDao.getAccount(this);
				if (account != null) {
					account.setIsCurrentAccount(0);
					account.setIsLastLogin(1);
					AccountDao.saveAccount(account, this, true);
				}
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Results 3 and 2 from a started activity, such as RegisterActivity with request code
			// 2, close this screen too; other codes are ignored.
			if (resultCode == 3) {
				this.finish();
			}
			if (resultCode == 2) {
					this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置登录按钮是否可以点击
	 * 
	 * @param etzhanghao
	 * @param etmima
	 */
	public void setLonginBtnEnable(EditText etzhanghao, EditText etmima) {

		// Text is checked untrimmed here, while the click handler trims it.
		String input = etzhanghao.getText().toString();
		if (selectedIdentifyNo.equals("0")) {
			// verifyInputByType returns an error message, so an empty string means the input is
			// valid.
			input = CommonUtils.verifyInputByType(1, input);
			zhanghaoEnable = input.length() > 0 ? false : true;
		} else {
			zhanghaoEnable = input.length() > 0 ? true : false;
		}

		// Example: a password of "12345" has length 5 and keeps the button disabled; "123456"
		// enables it if the identity number is valid.
		mimaEnable = etmima.getText().toString().length() >= 6 ? true : false;
		if (zhanghaoEnable && mimaEnable) {
			btn_login.setEnabled(true);
		} else {
			btn_login.setEnabled(false);
		}
	}

	/**
	 * 按钮控制类
	 */
	public class ButtonClickListener implements View.OnClickListener {
		final LoginActivity loginActivity = LoginActivity.this;

		@Override
		public void onClick(View v) {
			// Mirrors the back-key path, but also forwards canShowUpdateDialog, FromRemenberToMain
			// and the first-login state, tells other screens to finish and sets result 3.
			if (v.getId() == R.id.btn_back) {
				AppConstants.mainActivityViewPaegDefaultRefreshIn = false;
				if (isFromBackGround || isFormGesture) {
					progressBar.setVisibility(View.VISIBLE);
					new Handler().postDelayed(
							new HideProgressFromLoginRunnable(this), 200);
					UserAccount account = AccountDao.getAccount(LoginActivity.this);
					if (account != null) {
						account.setIsCurrentAccount(0);
						account.setIsLastLogin(1);
						AccountDao.saveAccount(account, LoginActivity.this, true);
					}
					Intent intent = new Intent(LoginActivity.this,MainActivity.class);
					intent.putExtra("canShowUpdateDialog", LoginActivity.this.getIntent()
							.getBooleanExtra("canShowUpdateDialog", false));
					intent.putExtra("FromRemenberToMain", true);
					intent.putExtra(AppConstants.IntentKeys.isFirstLoginJump,
							PreferenceCache.isFirstLogin(LoginActivity.this));
					startActivity(intent);
					CommonUtils.SendBroadCastToFinishAcitivity(LoginActivity.this);
					setResult(3);
					finish();
				} else {
					finish();
				}

			} else if (v.getId() == R.id.lay_identify
					|| v.getId() == R.id.btn_expend) {
				hideKeyBoard();
				showIdentifyPopWindow(v);
			} else if (v.getId() == R.id.check || v.getId() == R.id.checkButton) {
				// Toggles the tag between "1" and "0" and swaps the icon; the tag is read when the
				// login reply is parsed.
				if (((String) btn_check.getTag()).equals("1")) {
					btn_check.setTag("0");
					btn_check.setImageResource(R.drawable.zc_12);
				} else {
					btn_check.setTag("1");
					btn_check.setImageResource(R.drawable.login_roung);
				}
			} else if (v.getId() == R.id.btn_login) {
				CommonUtils.clooseSoftKeyBord(LoginActivity.this,	et_password);
				boolean check = true;
				String msg = "";
				// Stored in the field so getsyskey and the login request in the callback both use
				// this trimmed value.
				identifyNum = et_identifyNum.getText().toString().trim();

				if (selectedIdentifyNo.equals("0")) {
					// For type "0", a non-empty message from verifyInputByType is both the failure
					// signal and the toast text.
					msg = CommonUtils.verifyInputByType(1, identifyNum);
					if (msg.length() > 0) {
						check = false;
					}
				} else {
					if (identifyNum.length() <= 0) {
						msg = "请输入证件号码";
						check = false;
					}
				}
				if (check) {
					password = et_password.getText().toString().trim();
					// Only emptiness is checked here, after trimming.
					if (password.length() <= 0) {
						Toast.makeText(
										LoginActivity.this.getApplicationContext(),
										"请输入密码！", 0)
								.show();
					} else {
						// Starts the key, encrypt and login chain; the controls stay disabled
						// until a callback restores them.
						getsyskey();
						LoginActivity.this.setEnables(false);
						btn_login.setEnabled(false);
					}
				} else {
					Toast.makeText(LoginActivity.this.getApplicationContext(),
									msg, 0).show();
				}
			} else if (v.getId() == R.id.btn_forgetPwd) {
				Intent intent = new Intent(LoginActivity.this,ForgetPasswordActivity.class);
				startActivity(intent);
			}  else if (v.getId() == R.id.btn_register) {
				Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
				// Request code 2; the results are handled in onActivityResult.
				startActivityForResult(intent, 2);

			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Swaps in an empty layout and drops view, map and helper references after
		// super.onDestroy.
		setContentView(R.layout.view_null);
		btn_back = null;
		btn_login = null;
		btn_forgetPwd = null;
		btn_expend = null;
		btn_register = null;
		params = null;
		activity = null;
		lay_identify = null;
		et_identifyNum = null;
		et_password = null;
		tv_identify = null;
		btn_check = null;
		lay_check = null;
		hMap = null;
		progressBar = null;
		popupWindow = null;
		keyBoard=null;
	}

	/**
	 * Re-evaluates the login button after each edit; the stored editText is not consulted.
	 */
	class LoginTextWatcher implements TextWatcher {

		private EditText editText;

		public LoginTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable s) {
			s.toString();
			// Both fields are rechecked whichever one changed, since the button depends on both.
			LoginActivity.this.setLonginBtnEnable(et_identifyNum, et_password);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}

}
