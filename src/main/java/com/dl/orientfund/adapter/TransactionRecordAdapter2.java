/*
 * Binds the current day's transactions to rows showing a business-type icon or text label, the
 * apply date, the confirmation state, the fund name and code, and an amount with its unit. A
 * button bar appears only when the record's canwithdraw equals "1". Both the row and its chedan
 * button open TranscationDetailActivity with the record as JSON, a record type of 2 and a flag
 * telling which of the two was pressed. iniBTNList and getBusinessTypeName work on the cash type
 * names in AppConstants.
 */
package com.dl.orientfund.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.controller.assets.recorddetail.TranscationDetailActivity;
import com.dl.orientfund.model.CurrentDayTransaction;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class TransactionRecordAdapter2 extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CurrentDayTransaction> currentDayList;
	private UserAccount oAccount;
	/**
	 * Keyed by cash type name; iniBTNList clears and refills it.
	 */
	private HashMap<String, CashTypeButtonInfo>BTNList=new HashMap<String, CashTypeButtonInfo>();
	/**
	 * These are the string values that canwithdraw is compared against.
	 */
	private String canwithdraw_state_yes="1"; 
	private String canwithdraw_state_no="0"; 
	

	public TransactionRecordAdapter2(Context context,
			List<CurrentDayTransaction> currentDayList, UserAccount oAccount) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.currentDayList = currentDayList;
		this.oAccount = oAccount;
	}

	@Override
	public int getCount() {

		return currentDayList != null ? currentDayList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return currentDayList != null ? currentDayList.get(position) : null;

	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TransactionRecordViewHolder holder = null;

		if (convertView == null) {

			holder = new TransactionRecordViewHolder();
			convertView = inflater
					.inflate(R.layout.transcation_record_list_item2, null);
			holder.transcaton_amount_tv = (TextView) convertView
					.findViewById(R.id.transcaton_amount_tv);
			holder.transcaton_unit_tv = (TextView) convertView
					.findViewById(R.id.transcaton_unit_tv);
			holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.fund_name_tv = (TextView) convertView
					.findViewById(R.id.fund_name_tv);
			holder.trade_state_tv = (TextView) convertView
					.findViewById(R.id.trade_state_tv);
			holder.type_iv = (ImageView) convertView
					.findViewById(R.id.type_iv);
			holder.type_tv = (TextView) convertView
					.findViewById(R.id.type_tv);
			holder.bank_last_code_tv = (TextView) convertView
					.findViewById(R.id.bank_last_code_tv);
			holder.bottom_btn_lay = (LinearLayout) convertView
					.findViewById(R.id.bottom_btn_lay);
			holder.chedan_btn = (Button) convertView
					.findViewById(R.id.chedan_btn);
			holder.record_LY = (RelativeLayout) convertView
					.findViewById(R.id.record_LY);
			convertView.setTag(holder);
		} else {

			holder = (TransactionRecordViewHolder) convertView.getTag();
		}

		CurrentDayTransaction currentDayTransaction = currentDayList
				.get(position);

		// When the lookup returns the generic zdqita drawable, the business type has no dedicated
		// icon, so the text is shown instead; 0 is View.VISIBLE and 8 is View.GONE. Labels longer
		// than 9 characters drop to 10sp, so a 10-character label gets 10sp and a 9-character one
		// gets 13sp.
		if (R.drawable.zdqita==CommonUtils.getImgIconBybusinflagStr(currentDayTransaction.getBusinflagStr())) {
			holder.type_tv.setVisibility(0);
			holder.type_iv.setVisibility(8);
			holder.type_tv.setText(currentDayTransaction.getBusinflagStr());
			if(currentDayTransaction.getBusinflagStr().length()>9)
			{
				holder.type_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			}
			else {
				holder.type_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			}
		} else {
			holder.type_tv.setVisibility(8);
			holder.type_iv.setVisibility(0);
			holder.type_iv.setBackgroundResource(CommonUtils.getImgIconBybusinflagStr(currentDayTransaction.getBusinflagStr()));
		}

		holder.date_tv.setText(CommonUtils.formatDate(
				currentDayTransaction.getApplydate(), "yyyy-MM-dd"));
		holder.trade_state_tv.setText(FundTradeUtils
				.transferConfirmFlag(currentDayTransaction.getConfirmflag()));

		holder.fund_name_tv.setText(currentDayTransaction.getFundname());

		// This view shows the fund code.
		holder.bank_last_code_tv.setText(currentDayTransaction.getFundcode());

		/**
		 * 
		 * 显示是份额还是金额 外面显示的是份额金额还是金额
		 */
		double money = 0;
		// The amount is chosen here. applyshare is tried first with the unit 份. If it parses to
		// zero or fails to parse, applysum is tried with the unit 元. For example, applyshare "0"
		// and applysum "1000" show 1000.0 in 元, and if both fail the row shows 0 in 份.
		String unit="份";
		try {
			money =Double.valueOf(currentDayTransaction.getApplyshare());
			unit="份";
		} catch (Exception e) {

		}
		
		if (money == 0) {
			try {
				money = Double.valueOf(currentDayTransaction.getApplysum());
				unit="元";
			} catch (Exception e) {

			}

		}

		// money + "" yields text such as "1000.0", which is then formatted with 2 as the digit
		// argument and given comma grouping.
		String showMoney = (CommonUtils.addCommaToMoney(CommonUtils
				.parsedocXLast(money + "", 2)));
		holder.transcaton_amount_tv.setText(showMoney);
		holder.transcaton_unit_tv.setText(unit);
		
		try {
			if(currentDayTransaction.getCanwithdraw().equals(
					canwithdraw_state_yes))
			{
				
			}
		} catch (Exception e) {	}
		// A null canwithdraw is treated as not withdrawable and hides the button bar.
		if(canwithdraw_state_yes.equals(
				currentDayTransaction.getCanwithdraw()))
		{
			// Visibility is set on both branches so that a recycled row does not keep the previous
			// record's button bar.
			holder.bottom_btn_lay.setVisibility(View.VISIBLE);
		}
		else {
			holder.bottom_btn_lay.setVisibility(View.GONE);
		}
		// Fresh listeners capture this position. The chedan button passes true and the whole row
		// passes false.
		holder.chedan_btn.setOnClickListener(new DetailClickListener(position,true));
		holder.record_LY.setOnClickListener(new DetailClickListener(position,false));
		return convertView;

	}

	public final class TransactionRecordViewHolder {
		private TextView transcaton_amount_tv, transcaton_unit_tv;
		private TextView date_tv;
		private TextView fund_name_tv;
		private TextView trade_state_tv;
		private TextView bank_last_code_tv;
		private ImageView type_iv;
		private TextView type_tv;
		private LinearLayout bottom_btn_lay;
		private Button chedan_btn;
		private RelativeLayout record_LY;
	}

	/**
	 * Pairs a cash type name with an icon resource and an operator sign for BTNList.
	 */
	public class CashTypeButtonInfo 
	{
		private int drawableId;
		private String type;
		private String operate;
		
	}
	
	/**
	 * Even indexes of cashTypeList get the cunru icon with "-", and odd indexes get quchu with
	 * "+". For example, four names give "-", "+", "-", "+". If two entries share a name, the later
	 * one replaces the earlier in the map.
	 */
	public void iniBTNList()
	{
		BTNList.clear();
		int size=AppConstants.TradeTypeNames.cashTypeList.size();
		for(int i=0;i<size;i++)
		{
			CashTypeButtonInfo info=new CashTypeButtonInfo();
			info.type=AppConstants.TradeTypeNames.cashTypeList.get(i);	
			switch (i%2) {
			case 0:
				info.drawableId=R.drawable.cunru;
				info.operate="-";
				break;
			case 1:
				info.type=AppConstants.TradeTypeNames.cashTypeList.get(i);	
				info.drawableId=R.drawable.quchu;
				info.operate="+";
				break;
			}
			BTNList.put(info.type,info);
		}
	}
	
	/**
	 * Returns the first cash type name, in list order, that occurs inside typeName, or "其它" when
	 * none does. typeName must be non-null.
	 */
	public String getBusinessTypeName(String typeName)
	{
		for (String string : AppConstants.TradeTypeNames.cashTypeList) {
			if(typeName.contains(string))
			{
				return string;
			}
		}
		return "其它";
	}
	
	/**
	 * on click listener
	 *
	 */
	 class DetailClickListener implements View.OnClickListener {
		int position;
		boolean isChedan ;
		public DetailClickListener(int position,boolean isChedan) {
			this.position = position;
			this.isChedan=isChedan;
		}

		@Override
		public void onClick(View v) {
			// Each click serialises the record at the captured position, so the detail screen
			// receives the whole object rather than an index.
			Intent intent = new Intent(context,
					TranscationDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("trandeRecordData", new Gson().toJson(
					currentDayList.get(position)));
			bundle.putInt("trandeRecordType", 2);
			bundle.putBoolean("isChedan",isChedan);
			intent.putExtras(bundle);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		}

	}

}
