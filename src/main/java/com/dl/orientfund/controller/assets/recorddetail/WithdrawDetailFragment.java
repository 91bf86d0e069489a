/*
 * Shows one trade record passed in through the host activity's intent and lets the user cancel
 * that order after entering the trade password. When the view is created, the record JSON is
 * parsed into withDrawModel, using the parser chosen by the record type extra, and withDrawModel
 * then fills the text views. The next-step button opens a password dialog, and its OK button reads
 * the password and posts a withdraw request. The reply reaches dataCallBack, keyed by request id.
 * A failed withdraw with the key-expiry code triggers at most one system-key refresh, and the
 * withdraw is sent again when that refresh succeeds; a success opens the cancel-success screen and
 * finishes the host activity.
 */
package com.dl.orientfund.controller.assets.recorddetail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.controller.assets.record.TransactionItem;
import com.dl.orientfund.controller.funds.trade.FundTradeChedanSuccessActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.CurrentDayTransaction;
import com.dl.orientfund.model.Transaction;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.NumberConverter;
import com.dl.orientfund.utils.UiHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Implements DataCallback so HttpRequestDispatcher can deliver both the withdraw and the
 * system-key replies here, told apart by their R.id request codes; the host activity must be a
 * TranscationDetailActivity because every request and reply casts to it for the progress bar.
 */
public class WithdrawDetailFragment extends BaseFragment implements DataCallback {

    /**
     * 基金简称
     */
    private TextView fund_name_tv;
    /**
     * 渠道
     */
    private TextView channel_tv;
    /**
     * 业务类型
     */
    private TextView business_name_tv;
    /**
     * 申请份额
     */
    private TextView apply_share_tv;
    /**
     * 申请份额——key
     */
    private TextView apply_share_key_tv;
    /**
     * 申请份额大写
     */
    private TextView apply_super_share_tv;
    /**
     * 申请序号
     */
    private TextView applying_serial_number_tv;
    /**
     * 申请日期
     */
    private TextView applying_date_tv;
    /**
     * 下单日期
     */
    private TextView xiadan_date_tv;
    /**
     * 下一步
     */
    private Button btn_next_step;
    /**
     * 解析后的域为储存值的对象
     */
    private HashMap<String, Object> hMap = new HashMap<String, Object>();

    /**
     * 保存用户账户
     */
    private UserAccount oAccount;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    //交易密码控件
    EditText password_edit;
    //获取交易密码串
    private String tradepassword;
    //交易记录页面传进来的交易记录类型
    private int trandeRecordType = 1;
    /**
     * The password dialog currently shown, or null before the first one. Each showPasswordDialog
     * call replaces it, and the button handlers dismiss whichever dialog is current.
     */
    private Dialog dialog;
    private int RESULT_CODE = 1;
    /**
     * Built by one of the parse methods and read by showRecordDetails and submitWithdraw; it stays
     * null if parsing throws or the record type is unknown, and the later calls then end in their
     * own catch blocks.
     */
    private TradeRecordInfo withDrawModel;
    /**
     * True until the first system-key reply arrives. After that, a repeat of the key-expiry code
     * no longer fetches a key but shows the message and goes through session logout, so each
     * fragment instance refreshes the key at most once.
     */
    private boolean getSyskeyState = true;

