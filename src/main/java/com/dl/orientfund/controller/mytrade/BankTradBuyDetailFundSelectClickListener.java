/*
 * Applies a fund chosen in the purchase screen's fund popup. It takes the row the scroll listener
 * recorded, swaps in that fund's Assets and reloads pay methods. It then resets the payment method
 * to entry 0 of zhifuList and shows the fund's bank and account as the channel. The two branches
 * differ in when the payment-method row is locked.
 */
package com.dl.orientfund.controller.mytrade;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.dl.orientfund.model.Assets;
import com.dl.orientfund.utils.CommonUtils;

class BankTradBuyDetailFundSelectClickListener implements View.OnClickListener {

	final BankTradBuyDetailAcitivity activity;
	
	BankTradBuyDetailFundSelectClickListener(BankTradBuyDetailAcitivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.myFundPopupWindow != null) {
			activity.myFundPopupWindow.dismiss();
		}

		if (activity.fundList != null && activity.fundList.size() > 0) {
			activity.selectedFundInfoItem = activity.firstFundInfoItem;
			activity.fund_name_tv.setText((CharSequence) activity.fundList
					.get(activity.selectedFundInfoItem));

			// 选择基金名称之后重新获取此基金名称的Assets对象
			activity.assets = ((Assets) activity.assetList.get(activity.selectedFundInfoItem));
			// loadPayMethods runs after assets is replaced, so it works on the newly chosen fund.
			activity.loadPayMethods();

			// 基金名称过长时缩小字号
			if (activity.fund_name_tv.getText().toString().length() > 13) {
				activity.fund_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						15);
			}

			// 基金代码包含400005时
			if (activity.assets.getFundcode().contains("400005")) {
				// 选择完基金名称之后将支付方式默认设置为银行卡支付
				activity.charge_method_lay.setEnabled(false);
				activity.channel_arrow_bank_im.setVisibility(View.INVISIBLE);

				activity.selectedzhifuItem = 0;
				activity.charge_method_tv
						.setText(activity.zhifuList
								.get(activity.selectedzhifuItem));

				StringBuilder account = new StringBuilder();
				account.append(activity.assets.getBankname());
				// The account part is appended only when bankacco is non-empty; otherwise the
				// label is the bank name alone.
				if (!TextUtils.isEmpty(activity.assets.getBankacco())) {
					account.append(CommonUtils.spitStr(activity.assets
							.getBankacco(), 4));
				}
				activity.belong_channel_tv.setText(account.toString());

				// 隐藏支付方式的提示文字
				activity.middle_hint_1.setVisibility(View.INVISIBLE);
			} else {
				// 金账簿无可用余额时不能修改支付方式
				if (!activity.cashEnable) {
					activity.charge_method_lay.setEnabled(false);
					activity.channel_arrow_bank_im.setVisibility(View.INVISIBLE);
				}

				// 隐藏支付方式的提示文字
				activity.middle_hint_1.setVisibility(View.INVISIBLE);

				// 选择完支付方式之后将支付方式默认设置为银行卡支付
				activity.selectedzhifuItem = 0;
				activity.charge_method_tv
						.setText(activity.zhifuList
								.get(activity.selectedzhifuItem));

				// 设置所属渠道
				StringBuilder account = new StringBuilder();
				account.append(activity.assets.getBankname());
				if (!TextUtils.isEmpty(activity.assets.getBankacco())) {
					account.append(CommonUtils.spitStr(activity.assets
							.getBankacco(), 4));
				}
				activity.belong_channel_tv.setText(account.toString());
			}
		}
	}

}
