/*
 * Lists day strings in rows, with a blank row at each end. The caller's strings are copied into
 * newList between two empty strings, and every adapter method reads that padded list, so row p
 * shows element p-1. setGrayText names a value whose row is drawn grey, and values that parse as
 * integers get a day suffix.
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
 * @ClassName: DayListAdapter
 * @Description: 日期列表(交易）
 * 
 */
public class DayListAdapter extends BaseAdapter {

	private List<String> list;
	private List<String> newList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * 以灰色显示的文本
	 */
	private String grayText = "";

	public DayListAdapter(List<String> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.initList();
	}

	/**
	 * Copies list as it is at the call, so later changes to list only show after another initList
	 * call.
	 */
	public void initList() {
		newList = new ArrayList<String>();
		newList.add(new String());
		newList.addAll(list);
		newList.add(new String());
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

	// 设置灰色字体
	public void setGrayText(String grayText) {
		this.grayText = grayText;
	}

	public String getGrayText() {
		return this.grayText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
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
			if (grayText.equals(newList.get(position))) {

				tvbankName.setTextColor(context.getResources().getColor(
						R.color.color_small_gray3));

			}

			// Values that parse as an integer get "日" appended, e.g. "15" shows as 15日; any other
			// text, such as a word, fails the parse and is shown unchanged.
			try {
				Integer.valueOf(newList.get(position));
				tvbankName.setText(newList.get(position) + "日");
			} catch (Exception e) {
				tvbankName.setText(newList.get(position));
			}

			tvbankNum.setVisibility(View.GONE);
			amountTv.setVisibility(View.GONE);
		}

		return bankInfoView;
	}

}
