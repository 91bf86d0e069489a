/*
 * Binds a list of bonus records to rows showing the payout date, fund name with code, a fixed
 * success status, an amount with its unit, and an icon. getView reuses recycled rows through a
 * holder kept in the view tag, so each child view is looked up only once per inflated row. The
 * record's melonmethod picks the figures: "1" shows the cash bonus sum in 元, and any other value
 * shows the bonus shares in 份. A separate label built from melonmethod is passed with the fund
 * code to FundInfoDao, which supplies the icon resource.
 */
package com.dl.orientfund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.model.BonusHistory;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.utils.CommonUtils;

import java.util.List;

public class BonusRecordAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<BonusHistory> aTSList;
	private UserAccount oAccount;

	public BonusRecordAdapter(Context context,
			List<BonusHistory> aTSList, UserAccount oAccount) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.aTSList = aTSList;
		this.oAccount = oAccount;
	}

	@Override
	public int getCount() {

		// A null list counts as zero rows, so the list view never asks getView for a position.
		return aTSList != null ? aTSList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return aTSList != null ? aTSList.get(position) : null;

	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BonusRecordViewHolder holder = null;

		// A new row is inflated only when there is no recycled view; the holder is stored in the
		// tag so later binds skip the lookups.
		if (convertView == null) {

			holder = new BonusRecordViewHolder();
			convertView = inflater
					.inflate(R.layout.history_bonus_record_list_item, null);
			holder.transcaton_amount_tv = (TextView) convertView
					.findViewById(R.id.transcaton_amount_tv);
			holder.transcaton_unit_tv = (TextView) convertView
					.findViewById(R.id.transcaton_unit_tv);
			holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.fund_name_tv = (TextView) convertView
					.findViewById(R.id.fund_name_tv);
			holder.trade_state_tv = (TextView) convertView
					.findViewById(R.id.trade_state_tv);
			holder.type_iv = (ImageView) convertView
					.findViewById(R.id.type_iv);
			convertView.setTag(holder);
		} else {

			holder = (BonusRecordViewHolder) convertView.getTag();
		}

		// No null check is needed because getView is only called for positions below getCount.
		BonusHistory bonusHistory = aTSList
				.get(position);

		holder.date_tv.setText(CommonUtils.formatDate(
				bonusHistory.getMeloncutting(), "yyyy-MM-dd"));
		holder.trade_state_tv.setText("已成功");

		holder.type_iv.setBackgroundResource(R.drawable.fund_buy);
		holder.fund_name_tv.setText(bonusHistory.getFundname() +" "+ bonusHistory.getFundcode());
		
		/**
		 *设置显示红利还是再投资
		 */
		String money;
		String unit;
		// melonmethod must be non-null, because equals is called on it here and again below.
		if (bonusHistory.getMelonmethod().equals("1")) {
			money = CommonUtils.addCommaToMoney(CommonUtils
					.parsedoc2Last(bonusHistory.getFactbonussum()));
			unit = "元";
		} else {
			money = CommonUtils.addCommaToMoney(CommonUtils
					.parsedoc2Last(bonusHistory.getBonusshare()));
			unit = "份";
		}
		
		String bonusType;
		// This test uses "0" for reinvestment and treats every other value as a cash bonus. The
		// label it produces, not the unit, is what selects the icon.
		if (bonusHistory.getMelonmethod().equals("0")) {
			bonusType = "红利再投资";
		} else {
			bonusType = "现金红利";
		}
		int iconID=FundInfoDao.getIconImgNameWithFundCodeNew(bonusHistory.getFundcode(), bonusType);
		
		// This background replaces the one set earlier, so the DAO lookup decides the icon the row
		// finally shows.
		holder.type_iv.setBackgroundResource(iconID);
		
		holder.transcaton_amount_tv.setText(money);
		holder.transcaton_unit_tv.setText(unit);
		
		return convertView;

	}

	/**
	 * Holds one row's child views so rebinding a recycled row costs no findViewById calls.
	 */
	public final class BonusRecordViewHolder {
		private TextView transcaton_amount_tv, transcaton_unit_tv;
		private TextView date_tv;
		private TextView fund_name_tv;
		private TextView trade_state_tv;
		private ImageView type_iv;
	}
	
	public void iniBTNList()
	{
	}
	
	/**
	 * Returns the first entry of BonusTypeList, in list order, that occurs inside typeName, or
	 * "其它" when none does. typeName must be non-null.
	 */
	public String getBusinessTypeName(String typeName)
	{
		for (String string : AppConstants.BonusTypes.BonusTypeList) {
			if(typeName.contains(string))
			{
				return string;
			}
		}
		return "其它";
	}
}
