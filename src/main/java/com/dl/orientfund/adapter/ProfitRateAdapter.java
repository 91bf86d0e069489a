/*
 * Lists FundValuation records as rows of a yyyy-MM-dd date, an income ratio scaled by 100, and a
 * second income value, each formatted through CommonUtils with four as the parsedocXLast argument.
 * Rows are recycled through a ViewHolder kept in each row's tag. The list is held by reference,
 * and a null list yields zero rows.
 */
package com.dl.orientfund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.model.FundValuation;
import com.dl.orientfund.utils.CommonUtils;

import java.util.List;

/**
 * 七日年化列表
 */
public class ProfitRateAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<FundValuation> profitRateList;

	public ProfitRateAdapter(Context context, List<FundValuation> profitRateList) {
		super();
		this.context = context;
		// 将xml内容解析为View
		this.inflater = LayoutInflater.from(this.context);
		this.profitRateList = profitRateList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when none is offered for reuse; otherwise its cached views
		// come back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// 将xml内容解析为View
			 convertView = inflater.inflate(
					R.layout.cash_profit_listview_item, null);
			holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.sevenDayValueTv = (TextView) convertView.findViewById(R.id.sevent_day_value);
			holder.wanfenProfitValueTv = (TextView) convertView.findViewById(R.id.wanfen_profit_value);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FundValuation fundDaySyInfo = profitRateList.get(position);
		String date = CommonUtils.formatDate(fundDaySyInfo.getValdate(), "yyyy-MM-dd");
		holder.dateTv.setText(date);
		
		// incomeratio is parsed and multiplied by 100 before formatting; for example, "0.02"
		// becomes 2.0 and is formatted from "2.0". A null or unparseable ratio only prints a stack
		// trace and leaves this text view unchanged. The per-ten-thousand value set afterwards is
		// still written.
		try{
			//七日年化收益率
			double value = Double.valueOf(fundDaySyInfo.getIncomeratio())*100;
			holder.sevenDayValueTv.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(value+"", 4)));
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		//每万份收益
		holder.wanfenProfitValueTv.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(fundDaySyInfo.getHfincomeratio()+"", 4)));
		
		return convertView;
	}

	@Override
	public int getCount() {
		return profitRateList!=null ? profitRateList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// position must lie within the list; a null list returns null.
		return profitRateList!=null ? profitRateList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final class ViewHolder {
		TextView dateTv;
		TextView sevenDayValueTv;
		TextView wanfenProfitValueTv;
		
	}

}
