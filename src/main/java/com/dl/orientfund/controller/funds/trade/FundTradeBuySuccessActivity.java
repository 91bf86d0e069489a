/*
 * Shows the result screen after a fund trade request succeeds, with texts chosen by business type.
 * onCreate binds the views in initView before inidata runs, and that order matters because inidata
 * writes into those views. inidata reads the "result" JSON and "tradeType" extras, derives a
 * display date and weekday into the shared date and week fields, then passes the type to
 * displayViewByBusinessType. That method's branches may overwrite those fields and the date label
 * with their own values. The back and home buttons and the system back key all set result code 2
 * and finish.
 */
package com.dl.orientfund.controller.funds.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class FundTradeBuySuccessActivity extends BaseFragmentActivity {

    private TextView success_time;
    private TextView confirm_time;
    private TextView first_tv;
    private TextView second_tv;
    private Button btn_back;
    private Button btn_gohome;
    /**
     * Starts empty so that when no weekday is derived the date label ends with just a trailing
     * space.
     */
    private String week = "";
    private String date;
    private ProgressBar bottom_progressBar;
    private ImageView progressbar_0;
    private ImageView progressbar;
    private LinearLayout linear2;
    //交易返回后的数据
    private String getResultStr;
    /**
     * Filled from the "tradeType" extra; displayViewByBusinessType calls equals on it, so the
     * extra must be present.
     */
    private String businessType = "";
    private String confirmTIme = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_trade_buy_success);
        SysApplication.getInstance().addActivity(this);

        initView();
        inidata();
    }

    public void initView() {
        confirm_time = (TextView) findViewById(R.id.confirm_time);
        first_tv = (TextView) findViewById(R.id.first_tv);
        second_tv = (TextView) findViewById(R.id.second_tv);
        success_time = (TextView) findViewById(R.id.success_time);
        btn_gohome = (Button) findViewById(R.id.btn_gohome);
        btn_back = (Button) findViewById(R.id.btn_back);
        progressbar_0 = (ImageView) findViewById(R.id.progressbar_0);
        progressbar = (ImageView) findViewById(R.id.progressbar);
        linear2 = (LinearLayout) findViewById(R.id.linear2);
        bottom_progressBar = (ProgressBar) findViewById(R.id.bottom_progressBar);

        btn_back.setOnClickListener(new BuyResultClickListener());
        btn_gohome.setOnClickListener(new BuyResultClickListener());
    }

    public void inidata() {
        // 获得数据
        Bundle bundle = getIntent().getExtras();
        // getExtras is dereferenced directly, so the caller must pass extras that hold at least
        // "result" and "tradeType".
        getResultStr = bundle.getString("result");
        businessType = bundle.getString("tradeType");
        try {
            JSONObject jsonObject = new JSONObject(getResultStr);
            //返回数据中获取的确认日期
            if (jsonObject.has("confirmtime")) {
                confirmTIme = jsonObject.getString("confirmtime");
            } else {
                // When the response has no confirmtime, the current time in epoch milliseconds is
                // used, so the formatting below receives a millisecond timestamp string.
                confirmTIme = new Date().getTime() + "";
            }
            date = CommonUtils.formatDate(confirmTIme, "MM-dd");
            week = CommonUtils.getWdkByTime(confirmTIme);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set before the type branches, so the withdrawal and regular-investment branches that
        // write confirm_time again replace this text.
        confirm_time.setText(date + " " + week);

        displayViewByBusinessType(businessType);
    }

    @Override
    public void onBackPressed() {
        // Uses the same result code 2 as both buttons, so the calling screen sees one outcome
        // however this screen is left.
        setResult(2);
        finish();
    }

    /**
     * 根据业务类型显示提示文字
     *
     * @param type 业务类型
     */
    public void displayViewByBusinessType(String type) {
        // The type is matched against fixed Chinese business labels; a type that matches none of
        // them leaves the layout's own texts in place.
        if (type.equals("申购")) {
            first_tv.setText("购买申请提交成功！");
            second_tv.setText("确认份额");
        } else if (type.equals("赎回")) {
            first_tv.setText("基金赎回申请提交成功!");
            second_tv.setText("确认份额");
        } else if (type.equals("修改分红方式")) {
            first_tv.setText("修改分红方式申请提交成功！");
            second_tv.setText("修改分红方式生效");
        } else if (type.equals("转换")) {
            first_tv.setText("基金转换申请提交成功！");
            second_tv.setText("确认转入份额");
        } else if (type.equals("取出")) {
            // Only this branch reveals the two time labels; other types keep their layout
            // visibility.
            success_time.setVisibility(View.VISIBLE);
            confirm_time.setVisibility(View.VISIBLE);

            //快速取现(3)或者普通取现(0)
            Bundle bundle = getIntent().getExtras();
            String saleway = bundle.getString("saleway");
            bundle.getString("lashcode");
            bundle.getString("bankName");
            // Defaults to false when the extra is absent; when true, both withdrawal ways show the
            // same redemption message instead of the cash-out text.
            boolean isCurrency = bundle.getBoolean("CURRENCY_NO_CASH", false);
            try {
                JSONObject jsonObject = new JSONObject(getResultStr);
                //赎回返回数据中获取的确认日期
                if (jsonObject.has("tradetime")) {
                    confirmTIme = jsonObject.getString("confirmtime");
                } else {
                    confirmTIme = new SimpleDateFormat("yyyyMMdd").format(new Date());
                }
                // Reformats a yyyyMMdd value, for example "20240105" to "2024-01-05". The
                // fallback above uses today's date in that same shape.
                date = CommonUtils.formatDate(confirmTIme, "yyyyMMdd", "yyyy-MM-dd");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // saleway is dereferenced directly, so the extra must be present; a value other than
            // "3" or "0" sets no texts and leaves confirm_time as inidata set it.
            if (saleway.equals("3")) {
                if (isCurrency) {
                    first_tv.setText("赎回申请提交成功！");
                    second_tv.setText("预计5个工作日内到账");
                } else {
                    first_tv.setText("快速取现成功！");
                    second_tv.setText("预计今天24:00前到账");
                }
                confirm_time.setText(date);
            } else if (saleway.equals("0")) {
                if (isCurrency) {
                    first_tv.setText("赎回申请提交成功！");
                    second_tv.setText("预计5个工作日内到账");
                } else {
                    first_tv.setText("普通取现成功！");
                    second_tv.setText("预计下个工作日24:00前到账");
                }
                confirm_time.setText(date);
            }
        } else if (type.equals("定投")) {
            Bundle bundle = getIntent().getExtras();
            String tradersum = bundle.getString("applysum");
            // The raw amount goes through parsedoc2Last and then addCommaToMoney, which adds the
            // grouping separators shown before "元".
            tradersum = CommonUtils.parsedoc2Last(tradersum);
            tradersum = CommonUtils.addCommaToMoney(tradersum);
            String jyrq = bundle.getString("jyrq");
            String scjyrq = bundle.getString("scjyrq");
            // Overwrites date and week with the next deduction date when jyrq and scjyrq are
            // usable; otherwise the values from inidata stay in the label.
            getDingouDate(jyrq, scjyrq);
            first_tv.setText("基金定投申请提交成功！");
            second_tv.setText(tradersum + "元");
            confirm_time.setText("下次扣款日期:" + date + " " + week);
            // Raises the shared static refresh flag for the regular-investment plan list after
            // this change.
            AppConstants.fundDingtouPlanListRefreshState = true;
        } else if (type.equals("定存")) {
            Bundle bundle = getIntent().getExtras();
            String tradersum = bundle.getString("applysum");
            String jyrq = bundle.getString("jyrq");
            String scjyrq = bundle.getString("scjyrq");
            // Same flow as the regular-investment branch; computing the date before formatting the
            // amount changes nothing, since the two steps touch different fields.
            getDingouDate(jyrq, scjyrq);
            tradersum = CommonUtils.parsedoc2Last(tradersum);
            tradersum = CommonUtils.addCommaToMoney(tradersum);
            first_tv.setText("金账簿定存申请提交成功！");
            second_tv.setText(tradersum + "元");
            confirm_time.setText("下次扣款日期:" + date + " " + week);
            AppConstants.fundDingtouPlanListRefreshState = true;
        } else if (type.equals("定投修改") || type.equals("定存修改") || type.equals("定投暂停") || type.equals("定存暂停") ||
                type.equals("定投开启") || type.equals("定存开启") || type.equals("定投终止") || type.equals("定存终止")) {
            // Plan changes, pauses, restarts and stops show the single-step image instead of the
            // progress image and hide linear2; second_tv is left untouched.
            progressbar_0.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);

            //设置第一个描述
            Bundle bundle = getIntent().getExtras();
            // The first line comes verbatim from the "tradeType_display" extra rather than from a
            // fixed text.
            String des = bundle.getString("tradeType_display");
            first_tv.setText(des);
            AppConstants.fundDingtouPlanListRefreshState = true;
        }
    }

    /**
     * Builds a yyyyMMdd date from scjyrq as the year-month prefix and jyrq as the day, then stores
     * it as MM-dd in date and its weekday in week. Example: scjyrq "202401" and jyrq "5" become
     * "20240105", so date becomes "01-05".
     */
    public void getDingouDate(String jyrq, String scjyrq) {
        if (jyrq == null || scjyrq == null) {
            return;
        }
        // Returns without touching date or week when the day is empty or the prefix is shorter
        // than six characters.
        if (jyrq.length() <= 0 || scjyrq.length() < 6) {
            return;
        }
        // 拼接成 yyyyMMdd 格式的日期
        if (jyrq.length() == 1) {
            jyrq = "0" + jyrq;
        }
        scjyrq += jyrq;
        date = CommonUtils.formatDate(scjyrq, "yyyyMMdd", "MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            // A failed weekday lookup is only logged and week keeps its previous value.
            week = CommonUtils.getWdkByTime(scjyrq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class BuyResultClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both buttons take the same path: btn_gohome is disabled and the bottom progress bar
            // shown before finishing with result code 2.
            switch (v.getId()) {
                case R.id.btn_gohome:
                case R.id.btn_back:
                    btn_gohome.setEnabled(false);
                    bottom_progressBar.setVisibility(View.VISIBLE);
                    setResult(2);
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

}
