/*
 * Loads the followed funds from the local database on a worker thread and posts the list to the
 * fragment's handler. It reads the fragment's DAO and handler fields directly and is started
 * through MyAttendFundThread by selectAttendFromDB.
 */
package com.dl.orientfund.controller.funds.detail;

import android.os.Message;

import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.utils.CommonUtils;

import java.util.List;

class AttendFundLoadRunnable implements Runnable {
	final MyAttendFundFragment fragment;

	AttendFundLoadRunnable(MyAttendFundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		CommonUtils.systemOutPrintln("sssss", "123");
		// Runs on the worker thread. After onDestroy, oFundInfoDaoImpl is null and the load is
		// skipped.
		if (fragment.oFundInfoDaoImpl == null) {
			return;
		}
		List<FundInfo> fundInfoList = fragment.oFundInfoDaoImpl.getFundInfoListByIsAttended(true,
				MyAttendFundFragment.pContext);
		// The GET_DB_FUND_SUCCESS code in arg1 is what MyAttendFundHandler switches on, and the
		// list in obj is applied on the handler's thread.
		Message msg = this.fragment.handler.obtainMessage();
		msg.arg1 = MyAttendFundFragment.GET_DB_FUND_SUCCESS;
		msg.obj = fundInfoList;
		CommonUtils.systemOutPrintln("sssss", "456");
		this.fragment.handler.sendMessage(msg);
	}
}
