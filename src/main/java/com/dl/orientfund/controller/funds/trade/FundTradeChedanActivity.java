/*
 * Shows one of today's pending transactions, passed in as JSON, and lets the user withdraw it
 * after entering the trade password. inidata fills the detail views from the transaction and the
 * current account. btn_next_step opens the password dialog, and its OK button submits the
 * withdrawal. dataCallBack handles the response: on success it deletes the local record, opens the
 * success screen, sets result code 1 and finishes this screen. On one particular failure state
 * code it fetches a syskey, saves it and resubmits; getSyskeyState closes that retry path after
 * the first syskey response. A static helper formats a transaction's share or amount with its
 * unit.
 */
package com.dl.orientfund.controller.funds.trade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.model.CurrentDayTransaction;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.CurrentDayTransactionDao;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.NumberConverter;
import com.dl.orientfund.utils.UiHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONObject;

public class FundTradeChedanActivity extends BaseFragmentActivity implements DataCallback {

    private TextView fundname;
    private TextView belong_channel_tv;
    private TextView business_type_tv;
    private TextView amount_sum_tv;
    private TextView amount_super_case_tv;
    private TextView apply_order_code_tv;
    private TextView apply_date_tv;
    private TextView confirm_date_tv;
    private Button btn_back;
    private Button btn_next_step;

    private String applysum;

    private Context pContext;
    private Activity pActivity;
    /**
     * Holds the most recently parsed response; each callback replaces it.
     */
    private HashMap<String, Object> hMap = new HashMap<String, Object>();
    /**
     * Parsed in inidata from the "Transcation" extra and read by every later step, including the
     * withdrawal request and the local delete.
     */
    private CurrentDayTransaction oTransaction = null;
    private CurrentDayTransactionDao CurrentDayTranscationDaoImpl = null;

