/*
 * A Runnable that reads the stored fund list, splits it into the fragment's currencyFundList (type
 * "2") and commonFundList (every other type), and reports the outcome to the fragment's handler.
 * The message carries arg1 0 with the list in obj, or arg1 1 when no rows were found.
 */
package com.dl.orientfund.controller.funds.detail;

import android.os.Message;

import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.utils.CommonUtils;

import java.util.List;

class FundListLoader implements Runnable {

	final FundListFragment fragment;
	
	FundListLoader(FundListFragment fragment){
		this.fragment=fragment;
	}
	 
	public void run() {
		try {
			CommonUtils.systemOutPrintln("selectFundListFromDB", "ddddddddddddddd");
			// When threadState is false, nothing is read and no message is sent, so the handler
			// never starts a network fetch for this run.
			if (fragment.threadState) {
				List<FundInfo> fundInfoList = fragment.oFundInfoDaoImpl.getFundInfoByIdcardnumAndNoThisFundcode(
						null,null, FundListFragment.pContext);
				Message msg = fragment.handler.obtainMessage();
				if (fundInfoList != null && fundInfoList.size() > 0) {
					// Both lists are emptied first so that each run reflects only the rows just
					// read.
					fragment.currencyFundList.clear();
					fragment.commonFundList.clear();
					for (FundInfo fundInfo : fundInfoList) {
						if("2".equals(fundInfo.getType())){
							fragment.currencyFundList.add(fundInfo);
						}else {
							fragment.commonFundList.add(fundInfo);
						}
					}
					msg.arg1 = 0;
					msg.obj = fundInfoList;
				} else {
					msg.arg1 = 1;
				}
				fragment.handler.sendMessage(msg);// 通知主线程更新界面
			}
		} catch (Exception e) {
			// Any exception ends the run without sending a message, so the spinner stays visible.
			e.printStackTrace();
		}

	}

}
