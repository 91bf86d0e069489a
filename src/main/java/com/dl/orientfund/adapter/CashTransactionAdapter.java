/*
 * Fills transaction_record rows for cash-account Transactions. Each row shows the confirmed amount
 * with a unit, the confirm date, the bank name, the bank account tail, the confirm-flag text, and
 * a type icon or text label. A button bar appears only when the record can be withdrawn. getView
 * recycles rows through a ViewHolder kept in each row's tag. getBusinessTypeName and iniBTNList
 * both work from AppConstants.TradeTypeNames.cashTypeList, and iniBTNList fills the BTNList map
 * with per-type icon and sign settings.
 */
package com.dl.orientfund.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.dl.orientfund.model.Transaction;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 现金账户条目列表
 */
public class CashTransactionAdapter extends BaseAdapter {

	/**
	 * Keyed by trade-type name and rebuilt by iniBTNList, which clears it first so repeated calls
	 * leave no stale entries.
	 */
	private HashMap<String,ButtonConfig> BTNList = new HashMap<String,ButtonConfig>();
	
	private LayoutInflater inflater;
	private Context context;
	
	
	private List<Transaction> aTSList;
	private UserAccount oAccount;
	
	/**
	 * canwithdraw values; getView compares against the "1" string, and only an exact match shows
	 * the button bar.
	 */
	private String canwithdraw_state_yes = "1";
	private String canwithdraw_state_no = "0";
	
	public CashTransactionAdapter(Context context, List<Transaction> aTSList,UserAccount oAccount) {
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
		// A null convertView means no row is free for reuse, so a new one is inflated and its
		// child views are cached in a ViewHolder stored as the tag. Otherwise the cached holder is
		// taken back from the tag, which avoids repeating the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			// 将xml内容解析为View
			 convertView = inflater.inflate(
					R.layout.transcation_record_list_item2, null);
			holder.transcaton_amount_tv = (TextView) convertView.findViewById(R.id.transcaton_amount_tv);
			holder.transcaton_unit_tv = (TextView) convertView.findViewById(R.id.transcaton_unit_tv);
			holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.fund_name_tv = (TextView) convertView.findViewById(R.id.fund_name_tv);
			holder.trade_state_tv = (TextView) convertView.findViewById(R.id.trade_state_tv);
			holder.type_iv = (ImageView) convertView.findViewById(R.id.type_iv);
			holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
			holder.bank_last_code_tv = (TextView) convertView.findViewById(R.id.bank_last_code_tv);
			holder.bottom_btn_lay = (LinearLayout) convertView.findViewById(R.id.bottom_btn_lay);
			holder.chedan_btn = (Button) convertView.findViewById(R.id.chedan_btn);
			holder.record_LY = (RelativeLayout) convertView.findViewById(R.id.record_LY);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		Transaction transaction = aTSList.get(position);
		String tranMount;
		String unit = "份";
		// The confirmed sum is tried first, and the confirmed share only when the sum is missing,
		// unparseable or zero. A failed parse throws (NumberFormatException, or
		// NullPointerException for a null string); the exception is swallowed and the value stays
		// 0. Either successful parse sets the unit to 元, so 份 remains only when neither field
		// parses. For example, sum "0" and share "12.5" give 12.5 元.
		double fendeActualValue = 0;
		try {
			//确认金额
			fendeActualValue = Double.valueOf(transaction.getTradeconfirmsum());
			unit = "元";
		} catch (Exception e) {
			
		}
		if(fendeActualValue == 0){
			//确认份额
			try {
				fendeActualValue = Double.valueOf(transaction.getTradeconfirmshare());
				unit = "元";
			} catch (Exception e) {
			}
		}
		// A value of 0 still reaches this line, so a row where neither field is set is formatted
		// from the string "0.0".
		tranMount = CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(fendeActualValue+"",2));
		holder.date_tv.setText(CommonUtils.formatDate(transaction.getConfirmdate(), "yyyy-MM-dd"));
		holder.fund_name_tv.setText(transaction.getBankname());
		String spitBankacco = CommonUtils.spitStr(transaction.getBankacco(), 4);
		if(!TextUtils.isEmpty(spitBankacco)){
			holder.bank_last_code_tv.setText("尾号"+spitBankacco);
		}
		holder.trade_state_tv.setText(FundTradeUtils.transferConfirmFlag(transaction.getConfirmflag()));
		holder.transcaton_unit_tv.setText(unit);
		holder.transcaton_amount_tv.setText(tranMount);
		
