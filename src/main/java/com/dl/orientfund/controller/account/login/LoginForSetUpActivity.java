/*
 * Login screen reached from settings and several other entry points, driven by intent flags read
 * at start-up. The user enters an identity document number and a password, and the login button is
 * enabled only while both pass the checks in setLonginBtnEnable. A login is two requests:
 * getsyskey posts the identity and type, then dataCallBack encrypts the stored password with the
 * returned syskey and posts the login. Both responses arrive in dataCallBack, told apart by
 * request id, and they share the identifyNum, password and selectedIdentifyNo fields set by the
 * login click. On success the entry flags and the saved account state decide between the gesture
 * setup screen and MainActivity, and the result code passed back tells the caller which path was
 * taken.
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
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.HttpUtils;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.CryptoUtils;
import com.dl.orientfund.utils.KeyBoardHelper;
import com.dl.orientfund.utils.PopListView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 设置模块的登录
 */
public class LoginForSetUpActivity extends BaseFragmentActivity implements DataCallback
{
	/** 按钮组件 */
	private Button btn_back, btn_register, btn_forgetPwd,
					btn_expend;
	Button btn_login;

	/**
	 * Tapping this row, like btn_expend, hides the keyboard and opens the document type popup.
	 */
	private RelativeLayout lay_identify;
	/** 参数集合 */
	private HashMap<String, String> params = new HashMap<String, String>();
	/** 当前活动对象 */
	private Activity activity;
	/** 证件号码和密码输入框 */
	EditText et_identifyNum, et_password;
	TextView tv_identify;
	private ImageButton btn_check;
	private LinearLayout lay_check;
	/** 当前绑定的证件类型 */
	String selectedIdentifyType = AppConstants.identifyType[1];
	/** 当前选择的证件类型编号 */
	String selectedIdentifyNo = "0";
	/** 账号和密码输入是否有效 */
	private boolean zhanghaoEnable, mimaEnable;
	/** 从交易或账户或快速登录跳转标识 */
	private boolean Intent_fromBillToLogin;
	private boolean Intent_fromSetupToLogin;
	/**
	 * When true, a successful login does not set result code 3, and on the non-gesture path it
	 * finishes at once without starting another screen, unless the static refresh flag is set.
	 */
	private boolean Intent_fromSetupToLogin2;
	/** 重记住但仍是游客身份登录 */
	private boolean Intent_fromSplashToRemenberButNoLogin;
	/**
	 * Forces result code 6 when a successful login goes on to the gesture setup screen.
	 */
	private boolean forgetGestureToSetGestrue;
	/** 记住登录 */
	private boolean Intent_fromHpToRemenberLogin;
	/** 当前的上下文 */
	private Context ctx;
	/** 当前的活动 */
	Activity act;
	/** 提示弹窗 */
	private PopupWindow popupWindow;
	/** 软键盘操作辅助类 */
	KeyBoardHelper keyBoard;
	/** 用户身份标识 */
	private String identifyNum;
	/** 对话框 */
	private AlertDialog iddialog;
	/** 加载条 */
	ProgressBar progressBar;
	/** 登录密码 */
	private String password;
	/** Log tag */
	private static final String TAG = "LoginForSetUpActivity";
	/** 标志来自于手势登录界面 */
	private boolean isFormGesture;
	/** 响应Map */
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	/** 标志来自注册界面 */
	private boolean Intent_haveRegisterToLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去除title
		setContentView(R.layout.login);
		SysApplication.getInstance().addActivity(this);
		ctx = this;
		act = this;
		keyBoard = new KeyBoardHelper();
		// Each entry flag defaults to false when the launching intent lacks it, so a plain launch
		// takes the final fallback branches after login.
		Intent_fromBillToLogin = getIntent().getBooleanExtra("Intent_fromBillToLogin", false);
		Intent_fromSetupToLogin = getIntent().getBooleanExtra("Intent_fromSetupToLogin", false);
		Intent_fromSetupToLogin2 = getIntent().getBooleanExtra("Intent_fromSetupToLogin2", false);
		Intent_fromSplashToRemenberButNoLogin = getIntent().getBooleanExtra("Intent_fromSplashToRemenberButNoLogin", false);
		forgetGestureToSetGestrue = getIntent().getBooleanExtra("forgetGestureToSetGestrue", false);
		Intent_fromHpToRemenberLogin = getIntent().getBooleanExtra("Intent_fromHpToRemenberLogin", false);

