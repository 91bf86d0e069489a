/*
 * Fills the same transaction_record row layout as the cash list, but for fund-account
 * Transactions. Here the amount prefers the confirmed share, and rows show the fund name and fund
 * code instead of bank details. The button-bar rule also excludes records whose type mentions
 * 分红方式. Rows are recycled through a ViewHolder kept in the view tag. getBusinessTypeName and
 * iniBTNList work from AppConstants.TradeTypeNames.fundTypeList; the latter builds a map of
 * per-type icon and sign settings.
 */
package com.dl.orientfund.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.dl.orientfund.model.Transaction;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 基金账户条目列表
 */
public class FundTransactionAdapter extends BaseAdapter {


	/**
	 * Keyed by trade-type name and rebuilt by iniBTNList, which clears it first.
	 */
	private HashMap<String,ButtonConfig> BTNList = new HashMap<String,ButtonConfig>();

	private LayoutInflater inflater;
	private Context context;


	private List<Transaction> aTSList;
	private UserAccount oAccount;

	private String canwithdraw_state_yes = "1";
	private String canwithdraw_state_no = "0";

	public FundTransactionAdapter(Context context, List<Transaction> aTSList,UserAccount oAccount) {
		this.context = context;
		// 将xml内容解析为View
		this.inflater = LayoutInflater.from(this.context);
		this.aTSList = aTSList;
		this.oAccount = oAccount;
	}

	@Override
	public int getCount() {
		return aTSList!=null ? aTSList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return aTSList!=null ? aTSList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row is inflated and its views are cached in a
		// ViewHolder tag; otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			// 将xml内容解析为View
			 convertView = inflater.inflate(
					R.layout.transcation_record_list_item2, null);
			holder.transcaton_amount_tv = (TextView) convertView.findViewById(R.id.transcaton_amount_tv);
			holder.transcaton_unit_tv = (TextView) convertView.findViewById(R.id.transcaton_unit_tv);
			holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.fund_name_tv = (TextView) convertView.findViewById(R.id.fund_name_tv);
			holder.bank_last_code_tv = (TextView) convertView.findViewById(R.id.bank_last_code_tv);
			holder.trade_state_tv = (TextView) convertView.findViewById(R.id.trade_state_tv);
			holder.type_iv = (ImageView) convertView.findViewById(R.id.type_iv);
			holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
			holder.bottom_btn_lay = (LinearLayout) convertView.findViewById(R.id.bottom_btn_lay);
			holder.chedan_btn = (Button) convertView.findViewById(R.id.chedan_btn);
			holder.record_LY = (RelativeLayout) convertView.findViewById(R.id.record_LY);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Transaction transaction = aTSList.get(position);
		// The order is the reverse of the cash list: the confirmed share first with unit 份, and
		// the confirmed sum with unit 元 only when the share is zero, null or unparseable. For
		// example, share "0" and sum "1000" show 1000 元, while share "5" shows 5 份 without reading
		// the sum. If the sum also fails to parse, the value stays 0 and the unit stays 份.
		double fendeActualValue = 0;
		String unit_share = "份";
		try {
			fendeActualValue = Double.valueOf(transaction.getTradeconfirmshare());
		} catch (Exception e) {
		}
		if(fendeActualValue==0){
			try {
				fendeActualValue = Double.valueOf(transaction.getTradeconfirmsum());
				unit_share = "元";
			} catch (Exception e) {
			}
		}
		// A zero value is still formatted, from the string "0.0".
		String tranMount = CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(fendeActualValue+"",2));
		holder.date_tv.setText(CommonUtils.formatDate(transaction.getConfirmdate(), "yyyy-MM-dd"));
		holder.trade_state_tv.setText(FundTradeUtils.transferConfirmFlag(transaction.getConfirmflag()));
		holder.fund_name_tv.setText(transaction.getFundname());
		holder.bank_last_code_tv.setText(transaction.getFundcode());
		holder.transcaton_unit_tv.setText(unit_share);
		holder.transcaton_amount_tv.setText(tranMount);
		int businId =  CommonUtils.getImgIconBybusinflagStr(transaction.getBusinflagStr());
		// Rows whose type maps to the fallback zdqita icon show the type text instead. Unlike the
		// cash list, the text size is not changed here.
		if(businId==R.drawable.zdqita){
			holder.type_iv.setVisibility(View.GONE);
			holder.type_tv.setVisibility(View.VISIBLE);
			holder.type_tv.setText(transaction.getBusinflagStr());
		}else{
			holder.type_iv.setVisibility(View.VISIBLE);
			holder.type_tv.setVisibility(View.GONE);
			holder.type_iv.setBackgroundResource(businId);
		}
		// The bar shows when canwithdraw is anything other than "0", including an empty string,
		// and the business type is empty or lacks 分红方式. For example, "1" with "分红方式变更" hides it,
		// and "1" with an empty type shows it. canwithdraw must be non-null.
		if((!transaction.getCanwithdraw().equals(canwithdraw_state_no)) && (TextUtils.isEmpty(transaction.getBusinflagStr()) || !transaction.getBusinflagStr().contains("分红方式"))){
			holder.bottom_btn_lay.setVisibility(View.VISIBLE);
		}else{
			holder.bottom_btn_lay.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	
	public final class ViewHolder {
		private TextView transcaton_amount_tv;
		private TextView transcaton_unit_tv;
		private TextView bank_last_code_tv;
		private TextView date_tv;
		private TextView fund_name_tv;
		private TextView trade_state_tv;
		private LinearLayout bottom_btn_lay;
		private Button chedan_btn;
		private RelativeLayout record_LY;
		private ImageView type_iv;
		private TextView type_tv;
	}
	
	/**
	 * 交易码对应名称
	 * 
	 * @param businesstype
	 * @return
	 */
	public String getBusinessTypeName(String businesstype) {
		// Returns the first fundTypeList entry found as a substring of businesstype, in list
		// order, or "其它" when none matches. businesstype must be non-null.
		String businessName = "其它";
		for(String pamams : AppConstants.TradeTypeNames.fundTypeList){
			if(businesstype.contains(pamams)){
				return pamams;
			}
		}
		return businessName;
	}


    public class ButtonConfig{
		private String operate;
		private String type;
		private int drawableId;

	}

	/**
	 * Cycles through five settings by index modulo 5: fund_buy with "+", fund_che with an empty
	 * sign, fund_shuhui with "-", fund_zhuanru with "+", and fund_zhuanchu with "-". For example,
	 * index 7 gives 7 % 5 = 2, which is fund_shuhui with "-". When type names repeat, the last
	 * entry wins.
	 */
	public void iniBTNList(){
		BTNList.clear();
		int len= AppConstants.TradeTypeNames.fundTypeList.size();
		for(int i = 0 ;i<len;i++){
				ButtonConfig bconfig = new ButtonConfig();
				bconfig.type=AppConstants.TradeTypeNames.fundTypeList.get(i);
				switch (i%5){
					case 0:
						bconfig.drawableId = R.drawable.fund_buy;
						bconfig.operate = "+";
						break;
					case 1:
						bconfig.drawableId = R.drawable.fund_che;
						bconfig.operate = "";
						break;
					case 2:
						bconfig.drawableId = R.drawable.fund_shuhui;
						bconfig.operate = "-";
						break;
					case 3:
						bconfig.drawableId = R.drawable.fund_zhuanru;
						bconfig.operate = "+";
						break;
					case 4:
						bconfig.drawableId = R.drawable.fund_zhuanchu;
						bconfig.operate = "-";
						break;
					default:
						break;
				}
				BTNList.put(bconfig.type,bconfig);
		}
	}
}
