/*
 * Confirms the bank picked in a scrolling popup list. On click it takes the activity's current
 * first visible row as the selection and closes the popup. It then copies that row's channel, name
 * and card number into the activity and updates the bank label, the logo and the protocol link
 * shown.
 */
package com.dl.orientfund.controller.account.register;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.dl.orientfund.dao.BankTradeAccoDao;

class BankListConfirmListener implements OnClickListener {
	final RegisterActivity activity;
	private final PopupWindow bankListPopup;

	BankListConfirmListener(RegisterActivity ma,final PopupWindow bankListPopup) {
		activity = ma;
		this.bankListPopup = bankListPopup;
	}

	@Override
	public void onClick(View v) {
		// The index is the firstVisibleItem the list's scroll listener keeps updated. The three
		// lists below are all read at this one index.
		activity.selectBankItem = activity.firstVisibleItem;
		if (bankListPopup != null) {
			bankListPopup.dismiss();
		}

		activity.selectedBankCardChannel = RegisterActivity.banCackChannelList.get(activity.selectBankItem);
		activity.selectedBankCardName = RegisterActivity.banCackNameList.get(activity.selectBankItem);
		activity.selectedBankCardNo = (String) activity.bankCardNoList.get(activity.selectBankItem);
		activity.tvBankCard.setText(BankTradeAccoDao.cutZhongguo(activity.selectedBankCardName));
		BankTradeAccoDao.getFundChannelIcon(activity.bankLogo, activity.selectedBankCardName);
		
		// A name containing this bank label shows its own protocol and hides the quick-payment
		// one; every other bank gets the reverse.
		if(activity.selectedBankCardName.contains("浦发银行")){
			activity.tvPuFaBankProtocol.setVisibility(View.VISIBLE);
			activity.tvQuickPaymentProtocol.setVisibility(View.GONE);
		}else{
			activity.tvPuFaBankProtocol.setVisibility(View.GONE);
			activity.tvQuickPaymentProtocol.setVisibility(View.VISIBLE);
		}
	}
}