    /**
     * Parsing and display run synchronously here, so bindViews must come before loadRecordData,
     * whose showRecordDetails writes into the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mInflaterView = inflater.inflate(R.layout.withdraw_trande_detaill_fragmet, null);
        bindViews(mInflaterView);
        loadRecordData();
        return mInflaterView;
    }

    /**
     * Only the next-step button gets a listener here; the cancel and OK buttons belong to the
     * dialog and are wired each time showPasswordDialog builds one.
     */
    private void bindViews(View mInflaterView) {
        fund_name_tv = (TextView) mInflaterView.findViewById(R.id.fund_name_tv);
        channel_tv = (TextView) mInflaterView.findViewById(R.id.channel_tv);
        business_name_tv = (TextView) mInflaterView.findViewById(R.id.business_name_tv);
        apply_share_tv = (TextView) mInflaterView.findViewById(R.id.apply_share_tv);
        apply_share_key_tv = (TextView) mInflaterView.findViewById(R.id.apply_share_key_tv);
        apply_super_share_tv = (TextView) mInflaterView.findViewById(R.id.apply_super_share_tv);
        applying_serial_number_tv = (TextView) mInflaterView.findViewById(R.id.applying_serial_number_tv);
        applying_date_tv = (TextView) mInflaterView.findViewById(R.id.applying_date_tv);
        xiadan_date_tv = (TextView) mInflaterView.findViewById(R.id.xiadan_date_tv);
        btn_next_step = (Button) mInflaterView.findViewById(R.id.btn_next_step);

        btn_next_step.setOnClickListener(new ButtonClickListener());
    }

