/*
 * Background task that asks AssetDao whether the current account has usable shares and stores the
 * answer in preferences for that account. It then posts the answer to the fragment's handler as
 * message 2, where false shows a no-balance popup and true opens the withdrawal screen. Any
 * exception is only printed, and in that case no message is sent.
 */
package com.dl.orientfund.controller.maket;

import android.os.Message;

import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.preferences.PreferenceCache;

/**
 * 可用份额判断是否为空
 */
class UsableShareChecker implements Runnable {
	final MarketHomeFragment fragment;

	UsableShareChecker(MarketHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			boolean judgeUseableShare = new AssetDao(
					MarketHomeFragment.pContext)
					.judgeUseableShare(
							MainActivity.oAccount, MarketHomeFragment.pContext);
			PreferenceCache
					.saveCashUsableremainshareState(
							fragment.getActivity()
									.getApplicationContext(),
							MainActivity.oAccount,
							judgeUseableShare);
			Message msg = fragment.handler.obtainMessage();
			msg.what = 2;
			msg.obj = judgeUseableShare;
			fragment.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
