/*
 * Lets a user whose account is remembered log in with only a password. The account comes from the
 * database or, failing that, from preferences, and its name is shown. Login takes two requests.
 * The first fetches a key, then the typed password is encrypted with it and the login is posted.
 * Both replies come back to dataCallBack, told apart by the ids R.id.getsyskey and R.id.login.
 * Flags read from the launch extras in onCreate decide where back and a successful login lead.
 * While a request is out the buttons are disabled, and every reply path or exception turns them
 * back on.
 */
package com.dl.orientfund.controller.account.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.AppConstants.IntentKeys;
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.account.register.RegisterActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.CryptoUtils;
import com.dl.orientfund.utils.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 记住账户的登录界面
 */
public class LoginRemenberAccountActivity extends BaseFragmentActivity implements
        DataCallback {
    /**
     * log tag
     */
    private static final String TAG = LoginRemenberAccountActivity.class
            .getSimpleName();

    /**
     * 记住账户的按钮标志1为选中，0为未选中，默认设置为选中
     */
    private int tag = 1;

    private ImageButton btn_remenberAccount;
    private LinearLayout lay_check;
    private TextView tvChangeAccountg;
    private TextView tvName;
    private Button btn_forgetPwd;
    private EditText tv_pwd;
    Button btn_login;
    /**
     * Reused for each login attempt; the same keys are put again each time, so older values are
     * overwritten rather than piling up.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    /**
     * Set once in onCreate and read by getsyskey and the login step; onCreate calls getName on it
     * at once, so one of the two lookups must return an account.
     */
    private UserAccount account;
    /**
     * Holds the parsed result of whichever reply arrived last; each callback overwrites it before
     * reading stateCode and stateDes.
     */
    private HashMap<String, Object> hMap = new HashMap<String, Object>();
    ProgressBar progressBar;
    private PopupWindow popupWindow;
    private Button btn_register;
	/**从闪屏到记住登录界面的标志*/
	private boolean Intent_fromSplashToRemenberButNoLogin=false;
	
	/**
	 * 消息推送的字符串
	 */
	private String pushValue=null;
	
	/**
	 * 是否从后台进入
	 */
	private boolean isFromBackGround=false;

	private boolean isFromLogout = false; // 从注销过来
	
	/** 判断是否从判断界面进来 */
	private boolean isFromJudge = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loginremenberaccount);
        SysApplication.getInstance().addActivity(this);

		// With no extras at all, the four flags keep their false defaults and back and login take
		// their plain paths.
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			isFromBackGround=bundle.getBoolean("isFromBackground",false);
			isFromLogout=bundle.getBoolean("isFromLogout",false);
			Intent_fromSplashToRemenberButNoLogin=bundle.getBoolean("Intent_fromSplashToRemenberButNoLogin",false);
			isFromJudge = bundle.getBoolean("isFromJudge",false);
		}
        initView();
        if (AccountDao.ifExistCurrentAccount(LoginRemenberAccountActivity.this)) { // 当前缓存里面有账户就从缓存里面取出来
            account = AccountDao.getAccount(LoginRemenberAccountActivity.this);
        } else {
            account = PreferenceCache.getRemenberButNotLoginAccount(getApplicationContext()); // 如果缓存里面没有账户，去xml里面找出来
        }
        // Login's listener is attached only after initView has already disabled the button.
        btn_login.setOnClickListener(new RememberClickListener());
        tvName.setText(account.getName());
        
        CommonUtils.showSystemKeyBoard(this);

       
    }


    /**
     * Each clickable view gets its own RememberClickListener, but the listener keeps no state of
     * its own and branches only on the view id, so the separate instances act alike.
     */
    public void initView(){
        lay_check = (LinearLayout) findViewById(R.id.check);
        btn_remenberAccount = (ImageButton) findViewById(R.id.checkButton);
        tvChangeAccountg = (TextView) findViewById(R.id.tv_changeAccount);
        btn_forgetPwd = (Button) findViewById(R.id.btn_forgetPwd);
        tv_pwd = (EditText) findViewById(R.id.text_pwd);
        btn_login = (Button) findViewById(R.id.btn_login);
        tvName = (TextView) findViewById(R.id.tvName);
        btn_register = (Button) findViewById(R.id.btn_register);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        findViewById(R.id.btn_back).setOnClickListener(new RememberClickListener());
        lay_check.setOnClickListener(new RememberClickListener());
        tvChangeAccountg.setOnClickListener(new RememberClickListener());
        btn_forgetPwd.setOnClickListener(new RememberClickListener());
        btn_register.setOnClickListener(new RememberClickListener());
        btn_remenberAccount.setOnClickListener(new RememberClickListener());
        btn_login.setEnabled(false);
        tv_pwd.addTextChangedListener(new PasswordTextWatcher(LoginRemenberAccountActivity.this));
    };
    
    /**
	 * 设置按钮的可用状态
	 * 
	 * @param enables
	 *            true(可用) false（不可用）
	 */
	public void setButtonEnables(boolean enables) {
		// btn_login is not touched here; callers set it on its own right after, as the login
		// click, the failed-key reply and the catch block do.
		btn_register.setEnabled(enables);
		tvChangeAccountg.setEnabled(enables);
		findViewById(R.id.btn_back).setEnabled(enables);
		btn_forgetPwd.setEnabled(enables);
		btn_remenberAccount.setEnabled(enables);
		lay_check.setEnabled(enables);
	};

    /**
     * 请求加密密码用的系统密钥
     */
    public void getsyskey() {
        // The identity sent depends on UiHelper.isFundAccount: the fund account number with idtype
        // "8", or else the ID card number with the account's own idtype. dataCallBack repeats the
        // same rule for the login request.
        HashMap<String, String> map = new HashMap<String, String>();
        if (UiHelper.isFundAccount(account, this)) {
            map.put("idno", account.getFundacco());
            map.put(ParamKeys.idtype, "8");
        } else {
            map.put("idno", account.getIdcard_num());
            map.put(ParamKeys.idtype, account.getIdtype() + "");
        }
        // The reply arrives in dataCallBack under R.id.getsyskey.
        HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action", map,
                this, R.id.getsyskey, getApplicationContext());
    }
    
    /**
     * A single click handler for every view on the screen, chosen by view id; ids not listed are
     * ignored.
     */
    class RememberClickListener implements View.OnClickListener {
        final LoginRemenberAccountActivity loginRemenberAccountActivity = LoginRemenberAccountActivity.this;

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.check || v.getId() == R.id.checkButton) {
                // The button's tag string is the real state and the int field only mirrors it, so
                // parseInt needs the tag to be a numeric string. Tag "1" becomes "0" with the
                // zc_12 background; any other number becomes "1". The same tag string is later
                // passed to parseLogin.
                LoginRemenberAccountActivity.this.tag = Integer
                        .parseInt((String) btn_remenberAccount.getTag());
                if (LoginRemenberAccountActivity.this.tag == 1) {
                    btn_remenberAccount.setBackgroundResource(R.drawable.zc_12);
                    btn_remenberAccount.setTag("0");
                    LoginRemenberAccountActivity.this.tag = 0;
                } else {
                    btn_remenberAccount
                            .setBackgroundResource(R.drawable.login_roung);
                    btn_remenberAccount.setTag("1");
                    LoginRemenberAccountActivity.this.tag = 1;
                }
            } else if (v.getId() == R.id.tv_changeAccount) {
            	// Clears the shared refresh flag so that a later login does not take the branch in
            	// dataCallBack that only finishes. Request code 3 is started here, and
            	// onActivityResult finishes this screen on result 3 or 2 whatever the request code
            	// was.
            	AppConstants.mainActivityViewPaegDefaultRefreshIn = false;
                Intent intent = new Intent(LoginRemenberAccountActivity.this,
                        LoginActivity.class);
				startActivityForResult(intent, 3);
            } else if (v.getId() == R.id.btn_forgetPwd) {
                Intent intent = new Intent(LoginRemenberAccountActivity.this,
                        ForgetPasswordActivity.class);
                startActivity(intent);
            }  else if (v.getId() == R.id.btn_login) {
        		CommonUtils.hideSystemKeyBoard(LoginRemenberAccountActivity.this);
                // A password that is blank after trimming only shows a toast, and the buttons stay
                // as they were.
                if (tv_pwd.getText().toString().trim().length() > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    getsyskey();
                    // Everything is disabled until dataCallBack re-enables it, which stops a
                    // second login from starting while one is in progress.
                    setButtonEnables(false);
                    btn_login.setEnabled(false);
                } else {
                    Toast.makeText(getApplicationContext(), "请输入密码",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.knowView) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            } else if (v.getId() == R.id.btn_back) { // 返回
            	AppConstants.mainActivityViewPaegDefaultRefreshIn = false;
            	CommonUtils.closeKeyboard(tv_pwd);
            	/** 从判断界面跳到此界面的 */
            	if (isFromJudge) {
            		Intent intent = new Intent( LoginRemenberAccountActivity.this, MainActivity.class);
            		startActivity(intent);
            		finish();
            	} else {
            		progressBar.setVisibility(View.VISIBLE);
                    // The Handler is built on the UI thread, so the runnable hides the bar there
                    // 200 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 200);
                    
                    if (isFromBackGround) {//从后台进入
                    	// This local account hides the field. The stored account is marked as not
                    	// current but as last login before main opens; a null lookup skips that
                    	// save.
                    	UserAccount account = AccountDao.getAccount(LoginRemenberAccountActivity.this);
                    	if (account!=null) {
                    		account.setIsCurrentAccount(0);
                    		account.setIsLastLogin(1);
                    		AccountDao.saveAccount(account, LoginRemenberAccountActivity.this, true);
                    	}
                    	Intent intent = new Intent(LoginRemenberAccountActivity.this,
                    			MainActivity.class);
                    	intent.putExtra("canShowUpdateDialog", getIntent().getBooleanExtra("canShowUpdateDialog", false));
                    	intent.putExtra("FromRemenberToMain", true);
                    	boolean isFirst = PreferenceCache.isFirstLogin(LoginRemenberAccountActivity.this);
                    	intent.putExtra(IntentKeys.isFirstLoginJump, isFirst);
                    	startActivity(intent);
                    	// Result 3 makes a caller that runs this class's onActivityResult finish
                    	// as well.
                    	setResult(3);
                    	finish();
                    } else if(isFromLogout){
                    	Intent intent = new Intent(LoginRemenberAccountActivity.this, MainActivity.class);
        				startActivity(intent);
        				finish();
                    } else {
                    	if (Intent_fromSplashToRemenberButNoLogin) { //从闪屏过来的直接到主界面
								Intent intent = new Intent(LoginRemenberAccountActivity.this, MainActivity.class);
								startActivity(intent);
    							finish();
    							// This return skips the finish broadcast below; the background,
    							// logout and plain finish paths all reach it, because finish()
    							// does not end the method.
    							return;
						} else {
							finish();
						}
                    }
                    CommonUtils.SendBroadCastToFinishAcitivity(LoginRemenberAccountActivity.this);
            	}
                
            } else if (v.getId() == R.id.btn_register) {
                Intent intent = new Intent(LoginRemenberAccountActivity.this,
                        RegisterActivity.class);
                // Request code 2; a result code of 2 or 3 from registration closes this screen
                // too.
                startActivityForResult(intent, 2);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void dataCallBack(Object responseInfo, int requestCode, int encrypt) {
        try {
            // The first reply: check the key request, then send the login.
            if (requestCode == R.id.getsyskey) {
                hMap = ResponseParser.parseNetWorkData(
                        responseInfo.toString(), encrypt,
                        getApplicationContext());

                // A missing state code makes the unboxing throw. The catch then hides the
                // progress bar and re-enables the buttons.
                Integer stateCode = (Integer) hMap.get(ParamKeys.stateCode);

                if (stateCode == 1) {
                    String pwdString = tv_pwd.getText().toString().trim();
                    // The key is read by parsing the raw reply again as JSON rather than from
                    // hMap, so a reply without a syskey field throws JSONException and falls to
                    // the catch.
                    JSONObject JSON = new JSONObject(responseInfo.toString());
                    String syskey = JSON.getString("syskey");
                    // Only the encrypted password goes into the request, under the key "pw".
                    pwdString = CryptoUtils.encryptAESAndroid(pwdString, syskey);
                    progressBar.setVisibility(View.VISIBLE);
                    if (UiHelper.isFundAccount(account, this)) {
                        params.put("idno", account.getFundacco());
                        params.put(ParamKeys.idtype, "8");
                    } else {
                        params.put("idno", account.getIdcard_num());
                        params.put(ParamKeys.idtype, account.getIdtype() + "");
                    }
                    params.put("pw", pwdString);
                    // The second request; its reply comes back under R.id.login.
                    HttpRequestDispatcher.requestPostByHttp(
                            "account/nlogin.action", params,
                            LoginRemenberAccountActivity.this,
                            R.id.login,getApplicationContext());
                } else {
                    // A refused key request shows the server's description and gives the controls
                    // back at once.
                    progressBar.setVisibility(View.GONE);
                    String resultMsg = (String) hMap.get(ParamKeys.stateDes);
                    Toast.makeText(getApplicationContext(), resultMsg,
                            Toast.LENGTH_SHORT).show();
                    setButtonEnables(true);
                    btn_login.setEnabled(true);
                }

            } else if (requestCode == R.id.login) {
                // The parse runs before the state check and receives the remember tag ("1" or "0")
                // along with the identity.
                hMap = ResponseParser.parseLogin(responseInfo, encrypt,
                        getApplicationContext(),
                        (String) btn_remenberAccount.getTag(), false,
                        account.getIdcard_num(), account.getIdtype(),
                        account.getFundacco());
                CommonUtils.systemOutPrintln("login=dd",
                        "login=" + responseInfo.toString());
                int stateCode = (Integer) hMap.get(ParamKeys.stateCode);

                String resultMsg = (String) hMap.get(ParamKeys.stateDes);
                if (stateCode == 1) {
                    // The stored account is read again after login, hiding the field; a null
                    // result throws, and the catch resets the UI.
                    UserAccount account = AccountDao
                            .getAccount(LoginRemenberAccountActivity.this);
                    
                    int wrongGestrue = 0;
                    // A value of 1 sends the user to the gesture screen after the flag is cleared
                    // and saved.
                    if (account.getIfWrongGesture() == 1) { //表示从手势页面进来的，将手势页面的错误状态重置
                    	account.setIfWrongGesture(0);
                    	AccountDao.saveAccount(account, this, true);
                    	wrongGestrue = 1;
                    }
                	// 是从忘记手势进来的，登录成功后，直接进入手势设置页面
					if (getIntent().hasExtra("forgetGestureToSetGestrue")) {
						if (getIntent().getBooleanExtra("forgetGestureToSetGestrue", false)) {
							Intent intent = new Intent(this, GestureActivity.class);
							startActivityForResult(intent, 2);
							
						}
					} else if (wrongGestrue == 1) {// 手势密码输错后，返回到该界面
						Intent intent = new Intent(this, GestureActivity.class);
						startActivityForResult(intent, 2);
						finish();
					} else if (AppConstants.mainActivityViewPaegDefaultRefreshIn) {
						AppConstants.mainActivityViewPaegDefaultRefreshOut = true;
						AppConstants.mainActivityViewPaegDefaultRefreshIn = false;
						CommonUtils.SendBroadCastToFinishAcitivity(this);
						finish();
					} else {
						// The splash launch returns early and so skips both the shared finish
						// lines and the delayed re-enable.
						if (Intent_fromSplashToRemenberButNoLogin) { // 从闪屏过来的
		                	Intent intent = new Intent(this,MainActivity.class);
		                	intent.putExtra("Intent_fromSplashToMain", true);
		                	intent.putExtra("canShowUpdateDialog", getIntent().getBooleanExtra("canShowUpdateDialog", false));
		        			startActivity(intent);
		        			finish();
		        			return;
		                }else {
		                	Intent intent = new Intent(this,MainActivity.class);
		                	intent.putExtra("FromRemenberToMain", true);
		                	intent.putExtra("canShowUpdateDialog", getIntent().getBooleanExtra("canShowUpdateDialog", false));
		                	boolean isFirst = PreferenceCache.isFirstLogin(this);
		                	intent.putExtra(IntentKeys.isFirstLoginJump, isFirst);
		        			startActivity(intent);
		        			// Result 2 lets the caller's onActivityResult finish it as well.
		        			setResult(2);
		                	CommonUtils.SendBroadCastToFinishAcitivity(this);
		        			finish();
		        		}
					}
					// Every success path that did not return reaches these lines, so finish and
					// the broadcast run here even when the branch above already called them.
					if (!AppConstants.mainActivityViewPaegDefaultRefreshOut) {
						CommonUtils.SendBroadCastToFinishAcitivity(this);
					}
					finish();
					CommonUtils.SendBroadCastToFinishAcitivity(this);
                } else {
                    Toast.makeText(getApplicationContext(), resultMsg,
                            Toast.LENGTH_SHORT).show();
                }
                // Runs on both success and refusal. It gives the controls back after 500 ms, even
                // though a successful path has usually called finish by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn_login.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                        setButtonEnables(true);
                    }
                }, 500);
            }
        } catch (Exception e) {
            // Any failure, including a JSON error, a missing stateCode or a null account, comes
            // here. The UI is reset and no message is shown.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            setButtonEnables(true);
            btn_login.setEnabled(true);
        }
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the refresh flag first, so a later login can't take the finish-only branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	AppConstants.mainActivityViewPaegDefaultRefreshIn = false;
        	if (isFromBackGround) {//从后台进入
        		// Consumed here with result 3; the super call is never reached.
        		setResult(3);
        		finish();
        		return true;
        	}
         if ((isFromLogout || Intent_fromSplashToRemenberButNoLogin)) {
           progressBar.setVisibility(View.VISIBLE);
           new Handler().postDelayed(new Runnable() {
             @Override
             public void run() {
               progressBar.setVisibility(View.GONE);
             }
           }, 200);
           // Main is opened, but the method still falls through to super.onKeyDown.
           startActivity(new Intent(this, MainActivity.class));
           this.finish();
         }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // newMessageState and BroadcastReceiver belong to BaseFragmentActivity.
        newMessageState = false;
        IntentFilter intentFilter = new IntentFilter(
                "com_dl_igwfund_baseAcitivity_action");
        // Registered again on every resume; it is unregistered only in onDestroy.
        registerReceiver(BroadcastReceiver, intentFilter);
        Intent intent = new Intent();
        // setPackage limits the stop to a service inside this app that answers the action
        // "com.dl.service".
        intent.setAction("com.dl.service").setPackage(getPackageName());
        stopService(intent);
    };
    
    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results 3 and 2 both close this screen, whatever the request code was. Those codes are
        // set here and may also be set by the screens started from here.
        if (resultCode == 3){
        	finish();
        }
        if(resultCode == 2){
        	finish();
        }
    }

    

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, which pairs with the registration in onResume.
        unregisterReceiver(BroadcastReceiver);
        super.onDestroy();
    }

}
