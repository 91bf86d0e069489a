/*
 * Runs on the main thread with the channel list that MyFundModifyBonusLoadRunnable posts under
 * what 0. It stores the list in the activity and applies the current firstChannelItem.
 */
package com.dl.orientfund.controller.mytrade;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class MyFundModifyBonusDataHandler extends Handler {

	final MyFundModifyBonusActivity activity;

	MyFundModifyBonusDataHandler(MyFundModifyBonusActivity activity) {
		this.activity = activity;
	}

	// 对子线程传过来的数据进行处理
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			try {
				// The progress bar is hidden after success and after a caught exception alike; an
				// empty list leaves the channel selection untouched.
				activity.channelList = (List) msg.obj;
				if (activity.channelList != null
						&& activity.channelList.size() > 0) {
					activity.selectChannel(activity.firstChannelItem);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.progressBar.setVisibility(View.GONE);
			break;
		}
	}
}
