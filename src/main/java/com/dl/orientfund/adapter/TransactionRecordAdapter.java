/*
 * Binds TransactionItem records to a ListView row layout and reuses rows through a
 * RecordViewHolder stored in the row's tag. getClassType picks which of two models fills a row: 0
 * reads a CurrentDayTransaction (apply date, apply share or sum), and any other value reads a
 * Transaction (confirm date, confirmed share or sum). Both paths choose an icon or a text label
 * for the business type and show the bottom button row when canwithdraw is "1". They also attach
 * DetailClickListener instances, which serialize the tapped item to JSON and open
 * TranscationDetailActivity. getBusinessTypeName and iniBTNList match business type names against
 * AppConstants.TradeTypeNames.fundTypeList, giving a label or a ButtonConfig stored in BTNList.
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
import com.dl.orientfund.controller.assets.record.TransactionItem;
import com.dl.orientfund.controller.assets.recorddetail.TranscationDetailActivity;
import com.dl.orientfund.model.CurrentDayTransaction;
import com.dl.orientfund.model.Transaction;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class TransactionRecordAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TransactionItem> allRecordBeanList;
	private UserAccount oAccount;

	/**
	 * Maps each type name to its ButtonConfig. It stays empty until iniBTNList runs, which
	 * rebuilds it from scratch on each call.
	 */
	private HashMap<String, ButtonConfig> BTNList = new HashMap<String, ButtonConfig>();

	/**
	 * The value of getCanwithdraw that shows the bottom button row. It is compared with equals, so
	 * getCanwithdraw must not return null.
	 */
	private String canwithdraw_state_yes = "1";
	private String canwithdraw_state_no = "0";

	public TransactionRecordAdapter(Context context,
			List<TransactionItem> allRecordBeanList, UserAccount oAccount) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.allRecordBeanList = allRecordBeanList;
		this.oAccount = oAccount;
	}

	@Override
	public int getCount() {
		// There is no extra header row: the count equals the list size, and a null list gives 0.
		return allRecordBeanList != null ? allRecordBeanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return allRecordBeanList != null ? allRecordBeanList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		// A recycled row carries its holder in the tag, so the view lookups run only when a row is
		// first inflated. Every field below must therefore be set on each bind, or a reused row
		// would show the previous item's state.
		if (convertView == null) {
			holder = new RecordViewHolder();
			convertView = inflater.inflate(
					R.layout.transcation_record_list_item2, null);
			holder.transcaton_amount_tv = (TextView) convertView
					.findViewById(R.id.transcaton_amount_tv);
			holder.transcaton_unit_tv = (TextView) convertView
					.findViewById(R.id.transcaton_unit_tv);
			holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.fund_name_tv = (TextView) convertView
					.findViewById(R.id.fund_name_tv);
			holder.bank_last_code_tv = (TextView) convertView
					.findViewById(R.id.bank_last_code_tv);
			holder.trade_state_tv = (TextView) convertView
					.findViewById(R.id.trade_state_tv);
			holder.type_iv = (ImageView) convertView
					.findViewById(R.id.type_iv);
			holder.type_tv = (TextView) convertView
					.findViewById(R.id.type_tv);
			holder.bottom_btn_lay = (LinearLayout) convertView
					.findViewById(R.id.bottom_btn_lay);
			holder.chedan_btn = (Button) convertView
					.findViewById(R.id.chedan_btn);
			holder.record_LY = (RelativeLayout) convertView
					.findViewById(R.id.record_LY);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		TransactionItem item = allRecordBeanList.get(position);
		// Items with classType 0 hold a CurrentDayTransaction and any other value a Transaction;
		// each branch uses only its matching getter.
		if(	item.getClassType() == 0)
		{
			CurrentDayTransaction oTransaction = item.getCurrentDayTranscation();
			holder.date_tv.setText(CommonUtils.formatDate(oTransaction.getApplydate(),"yyyy-MM-dd"));
			holder.trade_state_tv.setText(FundTradeUtils.transferConfirmFlag(oTransaction.getConfirmflag()));
			double amout = 0 ;
			String unitStr = "份";
			// Share is tried first. A null or non-numeric string throws, the empty catch keeps
			// amout at 0, and the sum is then tried with unit 元. Example: applyshare "0" and
			// applysum "1500" give 1500 元; if both fail, the row shows 0 with unit 份.
			try {
				amout = Double.valueOf(oTransaction.getApplyshare());
				unitStr = "份";
			} catch (Exception e) {
			}
			if (amout == 0) {
				try {
					amout = Double.valueOf(oTransaction.getApplysum());
					unitStr = "元";
				} catch (Exception e) {
				}
			}
			// The double is turned back into a string, cut to two decimals by parsedocXLast and
			// grouped with commas.
			String amoutStr = CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(amout + "", 2));
			holder.transcaton_amount_tv.setText(amoutStr);
			holder.transcaton_unit_tv.setText(unitStr);
			holder.fund_name_tv.setText(oTransaction.getFundname());
			holder.bank_last_code_tv.setText(oTransaction.getFundcode());
			// When the lookup gives the zdqita drawable, the business name is shown as text
			// instead of an icon. Labels over 9 characters drop to 10sp and others use 13sp. Both
			// visibilities and the size are set every time because the row may be recycled.
			if (R.drawable.zdqita == CommonUtils.getImgIconBybusinflagStr(oTransaction.getBusinflagStr())) {
				holder.type_tv.setVisibility(View.VISIBLE);
				holder.type_iv.setVisibility(View.GONE);
				holder.type_tv
						.setText(oTransaction.getBusinflagStr());
				if (oTransaction.getBusinflagStr()
						.length() > 9) {
					holder.type_tv.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 10);
				} else {
					holder.type_tv.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 13);
				}
			} else {
				holder.type_tv.setVisibility(View.GONE);
				holder.type_iv.setVisibility(View.VISIBLE);
				holder.type_iv
						.setBackgroundResource(CommonUtils
								.getImgIconBybusinflagStr(oTransaction.getBusinflagStr()));
			}

			// The bottom button row shows only when canwithdraw is exactly "1"; any other value,
			// "0" included, hides it.
			if (oTransaction.getCanwithdraw()
					.equals(canwithdraw_state_yes)) {
				holder.bottom_btn_lay.setVisibility(View.VISIBLE);
			} else {
				holder.bottom_btn_lay.setVisibility(View.GONE);
			}
			// New listeners are attached on every bind so a recycled row never keeps the previous
			// item's position. The button passes isChedan true and the whole row passes false,
			// both with classType 0.
			holder.chedan_btn.setOnClickListener(new DetailClickListener(position, true , 0));
			
			
			holder.record_LY.setOnClickListener(new DetailClickListener(position, false, 0));
		}
		else
		{
			Transaction oTransaction = item.getTransaction();
			// Business names containing any of these three words always show the confirmed share
			// in 份. A failed parse is logged and the row shows 0.
			if (oTransaction.getBusinflagStr().contains("赎回")
					|| oTransaction.getBusinflagStr().contains("转换入")
					|| oTransaction.getBusinflagStr().contains("申购")) {
				double amout = 0;
				try {
					amout = Double.valueOf(oTransaction.getTradeconfirmshare());
				} catch (Exception e) {
					e.printStackTrace();
				}
				String amoutStr = CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(amout + "", 2));
				holder.transcaton_amount_tv.setText(amoutStr);
				holder.transcaton_unit_tv.setText("份");
				
			} else {
				// Other types prefer the confirmed sum in 元. unitStr changes only after a
				// successful parse, so a failing sum leaves 份 and falls back to the share, as does
				// a sum of exactly 0.
				double amout = 0;
				String unitStr = "份" ;
				try {
					amout = Double.valueOf(oTransaction.getTradeconfirmsum());
					unitStr = "元";
				} catch (Exception e) {
				}
				if(amout==0){
					try {
						amout = Double.valueOf(oTransaction.getTradeconfirmshare());
						unitStr = "份";
					} catch (Exception e) {
					}
					
				}
				String amoutStr = CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(amout + "", 2));
				holder.transcaton_unit_tv.setText(unitStr);
				holder.transcaton_amount_tv.setText(amoutStr);
			}
			// Confirmed records show the confirm date, whereas current-day records show the apply
			// date.
			holder.date_tv.setText(CommonUtils.formatDate(oTransaction.getConfirmdate(),
					"yyyy-MM-dd"));
			holder.fund_name_tv.setText(oTransaction.getFundname());
			holder.bank_last_code_tv.setText(oTransaction.getFundcode());
			holder.trade_state_tv.setText(FundTradeUtils.transferConfirmFlag(oTransaction.getConfirmflag()));
			// This is the same icon-or-text choice as for current-day items, using the same
			// 9-character size threshold.
			if (R.drawable.zdqita == CommonUtils.getImgIconBybusinflagStr(oTransaction.getBusinflagStr())) {
				holder.type_tv.setVisibility(View.VISIBLE);
				holder.type_iv.setVisibility(View.GONE);
				holder.type_tv
						.setText(oTransaction.getBusinflagStr());
				if (oTransaction.getBusinflagStr()
						.length() > 9) {
					holder.type_tv.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 10);
				} else {
					holder.type_tv.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 13);
				}
			} else {
				holder.type_tv.setVisibility(View.GONE);
				holder.type_iv.setVisibility(View.VISIBLE);
				holder.type_iv
						.setBackgroundResource(CommonUtils
								.getImgIconBybusinflagStr(oTransaction.getBusinflagStr()));
			}

			if (oTransaction.getCanwithdraw()
					.equals(canwithdraw_state_yes)) {
				holder.bottom_btn_lay.setVisibility(View.VISIBLE);
			} else {
				holder.bottom_btn_lay.setVisibility(View.GONE);
			}
			
			// These listeners pass classType 1 for every non-zero getClassType, so the detail
			// screen only ever receives 0 or 1.
			holder.chedan_btn.setOnClickListener(new DetailClickListener(position, true , 1));
			
			
			holder.record_LY.setOnClickListener(new DetailClickListener(position, false, 1));
		}
		

		return convertView;
	}

	/**
	 * Returns the first entry of fundTypeList found inside businName, so list order decides when a
	 * name matches two entries. With no match it returns "其它". businName must be non-null because
	 * contains is called on it.
	 */
	public String getBusinessTypeName(String businName) {
		String result = "其它";
		for (String name : AppConstants.TradeTypeNames.fundTypeList) {
			if (businName.contains(name)) {
				result = name;
				break;
			}

		}
		return result;
	}

	/**
	 * Icon and sign come from the index modulo 5, so the order of fundTypeList matters: index 7
	 * gives 7 % 5 = 2, which is fund_shuhui and "-". A duplicate name overwrites the earlier entry
	 * in BTNList. The default case never runs because i is never negative.
	 */
	public void iniBTNList() {
		BTNList.clear();
		int size = AppConstants.TradeTypeNames.fundTypeList.size();
		for (int i = 0; i < size; i++) {
			ButtonConfig mButtonConfig = new ButtonConfig();
			mButtonConfig.type = AppConstants.TradeTypeNames.fundTypeList
					.get(i);
			switch (i % 5) {
			case 0:
				mButtonConfig.drawableId = R.drawable.fund_buy;
				mButtonConfig.operate = "+";
				break;
			case 1:
				mButtonConfig.drawableId = R.drawable.fund_che;
				mButtonConfig.operate = "";
				break;
			case 2:
				mButtonConfig.drawableId = R.drawable.fund_shuhui;
				mButtonConfig.operate = "-";
				break;
			case 3:
				mButtonConfig.drawableId = R.drawable.fund_zhuanru;
				mButtonConfig.operate = "+";
				break;
			case 4:
				mButtonConfig.drawableId = R.drawable.fund_zhuanchu;
				mButtonConfig.operate = "-";
				break;
			default:
				break;
			}
			BTNList.put(mButtonConfig.type, mButtonConfig);
		}

	}

	/**
	 * Caches the views of one record row. The outer adapter reads its private fields directly,
	 * which Java allows for nested classes.
	 */
	public final class RecordViewHolder {
		private ImageView type_iv;
		private TextView bank_last_code_tv;
		private TextView date_tv;
		private TextView fund_name_tv;
		private TextView trade_state_tv;
		private TextView transcaton_amount_tv;
		private TextView transcaton_unit_tv;
		private TextView type_tv;
		private RelativeLayout record_LY;
		
		private LinearLayout bottom_btn_lay ;
		
		private Button chedan_btn ;
		
	}

	/**
	 * Holds the icon resource and the sign ("+", "-" or empty) for one type name, built by
	 * iniBTNList.
	 */
	public class ButtonConfig {
		private String type;
		private int drawableId;
		private String operate;
	}
	
	/**
	 * Captures the bound position, whether the click came from chedan_btn, and the item's class
	 * type.
	 */
	class DetailClickListener implements View.OnClickListener {

		int position ;
		boolean isChedan ;
		int classType ;
		
		public DetailClickListener(int position , boolean isChedan, int classType) {
			super();
			this.position = position;
			this.isChedan = isChedan ;
			this.classType = classType ;
		}

		@Override
		public void onClick(View v) {
			// The item is fetched by position at click time, so it reflects the list as it is then
			// rather than at bind time. It is sent as Gson JSON with trandeRecordType always 1.
			Intent intent = new Intent(context,
					TranscationDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString(
					"trandeRecordData",
					new Gson().toJson(allRecordBeanList.get(position)));
			bundle.putInt("trandeRecordType",
					1);
			bundle.putBoolean("isChedan", isChedan) ;
			bundle.putInt("classType", classType);
			intent.putExtras(bundle);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such
			// as an application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		
	}

}
