/*
 * Binds trade accounts to rows showing a bank icon, the filtered bank name and text derived from
 * the bank account number. Rows are recycled through a holder stored in the view tag. The icon is
 * set directly on the holder's image view by BankTradeAccoDao, keyed by the bank's full name.
 */
package com.dl.orientfund.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.dao.BankTradeAccoDao;
import com.dl.orientfund.model.TradeAccount;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;

import java.util.List;

public class DeleteBankCardAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private Dialog dialog;
	private EditText password_edit;
	private List<TradeAccount> bankTradeList;

	public DeleteBankCardAdapter(List<TradeAccount> bankTradeList,
			Context context) {
		this.bankTradeList = bankTradeList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DeleteBankCardViewHolder holder = null;

		if (convertView == null) {
			holder = new DeleteBankCardViewHolder();
			convertView = inflater.inflate(R.layout.delete_bank_card_list_item,
					null);
			holder.bankIconIv = (ImageView) convertView.findViewById(R.id.bank_icon_iv);
			holder.bankNameTv = (TextView) convertView.findViewById(R.id.bank_name_tv);
			holder.bankLastCodeTv = (TextView) convertView.findViewById(R.id.bank_last_code__tv);
			holder.deleteIconIv = (ImageView) convertView.findViewById(R.id.delete_bank_icon_iv);
			convertView.setTag(holder);

		} else {

			holder = (DeleteBankCardViewHolder) convertView.getTag();

		}

		TradeAccount tradeAccount = bankTradeList.get(position);
		
		// The DAO writes straight into the row's ImageView, so a recycled row's old icon is
		// replaced on every bind.
		BankTradeAccoDao.getFundChannelIcon(holder.bankIconIv, tradeAccount.getBankfullname());
		
		holder.bankNameTv.setText(FundTradeUtils.filterBankNameStartSet(tradeAccount.getBankname()));
		
		String bankacco=tradeAccount.getBankacco();
		// A null or empty account clears the text, so a recycled row never keeps the previous
		// account's digits.
		if(bankacco!=null && bankacco.length()>0){
			holder.bankLastCodeTv.setText(CommonUtils.spitStr(bankacco, 4));
		}else{
			holder.bankLastCodeTv.setText("");
		}
		

		return convertView;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows. getItem does no null check, so it relies on being called
		// only for positions below this count.
		return bankTradeList != null ? bankTradeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return bankTradeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's four child views. deleteIconIv is looked up but gets no listener in this
	 * adapter.
	 */
	public final class DeleteBankCardViewHolder {
		ImageView bankIconIv;
		TextView bankNameTv;
		TextView bankLastCodeTv;
		ImageView deleteIconIv;
	}

}
