/*
 * Feeds bank channels into list rows, wrapping the caller's channels between one blank row at the
 * top and one at the bottom. The constructor copies them into newList with those two padding
 * entries, and getCount, getItem and getView all index that padded list, so row p shows the
 * caller's element p-1. Each real row gets a trimmed bank name, an account tail text, a logo and a
 * formatted balance followed by the unit. The balance can also include unpaid income, if
 * setUnpaidincomeState(true) was called before the rows are drawn.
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

/**
 * @ClassName: BankCardAdapter2
 * @Description: 银行卡版本2适配器
 * 
 */
public class BankCardAdapter2 extends BaseAdapter {

	/**
	 * 通道列表
	 */
	private List<Channel> list;
	/**
	 * 新的通道列表
	 */
	private List<Channel> newList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * 设置单位
	 */
	private String unit = "元";

	/**
	 * 是否需要把未付收益算上
	 */
	private boolean unpaidincomeState = false;

	public BankCardAdapter2(List<Channel> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// 初始化列表
		initList();
	}

	/**
	 * 初始化通道列表
	 */
	public void initList() {
		// Rebuilt from list as it is at the call, so channels added to or removed from list later
		// only show after initList runs again. For a list of 3 channels, newList holds 5 entries
		// and getCount returns 5.
		newList = new ArrayList<Channel>();
		newList.add(new Channel());
		newList.addAll(list);
		newList.add(new Channel());
	}

	/**
	 * 设置单位
	 * 
	 */
	public void setUnit(String unit) {
		// Appended straight after the formatted balance in every real row; only rows drawn after
		// the call use the new value.
		this.unit = unit;
	}

	/**
	 * 设置是否需要把未付收益算上
	 * 
	 */
	public void setUnpaidincomeState(boolean unpaidincomeState) {
		this.unpaidincomeState = unpaidincomeState;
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

		// A new row is inflated on every call and convertView is never reused.
		View bankInfoView = inflater.inflate(R.layout.bank_list_child_item,
				null);
		// 显示数据
		TextView tvbankName = (TextView) bankInfoView
				.findViewById(R.id.tvbankName);
		TextView tvbankNum = (TextView) bankInfoView
				.findViewById(R.id.tvbankNum);
		ImageView bankLogo = (ImageView) bankInfoView
				.findViewById(R.id.bankLogo);
		// 查看账户是否有余额
		TextView amountTv = (TextView) bankInfoView
				.findViewById(R.id.amount_tv);
		// Any exception thrown while filling the row is printed and swallowed, so the row is still
		// returned with whatever was set before the failure.
		try {
			// 检查页面的位置
			if (position == 0) {
				// The top and bottom padding rows only have their texts blanked.
				tvbankName.setText("");
				tvbankNum.setText("");
				amountTv.setText("");

			} else if (position == newList.size() - 1) {
				tvbankName.setText("");
				tvbankNum.setText("");
				amountTv.setText("");

			} else {
				tvbankName.setText(BankTradeAccoDao.cutZhongguo(newList
						.get(position).getBankname()));

				if (newList != null && newList.get(position).equals("")) {
					UiHelper.judgeChannelSupportState(newList.get(position), "", tvbankNum,"TextView");
				} else {
					String textCard = CommonUtils.spitStr(newList
							.get(position).getBankacco(), 4);
					if (textCard != null&&textCard.length()>0) {
						UiHelper.judgeChannelSupportState(newList.get(position), "尾号 "
								+ textCard, tvbankNum,"TextView");

					}else{
						tvbankNum.setText("");
						UiHelper.judgeChannelSupportState(newList.get(position), "", tvbankNum,"TextView");	
					}

				}
			
				bankLogo.setVisibility(View.VISIBLE); // 显示logo
				BankTradeAccoDao.getFundChannelIcon(bankLogo, newList.get(position).getBankname());

				// When unpaid income is included, both strings are parsed as doubles and summed,
				// e.g. "100.5" and "2.25" give "102.75". If either fails to parse, the exception
				// is caught and the plain cash balance is used.
				String cashBalance = newList.get(position).getCashBalance();
				// 检查余额
				try {
					if (unpaidincomeState) {

						double balance = Double.valueOf(cashBalance);
						double unpaidincome = Double.valueOf(newList.get(
								position).getUnpaidincome());
						cashBalance = ""
								+ (balance + unpaidincome);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				String balance = CommonUtils
						.addCommaToMoney(CommonUtils
								.parsedoc2Last(cashBalance));
				// An empty formatted balance hides the amount. A balance of exactly "0.00" greys
				// the whole row, and any other balance shows a black name and number with the
				// amount in red_yellow2.
				if (!balance.equals("")) {

					amountTv.setVisibility(View.VISIBLE);
					amountTv.setText(balance + unit);
					
					if (balance.equals("0.00")) {
						tvbankName.setTextColor(context.getResources().getColor(
								R.color.color_small_gray3));
						tvbankNum.setTextColor(context.getResources().getColor(
								R.color.color_small_gray3));
						amountTv.setTextColor(context.getResources().getColor(
								R.color.color_small_gray3));

					} else {
						tvbankName.setTextColor(context.getResources().getColor(
								R.color.black));
						tvbankNum.setTextColor(context.getResources().getColor(
								R.color.black));
						amountTv.setTextColor(context.getResources().getColor(
								R.color.red_yellow2));

					}
				} else {
					amountTv.setVisibility(View.GONE);
					amountTv.setText("");
				}
			
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		

		return bankInfoView;
	}

}
