/*
 * Shows one fund bonus record on the detail screen. After finding its text views, it uses Gson to
 * rebuild a BonusHistory from the trandeRecordData string in the host activity's intent. It then
 * fills in the date, the bonus method label and the amounts with their units.
 */
package com.dl.orientfund.controller.assets.recorddetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dl.orientfund.R;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.model.BonusHistory;
import com.dl.orientfund.utils.CommonUtils;

/**
 * 基金分红详情
 */
public class FundBonusDetailFragment extends BaseFragment {
	private TextView fund_name_tv;
	private TextView tsansaction_account_tv;
	private TextView bonus_grant_date_tv;
	private TextView bonus_method_tv;
	private TextView cash_bonus_tv;
	private TextView bonus_resubmission_quota_tv;
	private TextView bonus_resubmission_networth_tv;
	private TextView unit_revenue_tv;
	//投资金额
	private TextView total_invest_quota_tv;
	//总收益金额
	private TextView total_revenue_tv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fund_bonus_transaction_detail,
				null);
		initViews(view);
		fillViews();
		return view;
	}

	private void initViews(View view) {
		fund_name_tv = (TextView) view.findViewById(R.id.fund_name_tv);
		tsansaction_account_tv=(TextView) view.findViewById(R.id.tsansaction_account_tv);
		bonus_grant_date_tv=(TextView) view.findViewById(R.id.bonus_grant_date_tv);
		bonus_method_tv=(TextView) view.findViewById(R.id.bonus_method_tv);
		cash_bonus_tv=(TextView) view.findViewById(R.id.cash_bonus_tv);
		bonus_resubmission_quota_tv=(TextView) view.findViewById(R.id.bonus_resubmission_quota_tv);
		bonus_resubmission_networth_tv=(TextView) view.findViewById(R.id.bonus_resubmission_networth_tv);
		unit_revenue_tv=(TextView) view.findViewById(R.id.unit_revenue_tv);
		total_invest_quota_tv=(TextView) view.findViewById(R.id.total_invest_quota_tv);
		total_revenue_tv=(TextView) view.findViewById(R.id.total_revenue_tv);
	}

	private void fillViews() {
		// A single try covers every field, so an exception while formatting any value leaves that
		// view and all later ones unfilled.
		try {
			// The value is read from the activity's intent, not from getArguments(), though the
			// activity passes the same bundle as arguments. If the extra is missing, fromJson
			// returns null and the next line throws.
			String jsonVal = this.getActivity().getIntent().getExtras()
					.getString("trandeRecordData");
			Gson gson = new Gson();
			BonusHistory bonusHistory = gson.fromJson(jsonVal,
					BonusHistory.class);
			// Name and code are joined with no separator; a null name prints as "null".
			fund_name_tv.setText(new StringBuilder(String.valueOf(bonusHistory.getFundname())).append(bonusHistory.getFundcode()).toString());// 基金名称
			tsansaction_account_tv.setText(bonusHistory.getTradeacco());
			bonus_grant_date_tv.setText(CommonUtils.formatDate(
					bonusHistory.getMeloncutting(), "yyyyMMdd", "yyyy-MM-dd"));
			String bonusTypeCode =bonusHistory.getMelonmethod();
			String meloumethod;
			// A code found in BonusTypeHM is shown as its label; an unknown code is shown as it
			// is.
			if (AppConstants.BonusTypes.BonusTypeHM.containsKey(bonusTypeCode)) {
				meloumethod =AppConstants.BonusTypes.BonusTypeHM.get(bonusTypeCode);
			}
			else{
				meloumethod = bonusTypeCode;
			}
			bonus_method_tv.setText(meloumethod);
			
			// Each amount goes through parsedocXLast with 2 and then addCommaToMoney, and gets its
			// unit: 元 for money, 份 for shares.
			cash_bonus_tv.setText(new StringBuilder(String.valueOf(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(bonusHistory.getFactbonussum(), 2)))).append("元").toString());
			bonus_resubmission_quota_tv.setText(new StringBuilder(String.valueOf(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(bonusHistory.getBonustotalsum(), 2)))).append("份").toString());
			bonus_resubmission_networth_tv.setText(new StringBuilder(String.valueOf(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(bonusHistory.getNetvalue(), 2)))).append("元").toString());
			
			//单位收益
			String shareperbonus = bonusHistory.getShareperbonus();
			// These optional fields are formatted only when non-null and non-empty; otherwise the
			// raw value is set, so the view shows no text and no unit.
			if (shareperbonus != null
					&& !(shareperbonus.equals(""))) {
				shareperbonus = new StringBuilder(
						String.valueOf(CommonUtils
								.addCommaToMoney(CommonUtils
										.parsedocXLast(
												shareperbonus,
												2))))
						.append("元").toString();
			}
			unit_revenue_tv.setText(shareperbonus);
			
			//投资金额
			String enrollshare = bonusHistory.getEnrollshare();
			if (enrollshare != null
					&& !(enrollshare.equals(""))) {
				enrollshare = new StringBuilder(
						String.valueOf(CommonUtils
								.addCommaToMoney(CommonUtils
										.parsedocXLast(
												enrollshare,
												2))))
						.append("份").toString();
			}
			total_invest_quota_tv.setText(enrollshare);
			
			//总收益totalincome
			String totalincome = bonusHistory.getTotalincome();
			if (totalincome != null
					&& !(totalincome.equals(""))) {
				totalincome = new StringBuilder(
						String.valueOf(CommonUtils
								.addCommaToMoney(CommonUtils
										.parsedocXLast(
												totalincome,
												2))))
						.append("元").toString();
			}
			total_revenue_tv.setText(totalincome);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		recycleMemory();
	}

	private void recycleMemory() {

	}

}
