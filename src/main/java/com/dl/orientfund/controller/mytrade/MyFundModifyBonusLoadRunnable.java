/*
 * Builds, off the main thread, one Channel per Assets row loaded for the fund code and the user's
 * id number. It then sends the list to activity.handler as message what 0, where
 * MyFundModifyBonusDataHandler picks it up.
 */
package com.dl.orientfund.controller.mytrade;

import android.os.Message;

import com.dl.orientfund.model.Assets;
import com.dl.orientfund.dao.Channel;

import java.util.ArrayList;
import java.util.List;

class MyFundModifyBonusLoadRunnable implements Runnable {

	final MyFundModifyBonusActivity activity;

	MyFundModifyBonusLoadRunnable(MyFundModifyBonusActivity activity) {
		this.activity = activity;
	}

	// 重载run()方法
	public void run() {

		// 将此定义成新的subList
		List<Channel> subList = new ArrayList<Channel>();

		List<Assets> aList = activity.oAssetsDaoImpl
				.getDataOfModifyBonusAssetList(activity.oAssets.getFundcode(),
						activity.oAccount.getIdcard_num(), activity);
		// A null or empty result still sends an empty list, so the handler always gets a message
		// and can hide the progress bar.
		if (aList != null && aList.size() > 0) {
			for (Assets asset : aList) {
				Channel channel = new Channel(asset.getBankname(),
						asset.getTradeacco(), asset.getBankacco(), asset.getSharetype(), asset
								.getMelonmethod());
				subList.add(channel);
			}
		}

		// 将数据传回主线程
		Message msg = activity.handler.obtainMessage();
		msg.obj = subList;
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}
}