		/* 根据交易码设置交易记录图标
		*/
		int businId =  CommonUtils.getImgIconBybusinflagStr(transaction.getBusinflagStr());
		// zdqita is the icon getImgIconBybusinflagStr returns for a type without its own icon.
		// Such rows show the raw businflagStr as text instead: 10sp when it is longer than nine
		// characters (a ten-character label, say) and 13sp otherwise. Both branches set both
		// visibilities because a recycled row may carry the opposite state.
		if(businId==R.drawable.zdqita){
			holder.type_tv.setVisibility(View.VISIBLE);
			holder.type_iv.setVisibility(View.GONE);
			holder.type_tv.setText(transaction.getBusinflagStr());
			if(transaction.getBusinflagStr().length()>9){
				holder.type_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			}else{
				holder.type_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			}
		}else{
			holder.type_tv.setVisibility(View.GONE);
			holder.type_iv.setVisibility(View.VISIBLE);
			holder.type_iv.setBackgroundResource(CommonUtils.getImgIconBybusinflagStr(transaction.getBusinflagStr()));
		}
		// Visibility is set in both branches so a reused row never keeps the bar from an earlier
		// item; getCanwithdraw must return non-null here.
		if(transaction.getCanwithdraw().equals(canwithdraw_state_yes)){
			holder.bottom_btn_lay.setVisibility(View.VISIBLE);
		}else{
			holder.bottom_btn_lay.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	
	public final class ViewHolder {
		private TextView transcaton_amount_tv;
		private TextView transcaton_unit_tv;
		private TextView date_tv;
		private TextView fund_name_tv;
		private TextView trade_state_tv;
		private TextView bank_last_code_tv;
		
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
		// Returns the first cashTypeList entry found as a substring of businesstype, checked in
		// list order, so an earlier entry wins over a later one that also matches. "其它" is
		// returned when nothing matches. businesstype must be non-null.
		String businessName = "其它";
		for(String pamams : AppConstants.TradeTypeNames.cashTypeList){
			if(businesstype.contains(pamams)){
				return pamams;
			}
		}
		return businessName;
	}


	/**
	 * Per-type settings: a sign string in operate, the trade-type name used as the BTNList key,
	 * and an icon resource id.
	 */
	public class ButtonConfig{
		private String operate;
		private String type;
		private int drawableId;

	}

	/**
	 * Assigns settings by index parity: even indices get the cunru icon with "-", odd ones the
	 * quchu icon with "+". For example, index 3 gives quchu and "+". When type names repeat, only
	 * the last entry is kept, because put replaces by key.
	 */
	public void iniBTNList(){
		BTNList.clear();
		int len= AppConstants.TradeTypeNames.cashTypeList.size();
		for(int i = 0 ;i<len;i++){
			ButtonConfig bconfig = new ButtonConfig();
			bconfig.type=AppConstants.TradeTypeNames.cashTypeList.get(i);
			switch (i%2){
				case 0:
					bconfig.drawableId = R.drawable.cunru;
					bconfig.operate = "-";
					break;
				case 1:
					bconfig.type=AppConstants.TradeTypeNames.cashTypeList.get(i);
					bconfig.drawableId = R.drawable.quchu;
					bconfig.operate = "+";
					break;
				default:
					break;
			}
			BTNList.put(bconfig.type,bconfig);
		}
	}
}
