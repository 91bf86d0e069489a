/*
 * Lists bank names for a withdraw popup, padded with one empty row before and one after the names.
 * Inner rows show the name with 中国 cut off and the matching icon, and the amount field is always
 * hidden.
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
import com.dl.orientfund.dao.BankTradeAccoDao;

import java.util.ArrayList;
import java.util.List;

public class WithdrawBankAdapter extends BaseAdapter {
	private List<String> list;
	private List<String> newList;
	private LayoutInflater inflater;
	private Context context;

	public WithdrawBankAdapter(List<String> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context); // 得到容器
		initList(); // 重组数组
	}
	
	/**
	 * Three names give five rows, with rows 0 and 4 blank; newList is a separate list, so this
	 * must run again if list changes.
	 */
	public void initList() {
		newList = new ArrayList<String>();
		newList.add("");
		newList.addAll(list);
		newList.add("");
	}
	
	
	@Override
	public int getCount() {
		return newList.size();
	}
	@Override
	public Object getItem(int position) {
		return newList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so each bind sets the amount and logo visibility again rather than
		// relying on the inflated state.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pop_withdrawbanklist_item, null);
		}
		
		TextView amount_tv = (TextView) convertView.findViewById(R.id.bankAmount);//金额
		TextView bankName_tv = (TextView) convertView.findViewById(R.id.bankName);//银行名称
		ImageView bankLogo = (ImageView) convertView.findViewById(R.id.bankLogo);//银行logo
		
		amount_tv.setVisibility(View.GONE);
		
		String bankNameStr = newList.get(position);
		// The padding rows at both ends hide the logo and clear the name.
		if (position == getCount() - 1 || position == 0) {
			bankLogo.setVisibility(View.GONE);
			bankName_tv.setText("");
		} else {
			if(bankNameStr != null) {
				bankLogo.setVisibility(View.VISIBLE);
				//特意去掉关键字中国
				bankName_tv.setText(BankTradeAccoDao.cutZhongguo(bankNameStr));
				BankTradeAccoDao.getFundChannelIcon(bankLogo, bankNameStr);
			}
		}
		return convertView;
	}
}
