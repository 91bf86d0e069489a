/*
 * Changes the trade password through two chained requests. The three fields enable the confirm
 * button only while each holds 6 to 8 characters. On confirm the inputs are trimmed and checked
 * for emptiness, for CommonUtils.checkTradePassword, for a matching repeat, and for being
 * different from the old password. It then requests a syskey from deploy/getsyskey.action and
 * stores it in preferences. Only after that succeeds does it post account/modifypwd.action with
 * the access token and both passwords. Replies for both requests, and for the session popup's
 * logout, come back through dataCallBack keyed by request id.
 */
package com.dl.orientfund.controller.system;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述 : 修改交易密码
 */
public class ModifyPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String oldPassword = "";
    private String newPassword = "";
    private String newPassword_again = "";
    private EditText et_oldpwd,et_newpwd,et_newpwd_again;
    private ProgressBar progressBar;
    private Button btn_confirm;
    
    /**
     * 用户信息
     */
    private UserAccount account;
    
    private String login_trade;

    /**
     * Inclusive length bounds checked in afterTextChanged; 6 to 8 matches the hint on the
     * new-password field.
     */
    private int pwdMinLength = 6;
    private int pwdMaxLength = 8;

    /**
     * Reused across requests: fillParams writes into this shared map, while requestSysKey builds
     * its own local one.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    /**
     * Holds the last parsed reply; dataCallBack overwrites it for each request.
     */
    private HashMap<String, Object> hMap = new HashMap<String, Object>();
    
    /**
     * Per-field length flags updated by PasswordTextWatcher; the confirm button is enabled only
     * when all three are true.
     */
    private boolean oldPwdEnable = false;
    private boolean newPwdEnabel = false;
    private boolean newPwdAgainEnable = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modifypwd);
        initViews();
        initListeners();
        initData();
    }
    
    private void initData() {
        account = AccountDao.getAccount(this);
        login_trade = this.getIntent().getStringExtra("login_trade");
    }

    private void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    private void initViews() {
        et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);
        et_newpwd_again = (EditText) findViewById(R.id.et_newpwd_again);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        // Starts disabled because all three fields are empty, so no length flag is set yet.
        btn_confirm.setEnabled(false);
        
        initHints();
    }

    private void initHints() {
        // 设置提示文字
        et_oldpwd.setHint("请输入原始密码");
        et_newpwd.setHint("设置数字字母组合6-8位密码");
        et_newpwd_again.setHint("请再次输入新密码");
        //设置edittext监听
        et_oldpwd.addTextChangedListener(new PasswordTextWatcher(et_oldpwd));
        et_newpwd.addTextChangedListener(new PasswordTextWatcher(et_newpwd));
        et_newpwd_again.addTextChangedListener(new PasswordTextWatcher(et_newpwd_again));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_confirm:
                oldPassword = et_oldpwd.getText().toString().trim();
                newPassword = et_newpwd.getText().toString().trim();
                newPassword_again = et_newpwd_again.getText().toString().trim();
                
                // Lengths are checked after trim, so spaces alone count as empty even though the
                // watcher, which counts raw characters, may have enabled the button.
                if (oldPassword.length() == 0 || newPassword.length() == 0 || newPassword_again.length() == 0) {
                    CommonUtils.showToast(this, "请输入密码!");
                    return;
                }
                
                if (!validatePasswords()) {
                    return;
                }
                
                // The repeat mismatch is checked after the format check, so a badly formed
                // password shows the error dialog before this toast can appear.
                if (!newPassword.equals(newPassword_again)) {
                    CommonUtils.showToast(this, "密码不一致!");
                    return;
                }
                
                if (newPassword.equals(oldPassword)) {
                    CommonUtils.showToast(this, "新旧密码不能相同!");
                    return;
                }
                
                // 修改密码前先获取syskey
                requestSysKey();
                
                
                break;
        }
    }

    /**获取syskey*/
    private void requestSysKey() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Fund-account users are identified by their fund account number with idtype fixed at 8;
        // others send their ID card number and stored idtype.
        if (UiHelper.isFundAccount(account, this)) {// 基金帐号
            params.put("idno", account.getFundacco());
            params.put(AppConstants.ParamKeys.idtype, "8");
        } else {
            params.put("idno", account.getIdcard_num());
            params.put(AppConstants.ParamKeys.idtype, account.getIdtype() + "");
        }
        // The reply is routed to dataCallBack under R.id.getsyskey, which is what triggers the
        // password request.
        HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action", params, this, R.id.getsyskey,
                getApplicationContext());
    }

    /**密码校验*/
    private boolean validatePasswords() {
        // Returns false and shows a dialog with checkTradePassword's message when that message is
        // non-empty; an empty string means the password passed.
        boolean isOk = true;

        String pwdError = CommonUtils.checkTradePassword(newPassword);
        String newPwdTwoTrimError = CommonUtils.checkTradePassword(newPassword);
        if (pwdError.length() > 0 || newPwdTwoTrimError.length() > 0) {
            showErrorDialog(pwdError);
            isOk = false;
        }

        return isOk;
    }

    private void showErrorDialog(String errMsg) {
        // Modal reminder dialog: touches outside it don't close it, and its confirm button
        // dismisses it through ModifyPasswordDismissListener.
        Dialog dialog = new Dialog(this, R.style.dialog1);
        dialog.setContentView(R.layout.dialog_remind);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.title_tv)).setText(errMsg);
        myButtomButtom confirmButton = (myButtomButtom) dialog.findViewById(R.id.confirm_btn);
        confirmButton.setTextViewText("确定");
        confirmButton.setOnClickListener(new ModifyPasswordDismissListener(this, dialog));
    }
    
    /**接收数据回调函数*/
    @Override
    public void dataCallBack(Object response, int requestId, int responseStatus) {
        try {
            // The bar is hidden first for every reply, including replies that later throw while
            // being parsed.
            progressBar.setVisibility(View.GONE);
            switch (requestId) {
            case R.id.modifypwd://修改密码
                hMap = ResponseParser.parseAccoModifyTradePwd(response, responseStatus, this);
                // The parser is relied on to put an Integer state code and a String description in
                // the map; a missing code would throw during unboxing and be caught below.
                int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                String stateDes = (String) hMap.get(AppConstants.ParamKeys.stateDes);
                if (stateCode == 1) {// 修改成功
                    CommonUtils.showToast(this, "修改交易密码成功");
                    finish();
                } else {// 错误
                    // Code 10004 hides the keyboard and shows the session popup anchored on the
                    // header, instead of the toast and sessionLogout path.
                    if (stateCode == 10004) {
                        CommonUtils.hideSystemKeyBoard(this);
                        showSessionIdPopupWindow(findViewById(R.id.lay_head), AppConstants.IntentKeys.returnSetUpForOutLand);
                        return;
                     }
                    CommonUtils.showToast(this, stateDes);
                    // Other failure codes show the server's description, then hand the code to
                    // CommonUtils.sessionLogout.
                    CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);
                }
                break;
            case R.id.getsyskey://获取syskey
                hMap = ResponseParser.parseNetWorkData(response.toString(), responseStatus, getApplicationContext());
                // Only a successful syskey reply continues to the password change; any other code
                // ends the flow here with no message from this screen.
                if ((Integer) hMap.get(AppConstants.ParamKeys.stateCode) == 1) {
                    JSONObject jsObj = new JSONObject(response.toString());
                    String syskey = jsObj.getString("syskey");
                    //将syskey保存起来
                    PreferenceCache.saveSharedPreferencesValue(getApplicationContext(), "ShareRF_getsyskey", syskey);
                    requestModifyPassword();
                }
                break;
            case R.id.logout:// the session popup's logout: handled by the base screen
                super.dataCallBack(response, requestId, responseStatus);
                break;
            }
        } catch (Exception e) {
            // Any parsing or cast failure is only printed, leaving the screen open with the
            // progress bar hidden.
            e.printStackTrace();
        }
    }

    /***************** 请求数据 *****************/
    /** 请求修改交易密码 */
    private void requestModifyPassword() {
        fillParams();
        HttpRequestDispatcher.requestPostByHttp("account/modifypwd.action", params, this, R.id.modifypwd,
                getApplicationContext());
    }

    /**
     * Shows the progress bar and writes the access token, pwdtype t and both trimmed passwords
     * into the shared params map; account must be non-null here.
     */
    public void fillParams() {
        progressBar.setVisibility(View.VISIBLE);
        params.put("accesstoken", account.getAccesstoken());
        params.put("pwdtype", "t");
        params.put("oldpwd", oldPassword);
        params.put("newpwd", newPassword);
    }
    
    /**
     * 根据输入长度控制确认按钮是否可用
     */
    class PasswordTextWatcher implements TextWatcher {
        
        /**
         * Compared by identity against the activity's fields to pick which flag to update.
         */
        private EditText editText;
        
        public PasswordTextWatcher(EditText editText){
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Counts raw characters, spaces included. Each watcher updates only the flag of its
            // own field, then re-evaluates the button from all three flags; for example, lengths
            // 6, 8 and 5 leave it disabled.
            int length = s.toString().length();
            if(editText == et_oldpwd){
                //判断密码长度
                if(pwdMaxLength != 8){
                    if (length >= pwdMinLength && length <= pwdMaxLength) {
                        oldPwdEnable = true;
                    } else {
                        oldPwdEnable = false;
                    }
                }else{
                    if (length >= pwdMinLength && length <= pwdMaxLength) {
                        oldPwdEnable = true;
                    } else {
                        oldPwdEnable = false;
                    }
                }
            }else if(editText == et_newpwd){
                if (length >= pwdMinLength && length <= pwdMaxLength) {
                    newPwdEnabel = true;
                } else {
                    newPwdEnabel = false;
                }
            }else if(editText == et_newpwd_again){
                if (length >= pwdMinLength && length <= pwdMaxLength) {
                    newPwdAgainEnable = true;
                } else {
                    newPwdAgainEnable = false;
                }
            }
            
            boolean btnEnabeld = (oldPwdEnable && newPwdEnabel && newPwdAgainEnable);
            btn_confirm.setEnabled(btnEnabeld);
        }
        
    }
}
