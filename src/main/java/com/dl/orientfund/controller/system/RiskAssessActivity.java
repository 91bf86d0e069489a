/*
 * Runs a risk questionnaire. It loads the questions with a POST request and fills the shared title
 * list and answer maps that the expandable list adapter draws from. It records each selected
 * option and sends all answers as one encoded string. Both requests report back through
 * dataCallBack, matched on the request id. A successful submission stores the returned level in
 * PreferenceCache under the account's ID card number and shows it in a dialog. Back and the back
 * icon first ask for confirmation; confirming goes to the login screen if the user came from
 * registration, and then finishes.
 */
package com.dl.orientfund.controller.system;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.RiskAssessExpandableAdapter;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.account.login.LoginActivity;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RiskAssessActivity extends BaseFragmentActivity implements
        View.OnClickListener, RiskAssessExpandableAdapter.SelectCallback {
    private ExpandableListView epdlv;
    /**
     * Scratch pair of question number and option value. A new array is made for each answer,
     * because userParams keeps a reference to it.
     */
    String[] answers;

    RiskAssessExpandableAdapter mAdapter2;

    private ImageView iv_back;
    Button btn_upload_answer;
    Dialog dialog;
    /**
     * One-based question position mapped to {qno, itemvalue}. These values become the upload
     * string in setParams.
     */
    HashMap<Integer, String[]> userParams = new HashMap<Integer, String[]>();
    private List<String> mTitles = new ArrayList<String>();
    /**
     * Zero-based question index mapped to the raw "qitem" array of that question.
     */
    private HashMap<Integer, JSONArray> mQuestions = new HashMap<Integer, JSONArray>();

    /**
     * Zero-based question index, then option index, then an "itemvalue"/"itemtitle" map. This is
     * the data the adapter shows.
     */
    HashMap<Integer, HashMap<Integer, HashMap<String, String>>> mQuestions2 = new HashMap<Integer, HashMap<Integer, HashMap<String, String>>>();

    private ProgressBar progressBar;
    protected boolean clickState = true;
    /**
     * Encoded answer string built by appending. It has to be empty before setParams runs, so it is
     * cleared after each response.
     */
    private String upLoadParams = "";

    private LayoutInflater inflater ;
    private PopupWindow popWindow ;
    private View  popView ;

    /**
     * The "risklist" array from the server. It stays null until the question request succeeds, and
     * the answer methods dereference it.
     */
    JSONArray questions = null;
    private UserAccount account;

    /**
     * Read from the launching intent. It selects where the account comes from, and whether
     * confirming an exit opens the login screen.
     */
    boolean isFromRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_riskassess);

        initViews();
        bindListeners();
        initData();
    }

    private void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_upload_answer = (Button) findViewById(R.id.btn_upload_answer);

        epdlv = (ExpandableListView) findViewById(R.id.epdlv);
        epdlv.setGroupIndicator(null);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The adapter is given the same mTitles and mQuestions2 that buildQuestions fills later;
        // buildQuestions then calls notifyDataSetChanged.
        mAdapter2 = new RiskAssessExpandableAdapter(this, mTitles, mQuestions2,
                epdlv);
        mAdapter2.setSelectCallBack(this);
        epdlv.setAdapter(mAdapter2);
        // Expands each group the list reports at this moment, so that options are shown without a
        // tap on the header.
        for (int i = 0; i < epdlv.getCount(); i++) {
            epdlv.expandGroup(i);
        }

    }

    private void bindListeners() {
        iv_back.setOnClickListener(this);
        btn_upload_answer.setOnClickListener(this);
        epdlv.setOnChildClickListener(new RiskAssessChildClickListener(this));
    }

    @Override
    public void setAnswer(int which, int groupId) {
        try {
            // A fresh array is needed here; overwriting the previous one would also change the
            // answer already stored for another question.
            answers = new String[2];
            answers[0] = questions.getJSONObject(which).getString("qno");
            // groupId is the option (child) position. Options whose value was "000" are stored as
            // empty maps, so this lookup gives null, and the answer falls back to "001".
            answers[1] = mQuestions2.get(which).get(groupId).get("itemvalue");
            if (answers[1] == null || answers[1].equals("000")) {
                answers[1] = "001";
            }
            // 保存用户提交结果
            userParams.put(which + 1, answers);
            // Records which option of this question is selected. The adapter reads this after the
            // refresh below.
            mAdapter2.getSelectedMap().put(which, groupId);
            mAdapter2.notifyDataSetChanged();

            // Once buildQuestions has pre-filled every question, the map is full, so this normally
            // keeps the button enabled.
            btn_upload_answer.setEnabled(isAllAnswered(userParams));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initData() {
        // 获得登录成功的账户信息
        account = MainActivity.oAccount;
        // 用于识别显示某个 Activity 的前一个 Activity
        Bundle extras2 = getIntent().getExtras();
        if (extras2 != null) {
            isFromRegister = extras2.getBoolean("isFromRegister");
            if (isFromRegister) {
                account = (UserAccount) getIntent().getExtras()
                        .getSerializable("account");
            }
        }
        // The request is asynchronous; the questions appear only when dataCallBack handles
        // R.id.getriskinfo.
        getNetWorkData();
    }

    /**
     * 生成问题数据，封装成Map
     */
    private void buildQuestions() {
        try {
            HashMap<String, String> infor;
            HashMap<Integer, HashMap<String, String>> answerInfors;// 每道题目下的回答选项
            for (int i = 0; i < questions.length(); i++) {
                // Every question starts with the default answer "001". This way userParams reaches
                // full size and submission is possible without touching each question.
                answers = new String[2];
                // 初始化数据 : 标示问题（"qno"）和答案（"001"）
                answers[0] = questions.getJSONObject(i).getString("qno");
                answers[1] = "001";

                userParams.put(i + 1, answers);
                btn_upload_answer.setEnabled(isAllAnswered(userParams));
                // 获取问题题目和对应选项
                JSONObject jso = questions.getJSONObject(i);
                JSONArray qitems = jso.getJSONArray("qitem");

                // For indices 12 and 15, the first option's title is appended to the question
                // title after a newline and indent, with each "$" replaced by a space. For
                // example, "a$b" becomes "a b".
                if (i == 12 || i == 15) {
                    String temp = qitems.getJSONObject(0).getString("itemtitle");
                    String titleAnwser = temp.replaceAll("\\$", " ");
                    mTitles.add(jso.getString("qtitle") + "\n" + "      "
                            + titleAnwser);
                } else {
                    mTitles.add(jso.getString("qtitle"));
                }

                answerInfors = new HashMap<Integer, HashMap<String, String>>();
                // 对每道题目下的回答选项封装数据
                for (int j = 0; j < qitems.length(); j++) {
                    JSONObject obj = qitems.getJSONObject(j);
                    String qitemvalue = obj.getString("itemvalue");
                    String qitemtitle = obj.getString("itemtitle");

                    infor = new HashMap<String, String>();
                    // An option whose value is "000" still occupies a child slot, but with an
                    // empty map and no text.
                    if (!"000".equals(qitemvalue)) {
                        infor.put("itemvalue", qitemvalue);
                        infor.put("itemtitle", qitemtitle);
                    }
                    // 下标为12、15的题目，第一个选项已并入标题，其余选项ID从0开始
                    if (i == 12 || i == 15) {
                        if (j > 0) {
                            answerInfors.put(j - 1, infor);
                        }
                    } else {
                        answerInfors.put(j, infor);
                    }
                }
                // Stored per index, so if the list is loaded again, entries for the same index are
                // replaced rather than duplicated.
                mQuestions.put(i, qitems);
                mQuestions2.put(i, answerInfors);
            }
            mAdapter2.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 所有问题是否全部回答
     */
    final boolean isAllAnswered(HashMap<Integer, String[]> userParams) {
        // Only the count of entries is checked, not their values. With 20 questions, keys 1 to 20
        // give true, and any missing key gives false.
        if (userParams == null || userParams.size() == 0
                || questions.length() != userParams.size()) {
            return false;
        }
        return true;
    }

    /**
     * 点击提交回答按钮,请求数据
     */
    private void submitAnswers() {
        // Reads upLoadParams, so setParams must run first, as the upload click handler does.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        progressBar.setVisibility(View.VISIBLE);
        // Without an account, only the answer string is sent.
        if (account != null) {
            paramsMap.put("custname", account.getName());
            paramsMap.put("identityno", account.getIdcard_num());
            paramsMap.put("identitytype", account.getIdtype());
        }

        CommonUtils.systemOutPrintln("params", upLoadParams);
        paramsMap.put("qnoandanswer", upLoadParams);
        // The result comes back in dataCallBack under R.id.submitriskinfo.
        HttpRequestDispatcher.requestPostByHttp(
                "account/submitriskinfo.action", paramsMap, this,
                R.id.submitriskinfo, this.getApplicationContext());

    }

    public void setParams(HashMap<Integer, String[]> userParams) {
        // 封装用户的答案信息
        for (int i = 1; i <= questions.length(); i++) {
            String[] str = userParams.get(i);
            if (i == 1) {
                upLoadParams += "@qn" + "_" + str[0] + "@a" + "_" + str[1];
            } else {
                upLoadParams += "," + "@qn" + "_" + str[0] + "@a" + "_"
                        + str[1];
            }
        }
    }

    public void getNetWorkData() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        progressBar.setVisibility(View.VISIBLE);

        HttpRequestDispatcher
                .requestPostByHttp("account/getriskinfo.action",
                        paramsMap, this, R.id.getriskinfo,
                        this.getApplicationContext());

    }

    @Override
    public void dataCallBack(Object result, int requestId, int resCode) {
        // Both requests share this callback. The request id chooses the branch, and ResponseParser
        // turns the raw result into a state code and a description.
        switch (requestId) {
            case R.id.getriskinfo:
                progressBar.setVisibility(View.GONE);
                try {
                    HashMap<String, Object> resMap = ResponseParser
                            .parseGetriskinfo(result, resCode,RiskAssessActivity.this);
                    int stateCode = (Integer) resMap
                            .get(AppConstants.ParamKeys.stateCode);
                    String stateDes = (String) resMap
                            .get(AppConstants.ParamKeys.stateDes);
                    switch (stateCode) {
                        case 1:// 服务器返回 数据成功
                            // The raw response is parsed again, because the question array is
                            // taken from the JSON body, not from resMap.
                            JSONObject jso = new JSONObject(result.toString());
                            questions = jso.getJSONArray("risklist");
                            clickState = true;
                            // Cleared before the questions are built, so that a later setParams
                            // starts from an empty string.
                            upLoadParams = "";
                            buildQuestions();
                            break;
                        default:
                            // Any non-1 code shows the server's description, then lets
                            // sessionLogout act on that code.
                            CommonUtils.showToast(RiskAssessActivity.this,
                                    (String) resMap
                                            .get(AppConstants.ParamKeys.stateDes));
                            CommonUtils.sessionLogout(this,
                                    this.getApplicationContext(), stateCode);

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.submitriskinfo:
                // 上传答案成功，即可显示风险测评等级结果
                progressBar.setVisibility(View.GONE);
                HashMap<String, Object> resMap = ResponseParser
                        .parseSubmitriskinfo(result, resCode,RiskAssessActivity.this);
                int stateCode = (Integer) resMap.get(AppConstants.ParamKeys.stateCode);
                String stateDes = (String) resMap
                        .get(AppConstants.ParamKeys.stateDes);
                switch (stateCode) {
                    case 1:// 服务器返回 数据成功
                        // Marks the assessment as done for this ID card number. RiskRankActivity
                        // reads this flag to decide whether to show the stored level.
                        PreferenceCache.saveRiskinfoStage(
                                getApplicationContext(), true,
                                account.getIdcard_num());
                        // Stays empty if the body has no "level" key, and the empty value is
                        // stored anyway.
                        String riskLevel = "";
                        try {
                            JSONObject obj = new JSONObject(result.toString());
                            riskLevel = obj.getString("level");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 保存风险测评等级结果到本地
                        PreferenceCache.saveRiskinfoResult(
                                getApplicationContext(), riskLevel,
                                account.getIdcard_num());
                        showTipDialog(riskLevel);
                        break;
                    default:
                        CommonUtils.showToast(RiskAssessActivity.this,
                                (String) resMap
                                        .get(AppConstants.ParamKeys.stateDes));
                        CommonUtils.sessionLogout(this,
                                this.getApplicationContext(), stateCode);
                        break;
                }
                // Re-enabled on both success and failure, after the click handler disabled it to
                // block a second submission.
                btn_upload_answer.setEnabled(true);
                // Cleared because setParams appends; without this, a second submission would send
                // the previous answers followed by the new ones.
                upLoadParams = "";
                break;
            default:
                break;
        }
    }

    public void showTipDialog(String riskresult) {

        // Shares the dialog field with showRemindDialog, so only the most recently created dialog
        // can be dismissed through it.
        dialog = new Dialog(this, R.style.dialog1);
        dialog.setContentView(R.layout.dialog_remind);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) dialog.findViewById(R.id.title_tv);
        title.setText("您的风险测评等级为:\n"
                + riskresult);
        myButtomButtom confirmBtn = (myButtomButtom) dialog
                .findViewById(R.id.confirm_btn);
        confirmBtn.setTextViewText("确定");
        // The confirm button gets its own listener rather than this activity's onClick.
        confirmBtn.setOnClickListener(new RiskAssessDialogListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown;
        // The first Back press opens the exit confirmation instead of finishing, and returns true
        // so the event is consumed. Repeated key events go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onKeyDown = true;
            showRemindDialog("确定要退出风险测评吗?");
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    public void showRemindDialog(String message) {
        dialog = new Dialog(this, R.style.dialog1);
        dialog.setContentView(R.layout.dialog_account_risk);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) dialog.findViewById(R.id.textView1);
        title.setText(message);
        myButtomButtom riskBtn = (myButtomButtom) dialog
                .findViewById(R.id.risk_btn);
        myButtomButtom laterBtn = (myButtomButtom) dialog
                .findViewById(R.id.later_btn);
        riskBtn.setTextViewText("确定");
        laterBtn.setTextViewText("取消");
        // Both buttons are handled by this activity's onClick, through the risk_btn and later_btn
        // ids.
        riskBtn.setOnClickListener(this);
        laterBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                showRemindDialog("确定要退出风险测评吗?");
                break;
            case R.id.btn_upload_answer:
                // Disables the button before building and sending the answers; dataCallBack
                // enables it again.
                progressBar.setVisibility(View.VISIBLE);
                btn_upload_answer.setEnabled(false);
                setParams(userParams);
                submitAnswers();
                break;
            case R.id.later_btn:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.risk_btn:
                if (dialog != null) {
                    dialog.dismiss();
                    // After registration, login opens in a cleared task, so the earlier screens
                    // are not left behind; the activity finishes in either case.
                    if (isFromRegister) {
                        Intent intent = new Intent(
                                RiskAssessActivity.this,
                                LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    finish();
                }
                break;
        }

    }

}
