/*
 * Applies the fund picked in the sale page's popup. It closes the popup and takes the row recorded
 * by BankTradeSaleFundScrollListener as the selection. It then loads the asset at the same index
 * and fills in the fund name, charge method, bank channel, usable share (in figures and in words)
 * and the work-date hint. Finally it clears the amount field, so the user must enter an amount
 * again for the new fund.
 */
package com.dl.orientfund.controller.mytrade;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.NumberConverter;

/***********************
 * 点击事件：选中某条基金信息
 * 
 */
class BankTradeSaleFundSelectListener implements View.OnClickListener {
    final BankTradeSaleActivity activity;

    /**
     *
     * @param activity 外部类实例对象
     */
    BankTradeSaleFundSelectListener(BankTradeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.myFundPopupWindow != null) {
            activity.myFundPopupWindow.dismiss();
        }
        // With a null or empty fund list the popup still closes, but nothing on the page changes.
        if (activity.fundList != null && activity.fundList.size() > 0) {
            // The selection is the first visible row, not the clicked view. For example, if the
            // list stopped with row 3 on top, fund 3 is chosen.
            activity.selectedFundInfoItem = activity.firstFundInfoItem;
            // fundList and assetList are read with the same index, so they must stay parallel:
            // entry i of each describes the same holding.
            activity.assets = activity.assetList.get(activity.selectedFundInfoItem);
            activity.fund_name_tv.setText(activity.fundList.get(activity.selectedFundInfoItem));
            //若内容长度大于13->设为15sp
            if (activity.fund_name_tv.getText().toString().length() > 13) {
                // A name longer than 13 characters, for example 14, drops to 15sp. Nothing here
                // sets the size back, so the smaller size stays when a shorter name is picked
                // later.
                activity.fund_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            // Any fund entry whose text contains "400005" takes this branch, whatever the asset's
            // issupporttargetfunds value is.
            if (activity.fundList.get(activity.selectedFundInfoItem).contains("400005")) {
                //代码含400005的基金：禁用选择，固定为第二项
                activity.select_charge_method_lay.setEnabled(false);
                // The charge method is locked to entry 1 of shuihuiList. The layout is disabled
                // and its arrow hidden, so the user cannot open the choice.
                activity.selectedshuiHuiItem = 1;
                activity.charge_method_tv.setText(activity.shuihuiList.get(activity.selectedshuiHuiItem));
                activity.charge_arrow_bank_im.setVisibility(View.INVISIBLE);
                //所属渠道：银行名称+账号
                StringBuilder zhLqLogTemp = new StringBuilder();
                zhLqLogTemp.append(activity.assets.getBankname());
                if (!TextUtils.isEmpty(activity.assets.getBankacco())) {
                    String zhzh = CommonUtils.spitStr(activity.assets.getBankacco(), 4);
                    zhLqLogTemp.append(zhzh);
                }
                activity.belong_channel_tv.setText(zhLqLogTemp.toString());
                activity.can_use_share_value.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(activity.assets.getUsableremainshare())) + "份");
                //可用份额大写
                String shareStr = new String();
                // If the conversion throws, shareStr stays an empty string and the uppercase field
                // is cleared.
                try {
                    shareStr = NumberConverter.myNumBerGoCN(activity.can_use_share_value.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.share_super_case_value.setText(shareStr);
                //大写内容长度大于13->15sp
                if (activity.share_super_case_value.getText().toString().length() > 13) {
                    activity.share_super_case_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }
                // In this branch selectedshuiHuiItem was just set to 1, so the work-date hint is
                // always cleared here.
                if (activity.selectedshuiHuiItem == 0) {
                    activity.workdate_tv.setText("预计" + activity.workdate + "起享金帐簿收益");
                } else {
                    activity.workdate_tv.setText("");
                }
            } else {
                // Only the exact string "0" locks the method to entry 1. Any other value, null
                // included, enables the choice and defaults to entry 0.
                if ("0".equals(activity.assets.getIssupporttargetfunds())) {
                    //不支持目标基金：禁用选择，固定为第二项
                    activity.select_charge_method_lay.setEnabled(false);
                    activity.selectedshuiHuiItem = 1;
                    activity.charge_method_tv.setText(activity.shuihuiList.get(activity.selectedshuiHuiItem));
                    activity.charge_arrow_bank_im.setVisibility(View.INVISIBLE);
                } else {
                    //支持目标基金：允许选择，默认第一项
                    activity.select_charge_method_lay.setEnabled(true);
                    activity.selectedshuiHuiItem = 0;
                    activity.charge_method_tv.setText(activity.shuihuiList.get(activity.selectedshuiHuiItem));
                    activity.charge_arrow_bank_im.setVisibility(View.VISIBLE);
                }
                //所属渠道：银行名称+账号
                StringBuilder zhLqLogTemp = new StringBuilder();
                zhLqLogTemp.append(activity.assets.getBankname());
                if (!TextUtils.isEmpty(activity.assets.getBankacco())) {
                    String zhzh = CommonUtils.spitStr(activity.assets.getBankacco(), 4);
                    zhLqLogTemp.append(zhzh);
                }
                activity.belong_channel_tv.setText(zhLqLogTemp.toString());
                activity.can_use_share_value.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(activity.assets.getUsableremainshare())) + "份");
                //可用份额大写
                String shareStr = new String();
                try {
                    shareStr = NumberConverter.myNumBerGoCN(activity.can_use_share_value.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.share_super_case_value.setText(shareStr);
                //大写内容长度大于13->15sp
                if (activity.share_super_case_value.getText().toString().length() > 13) {
                    activity.share_super_case_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }
                // When the method defaults to entry 0, the hint reads "预计" + workdate + "起享金帐簿收益".
                // With entry 1 the hint is blank.
                if (activity.selectedshuiHuiItem == 0) {
                    activity.workdate_tv.setText("预计" + activity.workdate + "起享金帐簿收益");
                } else {
                    activity.workdate_tv.setText("");
                }
            }
            // Clearing the amount and disabling the next step makes a switch of fund force new
            // input.
            activity.sale_amount_et.setText("");
            activity.btn_next_step.setEnabled(false);
        }
    }

}
