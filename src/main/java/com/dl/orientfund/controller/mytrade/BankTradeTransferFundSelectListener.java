/*
 * Applies the fund picked in the transfer detail popup. It closes the popup and uses the row
 * stored by BankTradeTransferFundScrollListener as the selection. It then loads the matching
 * asset, shows its usable share and resets the target fund label to "请选择", so a target chosen for
 * the previous fund is not carried over.
 */
package com.dl.orientfund.controller.mytrade;

import android.text.TextUtils;
import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

/***********************
 * 点击事件：选中某条基金信息
 * 
 */
class BankTradeTransferFundSelectListener implements View.OnClickListener {
    final BankTradeTransferDetailActivity activity;

    /**
     *
     * @param bankTradeTransferDetailActivity 外部类实例对象
     */
    BankTradeTransferFundSelectListener(BankTradeTransferDetailActivity bankTradeTransferDetailActivity) {
        this.activity = bankTradeTransferDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.myFundPopupWindow != null) {
            activity.myFundPopupWindow.dismiss();
        }
        if (activity.fundList != null && activity.fundList.size() > 0) {
            // fundList and assetList are read with this same index, so the two lists must stay
            // aligned.
            activity.selectedFundInfoItem = activity.firstFundInfoItem;
            activity.fund_name_tv.setText(activity.fundList.get(activity.selectedFundInfoItem));
            activity.assets = activity.assetList.get(activity.selectedFundInfoItem);
            //可用份额
            String usableRemainShare = CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(activity.assets.getUsableremainshare()));
            // A blank formatted share falls back to "0", so the label reads "0份" rather than just
            // "份".
            if (TextUtils.isEmpty(usableRemainShare))
                usableRemainShare = "0";
            activity.can_use_share_value.setText(usableRemainShare + "份");
            //目标基金初始化
            activity.target_fund_tv.setText("请选择");
        }
    }

}
