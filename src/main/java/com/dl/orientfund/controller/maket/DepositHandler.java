/*
 * Handler that opens the deposit flow on any message: it asks UiHelper for an intent chosen from
 * the current account and the "存入" action, then starts it from the fragment with request code 2.
 */
package com.dl.orientfund.controller.maket;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.utils.UiHelper;

/**
 * 存入处理类
 */
class DepositHandler extends Handler {
	final MarketHomeFragment.ClickListener clickListener;

	DepositHandler(MarketHomeFragment.ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent = UiHelper.judgeAccountCusttypeToActivity(MainActivity.oAccount, "存入", MarketHomeFragment.pContext);
		// The result of this launch comes back to the fragment tagged with request code 2.
		clickListener.fragment.startActivityForResult(intent, 2);
		super.handleMessage(msg);
	}
}
