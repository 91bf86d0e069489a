/*
 * Shows the detail page of one confirmed fund trade. After onCreateView inflates the layout and
 * bindViews stores each TextView in a field, loadTradeDetail reads the record JSON and a type code
 * from the host activity's intent extras. It parses them with Gson into a Transaction. It then
 * fills the views with translated labels, the bank name plus card tail, the confirmed share,
 * amount and fee, serial numbers, accounts and reformatted dates. Binding has to precede loading,
 * because loading writes directly into those fields.
 */
package com.dl.orientfund.controller.assets.recorddetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dl.orientfund.R;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.controller.assets.record.TransactionItem;
import com.dl.orientfund.model.Transaction;
import com.dl.orientfund.utils.CommonUtils;

/**
 * 已确认交易记录详情
 */
public class TradeConfirmDetailFragment extends BaseFragment {

    private TextView business_name_tv;//业务类别
    private TextView fund_name_tv;//基金名称
    private TextView fund_code_tv;//基金代码
    private TextView channel_tv;//交易渠道
    private TextView quota_tv;//确认份额
    private TextView money_amount_tv;//确认金额
    private TextView charge_method_tv;//收费方式
    private TextView fee_tv;//手续费
    private TextView transaction_state_tv;//交易状态
    private TextView applying_serial_number_tv;//申请流水号
    private TextView verifyinging_serial_number_tv;//确认流水号
    private TextView fund_account_number_tv;//基金帐号
    private TextView transaction_account_number_tv;//交易账号
    private TextView applying_date_tv;//申请日期
    private TextView verifying_date_tv;//确认日期

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tradedetail_confirm_yes_fragment, null);

        // loadTradeDetail assumes every view field is already bound, so this order must hold.
        bindViews(v);
        loadTradeDetail();

        return v;
    }

    private void bindViews(View view) {
        business_name_tv = (TextView) view.findViewById(R.id.business_name_tv);
        fund_name_tv = (TextView) view.findViewById(R.id.fund_name_tv);
        fund_code_tv = (TextView) view.findViewById(R.id.fund_code_tv);
        channel_tv = (TextView) view.findViewById(R.id.channel_tv);
        quota_tv = (TextView) view.findViewById(R.id.quota_tv);
        money_amount_tv = (TextView) view.findViewById(R.id.money_amount_tv);
        charge_method_tv = (TextView) view.findViewById(R.id.charge_method_tv);
        fee_tv = (TextView) view.findViewById(R.id.fee_tv);
        transaction_state_tv = (TextView) view.findViewById(R.id.transaction_state_tv);
        applying_serial_number_tv = (TextView) view.findViewById(R.id.applying_serial_number_tv);
        verifyinging_serial_number_tv = (TextView) view.findViewById(R.id.verifyinging_serial_number_tv);
        fund_account_number_tv = (TextView) view.findViewById(R.id.fund_account_number_tv);
        transaction_account_number_tv = (TextView) view.findViewById(R.id.transaction_account_number_tv);
        applying_date_tv = (TextView) view.findViewById(R.id.applying_date_tv);
        verifying_date_tv = (TextView) view.findViewById(R.id.verifying_date_tv);
    }

    private void loadTradeDetail() {
        // One catch-all covers the whole method, so a failed parse or lookup stops filling at that
        // point and leaves later views as inflated.
        try {
            Bundle bundle = getActivity().getIntent().getExtras();
            String trande_record_data = getActivity().getIntent().getExtras().getString("trandeRecordData");
            int trande_record_type = bundle.getInt("trandeRecordType");
            Transaction entity = null;
            // Types 3 and 0 carry a bare Transaction, and 0 is also what getInt returns when
            // "trandeRecordType" is absent. Type 1 unwraps the Transaction inside a
            // TransactionItem; any other type leaves entity null and stops at the first getter.
            if (trande_record_type == 3 || trande_record_type == 0) {
                Gson gson = new Gson();
                entity = gson.fromJson(trande_record_data, Transaction.class);
            }else if(trande_record_type == 1){
                Gson gson = new Gson();
                entity = gson.fromJson(trande_record_data, TransactionItem.class).getTransaction();
            }
            String key1 = null;
            String bussName = entity.getBusinflagStr();
            // As on the current-day page, "快速过户" is shown as "快速取现".
            if (bussName.equals("快速过户")) {
                key1 = "快速取现";
            } else {
                key1 = entity.getBusinflagStr();
            }

            business_name_tv.setText(key1);
            fund_name_tv.setText(entity.getFundname());
            fund_code_tv.setText(entity.getFundcode());
            String bankno = entity.getBankacco();
            // Example: bank name X with an account ending 5678 shows "X 5678", with a space,
            // unlike the current-day page. A null account, or one shorter than four characters,
            // shows only the name.
            if (bankno == null || bankno.length()<4)
                channel_tv.setText(entity.getBankname());
            else
                channel_tv.setText(entity.getBankname() + " " + bankno.substring(bankno.length() - 4));//银行名称及卡号尾号
            // Confirmed share and sum are strings passed straight to CommonUtils with precision 2.
            // There is no numeric parse here and no fallback between them, so both rows are shown,
            // in 份 and 元.
            String amount = CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(entity.getTradeconfirmshare(), 2));
            quota_tv.setText(amount + "份");
            amount = CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(entity.getTradeconfirmsum(), 2));
            money_amount_tv.setText(amount + "元");
            // Starting from an empty string means an unmapped share type shows a blank charge
            // method rather than the raw code.
            String sharetype = "";
            if (AppConstants.fundShareTypeHashMap.containsKey(entity.getSharetype())) {
                sharetype = AppConstants.fundShareTypeHashMap.get(entity.getSharetype());
            }
            charge_method_tv.setText(sharetype);//收费类型
            // The fee goes through parsedocXLast only, not through addCommaToMoney like the share
            // and sum.
            fee_tv.setText(CommonUtils.parsedocXLast(entity.getPoundage(), 2) + "元");
            // An unmapped confirm flag leaves the state blank, unlike the current-day page, which
            // falls back to "已确认".
            String key = "";
            if (AppConstants.confirmflagHM.containsKey(entity.getConfirmflag())) {
                key = AppConstants.confirmflagHM.get(entity.getConfirmflag());
            }
            transaction_state_tv.setText(key);
            applying_serial_number_tv.setText(entity.getApplyserial());//申请流水号
            verifyinging_serial_number_tv.setText(entity.getTaconfirmserial());//确认流水号
            fund_account_number_tv.setText(entity.getFundacco());//基金账号 
            transaction_account_number_tv.setText(entity.getTradeacco());//交易账号

            String applydate = entity.getApplydate();
            // Both dates are converted from yyyyMMdd to yyyy-MM-dd by the same helper.
            applydate = CommonUtils.formatDate(applydate, "yyyyMMdd", "yyyy-MM-dd");
            applying_date_tv.setText(applydate);//申请日期
            String confirmdate = entity.getConfirmdate();
            confirmdate = CommonUtils.formatDate(confirmdate, "yyyyMMdd", "yyyy-MM-dd");
            verifying_date_tv.setText(confirmdate);//确认日期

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
