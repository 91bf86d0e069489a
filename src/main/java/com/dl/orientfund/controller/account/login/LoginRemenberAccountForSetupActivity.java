/*
 * Login screen for an account already known on the device, where only the password is typed and
 * the identity comes from the stored current account or, failing that, the account remembered in
 * preferences. Login takes two HTTP steps that both answer through dataCallBack: getsyskey returns
 * a key, the password is AES-encrypted with it, and nlogin sends the identity with the encrypted
 * password. While a request runs, the progress bar shows and the controls are locked; they are
 * unlocked on a failed first step, on any exception, or 500 ms after the login response. The
 * boolean extras read in onCreate record where the screen was opened from and decide where a
 * successful login leads.
 */
package com.dl.orientfund.controller.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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

public class LoginRemenberAccountForSetupActivity extends BaseFragmentActivity implements DataCallback {

    private static final String TAG = LoginRemenberAccountForSetupActivity.class.getSimpleName();

    private Button btn_register;
    private Button btn_back;
    Button btn_login;
    private Button btn_forgetPwd;

    private ImageButton btn_remenberAccount;
    private LinearLayout lay_check;

    private PopupWindow popupWindow;

    private TextView tvChangeAccountg;
    private EditText tv_pwd;
    private TextView tvName;
    ProgressBar progressBar;
    /**
     * Mirrors the remember-account button, whose tag holds "1" or "0" as a String; it is toggled
     * on each click of the check area or button.
     */
    private int tag = 1;

    /**
     * Identity used by both requests; it is set in onCreate, and its name is displayed straight
     * away.
     */
    private UserAccount account;

