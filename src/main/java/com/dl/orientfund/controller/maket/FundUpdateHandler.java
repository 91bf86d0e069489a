/*
 * Main-thread handler that acts on the results of the fragment's background tasks by message code.
 * Code 0 delivers recommended funds from the local database and rebuilds the pages. Code 1 means
 * none were found, so queryRecommendFund is called. Code 2 carries the withdrawable-share check,
 * which either shows a popup or opens the withdrawal screen.
 */
package com.dl.orientfund.controller.maket;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.dl.orientfund.R;
import com.dl.orientfund.controller.mytrade.MyWithDrawActivity;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.utils.UiHelper;

import java.util.List;

/**
 * 接受基金的处理类
 */
class FundUpdateHandler extends Handler {
	final MarketHomeFragment fragment;

	FundUpdateHandler(MarketHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			fragment.recommendFundState=true;
			fragment.recommendFundList.clear();//list类型数据加载前先清空容器数据
			// The field now points at the list from the message itself, not at a copy.
			fragment.recommendFundList=(List<FundInfo>)msg.obj;
			fragment.setupRecommendPages();
			break;
		case 1:
			fragment.queryRecommendFund();
			break;
		case 2://取现可转份额
			fragment.usableremainshareState = (Boolean) msg.obj;
			if (!fragment.usableremainshareState) {
				PopupWindow pop = UiHelper.getPopWindow("对不起，您当前金账簿账户余额\n为0，没有可取现金额。", "取消", "确定", R.color.pop_btn, null, false, MarketHomeFragment.pContext);
				pop.showAtLocation(fragment.fund_withdraw_btn, Gravity.BOTTOM, 0, 0);
				// Returning here skips opening the withdrawal screen when the balance is zero.
				return;
			}
			Intent intent2 = new Intent(fragment.getActivity(), MyWithDrawActivity.class);
			fragment.startActivity(intent2);
			break;
		default:
			break;
		}
	}
}
