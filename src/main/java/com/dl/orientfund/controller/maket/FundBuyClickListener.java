/*
 * Opens the buy flow for one recommended fund when its buy button is tapped. The stored pager
 * position is mapped to an entry of the adapter's recommendFundList. The fund is passed on only if
 * it is open for subscription or purchase. It is serialized to JSON and handed to
 * FundTradeUtils.judgeIsLoginFromBuy together with the buy intent.
 */
package com.dl.orientfund.controller.maket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.dl.orientfund.controller.mytrade.MyFundBuyAcitivity;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;
import com.google.gson.Gson;

class FundBuyClickListener implements OnClickListener {
	final FundPagerAdapter adapter;
	private final int position;
	private final Button button;

	FundBuyClickListener(FundPagerAdapter adapter, int position, Button button) {
		this.adapter = adapter;
		this.position = position;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		FundInfo mFundInfo;
		// Positions past either end wrap to the opposite end of the list, and the rest shift down
		// by one. For example, with length 3: position 4 gives index 0, position 0 gives index 2,
		// and position 2 gives index 1.
		if (position > adapter.length) {
			mFundInfo = (FundInfo) adapter.recommendFundList.get(0);
		} else if (position < 1) {
			mFundInfo = (FundInfo) adapter.recommendFundList.get(adapter.length - 1);
		} else {
			int length = position;
			mFundInfo = (FundInfo) adapter.recommendFundList.get(length - 1);
		}
		// Either flag equal to "1" is enough; anything else, including null, shows the toast
		// instead.
		if("1".equals(mFundInfo.getSubscribestate()) || "1".equals(mFundInfo.getDeclarestate())){
			Intent intent = new Intent(adapter.activity,MyFundBuyAcitivity.class);
			Bundle b = new Bundle();
			b.putString("fund", new Gson().toJson(mFundInfo));
			b.putBoolean("ifNewFund", false);
			intent.putExtras(b);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			FundTradeUtils.judgeIsLoginFromBuy(button, adapter.activity,
					0, intent,true);
		}else{
			CommonUtils.showToast(this.adapter.mContext, "该基金不可认购或不可申购");
		}

	}
}
