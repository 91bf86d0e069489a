/*
 * Feeds a bank card list with padded rows: the channels are wrapped by one blank row at the top
 * and two rows at the bottom, the first of which is labelled 添加银行卡. Real rows show the bank name
 * with 中国 cut off, an account label set through UiHelper, the bank icon and a formatted balance
 * followed by a settable unit. After setUnpaidincomeState(true), the shown balance is cash balance
 * plus unpaid income, and a zero balance greys the row out.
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
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseAdapter {
	private List<Channel> list;
	/**
	 * Padded copy built by initList; every count, item and position check uses this, not list.
	 */
	private List<Channel> newList;
	private LayoutInflater inflater;
	private Context context;
	
	
	/**
	 * Appended after each balance; setUnit changes it for rows bound afterwards.
	 */
	private String unit="元";//单位
	private boolean unpaidincomeState = false;//是否在数字上加收益
	public BankCardAdapter(List<Channel> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context); // 得到容器
		initList(); // 重组数组
	}
	
	/**
	 * With two channels this gives 5 rows: 0 blank, 1 and 2 the channels, 3 the add-card entry, 4
	 * blank; an empty list still gives 3 rows. newList is a separate list, so initList must run
	 * again after list changes.
	 */
	public void initList() {
		newList = new ArrayList<Channel>();
		newList.add(new Channel());
		newList.addAll(list);
		newList.add(new Channel());
		newList.add(new Channel());
	}
	
	/**
	 * 设置单位
	 */
	public void setUnit(String unit){
		this.unit=unit;
	}
	
	/**
	 * 加收益
	 */
	public void setUnpaidincomeState(boolean unpaidincomeState){
		this.unpaidincomeState=unpaidincomeState;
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
			// A fresh row is inflated on every call, so no state from a recycled view carries
			// over.
			convertView = inflater.inflate(R.layout.bank_list_child_item, null);
		
		TextView bankName_tv = (TextView) convertView.findViewById(R.id.tvbankName);		//银行名称
		TextView bankNum_tv = (TextView) convertView.findViewById(R.id.tvbankNum);			//银行账户
		ImageView bankLogo_iv = (ImageView) convertView.findViewById(R.id.bankLogo);	//银行图标
		TextView amount_tv = (TextView) convertView.findViewById(R.id.amount_tv);		//银行余额
		
		
		try{
			if (position == 0) {
				bankName_tv.setText("");
				bankNum_tv.setText("");
				amount_tv.setText("");
			} else if (position == newList.size() - 2) {
				bankName_tv.setText("添加银行卡");
				bankNum_tv.setVisibility(View.GONE);
				amount_tv.setVisibility(View.GONE);
			} else if (position == newList.size() - 1) {
				bankName_tv.setText("");
				bankNum_tv.setText("");
				amount_tv.setText("");
			} else {
				//特意去掉关键字中国
				bankName_tv.setText(BankTradeAccoDao.cutZhongguo(newList.get(position).getBankname()));		
				if(newList!=null&&newList.get(position).equals("")){
					UiHelper.judgeChannelSupportState(newList.get(position), "", bankNum_tv, "TextView");
				
				}else{
					// The account is cut by CommonUtils.spitStr with 4 and shown after 尾号; if
					// nothing comes back, the label is cleared and UiHelper still applies the
					// support state.
					String lastbankAccount4str = CommonUtils.spitStr(newList.get(position).getBankacco(),4);
					if(lastbankAccount4str!= null && lastbankAccount4str.length() > 0) {
						UiHelper.judgeChannelSupportState(newList.get(position), "尾号 " + lastbankAccount4str, bankNum_tv, "TextView");
					}else{
						bankNum_tv.setText("");
						UiHelper.judgeChannelSupportState(newList.get(position), "", bankNum_tv, "TextView");
					}
				}
				
				
				bankLogo_iv.setVisibility(View.VISIBLE);
				BankTradeAccoDao.getFundChannelIcon(bankLogo_iv,newList.get(position).getBankname());
				
				
				
				String cashBalance=newList.get(position).getCashBalance();//余额
				try{
					// Example: a balance of "100.5" with unpaid income "2.25" is summed to
					// "102.75" before formatting; if either fails to parse, the raw cash balance
					// is kept.
					if(unpaidincomeState){
						//数字相加
						double cbl= Double.valueOf(cashBalance);
						double ice=Double.valueOf(newList.get(position).getUnpaidincome());
						cashBalance=new StringBuilder().append(cbl+ice).toString();
					}
					
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				String amount_value =CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(cashBalance));
				// An empty formatted amount hides the amount field; "0.00" greys all three texts,
				// and any other amount uses black text with a red-yellow amount.
				if(!amount_value.equals("")){
					amount_tv.setVisibility(View.VISIBLE);
					amount_tv.setText(new StringBuilder().append(amount_value).append(unit).toString());
					
					if(amount_value.equals("0.00")){
						//变灰
						bankName_tv.setTextColor(this.context.getResources().getColor(R.color.color_small_gray3));
						bankNum_tv.setTextColor(this.context.getResources().getColor(R.color.color_small_gray3));
						amount_tv.setTextColor(this.context.getResources().getColor(R.color.color_small_gray3));
					}else{
						bankName_tv.setTextColor(this.context.getResources().getColor(R.color.black));
						bankNum_tv.setTextColor(this.context.getResources().getColor(R.color.black));
						amount_tv.setTextColor(this.context.getResources().getColor(R.color.red_yellow2));
					}
				}else{
					amount_tv.setVisibility(View.GONE);
					amount_tv.setText("");
				}
				
			}	
		}catch (Exception e) {
			// Any failure while binding is only logged, so the row is returned partly filled.
			e.printStackTrace();
		}
		
		
		
		return convertView;
	}

}
