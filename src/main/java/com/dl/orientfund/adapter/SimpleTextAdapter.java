/*
 * Shows plain strings in rows of the bank list item layout, with an empty row above and below
 * them. loadItems copies the caller's list between two empty strings into newList, which getCount,
 * getItem and getView all read. Row p therefore shows element p-1, and the count is the list size
 * plus two.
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

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SimpleTextAdapter
 * 
 */
public class SimpleTextAdapter extends BaseAdapter {

	private List<String> list;
	private List<String> newList;
	private Context context;
	private LayoutInflater inflater;

	public SimpleTextAdapter(List<String> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		loadItems();
	}

	/**
	 * Runs only from the constructor and is private, so later changes to the caller's list never
	 * reach the rows.
	 */
	private void loadItems() {
		// 增加空的项目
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

		View bankInfoView = inflater.inflate(
				R.layout.bank_list_child_item, null);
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
			// Real rows show only the text; the number and amount views are hidden.
			tvbankName
					.setText(newList.get(position));
			tvbankNum.setVisibility(View.GONE);
			amountTv.setVisibility(View.GONE);
		}

		return bankInfoView;

	}

}
