/*
 * Supplies a ListView with one row per TotalDayIncome, showing its date as yyyy-MM-dd and its day
 * income run through CommonUtils, or "--" when that formatted income is empty. The adapter keeps a
 * reference to the caller's list rather than a copy, so getCount, getItem and getView all read the
 * list as it stands at that moment. A null list gives zero rows.
 */
package com.dl.orientfund.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.model.TotalDayIncome;
import com.dl.orientfund.utils.CommonUtils;

import java.util.List;

/**
 * 现金管理列表适配器
 */
public class CashProfitAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private List<TotalDayIncome> cashfundinfoList;
	
	
	/**
	 * The inflater is built once from the given context and reused by every getView call.
	 */
	public CashProfitAdapter(Context context,List<TotalDayIncome> cashfundinfoList){
		this.context = context;
		// 将xml内容解析为View
		this.inflater = LayoutInflater.from(this.context);
		this.cashfundinfoList= cashfundinfoList;
	}

	@Override
	public int getCount() {
		return cashfundinfoList!=null ? cashfundinfoList.size() : 0;
	}


	@Override
	public Object getItem(int position) {
		// position must lie within the list; a null list returns null instead of an item.
		return cashfundinfoList!=null ? cashfundinfoList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// 该条件恒不成立，每次都重新加载布局
		if (convertView == null && convertView instanceof LinearLayout) {
			holder = null;
		}
		else {
			// This branch runs on every call, so holder is always non-null for the lines below;
			// the tag stored here is not read back anywhere in this adapter.
			holder = new ViewHolder();
			// 将xml内容解析为View
			 convertView = inflater.inflate(
					R.layout.cash_profit_all_list_item, null);
			holder.vc_date_tv = (TextView) convertView.findViewById(R.id.vc_date_tv);	
			holder.totaldayincome_tv = (TextView) convertView.findViewById(R.id.totaldayincome_tv);
			convertView.setTag(holder);

		}

		TotalDayIncome oTStoCI = cashfundinfoList.get(position);
	
		holder.vc_date_tv.setText(CommonUtils.formatDate(oTStoCI.getVc_date(), "yyyy-MM-dd"));
		// The raw income goes through parsedoc2Last and then addCommaToMoney, and only an empty
		// result falls back to the "--" placeholder.
		String suyishouyi=CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(oTStoCI.getTotaldayincome()));
		if(TextUtils.isEmpty(suyishouyi)){
			holder.totaldayincome_tv.setText("--");
		}else{
			holder.totaldayincome_tv.setText(suyishouyi);
		}
		
		
		return convertView;
	}
	
	public final class ViewHolder {
		private TextView vc_date_tv;
		private TextView totaldayincome_tv;
		
	}
	
}
