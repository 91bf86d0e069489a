/*
 * Fixed list of two payment-type labels, with the bank card label at index 0.
 */
package com.dl.orientfund.controller.mytrade;

import java.util.ArrayList;

class BankTradBuyPaymentTypeList extends ArrayList<String>{

	final BankTradBuyDetailAcitivity activity;
	
	BankTradBuyPaymentTypeList(BankTradBuyDetailAcitivity activity){
		this.activity = activity;
		add("银行卡");
		add("金账簿");
	}
}