    /**
     * One handler shared by the next-step button and both dialog buttons, dispatching on view id;
     * a fresh instance is made per button, but it keeps no state of its own.
     */
    private class ButtonClickListener implements View.OnClickListener {//按钮点击事件的监听
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_btn://取消按钮
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.ok_btn://确定按钮
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    tradepassword = password_edit.getText().toString();
                    // The dialog was already dismissed, but its EditText still holds the typed
                    // text; an empty entry opens a new dialog with the empty-password toast
                    // instead of sending a request.
                    if (tradepassword == null || tradepassword.equals("")) {
                        showPasswordDialog();
                        Toast.makeText(getActivity(), AppConstants.passwordIsNull, 500).show();
                    } else {
                        submitWithdraw();
                    }
                    break;
                case R.id.btn_next_step://下一步按钮
                    // Dismissing any earlier dialog first keeps a second tap on next step from
                    // stacking two password dialogs.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showPasswordDialog();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 加载解析数据
     */
    private void loadRecordData() {
        // Reads the cached account and two extras from the host intent: trandeRecordType picks the
        // parser and trandeRecordData is the JSON record. A missing extras bundle or any failure
        // is only printed, and the views keep their layout defaults.
        try {
            oAccount = AccountDao.getAccount(getActivity().getApplicationContext());
            Bundle mBundle = this.getActivity().getIntent().getExtras();
            trandeRecordType = mBundle.getInt("trandeRecordType");
            String trandeRecordData = mBundle.getString("trandeRecordData");
            parseTradeRecodeData(trandeRecordType, trandeRecordData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析传递过来的交易记录数据
     *
     * @param data 交易记录数据
     */
    public void parseTradeRecodeData(int tradeType, String data) {
        // Type 1 is parsed as a TransactionItem wrapper and type 2 as a bare
        // CurrentDayTransaction. Any other value, including 0 when the extra is absent, leaves
        // withDrawModel null and shows nothing.
        switch (tradeType) {
            case 1:


                parseCurrentDayRecord(data);
                showRecordDetails();
                break;
            case 2:


                parseTransactionRecord(data);
                showRecordDetails();
                break;
            default:
                break;
        }
    }


    /**
     * 解析当日交易
     *
     * @param data
     */
    private void parseCurrentDayRecord(String data) {
        try {
            Gson gson = new Gson();
            TransactionItem item = gson.fromJson(data, TransactionItem.class);
            // Class type 0 wraps a current-day transaction. Any other class type wraps a confirmed
            // Transaction, which has no accept time or original apply date, so empty strings fill
            // those slots.
            if(item.getClassType() == 0){
                CurrentDayTransaction mCurrentDayTranscation = item
                        .getCurrentDayTranscation();
                // Constructor arguments are positional: fund name, bank name, bank account,
                // business label, share, amount, apply date, accept time, original apply date,
                // trade account, serial; all three builders must keep this order.
                withDrawModel = new TradeRecordInfo(
                        mCurrentDayTranscation.getFundname(),
                        mCurrentDayTranscation.getBankname(),
                        mCurrentDayTranscation.getBankacco(),
                        mCurrentDayTranscation.getBusinflagStr(),
                        mCurrentDayTranscation.getApplyshare(),
                        mCurrentDayTranscation.getApplysum(),
                        mCurrentDayTranscation.getApplydate(),
                        mCurrentDayTranscation.getAccepttime(),
                        mCurrentDayTranscation.getOriapplydate(),
                        mCurrentDayTranscation.getTradeacco(),
                        mCurrentDayTranscation.getApplyserial());
            }else{
                Transaction mTransaction = item
                        .getTransaction();
                // The confirmed share and sum go into the share and amount slots, so for this
                // branch showRecordDetails displays confirmed rather than applied values.
                withDrawModel = new TradeRecordInfo(
                        mTransaction.getFundname(), mTransaction.getBankname(),
                        mTransaction.getBankacco(),
                        mTransaction
                                .getBusinflagStr(), mTransaction
                        .getTradeconfirmshare(), mTransaction
                        .getTradeconfirmsum(), mTransaction.getApplydate(), "",
                        "", mTransaction.getTradeacco(), mTransaction.getApplyserial());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析历史交易数据
     *
     * @param data
     */
    private void parseTransactionRecord(String data) {
        // Unlike the type 1 path, the JSON here is the CurrentDayTransaction itself, with no
        // TransactionItem wrapper and no class-type check.
        try {
            Gson gson = new Gson();
            CurrentDayTransaction mCurrentDayTransaction = gson
                    .fromJson(
                            data,
                            CurrentDayTransaction.class);
            withDrawModel = new TradeRecordInfo(

                    mCurrentDayTransaction.getFundname(),
                    mCurrentDayTransaction.getBankname(),
                    mCurrentDayTransaction.getBankacco(),
                    mCurrentDayTransaction.getBusinflagStr(),
                    mCurrentDayTransaction.getApplyshare(),
                    mCurrentDayTransaction.getApplysum(),
                    mCurrentDayTransaction.getApplydate(),
                    mCurrentDayTransaction.getAccepttime(),
                    mCurrentDayTransaction.getOriapplydate(),
                    mCurrentDayTransaction.getTradeacco(),
                    mCurrentDayTransaction.getApplyserial());
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * A single outer try covers every view, so the first exception stops filling and leaves the
     * views after it unchanged.
     */
    private void showRecordDetails() {

        try {
            // 基金简称
            String fundname = withDrawModel.getFundName();
            fund_name_tv.setText(fundname);
            // 渠道

            String bankNub=withDrawModel.getBankacco();
            if (bankNub != null && bankNub.length() > 4) {
                String v = bankNub.substring(bankNub.length() - 4);
            }

            // The channel shows the bank name followed by the last four characters of the account,
            // e.g. account 12345678 gives the name plus 5678. A null account, or one shorter than
            // four characters, shows the name alone.
            if (bankNub != null && bankNub.length() >= 4) {
                String bankShowNub = bankNub.substring(bankNub.length() - 4);
                String notice = withDrawModel.getBankname() + bankShowNub;
                channel_tv.setText(notice);

            } else {
                channel_tv.setText(withDrawModel.getBankname());
            }
            //快速过户显示为快速取现
            String type = "";
            if (withDrawModel.getBusinflagStr().equals("快速过户"))
                type = "快速取现";
            else
                type = withDrawModel.getBusinflagStr();
            business_name_tv.setText(type);
            // 申请份额
            double num = 0;

            String danwei = "份";
            // Share wins when it parses to a non-zero number. A zero or unparsable share falls
            // back to the amount, with the yuan unit and the amount label. If both fail, 0 is
            // shown with the share unit.
            try {
                num = Double.valueOf(withDrawModel.getApplyshare());
                danwei = "份";
                apply_share_key_tv.setText("申请份额");
            } catch (Exception e) {
            }
            if (num != 0) {
                danwei = "份";
            } else {

                try {
                    num = Double.valueOf(withDrawModel.getApplysum());
                    danwei = "元";
                    apply_share_key_tv.setText("申请金额");
                } catch (Exception e) {
                }
            }

            // The double is turned into text with string concatenation, cut to two decimals by
            // parsedocXLast, then grouped by addCommaToMoney; e.g. 1234.5 reaches those helpers as
            // "1234.5".
            String ss = num + "";
            String shuzi = CommonUtils.addCommaToMoney(CommonUtils
                    .parsedocXLast(ss, 2));

            apply_share_tv.setText(shuzi + danwei);

            // 申请份额大写
            String chinese= new String();
            try{

                // The uppercase form is derived from the text already displayed, comma grouping
                // and unit suffix included, so myNumBerGoCN receives that formatted string; if it
                // throws, the view gets the empty string.
                chinese=NumberConverter.myNumBerGoCN(apply_share_tv.getText().toString());
            }catch (Exception e){
                e.printStackTrace();
            }
            apply_super_share_tv.setText(chinese);
            // 申请序号
            applying_serial_number_tv.setText(withDrawModel.getApplyserial());
            // The order time joins the original apply date, reformatted from yyyyMMdd to
            // yyyy-MM-dd, and the accept time, reformatted from HHmmss to HH:mm:ss, with one space
            // between them.
            String day = withDrawModel.getOriapplydate();
            String originDate = CommonUtils.formatDate(day, "yyyyMMdd",
                    "yyyy-MM-dd");
            String accttime = withDrawModel.getAccepttime();
            String accptTime = CommonUtils.formatDate(accttime, "HHmmss",
                    "HH:mm:ss");
            xiadan_date_tv.setText(originDate + " " + accptTime);
            // The apply date uses the same date pattern but has no time part.
            String date = withDrawModel.getApplydate();
            String formateDate = CommonUtils.formatDate(date, "yyyyMMdd",
                    "yyyy-MM-dd");
            applying_date_tv.setText(formateDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPasswordDialog() {
        // A new dialog is built on every call and both dialog and password_edit are reassigned, so
        // the OK handler and ShowKeyboardTask always work on the latest dialog.
        dialog = new Dialog(getActivity(), R.style.dialog1);
        dialog.setContentView(R.layout.pass_word_edit);
        dialog.show();
        // Touching outside does not close the dialog; the cancel and OK buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        password_edit = (EditText) dialog
                .findViewById(R.id.pass_word_edit);
        myButtomButtom cancel_btn = (myButtomButtom) dialog
                .findViewById(R.id.cancel_btn);
        myButtomButtom ok_btn = (myButtomButtom) dialog
                .findViewById(R.id.ok_btn);
        ok_btn.setTextViewText("确定");
        // The field must be focusable and focused before the delayed task runs, because
        // showSoftInput targets that view.
        password_edit.setFocusable(true);
        password_edit.setFocusableInTouchMode(true);
        // and, finally, force the request
        password_edit.requestFocus();
        cancel_btn.setOnClickListener(new ButtonClickListener());
        ok_btn.setOnClickListener(new ButtonClickListener());
        // 延时弹出软键盘
        Timer timer = new Timer();
        // The keyboard request runs once, 300 ms later on the Timer's thread, after the dialog has
        // been shown. The Timer itself is not kept.
        timer.schedule(new ShowKeyboardTask(WithdrawDetailFragment.this), 300);
    }
    /**
     * 撤单
     */
    private void submitWithdraw() {
        try {


            // Without a cached account nothing is sent and no feedback is shown. The request
            // carries the access token, the record's trade account, the entered password and the
            // apply serial, and its reply arrives under R.id.withdraw. It is also called again
            // after a successful key refresh, reusing the stored password.
            if (oAccount != null) {
                ((TranscationDetailActivity) getActivity()).setProgressBarVisible();
                HashMap<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("accesstoken",
                        oAccount.getAccesstoken());
                requestParams.put("tradeacco",
                        withDrawModel.getTradeacco());
                requestParams.put("tradepassword", tradepassword);
                requestParams.put("applyserial",
                        withDrawModel.getApplyserial());
                HttpRequestDispatcher.requestPostByHttp("trade/withdraw.action",
                        requestParams, WithdrawDetailFragment.this,
                        R.id.withdraw, getActivity().getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Called only from the withdraw failure branch, which means a withdraw was already sent with a
     * non-null oAccount. The reply arrives under R.id.getsyskey.
     */
    public void getsyskey() {
        try {
            ((TranscationDetailActivity) getActivity()).setProgressBarVisible();
            HashMap<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("accesstoken",
                    oAccount.getAccesstoken());

            HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action",
                    requestParams, WithdrawDetailFragment.this,
                    R.id.getsyskey, getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void dataCallBack(Object result, int requestCode, int rlt) {
        // Each branch first hides the progress bar that the matching request showed.
        switch (requestCode) {
            case R.id.withdraw://撤单接口回调
                ((TranscationDetailActivity) getActivity()).setProgressBarInVisible();
                hMap = ResponseParser.parsePurchase(result, rlt, getActivity());
                CommonUtils.systemOutPrintln("45dcded", result.toString());
                int s = (Integer) hMap.get(ParamKeys.stateCode);
                // Non-success codes go first to gotoFundTradeFailActivity; only when it returns
                // false does the flow reach the key refresh or the toast plus session logout.
                if (s == 1) {
                    // The success payload is forwarded with the fixed trade-type label and the
                    // record type. Finishing the host activity keeps back navigation from
                    // returning to this record.
                    Intent intent = new Intent(getActivity(), FundTradeChedanSuccessActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("result", hMap.get(ParamKeys.data)
                            .toString());
                    mBundle.putString("tradeType", "定投修改");
                    mBundle.putInt("trandeRecordType", trandeRecordType);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    getActivity().finish();
                } else
                if (!UiHelper.gotoFundTradeFailActivity(s, (String) hMap.get(ParamKeys.stateDes), "", getActivity())) {
                    //密钥失效时重新获取密钥
                    if (getSyskeyState && s == Integer.parseInt("123646")) {
                        // Reached only while getSyskeyState is still true; otherwise the state
                        // description is shown and sessionLogout receives the code.
                        getsyskey();
                    } else{
                        CommonUtils.showToast(getActivity().getApplicationContext(),
                                (String) hMap.get(ParamKeys.stateDes));
                        CommonUtils.sessionLogout(getActivity(), getActivity().getApplicationContext(),
                                s);
                    }
                }
                break;
            case R.id.getsyskey:
                ((TranscationDetailActivity) getActivity()).setProgressBarInVisible();
                // Cleared before the reply is parsed, so even a failed key request ends further
                // refreshes for this fragment.
                getSyskeyState = false;
                hMap = ResponseParser.parseNetWorkData(result.toString(), rlt,
                        getActivity().getApplicationContext());
                int c = (Integer) hMap.get(ParamKeys.stateCode);
                // On success, the syskey field is read from the raw JSON and stored under the
                // ShareRF_getsyskey preference. A non-success reply ends the flow here with the
                // progress bar hidden and no further message from this code.
                if (c == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        String syskey = jsonObject.getString("syskey");
                        PreferenceCache
                                .saveSharedPreferencesValue(
                                        getActivity()
                                                .getApplicationContext(),
                                        "ShareRF_getsyskey", syskey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The withdraw is resent even if reading or saving the key threw, because that
                    // catch only prints.
                    submitWithdraw();
                }
                break;
            default:
                break;
        }
    }

    private void clearState() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        clearState();
    }

}
