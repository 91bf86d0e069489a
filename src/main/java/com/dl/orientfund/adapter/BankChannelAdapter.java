/*
 * Shows bank support entries as a list of bank names with logos, framed by one empty row above and
 * one below. initList copies the caller's list into newList between two blank BankSupport entries.
 * getCount, getItem and getView all read that padded list, so row p shows the caller's element p-1
 * and getCount is the list size plus two.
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
import com.dl.orientfund.model.BankSupport;
import com.dl.orientfund.dao.BankTradeAccoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BankChannelAdapter
 * @Description: 银行通道适配器
 * 
 */
public class BankChannelAdapter extends BaseAdapter {

	/**
	 * 渠道支持信息
	 */
	private List<BankSupport> list;

	private LayoutInflater inflater;
	private Context context;
	/**
	 * 新的支持列表
	 */
	private List<BankSupport> newList;

	public BankChannelAdapter(List<BankSupport> list, Context context) {
		super();
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		initList();
	}

	/**
	 * 初始化列表
	 * */
	public void initList() {
		// Built from list as it is at the call; later changes to list appear only after initList
		// is called again.
		newList = new ArrayList<BankSupport>();
		newList.add(new BankSupport());
		newList.addAll(list);
		newList.add(new BankSupport());
	}

	@Override
	public int getCount() {

		return newList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated fresh on every call; convertView is ignored, and the two padding rows just get
		// blank texts.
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

		// 检查页面的位置
		if (position == 0) {
			tvbankName.setText("");
			tvbankNum.setText("");
			amountTv.setText("");
		} else if (position == newList.size() - 1) {
			tvbankName.setText("");
			tvbankNum.setText("");
			amountTv.setText("");

		} else {

			BankSupport bankSupport = newList.get(position);
			bankLogo.setVisibility(View.VISIBLE); // 显示logo
			BankTradeAccoDao.getFundChannelIcon(bankLogo,
					bankSupport.getBankname());

			tvbankName.setText(bankSupport.getBankname());
			// Real rows show only the logo and the bank name; the number and amount views are
			// hidden.
			tvbankNum.setVisibility(View.GONE);
			amountTv.setVisibility(View.GONE);

		}

		return bankInfoView;
	}

	@Override
	public Object getItem(int position) {
		return this.newList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

}