    private UserAccount oAccount;
    //dialog
    private Dialog dialog;
    /**
     * Reassigned each time createDialog builds a new dialog, so the OK handler reads the field of
     * the latest one.
     */
    EditText password_edit;//交易密码editText
    /**
     * Kept after a submission so that a resubmit triggered by a syskey refresh reuses the same
     * password without asking again.
     */
    private String tradepassword;
    /**
     * Returned to the caller when the withdrawal succeeds.
     */
    private int RESULT_CODE = 1;
    private ProgressBar progressBar;
    // 定投修改相关数据
    private String scjyrq;// 上次交易日期
    private String jyrq;// 交易日期
    /**
     * True until the first syskey response arrives; only while it is true may a failed withdrawal
     * trigger a syskey fetch.
     */
    private boolean getSyskeyState = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_trade_chedan_detail);
        SysApplication.getInstance().addActivity(this);
        initView();
        inidata();
    }

    public void initView() {
        pContext = this;
        pActivity = this;

        findViewById(R.id.btn_back).setOnClickListener(new ChedanClickListener());
        fundname = (TextView) findViewById(R.id.fundname);
        belong_channel_tv = (TextView) findViewById(R.id.belong_channel_tv);
        business_type_tv = (TextView) findViewById(R.id.business_type_tv);
        amount_sum_tv = (TextView) findViewById(R.id.amount_sum_tv);
        amount_super_case_tv = (TextView) findViewById(R.id.amount_super_case_tv);
        apply_order_code_tv = (TextView) findViewById(R.id.apply_order_code_tv);
        apply_date_tv = (TextView) findViewById(R.id.apply_date_tv);
        confirm_date_tv = (TextView) findViewById(R.id.confirm_date_tv);

        btn_next_step = (Button) findViewById(R.id.btn_next_step);
        btn_next_step.setOnClickListener(new ChedanClickListener());

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void inidata() {
        // A current account must exist, since its cash fund code and access token are read without
        // null checks.
        oAccount = new AccountDao(pContext).getCurrentAccount(pContext);
        CurrentDayTranscationDaoImpl = new CurrentDayTransactionDao(pContext);
        String jsonString = getIntent().getExtras().getString("Transcation");
        // The extra must hold CurrentDayTransaction JSON, because the parsed fields are
        // dereferenced below without null checks.
        oTransaction = new com.google.gson.Gson().fromJson(jsonString, CurrentDayTransaction.class);

        //交易撤回的基金名称显示
        if (oTransaction.getFundcode().equals(oAccount.getCash_fund_code())) {
            fundname.setText("金账簿 " + oTransaction.getFundcode());
        } else {
            fundname.setText(oTransaction.getFundname() + " " + oTransaction.getFundcode());
        }
        //所属渠道
        String bankacco = oTransaction.getBankacco();
        // Only account numbers longer than four characters pass through spitStr; shorter or null
        // ones are shown unchanged.
        if (null != bankacco && bankacco.length() > 4) {
            bankacco = CommonUtils.spitStr(bankacco, 4);
        }
        String channel = oTransaction.getCapitalmode();
        try {
            // A capital mode missing from the map yields null, which is then shown as text.
            channel = AppConstants.capitalmodeHashMap.get(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        belong_channel_tv.setText(channel + " " + bankacco);
        //撤回的业务类型显示
        String businesType = oTransaction.getBusinflagStr();
        // The business flag label is remapped together with the fund code, so the same flag can
        // read differently for different funds.
        businesType = FundInfoDao.getBusinFlagStrMapWithFundCode(oTransaction.getFundcode(), businesType);
        business_type_tv.setText(businesType);
        try {
            // The amount is preferred, and an empty amount falls back to the share count. Any
            // exception, such as a null amount, leaves the text blank.
            if (!oTransaction.getApplysum().equals("")) {
                applysum = CommonUtils.parsedoc2Last(oTransaction.getApplysum());
                applysum = CommonUtils.addCommaToMoney(applysum);
            } else {
                applysum = CommonUtils.parsedoc2Last(oTransaction.getApplyshare());
                applysum = CommonUtils.addCommaToMoney(applysum);
            }
        } catch (Exception e) {
            e.printStackTrace();
            applysum = "";
        }
        amount_sum_tv.setText(applysum);
        //交易金额转成大写显示
        Double doubleType = (double) 0;
        try {
            // applysum already contains separators at this point, so they are removed before
            // parsing.
            doubleType = Double.parseDouble(applysum.replace(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String upperCaseSum = NumberConverter.number2CNMontrayUnit(new BigDecimal(doubleType));
        amount_super_case_tv.setText(upperCaseSum);

        //申请单号
        String applyserial = oTransaction.getApplyserial();
        apply_order_code_tv.setText(applyserial);
        //申请日期和确认份额日期
        String applydate = oTransaction.getApplydate();
        // Turns, for example, "20240105" into "2024年01月05日"; the same text fills both the apply
        // date and the confirm date labels.
        applydate = CommonUtils.formatDate(applydate, "yyyyMMdd", "yyyy年MM月dd日");
        apply_date_tv.setText(applydate);
        confirm_date_tv.setText(applydate);
    }

    /**
     * Builds a fresh password dialog on each call; touching outside does not close it, and both of
     * its buttons get their own ChedanClickListener.
     */
    public void createDialog() {
        dialog = new Dialog(this, R.style.dialog1);
        dialog.setContentView(R.layout.pass_word_edit);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        password_edit = (EditText) dialog.findViewById(R.id.pass_word_edit);
        myButtomButtom cancel_btn = (myButtomButtom) dialog.findViewById(R.id.cancel_btn);
        myButtomButtom ok_btn = (myButtomButtom) dialog.findViewById(R.id.ok_btn);
        ok_btn.setTextViewText("确定");

        password_edit.setFocusable(true);
        password_edit.setFocusableInTouchMode(true);
        password_edit.requestFocus();

        cancel_btn.setOnClickListener(new ChedanClickListener());
        ok_btn.setOnClickListener(new ChedanClickListener());

        // 弹出软键盘
        Timer timer = new Timer();
        // Opens the soft keyboard after 300 ms through ChedanShowKeyboardTask on a Timer, which
        // gives the shown dialog time to take focus.
        timer.schedule(new ChedanShowKeyboardTask(this), 300);
    }

    //进行交易撤回
    public void tradewithdrawByNetWork() {
        // Disabled until a withdrawal response arrives, so the request cannot be sent twice; the
        // early returns in dataCallBack for the fail screen and the syskey refresh do not
        // re-enable it.
        btn_next_step.setEnabled(false);
        HashMap<String, String> parameter = new HashMap<String, String>();
        String accesstoken = oAccount.getAccesstoken();
        parameter.put("accesstoken", accesstoken);
        String tradeacco = oTransaction.getTradeacco();
        parameter.put("tradeacco", tradeacco);
        String tradepasssword = tradepassword;
        parameter.put("tradepassword", tradepasssword);
        String applyserial = oTransaction.getApplyserial();
        parameter.put("applyserial", applyserial);
        // The reply reaches dataCallBack with id R.id.withdraw.
        HttpRequestDispatcher.requestPostByHttp("trade/withdraw.action", parameter, this, R.id.withdraw, getApplicationContext());
    }

    public void getsyskey() {
        HashMap<String, String> parameter = new HashMap<String, String>();
        String accesstoken = oAccount.getAccesstoken();
        parameter.put("accesstoken", accesstoken);
        // The reply reaches dataCallBack with id R.id.getsyskey, where a success resubmits the
        // withdrawal.
        HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action", parameter, this, R.id.getsyskey, getApplicationContext());
    }

    private class ChedanClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cancel_btn:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                // The dialog is dismissed before the text is read; password_edit still references
                // its field, so the typed value is still available.
                case R.id.ok_btn:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    tradepassword = password_edit.getText().toString();
                    // An empty password reopens a new dialog and shows a toast instead of sending
                    // a request.
                    if (tradepassword == null || tradepassword.equals("")) {
                        createDialog();
                        Toast.makeText(FundTradeChedanActivity.this, AppConstants.passwordIsNull, 500).show();
                        break;
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    tradewithdrawByNetWork();
                    break;
                case R.id.btn_back://返回
                    finish();
                    break;
                case R.id.btn_next_step:
                    // Any earlier dialog is dismissed first, so only one password dialog is
                    // showing at a time.
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    createDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void dataCallBack(Object response, int id, int tag) {
        try {
            if (id == R.id.getsyskey) {
                // Cleared before parsing, so even a failed syskey reply closes the retry path.
                getSyskeyState = false;
                final String responsResult = response.toString();
                hMap = ResponseParser.parseNetWorkData(responsResult, tag, getApplicationContext());
                int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                if (stateCode == 1) {
                    //保存 syskey
                    String keyString = new JSONObject(response.toString()).getString("syskey");
                    PreferenceCache.saveSharedPreferencesValue(getApplicationContext(), "ShareRF_getsyskey", keyString);
                    //再次提交
                    progressBar.setVisibility(View.VISIBLE);
                    tradewithdrawByNetWork();
                }
            } else if (id == R.id.withdraw) {
                // Hidden first, whatever the outcome.
                progressBar.setVisibility(View.GONE);
                hMap = ResponseParser.parsePurchase(response, tag, pContext);
                int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                if (stateCode == 1) {
                    //从当日交易中删除该条记录
                    this.CurrentDayTranscationDaoImpl.deleteCurrentTranscationRecord(oTransaction, oAccount.getIdcard_num(), this);
                    Intent intent = new Intent(this, FundTradeChedanSuccessActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("result", hMap.get(AppConstants.ParamKeys.data).toString());
                    bundle.putString("tradeType", "定投修改");
                    bundle.putString("pay_date_tv", jyrq);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Result code 1 and the refresh flag are set, then this screen finishes so
                    // that going back from the success screen does not return here.
                    setResult(RESULT_CODE);
                    AppConstants.fundChedanRefreshState = true;
                    finish();
                } else {
                    // When this helper returns true, the failure is handled there and this method
                    // returns at once.
                    if (UiHelper.gotoFundTradeFailActivity(stateCode, (String) hMap.get(AppConstants.ParamKeys.stateDes),
                            "", FundTradeChedanActivity.this)) {
                        return;
                    }

                    //重新获取 syskey 后再次提交
                    if ((getSyskeyState) && stateCode == Integer.parseInt("123646")) {
                        getsyskey();
                        return;
                    }

                    // Other failures show the state description and pass the state code to
                    // sessionLogout.
                    CommonUtils.showToast(getApplicationContext(), (String) hMap.get(AppConstants.ParamKeys.stateDes));
                    CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);
                }
                btn_next_step.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the share count with unit "份"; when that is zero or unparseable, the amount is tried
     * with unit "元". Example: applyshare "" fails to parse and applysum "1234.5" parses, so 1234.5
     * goes through parsedocXLast with 2 and then addCommaToMoney, followed by "元". If both fail,
     * zero is formatted with "份".
     */
    public static String getConfirmShareOrSumAndUnit(CurrentDayTransaction oTransaction) {
        String finalString = "份";
        double dividedMoneyWan = 0;
        try {
            dividedMoneyWan = Double.valueOf(oTransaction.getApplyshare());
            finalString = "份";
        } catch (Exception e) {
        }
        if (dividedMoneyWan == 0) {
            try {
                dividedMoneyWan = Double.valueOf(oTransaction.getApplysum());
                finalString = "元";
            } catch (Exception e) {
            }
        }
        finalString = CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(dividedMoneyWan + "", 2)) + finalString;
        return finalString;
    }

}
