/*
 * Lists funds that a user can pick as a transfer target. Each row shows the fund name and code,
 * its type icon and formatted performance percentages. Funds of type "2" show the incomeratio and
 * Hf_incomeratio figures, while every other type shows pernetvalue and a daily change. All rows
 * fill the monthinc, yearincyear and inc percentages. Pressing a row's transfer button sends the
 * chosen fund back to the hosting FundTradeTransferListActivity as a result and closes that
 * activity, so the adapter must be built with that activity as its context.
 */
package com.dl.orientfund.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.controller.funds.trade.FundTradeTransferDetailActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeTransferListActivity;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.List;

public class FundTransferListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<FundInfo> FIList;
	private UserAccount oAccount;
	private String tartgetListStr = "";
	private String sourceFund = "";

	public FundTransferListAdapter(Context context, List<FundInfo> FIList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.FIList = FIList;
	}

	/**
	 * Overwrites both strings, which start out empty.
	 */
	public void setData(String sourceFund, String tartgetListStr) {
		this.tartgetListStr = tartgetListStr;
		this.sourceFund = sourceFund;
	}

	@Override
	public int getCount() {

		return FIList != null ? FIList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return FIList != null ? FIList.get(position) : null;

	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FundTransferViewHolder holder = null;

		if (convertView == null) {

			holder = new FundTransferViewHolder();
			convertView = inflater.inflate(R.layout.fund_trade_transfer_list_item, null);
			holder.record_LY = (LinearLayout) convertView.findViewById(R.id.record_LY);
			holder.fund_name_tv = (TextView) convertView.findViewById(R.id.fund_name_tv);
			holder.share_tv = (TextView) convertView.findViewById(R.id.share_tv);
			holder.jingzhi_value = (TextView) convertView.findViewById(R.id.jingzhi_value);
			holder.ri_zhang_die = (TextView) convertView.findViewById(R.id.ri_zhang_die);
			holder.sevent_day_value = (TextView) convertView.findViewById(R.id.sevent_day_value);
			holder.wanfen_profit_value = (TextView) convertView.findViewById(R.id.wanfen_profit_value);
			holder.latest_three_month_value = (TextView) convertView.findViewById(R.id.latest_three_month_value);
			holder.latest_ong_year_value = (TextView) convertView.findViewById(R.id.latest_ong_year_value);
			holder.to_date_value = (TextView) convertView.findViewById(R.id.to_date_value);
			holder.transfer_im = (Button) convertView.findViewById(R.id.transfer_im);
			holder.jingzhi_lay = (LinearLayout) convertView.findViewById(R.id.jingzhi_lay);
			holder.sevent_day_lay = (LinearLayout) convertView.findViewById(R.id.sevent_day_lay);
			holder.latest_three_month_lay = (LinearLayout) convertView.findViewById(R.id.latest_three_month_lay);
			holder.type_iv = (ImageView) convertView.findViewById(R.id.type_iv);
			convertView.setTag(holder);
		} else {

			holder = (FundTransferViewHolder) convertView.getTag();
		}

		FundInfo fundInfo = FIList.get(position);
		// type must be non-null, because equals is called on it. Both branches set all three
		// layout visibilities, so a recycled row never keeps the other type's layout.
		if (fundInfo.getType().equals("2")) {
			holder.jingzhi_lay.setVisibility(View.GONE);
			holder.sevent_day_lay.setVisibility(View.VISIBLE);
			holder.latest_three_month_lay.setVisibility(View.GONE);
			String incomeratio = "";
			// incomeratio is a fraction scaled to a percent; for example, "0.05" becomes 5.0 and
			// is then formatted with 4 as the digit argument before "%" is added. A null or
			// unparsable value falls back to "0".
			try {
				incomeratio = String.valueOf(Double.valueOf(fundInfo.getIncomeratio()) * 100);
			} catch (Exception e) {
				e.printStackTrace();
				incomeratio = "0";
			}
			holder.sevent_day_value.setText(CommonUtils.addCommaToMoney((CommonUtils.parsedocXLast(incomeratio, 4) + "%")));
			holder.wanfen_profit_value.setText(CommonUtils.addCommaToMoney((CommonUtils.parsedocXLast(fundInfo.getHf_incomeratio(), 4))));
		} else {
			holder.jingzhi_lay.setVisibility(View.VISIBLE);
			holder.sevent_day_lay.setVisibility(View.GONE);
			holder.latest_three_month_lay.setVisibility(View.VISIBLE);
			holder.jingzhi_value.setText(CommonUtils.addCommaToMoney((CommonUtils.parsedocXLast(fundInfo.getPernetvalue(), 4))));
			String valueStr = fundInfo.getDayinc();
			// dayinc goes through get100Times, parsedoc2Last and addCommaToMoney in turn. A null
			// or empty result is shown as "0.00" before the percent sign is added.
			valueStr = CommonUtils.addCommaToMoney((CommonUtils.parsedoc2Last((CommonUtils.get100Times(valueStr) + ""))));
			if (valueStr == null || valueStr.equals("")) {
				valueStr = "0.00";
			}

			holder.ri_zhang_die.setText((valueStr) + "%");
		}

		// The fund read earlier for this position is fetched again here.
		holder.fund_name_tv.setText((FIList.get(position).getFundname()) + " " + (FIList.get(position).getFundcode()));
		// The same scale, format and "0.00" fallback chain runs for monthinc, yearincyear and inc
		// whatever the fund type. For type "2" the month value is still filled even though its
		// layout is hidden.
		String valueStr = fundInfo.getMonthinc();
		valueStr = CommonUtils.addCommaToMoney((CommonUtils.parsedoc2Last((CommonUtils.get100Times(valueStr) + ""))));
		if (valueStr == null || valueStr.equals("")) {
			valueStr = "0.00";
		}
		holder.latest_three_month_value.setText((valueStr) + "%");
		valueStr = fundInfo.getYearincyear();
		valueStr = CommonUtils.addCommaToMoney((CommonUtils.parsedoc2Last((CommonUtils.get100Times(valueStr) + ""))));
		if (valueStr == null || valueStr.equals("")) {
			valueStr = "0.00";
		}
		holder.latest_ong_year_value.setText((valueStr) + "%");
		valueStr = fundInfo.getInc();
		valueStr = CommonUtils.addCommaToMoney((CommonUtils.parsedoc2Last((CommonUtils.get100Times(valueStr) + ""))));
		if (valueStr == null || valueStr.equals("")) {
			valueStr = "0.00";
		}
		holder.to_date_value.setText((valueStr) + "%");
		// New listeners are attached on every bind so that a recycled row acts on its current
		// position and not the one it was first built for.
		holder.transfer_im.setOnClickListener(new TransferClickListener(position));
		holder.record_LY.setOnClickListener(new TransferClickListener(position));

		// The first character of type picks the icon. An empty type makes charAt throw, and the
		// exception is caught so the row is still returned, just without a type icon set.
		try {
			char type = fundInfo.getType().charAt(0);
			// 设置基金类型
			FundInfoDao.setFundType(holder.type_iv, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

	public final class FundTransferViewHolder {
		private TextView fund_name_tv, share_tv;
		private TextView jingzhi_value;
		private TextView ri_zhang_die;
		private LinearLayout jingzhi_lay;
		private LinearLayout sevent_day_lay;
		private LinearLayout latest_three_month_lay;
		private TextView sevent_day_value;
		private TextView wanfen_profit_value;
		private TextView latest_three_month_value;
		private TextView latest_ong_year_value;
		private TextView to_date_value;
		private Button transfer_im;
		private LinearLayout record_LY;
		private ImageView type_iv;
	}

	private class TransferClickListener implements View.OnClickListener {
		/**
		 * This is the list position captured when the row was bound and is used to fetch the fund
		 * on click.
		 */
		int position = 0;

		public TransferClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			Intent intent;
			// Only the transfer_im id is handled, so a click on the record layout, which shares
			// this listener class, leaves the screen as it is.
			switch (view.getId()) {
			case R.id.transfer_im:
				// Disabling the button stops a second tap from sending another result before the
				// activity closes.
				view.setEnabled(false);
				intent = new Intent(context, FundTradeTransferDetailActivity.class);
				Bundle bundle = new Bundle();
				// The selected fund is serialised with Gson under "targetFund" and returned with
				// result code 19. The cast throws ClassCastException if the context is any other
				// class.
				bundle.putString("targetFund", new Gson().toJson(FIList.get(position)));
				intent.putExtras(bundle);
				((FundTradeTransferListActivity) context).setResult(19, intent);
				((FundTradeTransferListActivity) context).finish();
				break;
			}
		}
	}
}
