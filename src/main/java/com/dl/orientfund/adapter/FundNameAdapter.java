/*
 * Shows fund names as single-text rows, with an empty entry before the first name and after the
 * last. The padded name list is built once in the constructor from the given funds, and every
 * count and lookup reads that copy.
 */
package com.dl.orientfund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.model.FundInfo;

import java.util.ArrayList;
import java.util.List;

public class FundNameAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<String> newList;
	private List<FundInfo> list;

	public FundNameAdapter(List<FundInfo> FIList, Context context) {
		this.list = FIList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		initList();
	}

	/**
	 * This method rebuilds newList as "", each fund's name in order, then "". Three funds give
	 * five rows, with the names at positions 1 to 3. A null fund list throws here. Changes to the
	 * fund list show up only after this method is called again.
	 */
	public void initList() {
		newList = new ArrayList<String>();
		newList.add("");
		for (FundInfo fundInfo : list) {
			newList.add(fundInfo.getFundname());
		}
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
		// No holder is used, so the text view is looked up on every bind, including for recycled
		// rows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fund_list_item, null);
		}
		TextView fundName = ((TextView) (convertView.findViewById(R.id.fundName)));
		fundName.setText(newList.get(position));
		return convertView;
	}

}
