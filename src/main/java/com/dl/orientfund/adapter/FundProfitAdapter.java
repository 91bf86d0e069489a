/*
 * Binds a list of per-fund income entries to a ListView and adds one summary row at position 0, so
 * list entry i is drawn at position i+1. The summary row shows a label chosen by when through
 * getProfitTitle, the formatted total and the end time. The setters replace those values and
 * huobiNumber, and getView reads the new values on its next pass. Each fund row shows a type icon,
 * a name and the formatted income. A section header (spacer plus title) appears only on the first
 * fund row and, when huobiNumber is non-zero and smaller than the list size, on the first of the
 * last huobiNumber rows, so those entries are expected to sit at the end of the list.
 */
package com.dl.orientfund.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.model.FundProfit;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.utils.CommonUtils;

import java.util.List;

public class FundProfitAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<FundProfit> fundProfitList;
	private UserAccount oAccount;
	private String totalproperty;
	/**
	 * Set by the caller and read only by getProfitTitle when the summary row is drawn.
	 */
	private int when;
	private String endtime;
	
	/**
	 * 货币基金笔数
	 */
	private int huobiNumber = 0;


	public FundProfitAdapter(Context context,
			List<FundProfit> fundProfitList, UserAccount oAccount,String totalproperty, int when,String endtime) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.fundProfitList = fundProfitList;
		this.oAccount = oAccount;
		this.totalproperty = totalproperty;
		this.when = when;
		this.endtime = endtime;
	}
	
	

	public void setTotalproperty(String totalproperty) {
		this.totalproperty = totalproperty;
	}



	public void setHuobiNumber(int huobiNumber) {
		this.huobiNumber = huobiNumber;
	}



	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}



	@Override
	public int getCount() {
		// The extra count is the summary row, so even a null list gives a count of 1 and the
		// summary row still shows.
		return fundProfitList != null ? fundProfitList.size() + 1 : 1;
	}

	@Override
	public Object getItem(int position) {
		return fundProfitList != null ? fundProfitList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProfitViewHolder holder = null;
		// Position 0 is always the summary row. It is inflated anew on each call and never uses a
		// holder.
		if (position == 0){
			convertView = inflater.inflate(R.layout.fund_and_cash_profit_title, null);
			TextView totalTitleTv = (TextView) convertView.findViewById(R.id.total_asset_tv);
			totalTitleTv.setText(getProfitTitle(when));
			TextView totalValueTv = (TextView) convertView.findViewById(R.id.total_asset_value_tv);
			// If totalproperty is null or empty, the value view keeps the text declared in the
			// layout.
			if(!TextUtils.isEmpty(this.totalproperty)){
				totalValueTv.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(totalproperty)));
			}
			
			TextView endtimeTv = (TextView) convertView.findViewById(R.id.endtime_tv);
			endtimeTv.setText(this.endtime);
		}else{
			// Fund rows are shifted by one because of the summary row: position 3 reads list index
			// 2.
			FundProfit oProfit = this.fundProfitList.get(position - 1);
			// every row gets a freshly inflated view
			if (convertView != null || !(convertView instanceof LinearLayout)) {
				// The condition above holds for a null convertView and for any non-null one, so a
				// holder is always created here, and the holder uses below depend on that. It also
				// means every visibility starts from the item layout's own value on each call.
				holder = new ProfitViewHolder();
				convertView = inflater.inflate(R.layout.fund_and_cash_profit_list_item, null);
				holder.spaceView = convertView.findViewById(R.id.space_tv);
				holder.titleLay = (RelativeLayout) convertView.findViewById(R.id.title_lay);
				holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
				holder.typeIv = (ImageView) convertView.findViewById(R.id.type_iv);
				holder.fundNameTv = (TextView) convertView.findViewById(R.id.fund_name_tv);
				holder.profitValue = (TextView) convertView.findViewById(R.id.profit_value);
				convertView.setTag(holder);
			}
			
			// Only the first character of fundtype picks the icon. With an empty or null type, the
			// icon keeps its layout visibility.
			if(!TextUtils.isEmpty(oProfit.getFundtype())){
				char type = oProfit.getFundtype().charAt(0);
				holder.typeIv.setVisibility(View.VISIBLE);
				FundInfoDao.setFundType(holder.typeIv, type);
			}
			// The whole string must equal "2" to get the money-fund heading, while the icon uses
			// only the first character, so a type such as "21" gets the non-money heading.
			if("2".equals(oProfit.getFundtype())){
				holder.titleTv.setText("货币基金");
			}else{
				holder.titleTv.setText("非货币基金");
			}
			holder.fundNameTv.setText(oProfit.getFundname());
			// Income goes through parsedoc2Last and then addCommaToMoney. A null or empty result
			// shows "--"; otherwise the value gets a leading space.
			String profitShow = CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(oProfit.getIncome()));
			if (profitShow == null || profitShow.equals("")) {
				holder.profitValue.setText("--");

			} else {

				holder.profitValue.setText(" " + profitShow );

			}

			// Headers are only ever made visible here, never hidden. That is enough because each
			// row is freshly inflated.
			if(huobiNumber == 0){
				//无货币基金
				if(position == 1){
					holder.spaceView.setVisibility(View.VISIBLE);
					holder.titleLay.setVisibility(View.VISIBLE);
				}
			}else{
				//有货币基金
				if (fundProfitList.size() > huobiNumber) {
					// Example: with 5 entries and huobiNumber 2, headers appear at positions 1 and
					// 4, and position 4 is list index 3, the first of the last two entries. When
					// the size is not greater than huobiNumber, neither header is shown.
					if(position == 1){
						//第一个的时候
						holder.spaceView.setVisibility(View.VISIBLE);
						holder.titleLay.setVisibility(View.VISIBLE);
					}else if(position == (fundProfitList.size()-huobiNumber)+1){
						// header for the last huobiNumber rows
						holder.spaceView.setVisibility(View.VISIBLE);
						holder.titleLay.setVisibility(View.VISIBLE);
					}
				}
			}
			
		}
		


		return convertView;
	}

	/**
	 * Holds the views looked up from the fund row layout so getView can fill them.
	 */
	public final class ProfitViewHolder {
		TextView fundNameTv;
		TextView profitValue;

		ImageView typeIv;
		
		TextView titleTv ;
		RelativeLayout titleLay;
		View spaceView;
		


	}
	
	/**
	 * Maps when to the summary label: 1 is cumulative income, 2 year-to-date, 3 last month and 4
	 * yesterday, all in yuan. Any other value, for example 0 or 5, leaves the label empty.
	 */
	private String getProfitTitle(int when){
		String text = "";
		
		switch (when) {
		case 1:
			text = "累计收益(元)";
			break;
		case 2:
			text = "今年以来收益(元)";
			break;
		case 3:
			text = "最近一月收益(元)";
			break;
		case 4:
			text = "昨日收益(元)";
			break;
		default:
			break;
		}
		return text;
	}
	
}
