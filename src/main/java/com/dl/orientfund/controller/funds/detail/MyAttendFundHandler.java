/*
 * Receives database load results. A message with arg1 GET_DB_FUND_SUCCESS carries the fund list in
 * obj, which is passed to the fragment's reFreshListView. Other codes are ignored, and exceptions
 * from the cast or the refresh are printed.
 */
package com.dl.orientfund.controller.funds.detail;

import android.os.Handler;
import android.os.Message;

import com.dl.orientfund.model.FundInfo;

import java.util.List;

class MyAttendFundHandler extends Handler {
	final MyAttendFundFragment fragment;

	MyAttendFundHandler(MyAttendFundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
		// 读取数据库完成
		case MyAttendFundFragment.GET_DB_FUND_SUCCESS:

			try {
				List<FundInfo> fundInfoList = (List<FundInfo>) msg.obj;
				this.fragment.reFreshListView(fundInfoList);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}

	}
}
