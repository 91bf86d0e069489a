/*
 * Shows the detail page of one same-day fund trade request. onCreateView inflates the layout, and
 * bindViews stores each TextView in a field. loadTradeDetail then reads a JSON string and a type
 * code from the host activity's intent extras and parses them with Gson into a
 * CurrentDayTransaction. It fills the fields with translated labels, the bank name with the card's
 * last four digits, a formatted applied figure and reformatted dates. The view fields are the only
 * state the two steps share, so binding must happen before loading, and both run once while the
 * view is created.
 */
package com.dl.orientfund.controller.assets.recorddetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dl.orientfund.R;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.controller.assets.record.TransactionItem;
import com.dl.orientfund.model.CurrentDayTransaction;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.NumberConverter;

/**
 * 当日交易记录详情
 */
public class CurrentTradeDetailFragment extends BaseFragment {

    /**
     * Each view field below stays null until bindViews runs and is written only by
     * loadTradeDetail.
     */
    private TextView business_name_tv;//业务类别
    private TextView fund_name_tv;//基金名称
    private TextView fund_code_tv;//基金代码
    private TextView channel_tv;//交易渠道
    private TextView target_fund_name_tv;//目标基金名称
    private TextView target_fund_code_tv;//目标基金代码
    /**
     * Its text switches between share and amount wording, depending on which applied figure
     * loadTradeDetail could parse.
     */
    private TextView apply_share_key_tv;//申请份额键名
    private TextView apply_share_tv;//申请份额值
    private TextView tartget_bonus_method_tv;//分红方式
    private TextView charge_method_tv;//收费方式
    private TextView koukuan_state_tv;//扣款状态
    private TextView transaction_state_tv;//交易状态
    private TextView applying_serial_number_tv;//申请流水号
    private TextView transaction_account_number_tv;//交易账号
    private TextView applying_date_tv;//申请日期
    private TextView xiadan_date_tv;//下单日期

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.current_trande_detaill_fragmet, null);

        // Binding must come first, because loadTradeDetail writes straight into the fields;
        // unbound fields would throw inside its catch-all and leave the page as inflated.
        bindViews(v);
        loadTradeDetail();

        return v;
    }

    private void bindViews(View view) {
        business_name_tv = (TextView) view.findViewById(R.id.business_name_tv);
        fund_name_tv = (TextView) view.findViewById(R.id.fund_name_tv);
        fund_code_tv = (TextView) view.findViewById(R.id.fund_code_tv);
        channel_tv = (TextView) view.findViewById(R.id.channel_tv);
        target_fund_name_tv = (TextView) view.findViewById(R.id.target_fund_name_tv);
        target_fund_code_tv = (TextView) view.findViewById(R.id.target_fund_code_tv);
        apply_share_key_tv = (TextView) view.findViewById(R.id.apply_share_key_tv);
        apply_share_tv = (TextView) view.findViewById(R.id.apply_share_tv);
        tartget_bonus_method_tv = (TextView) view.findViewById(R.id.tartget_bonus_method_tv);
        charge_method_tv = (TextView) view.findViewById(R.id.charge_method_tv);
        koukuan_state_tv = (TextView) view.findViewById(R.id.koukuan_state_tv);
        transaction_state_tv = (TextView) view.findViewById(R.id.transaction_state_tv);
        applying_serial_number_tv = (TextView) view.findViewById(R.id.applying_serial_number_tv);
        transaction_account_number_tv = (TextView) view.findViewById(R.id.transaction_account_number_tv);
        xiadan_date_tv = (TextView) view.findViewById(R.id.xiadan_date_tv);
        applying_date_tv = (TextView) view.findViewById(R.id.applying_date_tv);
    }

    private void loadTradeDetail() {
        // One catch-all covers the whole method, so a failure at any step stops the remaining
        // views from being filled, while views already set keep their text.
        try {

            Bundle bundle = getActivity().getIntent().getExtras();
            // Both extras come from the activity's launching intent, not from fragment arguments;
            // a missing "trandeRecordType" reads as 0, which matches neither branch below.
            String trande_record_data = getActivity().getIntent().getExtras().getString("trandeRecordData");
            int trande_record_type = bundle.getInt("trandeRecordType");
            //判断是当日交易类型
            CurrentDayTransaction entity = null;
            // Type 2 carries a bare CurrentDayTransaction JSON, and type 1 a TransactionItem whose
            // nested current-day record is used. For any other type entity stays null, the first
            // getter throws, and the outer catch leaves every view as inflated.
            if (trande_record_type == 2) {
                Gson gson = new Gson();
                entity = gson.fromJson(trande_record_data, CurrentDayTransaction.class);
            }else if(trande_record_type == 1){
                Gson gson = new Gson();
                entity = gson.fromJson(trande_record_data, TransactionItem.class).getCurrentDayTranscation();
            }
            String key1 = null;
            String bussName = entity.getBusinflagStr();
            // The business label "快速过户" is shown as "快速取现", and every other label is shown as
            // received; a null label throws here and stops all filling.
            if (bussName.equals("快速过户")) {
                key1 = "快速取现";
            } else {
                key1 = entity.getBusinflagStr();
            }

            business_name_tv.setText(key1);
            fund_name_tv.setText(entity.getFundname());
            fund_code_tv.setText(entity.getFundcode());

            String bankno = entity.getBankacco();
            String tail = null;
            if (bankno != null && bankno.length() > 4) {
                tail = bankno.substring(bankno.length() - 4);
            }
            // Example: an account "6222123412345678" gives its last four digits "5678", appended
            // straight after the bank name with no separator. A null account, or one shorter than
            // four characters, shows the bank name alone.
            if (bankno == null || bankno.length() < 4)
                channel_tv.setText(entity.getBankname());
            else
                channel_tv.setText(entity.getBankname() + bankno.substring(bankno.length() - 4));

            target_fund_name_tv.setText(entity.getTargetfundname());
            target_fund_code_tv.setText(entity.getTargetfundcode());
            // Starting at 0.0 means a share that fails to parse and a share that parses as zero
            // both fall through to the amount below.
            Double applynum = 0.0;
            try {
                applynum = Double.valueOf(entity.getApplyshare());
                // The key label is set only after parsing succeeds, so a non-numeric share leaves
                // the layout's own label.
                apply_share_key_tv.setText("申请份额");

            } catch (Exception exp) {
            }
            String unit = "份";
            // Example: applyshare "abc" with applysum "500" gives applynum 500.0, unit "元" and key
            // "申请金额". If applysum also fails, unit stays "份" because it is assigned only after a
            // successful parse, and 0.0 is formatted.
            if (applynum == 0.0) {
                try {
                    applynum = Double.valueOf(entity.getApplysum());
                    unit = "元";
                    apply_share_key_tv.setText("申请金额");
                } catch (Exception exp) {
                }
            }

            // applynum.toString() uses Double's form, so 500.0 becomes "500.0" before
            // parsedocXLast with precision 2 and then addCommaToMoney process it.
            String amout = CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(applynum.toString(), 2));
            apply_share_tv.setText(amout + unit);
            String moneyStr = amout;
            try {
                moneyStr = NumberConverter.myNumBerGoCN(moneyStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String melonmethod = entity.getMelonmethod();
            //分红方式
            if (TextUtils.isEmpty(melonmethod)) {
                // With no dividend method on the record, the two fund codes 400005 and 400006
                // default to "红利再投", and all other funds to "现金分红".
                if ("400005".equals(entity.getFundcode()) || "400006".equals(entity.getFundcode())) {
                    tartget_bonus_method_tv.setText("红利再投");
                } else {
                    tartget_bonus_method_tv.setText("现金分红");
                }
            } else {
                // A known code is translated through BonusTypeHM, and an unknown code is shown
                // raw.
                if (AppConstants.BonusTypes.BonusTypeHM.containsKey(melonmethod)) {
                    melonmethod = AppConstants.BonusTypes.BonusTypeHM.get(melonmethod);
                }
                tartget_bonus_method_tv.setText(melonmethod);
            }

            String sharetype = entity.getSharetype();
            //收费类型
            if (AppConstants.fundShareTypeHashMap.containsKey(entity.getSharetype())) {
                sharetype = AppConstants.fundShareTypeHashMap.get(entity.getSharetype());
            }
            charge_method_tv.setText(sharetype);
            koukuan_state_tv.setText(AppConstants.kkstatHM.get(entity.getKkstat()));

            // An unmapped or missing confirm flag is shown as "已确认".
            if (AppConstants.confirmflagHM.containsKey(entity.getConfirmflag())) {
                transaction_state_tv.setText(AppConstants.confirmflagHM.get(entity.getConfirmflag()));
            } else {
                transaction_state_tv.setText("已确认");
            }
            applying_serial_number_tv.setText(entity.getApplyserial());
            transaction_account_number_tv.setText(entity.getTradeacco());
            // The order date comes from oriapplydate (yyyyMMdd) and the time from accepttime
            // (HHmmss), joined with a space; for example, accepttime "093015" becomes "09:30:15".
            String oridate = CommonUtils.formatDate(entity.getOriapplydate(), "yyyyMMdd", "yyyy-MM-dd");//下单日期
            String oritime = CommonUtils.formatDate(entity.getAccepttime(), "HHmmss", "HH:mm:ss");
            xiadan_date_tv.setText(oridate + " " + oritime);//下单时间
            String applydate = entity.getApplydate();
            applydate = CommonUtils.formatDate(applydate, "yyyyMMdd", "yyyy-MM-dd");
            applying_date_tv.setText(applydate);

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearResources();
    }

    private void clearResources() {
    }
}