    /**
     * Field map reused for the nlogin request, while getsyskey builds a local map of its own; the
     * same three keys are written on every attempt, so old values are overwritten.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    /**
     * Parsed result of the latest response, read through the AppConstants stateCode and stateDes
     * keys.
     */
    private HashMap<String, Object> hMap = new HashMap<String, Object>();
    /**
     * Origin flags copied from the launching intent in onCreate; each is false when its extra is
     * absent.
     */
    private boolean Intent_fromBillToLogin = false;
    private boolean Intent_fromSetupToLogin = false;
    private boolean Intent_fromSplashToRemenberButNoLogin = false;
    private boolean forgetGestureToSetGestrue = false;
    private boolean Intent_fromHpToRemenberLogin = false;
    private boolean fromGestureToLogToLoginRemenber = false;
    private boolean fromFundTradeBuyActivityDetail = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android accepts window features only before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loginremenberaccount);
        SysApplication.getInstance().addActivity(this);
        Intent_fromBillToLogin = getIntent().getBooleanExtra("Intent_fromBillToLogin", false);

        Intent_fromSetupToLogin = getIntent().getBooleanExtra("Intent_fromSetupToLogin", false);

        Intent_fromSplashToRemenberButNoLogin = getIntent().getBooleanExtra("Intent_fromSplashToRemenberButNoLogin", false);

        forgetGestureToSetGestrue = getIntent().getBooleanExtra("forgetGestureToSetGestrue", false);

        Intent_fromHpToRemenberLogin = getIntent().getBooleanExtra("Intent_fromHpToRemenberLogin", false);

        fromGestureToLogToLoginRemenber = getIntent().getBooleanExtra(
                "fromGestureToLogToLoginRemenber", false);

        //处理从买基金跳转的情况
        fromFundTradeBuyActivityDetail = getIntent()
                .getBooleanExtra("fromFundTradeBuyActivityDetail", false);

        // Views have to be bound before the account name is shown and the login listener is
        // attached below.
        initView();

        // The DAO's current account is preferred; the preferences copy of the remembered but not
        // logged-in account is the fallback.
        if (AccountDao.ifExistCurrentAccount(this)) {
            account = AccountDao.getAccount(this);
        } else {
            account = PreferenceCache.getRemenberButNotLoginAccount(getApplicationContext());
        }
        // The login button gets its listener here, but it stays disabled until the password
        // watcher sees text.
        btn_login.setOnClickListener(new RememberSetupClickListener());

        tvName.setText(account.getName());
        // Raises the system keyboard right away so the password can be typed.
        CommonUtils.showSystemKeyBoard(LoginRemenberAccountForSetupActivity.this);

    }

    /**
     * 初始化界面
     */
    public void initView() {
        lay_check = (LinearLayout) this.findViewById(R.id.check);
        btn_remenberAccount = (ImageButton) this.findViewById(R.id.checkButton);
        tvChangeAccountg = (TextView) this.findViewById(R.id.tv_changeAccount);
        btn_forgetPwd = (Button) this.findViewById(R.id.btn_forgetPwd);
        tv_pwd = (EditText) this.findViewById(R.id.text_pwd);
        btn_login = (Button) this.findViewById(R.id.btn_login);
        btn_register = (Button) this.findViewById(R.id.btn_register);
        tvName = (TextView) this.findViewById(R.id.tvName);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        btn_back = (Button) this.findViewById(R.id.btn_back);
        // Each control gets its own listener instance; these hold no state and all dispatch on the
        // view id.
        lay_check.setOnClickListener(new RememberSetupClickListener());
        tvChangeAccountg.setOnClickListener(new RememberSetupClickListener());
        btn_forgetPwd.setOnClickListener(new RememberSetupClickListener());
        btn_back.setOnClickListener(new RememberSetupClickListener());
        btn_register.setOnClickListener(new RememberSetupClickListener());
        btn_remenberAccount.setOnClickListener(new RememberSetupClickListener());

        // Starts disabled, and the watcher below enables it only for a non-blank password.
        btn_login.setEnabled(false);
        tv_pwd.addTextChangedListener(new TextWatcher() {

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
                // The text is trimmed first, so a password of only spaces, such as "   ", keeps
                // the button disabled.
                if (tv_pwd.getText().toString().trim().length() > 0) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }
            }
        });
    }

    /**
     * Single click dispatcher for the screen that branches on the clicked view's id; an id
     * matching no branch does nothing.
     */
    class RememberSetupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.check || v.getId() == R.id.checkButton) {
                // The cast and parse throw if the tag is not a numeric String. For example, tag
                // "1" switches to the zc_12 background and "0", and the next click restores zc_06
                // and "1".
                tag = Integer.parseInt((String) btn_remenberAccount.getTag());
                if (tag == 1) {
                    btn_remenberAccount.setBackgroundResource(R.drawable.zc_12);
                    btn_remenberAccount.setTag("0");
                    tag = 0;
                } else {
                    btn_remenberAccount.setBackgroundResource(R.drawable.zc_06);
                    btn_remenberAccount.setTag("1");
                    tag = 1;
                }
            } else if (v.getId() == R.id.tv_changeAccount) {
                // Switching account forwards five of the origin flags to LoginForSetUpActivity;
                // fromGestureToLogToLoginRemenber and fromFundTradeBuyActivityDetail are not
                // passed on.
                Intent intent = new Intent(LoginRemenberAccountForSetupActivity.this,
                        LoginForSetUpActivity.class);
                intent.putExtra("Intent_fromBillToLogin", Intent_fromBillToLogin);
                intent.putExtra("Intent_fromSetupToLogin", Intent_fromSetupToLogin);
                intent.putExtra("Intent_fromSplashToRemenberButNoLogin",
                        Intent_fromSplashToRemenberButNoLogin);
                intent.putExtra("forgetGestureToSetGestrue", forgetGestureToSetGestrue);
                intent.putExtra("Intent_fromHpToRemenberLogin", Intent_fromHpToRemenberLogin);

                // Request code 3; onActivityResult reacts to the result code only, not to this
                // request code.
                startActivityForResult(intent, 3);
            } else if (v.getId() == R.id.btn_forgetPwd) {
                // 跳转到忘记密码界面
                Intent intent = new Intent(LoginRemenberAccountForSetupActivity.this,
                        ForgetPasswordActivity.class);
                startActivity(intent);

            } else if (v.getId() == R.id.btn_login) {
                CommonUtils.hideSystemKeyBoard(LoginRemenberAccountForSetupActivity.this);
                // A blank or whitespace-only password shows a toast and sends no request.
                if (tv_pwd.getText().toString().trim().length() <= 0) {
                    Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u5bc6\u7801", Toast.LENGTH_SHORT).show();
                } else {
                    // Progress is shown and every control, login included, is locked, so a second
                    // tap cannot start another request before the callbacks unlock them.
                    progressBar.setVisibility(View.VISIBLE);
                    getsyskey();
                    setButtonEnables(false);
                    btn_login.setEnabled(false);
                }
            } else if (v.getId() == R.id.knowView) {
                // popupWindow may be null here, and then the click has no effect.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            } else if (v.getId() == R.id.btn_back) {
                // Only for the gesture origin: the stored account is marked as not current but
                // last logged in, MainActivity is opened and result 3 is set before finishing.
                if (fromGestureToLogToLoginRemenber) {
                    UserAccount acc = AccountDao.getAccount(LoginRemenberAccountForSetupActivity.this);
                    if (acc != null) {
                        acc.setIsCurrentAccount(0);
                        acc.setIsLastLogin(1);
                        AccountDao.saveAccount(acc, LoginRemenberAccountForSetupActivity.this, true);
                    }
                    Intent intent = new Intent(LoginRemenberAccountForSetupActivity.this, MainActivity.class);
                    startActivity(intent);
                    setResult(3);
                }
                // Every back click finishes the screen, whatever the origin.
                finish();
            } else if (v.getId() == R.id.btn_register) {
                Intent intent = new Intent(LoginRemenberAccountForSetupActivity.this, RegisterActivity.class);
                // Request code 2; a result code of 2 coming back makes onActivityResult finish
                // this screen.
                startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * Locks or unlocks every control except the login button and the password field, so callers
     * set btn_login themselves.
     */
    public void setButtonEnables(boolean bl) {
        btn_register.setEnabled(bl);
        tvChangeAccountg.setEnabled(bl);
        btn_back.setEnabled(bl);
        btn_forgetPwd.setEnabled(bl);
        btn_remenberAccount.setEnabled(bl);
        lay_check.setEnabled(bl);
    }

    /**
     * First login step, which sends only the identity; the reply arrives in dataCallBack with
     * request id getsyskey.
     */
    public void getsyskey() {
        // This local map shadows the field, so this step leaves the map that nlogin uses
        // untouched.
        HashMap<String, String> params = new HashMap<String, String>();
        // Fund accounts are identified by fund account number with idtype "8"; all others by ID
        // card number with their stored idtype.
        if (UiHelper.isFundAccount(account, LoginRemenberAccountForSetupActivity.this)) {
            params.put("idno", account.getFundacco());
            params.put(AppConstants.ParamKeys.idtype, "8");
        } else {
            params.put("idno", account.getIdcard_num());
            params.put(AppConstants.ParamKeys.idtype, String.valueOf(account.getIdtype()));
        }
        HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action", params,
                LoginRemenberAccountForSetupActivity.this, R.id.getsyskey, getApplicationContext());
    }

    /**
     * Handles both steps, told apart by requestId. Any exception, such as a missing syskey or a
     * null state code, is printed, the progress bar is hidden and the controls are enabled again.
     */
    @Override
    public void dataCallBack(Object result, int requestId, int format) {
        UserAccount userAccount = null;
        try {
            // Hidden at once for either response; it is shown again below only when the second
            // step starts.
            progressBar.setVisibility(View.GONE);
            String data = (String) result;
            if (requestId == R.id.getsyskey) {
                hMap = ResponseParser.parseNetWorkData(data.toString(), format,
                        getApplicationContext());
                // State code 1 means the key was issued; any other value goes to the failure
                // branch.
                if ((Integer) hMap.get(AppConstants.ParamKeys.stateCode) == 1) {
                    // The syskey is read from the raw JSON text rather than from the parsed map.
                    String syskey = new JSONObject(data.toString())
                            .getString("syskey");
                    // The trimmed password is AES-encrypted with the syskey, and only this result
                    // is placed in the request.
                    String pw = CryptoUtils.encryptAESAndroid(
                            tv_pwd.getText().toString().trim(), syskey);
                    progressBar.setVisibility(View.VISIBLE);
                    if (UiHelper.isFundAccount(account, LoginRemenberAccountForSetupActivity.this)) {
                        // Same identity rule as getsyskey, but written into the field map together
                        // with the encrypted pw.
                        params.put("idno", account.getFundacco());
                        params.put(AppConstants.ParamKeys.idtype, "8");
                    } else {

                        params.put("idno", account.getIdcard_num());
                        params.put(AppConstants.ParamKeys.idtype, String.valueOf(account.getIdtype()));
                    }
                    params.put("pw", pw);
                    HttpRequestDispatcher.requestPostByHttp("account/nlogin.action", params,
                            LoginRemenberAccountForSetupActivity.this,
                            R.id.login, getApplicationContext());
                } else {
                    // A failed first step unlocks the controls at once, since no second request
                    // follows and no delayed reset will run.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),
                            (String) hMap.get(AppConstants.ParamKeys.stateDes), Toast.LENGTH_SHORT).show();
                    setButtonEnables(true);
                    btn_login.setEnabled(true);
                }
            } else if (requestId == R.id.login) {
                // cpwModlePwd is passed as false; parseLogin also gets the remember tag ("1" or
                // "0") and the account's identity fields.
                boolean cpwModlePwd = false;
                hMap = ResponseParser.parseLogin(result, format, getApplicationContext(), (String) btn_remenberAccount.getTag(), cpwModlePwd, account.getIdcard_num(), account.getIdtype(), account.getFundacco());
                int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                String stateDes = (String) hMap.get(AppConstants.ParamKeys.stateDes);
                if (stateCode == 1) {
                    // On success the account is reloaded from the DAO. A wrong-gesture mark is
                    // cleared and saved, but it is kept in ifwronggesture to choose the next
                    // screen.
                    userAccount = AccountDao.getAccount(LoginRemenberAccountForSetupActivity.this);
                    int ifwronggesture = 0;
                    if (userAccount.getIfWrongGesture() == 1) {
                        ifwronggesture = 1;
                        userAccount.setIfWrongGesture(0);
                        AccountDao.saveAccount(userAccount, LoginRemenberAccountForSetupActivity.this, true);
                    }

                    // Routing is checked in this order: isFromBackground present,
                    // forgetGestureToSetGestrue present, wrong-gesture mark, then the bill, setup,
                    // home-page and fund-buy origins, else a plain MainActivity start. An extra
                    // that is present but false ends routing, so the screen stays open.
                    if (getIntent().hasExtra("isFromBackground")) {
                        if (getIntent().getBooleanExtra("isFromBackground", false)) {
                            LoginRemenberAccountForSetupActivity.this.finish();
                        }
                    } else if (getIntent().hasExtra("forgetGestureToSetGestrue")) {
                        if (getIntent().getBooleanExtra("forgetGestureToSetGestrue", false)) {
                            Intent intent = new Intent(LoginRemenberAccountForSetupActivity.this, GestureActivity.class);
                            startActivity(intent);
                            LoginRemenberAccountForSetupActivity.this.finish();
                        }
                    } else {
                        if (ifwronggesture != 0) {
                            Intent intent = new Intent(LoginRemenberAccountForSetupActivity.this, GestureActivity.class);
                            startActivity(intent);
                            LoginRemenberAccountForSetupActivity.this.finish();
                        } else {
                            // For the bill origin, the static MainActivity.ifFromBillBack flag is
                            // set and this screen finishes without starting another.
                            if (Intent_fromBillToLogin) {
                                MainActivity.ifFromBillBack = true;

                                LoginRemenberAccountForSetupActivity.this.finish();
                            } else {
                                if (Intent_fromSetupToLogin) {
                                    Intent intent = new Intent(LoginRemenberAccountForSetupActivity.this, MainActivity.class);
                                    // CLEAR_TOP brings an existing MainActivity forward and
                                    // removes the activities above it; the bundle string marks the
                                    // setup origin.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Intent_fromSetupToLogin", "Intent_fromSetupToLogin");
                                    intent.putExtras(bundle);
                                    intent.putExtra(AppConstants.IntentKeys.isFirstLoginJump, PreferenceCache.isFirstLogin(LoginRemenberAccountForSetupActivity.this));
                                    startActivity(intent);
                                    CommonUtils.SendBroadCastToFinishAcitivity(LoginRemenberAccountForSetupActivity.this);
                                    LoginRemenberAccountForSetupActivity.this.finish();
                                } else {
                                    // The home-page origin also sets the static
                                    // MainActivity.isSessionIsBack and adds SINGLE_TOP, so a
                                    // MainActivity already on top is reused rather than recreated.
                                    if (Intent_fromHpToRemenberLogin) {
                                        Intent intent;
                                        intent = new Intent(LoginRemenberAccountForSetupActivity.this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.putExtra(AppConstants.IntentKeys.isFirstLoginJump, PreferenceCache.isFirstLogin(LoginRemenberAccountForSetupActivity.this));
                                        MainActivity.isSessionIsBack = true;
                                        startActivity(intent);
                                        CommonUtils.SendBroadCastToFinishAcitivity(LoginRemenberAccountForSetupActivity.this);
                                    } else if (fromFundTradeBuyActivityDetail) {
                                        MainActivity.ifFromFundTradeBuyBack = true;
                                        LoginRemenberAccountForSetupActivity.this.finish();
                                    } else {
                                        Intent intent = new Intent(LoginRemenberAccountForSetupActivity.this, MainActivity.class);
                                        intent.putExtra(AppConstants.IntentKeys.isFirstLoginJump, PreferenceCache.isFirstLogin(LoginRemenberAccountForSetupActivity.this));
                                        startActivity(intent);
                                        CommonUtils.SendBroadCastToFinishAcitivity(LoginRemenberAccountForSetupActivity.this);
                                        LoginRemenberAccountForSetupActivity.this.finish();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A failed login only shows the server's description, and the delayed reset
                    // below unlocks the controls.
                    Toast.makeText(getApplicationContext(), stateDes, Toast.LENGTH_SHORT).show();
                }
                // Runs after both outcomes of the login step: 500 ms later the progress bar is
                // hidden and all controls, login included, are unlocked.
                new Handler().postDelayed(new ResetLoginRemenberSetupRunnable(LoginRemenberAccountForSetupActivity.this), 500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            setButtonEnables(true);
            btn_login.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, stops the service matched by action com.dl.service, limited by
        // setPackage to this app's own package.
        Intent intent = new Intent();
        intent.setAction("com.dl.service").setPackage(getPackageName());
        stopService(intent);

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    // 收到反馈结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 (RESULT_CANCELED) is ignored completely, and super is not called for it
        // either.
        if (0 != resultCode) {
            // A nonzero result finishes this screen for the bill or setup origins. Codes 3 and 6
            // are also passed up through setResult; for example, result 6 from the account switch
            // sets 6 here and finishes. Code 2 finishes too.
            if (Intent_fromBillToLogin) {
                LoginRemenberAccountForSetupActivity.this.finish();
            } else {
                if (Intent_fromSetupToLogin) {
                    LoginRemenberAccountForSetupActivity.this.finish();
                }
            }
            if (resultCode == 3) {
                setResult(3);
                LoginRemenberAccountForSetupActivity.this.finish();
            }

            if (resultCode == 6) {
                setResult(6);
                LoginRemenberAccountForSetupActivity.this.finish();
            }

            if (resultCode == 2) {
                LoginRemenberAccountForSetupActivity.this.finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
