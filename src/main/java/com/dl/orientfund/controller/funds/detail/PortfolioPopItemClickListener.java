/*
 * Applies a choice from the year or quarter popup list. It closes the popup, takes the row at the
 * activity's firstVisibleItem as the chosen value, and writes that value into the activity's year
 * or season fields and into the clicked text view.
 */
package com.dl.orientfund.controller.funds.detail;

import android.view.View;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.utils.CommonUtils;

import java.util.Collection;
import java.util.List;

/**
 * 弹出列表选择点击事件
 */
class PortfolioPopItemClickListener implements View.OnClickListener {
	private final List list;

	private final TextView clickPopTv;

	final FundsPortfolioActivity activity;

	PortfolioPopItemClickListener(FundsPortfolioActivity activity, List list,
			TextView clickPopTv) {
		this.activity = activity;
		this.list = list;
		this.clickPopTv = clickPopTv;
	}

	@Override
	public void onClick(View v) {
		if (activity.myPopWindow != null) {
			activity.myPopWindow.dismiss();
		}

		// The chosen row is the one the scroll listener last reported as first visible, not the
		// clicked view, e.g. a first visible position of 2 selects list.get(2).
		activity.selectBankItem = activity.firstVisibleItem;
		activity.selectedYearAnySessoin = (String) list
				.get(activity.selectBankItem);
		if (clickPopTv.getId() == R.id.year_tv) {
			// 年
			activity.year = activity.selectedYearAnySessoin;
			clickPopTv.setText(activity.selectedYearAnySessoin + "年");
			activity.sessoinList.clear();
			// Picking a year replaces sessoinList with that year's quarters, taken from
			// yearToSessoinList at the same index, and sets season to the first of them.
			activity.sessoinList.addAll((Collection) activity.yearToSessoinList
					.get(activity.selectBankItem));

			if (activity.sessoinList != null && activity.sessoinList.size() > 0) {
				activity.quarter_tv.setText(CommonUtils.getSession((String) activity.sessoinList.get(0)));
				activity.season = (String) activity.sessoinList.get(0);
			}

		} else {
			// 季
			clickPopTv
					.setText(CommonUtils.getSession(activity.selectedYearAnySessoin));
			activity.season = activity.selectedYearAnySessoin;
		}
	}
}
