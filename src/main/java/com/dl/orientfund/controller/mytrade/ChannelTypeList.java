/*
 * Fixed list of two channel labels, built in the constructor in this order: 金账簿 at index 0, then
 * 银行卡.
 */
package com.dl.orientfund.controller.mytrade;

import java.util.ArrayList;

class ChannelTypeList extends ArrayList<String> {
	final BankTradeSaleActivity activity;

	ChannelTypeList(BankTradeSaleActivity activity){
			this.activity = activity;
			add("金账簿");
			add("银行卡");
	}
}
