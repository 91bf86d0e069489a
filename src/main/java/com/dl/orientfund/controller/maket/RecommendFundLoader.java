/*
 * Runs off the main thread to read recommended funds from the local database and report them to
 * the fragment's handler. It sends code 0 with the list when there are any, and otherwise code 1
 * with no payload, which the handler answers with queryRecommendFund.
 */
package com.dl.orientfund.controller.maket;

import android.os.Message;

import com.dl.orientfund.model.FundInfo;

import java.util.List;

/**
 * 查询本地数据库的推荐基金
 */
class RecommendFundLoader implements Runnable {
	final MarketHomeFragment fragment;

	RecommendFundLoader(MarketHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		List<FundInfo> resultList = fragment.oFundInfoDaoImpl.getRecommendFundInfo(MarketHomeFragment.pContext);
		Message msg = fragment.handler.obtainMessage();
		if (resultList != null && resultList.size() > 0) {
			msg.what = 0;
			msg.obj = resultList;
		} else {
			msg.what = 1;
		}
		fragment.handler.sendMessage(msg);
	}
}
