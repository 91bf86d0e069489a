package com.dl.orientfund.controller.assets.combine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/** 更新“查询”界面的ui **/
class AssetBankHandler extends Handler {
	final AssetBankActivity bankActivity;

	AssetBankHandler(AssetBankActivity assetBankActivity) {
		this.bankActivity = assetBankActivity;
	}

	/** 接收消息，并更新界面显示的内容 **/
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void handleMessage(Message msg) {
		List<Object> listMap;
		switch (msg.what) {// 获取消息
		case 0:
			try {
				listMap = (List<Object>) msg.obj;
				if (listMap != null) {
					// Only a list of exactly three elements is used. Element 0 holds the banks,
					// element 1 the grouped assets and element 2 the assets.
					if (listMap != null && listMap.size() == 3) {
						bankActivity.bankList.clear();
						bankActivity.groupAssetByBankNameList.clear();
						bankActivity.assetsList.clear();
						// 添加到成员变量中
						List bankList = (List) listMap.get(0);
						bankActivity.bankList.addAll(bankList);

						// 按银行分组的资产列表
						List groupAssetByBankNameList = (List) listMap.get(1);
						bankActivity.groupAssetByBankNameList
								.addAll(groupAssetByBankNameList);

						List assetsList = (List) listMap.get(2);
						bankActivity.assetsList.addAll(assetsList);

						// Runs only after all lists are refilled, so the adapter never sees
						// half-updated data.
						bankActivity.progressBar.setVisibility(View.GONE);
						bankActivity.assetBankAdapter.notifyDataSetChanged();
						bankActivity.progressBar.setVisibility(View.GONE);
						bankActivity.assetBankAdapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
