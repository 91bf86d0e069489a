/*
 * Handles the result message that FundListLoader posts. It hides the fragment's spinner and copies
 * a non-empty database list into fundInfoListOld. It then redraws that list for the selected type.
 * In either outcome it asks the fragment to fetch network data, so database rows are shown first
 * and network data follows.
 */
package com.dl.orientfund.controller.funds.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dl.orientfund.model.FundInfo;

import java.util.List;

class FundListHandler extends Handler {
	
	final FundListFragment fragment;

	FundListHandler(FundListFragment fragment){
		this.fragment=fragment;
	}
	
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		fragment.progressBar.setVisibility(View.GONE);
		// arg1 0 means obj holds the rows read from the database; arg1 1 means the database
		// returned none.
		switch (msg.arg1) {
		case 0:
			List<FundInfo> tempFundInfoList = (List<FundInfo>) msg.obj;
			if (tempFundInfoList != null && tempFundInfoList.size() > 0) {
				// The list is cleared before addAll so that the stored rows replace the old
				// entries instead of adding to them.
				fragment.fundInfoListOld.clear();
				fragment.fundInfoListOld.addAll(tempFundInfoList);
				fragment.reFreshListView(fragment.selectedFundType);
			}
			fragment.getNetData();
			break;
		case 1:
			fragment.getNetData();
			break;
		default:
			break;
		}
	}

}