		// The identity field is looked up here, before initView, because initView attaches its
		// text watcher and needs the reference already set.
		et_identifyNum = (EditText) findViewById(R.id.text_identifyNum);
		et_identifyNum.setOnTouchListener(new LoginForSetUpTouchListener(LoginForSetUpActivity.this));
		initView();
	}

	/** 重置按钮可用状态 */
	public void setButtonEnables(boolean enable)
	{
		// Leaves btn_login out on purpose; every caller sets it separately, since its enabled
		// state also depends on input validity.
		btn_register.setEnabled(enable);
		btn_back.setEnabled(enable);
		btn_forgetPwd.setEnabled(enable);
		btn_check.setEnabled(enable);
		lay_check.setEnabled(enable);
	}

	/** 初始化界面上的布局及控件 */
	public void initView()
	{
		activity = this;
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_forgetPwd = (Button) findViewById(R.id.btn_forgetPwd);
		btn_expend = (Button) findViewById(R.id.btn_expend);
		lay_identify = (RelativeLayout) findViewById(R.id.lay_identify);
		// Starts disabled; only the text watchers, the getsyskey failure branch and the delayed
		// reset turn it back on.
		btn_login.setEnabled(false);
		tv_identify = (TextView) findViewById(R.id.text_identify);
		btn_check = (ImageButton) findViewById(R.id.checkButton);
		lay_check = (LinearLayout) findViewById(R.id.check);
		et_password = (EditText) findViewById(R.id.text_password);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// Passed to ResponseParser.parseLogin so the parser knows the login started from the
		// gesture screen.
		isFormGesture = getIntent().getBooleanExtra("loginFromGesture", false);
		Intent_haveRegisterToLogin = getIntent().getBooleanExtra("Intent_haveRegisterToLogin", false);

		// Each view gets its own listener instance, but all share one onClick that branches on the
		// clicked view's id.
		btn_back.setOnClickListener(new ButtonClickListener());
		btn_login.setOnClickListener(new ButtonClickListener());
		btn_forgetPwd.setOnClickListener(new ButtonClickListener());
		lay_identify.setOnClickListener(new ButtonClickListener());
		lay_check.setOnClickListener(new ButtonClickListener());
		btn_expend.setOnClickListener(new ButtonClickListener());// 选择证件类型
		btn_register.setOnClickListener(new ButtonClickListener());
		btn_check.setOnClickListener(new ButtonClickListener());

		et_password.setOnTouchListener(new LoginForSetUpHideKeyboardListener(LoginForSetUpActivity.this));
		// Both fields share one watcher class and each change re-checks both fields, so editing
		// either one can enable or disable the button.
		et_password.addTextChangedListener(new InputTextWatcher(et_password));
		et_identifyNum.addTextChangedListener(new InputTextWatcher(et_identifyNum));
	}

	/**
	 * Re-runs the login button check after every edit; the before and on-change hooks are left
	 * empty.
	 */
	class InputTextWatcher implements TextWatcher
	{
		private EditText editText = null;

		public InputTextWatcher(EditText editText)
		{
			super();
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable et)
		{
			et.toString();
			setLonginBtnEnable(et_identifyNum, et_password);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Any child returning code 2, such as RegisterActivity started with request 2, makes this
		// screen pass 2 on to its own caller and close.
		if (resultCode == 2)
		{
			setResult(2);
			finish();
		}
	}

	/**
	 * 取得syskey
	 * 
	 * @Title: getsyskey
	 * @return void
	 */
	public void getsyskey()
	{
		// First step of login: the response comes back to dataCallBack under R.id.getsyskey, which
		// sends the actual login.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("idno", identifyNum);
		map.put("idtype", selectedIdentifyNo + "");
		HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action", map, this, R.id.getsyskey, getApplicationContext());
	}

	/** 请求回调 */
	@Override
	public void dataCallBack(Object data, int id, int statusCode)
	{
		try
		{
			String dataString = (String) data;
			if (id == R.id.getsyskey)
			{
				// A stateCode of 1 means the key request succeeded; the key is then read from the
				// raw JSON rather than from the parsed map.
				hMap = ResponseParser.parseNetWorkData(data.toString(), statusCode, getApplicationContext());
				if ((Integer) hMap.get(AppConstants.ParamKeys.stateCode) == 1)
				{
					JSONObject json = new JSONObject(data.toString());
					String key = json.getString("syskey");
					// 加密
					String pwdCrypt = CryptoUtils.encryptAESAndroid(password, key);
					progressBar.setVisibility(View.VISIBLE);
					params.put("idno", identifyNum);
					params.put(AppConstants.ParamKeys.idtype, selectedIdentifyNo + "");
					params.put("pw", pwdCrypt);
					// Second request; the buttons stay disabled until its response reaches the
					// R.id.login branch.
					HttpRequestDispatcher.requestPostByHttp("account/nlogin.action", params, this, R.id.login, getApplicationContext());
					setButtonEnables(false);
					btn_login.setEnabled(false);
				} else
				{
					// On key failure the server's description is shown and the buttons are
					// re-enabled at once, since no login request was sent.
					progressBar.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), (String) hMap.get(AppConstants.ParamKeys.stateDes), Toast.LENGTH_SHORT).show();
					setButtonEnables(true);
					btn_login.setEnabled(true);
				}
			} else if (id == R.id.login)
			{
				// The remember checkbox tag ("1" or "0"), the gesture flag and the identity are
				// handed to the parser, which returns the stateCode used below.
				hMap = ResponseParser.parseLogin(data, statusCode, getApplicationContext(), (String) btn_check.getTag(), isFormGesture,
																identifyNum, selectedIdentifyNo, identifyNum);
				if ((Integer) hMap.get(AppConstants.ParamKeys.stateCode) == HttpUtils.aSignFail)
				{
					// A signature check failure shows a dialog whose only button runs
					// ExitOnClickListener.
					new AlertDialog.Builder(this).setTitle("验签失败，程序将退出").setNegativeButton("确定", new ExitOnClickListener(LoginForSetUpActivity.this)).create().show();
				} else if ((Integer) hMap.get(AppConstants.ParamKeys.stateCode) == 1)
				{// 登录成功
					// Result codes overwrite each other, and the caller receives the last one set
					// before finish: 3 by default, 2 when coming from registration, and 6 on most
					// later paths. Example: with only Intent_fromSetupToLogin2 set, a first login
					// gets neither 3 nor 6, so the caller sees the default code.
					if (!Intent_fromSetupToLogin2)
						LoginForSetUpActivity.this.setResult(3);
					if (Intent_haveRegisterToLogin)
					{
						LoginForSetUpActivity.this.setResult(2);
					}
					AccountDao ad = new AccountDao(this);
					UserAccount account = ad.getAccount(this);
					// A stored wrong-gesture value of 1 is reset to 0 and saved first, so only
					// this one login is sent to gesture setup for that reason.
					int ifIsWrongGesture = account.getIfWrongGesture();
					boolean IsWrongGesture = false;
					if (ifIsWrongGesture == 1)
					{
						IsWrongGesture = true;
						account.setIfWrongGesture(0);
						ad.saveAccount(account, this, true);
					}
					// 是新安装的程序或手势错误则到设置手势页面
					if (PreferenceCache.isFirstLogin(this) || IsWrongGesture == true)
					{
						CommonUtils.systemOutPrintln("gesture:=", "gesturegesturegesture");
						Intent intent = new Intent(LoginForSetUpActivity.this, GestureActivity.class);
						intent.putExtra(AppConstants.IntentKeys.isFromLoginToGesture, true);
						intent.putExtra("Intent_fromBillToLogin", Intent_fromBillToLogin);
						intent.putExtra("Intent_fromSetupToLogin", Intent_fromSetupToLogin);
						intent.putExtra("Intent_fromSetupToLogin2", Intent_fromSetupToLogin2);
						intent.putExtra("Intent_fromHpToRemenberLogin", Intent_fromHpToRemenberLogin);
						startActivity(intent);

						// Result 6 is set unless the only flag is Intent_fromSetupToLogin2; the
						// splash-remember or forgot-gesture flags still force 6 in that case.
						if (!Intent_fromSetupToLogin2 || Intent_fromSplashToRemenberButNoLogin || forgetGestureToSetGestrue)
							setResult(6);
						finish();
					}
					// 非新安装的程序登录成功
					else
					{
						// Static flags pass state between screens: the "In" flag is consumed here
						// and the "Out" flag is raised for MainActivity to read.
						if (AppConstants.mainActivityViewPaegDefaultRefreshIn)
						{
							AppConstants.mainActivityViewPaegDefaultRefreshOut = true;
							AppConstants.mainActivityViewPaegDefaultRefreshIn = false;
							LoginForSetUpActivity.this.finish();
							CommonUtils.SendBroadCastToFinishAcitivity(LoginForSetUpActivity.this);
						} else
						{
							// This early return skips the setResult(6) below, so the setup caller
							// keeps whatever code was set above.
							if (Intent_fromSetupToLogin2)
							{
								MainActivity.ifFromSetupBack = true;
								LoginForSetUpActivity.this.finish();
								return;
							}
						}
						// From the bill screen only a static flag is set and no new screen is
						// started; finishing returns the user to the screen below.
						if (Intent_fromBillToLogin)
						{
							MainActivity.ifFromBillBack = true;
						} else if (Intent_fromSetupToLogin)
						{
							Intent intent = new Intent(LoginForSetUpActivity.this, MainActivity.class);
							// CLEAR_TOP brings an existing MainActivity forward and removes the
							// screens above it, rather than stacking a second copy.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Bundle bl = new Bundle();
							bl.putString("Intent_fromSetupToLogin", "Intent_fromSetupToLogin");
							intent.putExtras(bl);
							intent.putExtra(AppConstants.IntentKeys.isFirstLoginJump, PreferenceCache.isFirstLogin(this));
							startActivity(intent);
							CommonUtils.SendBroadCastToFinishAcitivity(LoginForSetUpActivity.this);
							finish();
						} else if (Intent_fromHpToRemenberLogin)
						{
							Intent intent = new Intent(LoginForSetUpActivity.this, MainActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// SINGLE_TOP with CLEAR_TOP reuses the current MainActivity instance
							// instead of recreating it.
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							MainActivity.isSessionIsBack = true;
							CommonUtils.SendBroadCastToFinishAcitivity(LoginForSetUpActivity.this);
							startActivity(intent);
						} else
						{
							startActivity(new Intent(LoginForSetUpActivity.this, MainActivity.class));
							CommonUtils.SendBroadCastToFinishAcitivity(LoginForSetUpActivity.this);
						}
						setResult(6);
						finish();
					}
				} else
				{
					CommonUtils.showToast(getApplicationContext(), (String) hMap.get(AppConstants.ParamKeys.stateDes));
				}
				// Runs after every login response, success or not, so the reset happens 300 ms
				// later on the main thread.
				new Handler().postDelayed(new ResetLoginForSetUpRunnable(LoginForSetUpActivity.this), 300);
			}
		} catch (Exception e)
		{
			// Any cast, JSON or parsing exception is only printed; the screen stays in whatever
			// state it had reached.
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Each time the screen comes to the front, it stops the service bound to action
		// "com.dl.service" inside this app's own package.
		Intent localIntent = new Intent();
		localIntent.setAction("com.dl.service").setPackage(getPackageName());
		stopService(localIntent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A touch that no child view consumes closes the keyboard; the event counts as handled
		// only if the soft input was really hidden.
		return hideKeyBoard();
	}

	public boolean hideKeyBoard()
	{
		// Returns false when nothing is focused, because getCurrentFocus then yields null and the
		// exception is swallowed.
		boolean _bo = false;
		try
		{
			keyBoard.hideKeyBoard();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			_bo = imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception _e)
		{
		}
		return _bo;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Builds a full-screen popup listing AppConstants.identifyType. The popup is handed to each
	 * button listener so they can close it, and the list's scroll listener gets the list view.
	 */
	public void showIdentifyPopWindow(View parent)
	{
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.pop_withdrawbanklist, null);
		v.setBackgroundDrawable(getResources().getDrawable(R.drawable.tm1));
		final PopupWindow pop;
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.popup_up);
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.latbutton);
		layout.setAnimation(anim);
		((TextView) v.findViewById(R.id.popTitle)).setText("选择证件");

		pop = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A background drawable, here fully transparent, is what lets a PopupWindow react to
		// outside touches and the back key.
		pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.getApplicationContext(), R.layout.pop_identify_item, AppConstants.identifyType);
		PopListView bankList = (PopListView) v.findViewById(R.id.bankList);
		bankList.setAdapter(adapter);
		pop.update();
		v.findViewById(R.id.cancleBtn).setOnClickListener(new DismissPopupListener(LoginForSetUpActivity.this, pop));
		v.findViewById(R.id.vSure).setOnClickListener(new SelectIdentifyTypeListener(LoginForSetUpActivity.this, pop));
		v.findViewById(R.id.vCancle).setOnClickListener(new CancelPopupListener(LoginForSetUpActivity.this, pop));

		bankList.setOnScrollListener(new PopListScrollListener(LoginForSetUpActivity.this, bankList));

		if (pop != null && !pop.isShowing())
		{
			// Shown anchored to the bottom of the clicked view's window, so the slide-up animation
			// on the button area plays from the bottom.
			pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}

	}

	/**
	 * 按钮监听操作类
	 */
	public class ButtonClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Turns false when identity validation fails, and info then holds the message to show.
			boolean infoFlag = true;
			if (v.getId() == R.id.btn_back)
			{// 点击了返回按钮
				// When this screen came from registration, back leads to MainActivity with result
				// 2 and a finish broadcast instead of simply closing.
				if (Intent_haveRegisterToLogin)
				{
					LoginForSetUpActivity.this.setResult(2);
					Intent intent = new Intent(LoginForSetUpActivity.this, MainActivity.class);
					LoginForSetUpActivity.this.startActivity(intent);
					CommonUtils.SendBroadCastToFinishAcitivity(LoginForSetUpActivity.this);
				}
				LoginForSetUpActivity.this.finish();
			} else if (v.getId() == R.id.lay_identify || v.getId() == R.id.btn_expend)
			{// 选择证件类型
				hideKeyBoard();
				showIdentifyPopWindow(v);
			} else if (v.getId() == R.id.check || v.getId() == R.id.checkButton)
			{// 切换勾选状态
				// The remember-login state lives in the button's tag as the string "1" or "0", and
				// this tag is what parseLogin receives.
				if (((String) btn_check.getTag()).equals("1"))
				{
					btn_check.setTag("0");
					btn_check.setImageResource(R.drawable.zc_12);
				} else
				{
					btn_check.setTag("1");
					btn_check.setImageResource(R.drawable.zc_06);
				}
			} else if (v.getId() == R.id.btn_login)
			{
				CommonUtils.clooseSoftKeyBord(LoginForSetUpActivity.this, et_password);
				identifyNum = et_identifyNum.getText().toString().trim();
				String info = "";
				// Type "0" gets full format validation, where a non-empty return is the error
				// message; every other type only has to be non-empty.
				if (selectedIdentifyNo.equals("0"))
				{
					info = CommonUtils.verifyInputByType(1, identifyNum);
					if (info.length() > 0)
					{
						infoFlag = false;
					}
				} else
				{
					if (identifyNum.length() <= 0)
					{
						info = "请输入证件号码";
						infoFlag = false;
					}
				}
				if (infoFlag)
				{
					// Trimmed before checking, so a password of only spaces shows the prompt
					// rather than starting the key request.
					password = et_password.getText().toString().trim();
					if (password.length() <= 0)
					{
						Toast.makeText(getApplicationContext(), "请输入密码！", Toast.LENGTH_SHORT).show();
					} else
					{					
						// Starts the two-request login; the buttons are disabled first so a second
						// tap cannot send a duplicate request.
						getsyskey();// 直接登录
						setButtonEnables(false);
						btn_login.setEnabled(false);						
					}
				} else
				{
					Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
				}
			} else if (v.getId() == R.id.btn_forgetPwd)
			{// 点击了忘记密码按钮
				Intent intent = new Intent(LoginForSetUpActivity.this, ForgetPasswordActivity.class);
				startActivity(intent);
			} else if (v.getId() == R.id.knowView)
			{// 关闭提示弹窗
				if (popupWindow != null)
				{
					popupWindow.dismiss();
				}
			} else if (v.getId() == R.id.btn_register)
			{// 注册
				Intent intent = new Intent(LoginForSetUpActivity.this, RegisterActivity.class);
				// Request code 2; a result code of 2 from this screen closes the login too, in
				// onActivityResult.
				startActivityForResult(intent, 2);
			}
		}
	}

	/**
	 * 设置控制登陆功能键是否可用
	 * 
	 * @Title: setLonginBtnEnable
	 * @param a
	 * @param b
	 * @return void
	 */
	public void setLonginBtnEnable(EditText a, EditText b)
	{
		// The identity check matches the login click: type "0" must pass verifyInputByType(1,
		// ...), while other types only need text. The password must be at least 6 characters,
		// untrimmed. Example: type "3" with "A1" and "12345" leaves the button disabled, and
		// typing a sixth character enables it.
		String ischeck = a.getText().toString();
		if (selectedIdentifyNo.equals("0"))
		{
			// 如果为身份证号码
			if (CommonUtils.verifyInputByType(1, ischeck).length() > 0)
			{
				zhanghaoEnable = false;
			} else
			{
				zhanghaoEnable = true;
			}
		} else
		{
			if (ischeck.length() > 0)
			{
				zhanghaoEnable = true;
			} else
			{
				zhanghaoEnable = false;
			}
		}
		String pwdCheck = b.getText().toString();
		if (pwdCheck.length() >= 6)
		{
			mimaEnable = true;
		} else
		{
			mimaEnable = false;
		}
		btn_login.setEnabled(zhanghaoEnable && mimaEnable);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Swaps in an empty layout and clears the view and helper references once the activity is
		// destroyed.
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
		ctx = null;
		act = null;
		keyBoard = null;
		iddialog = null;

	}

	// 证件列表的滚动与选择位置
	int firstVisibleItem = 0;
	/**
	 * Package-private, like selectedIdentifyNo, so other classes in this package can reach them;
	 * both start at 0.
	 */
	int selectBankItem = 0;

}
