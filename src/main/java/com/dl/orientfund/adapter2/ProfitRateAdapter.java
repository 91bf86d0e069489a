/*
 * Shows a fund's history, one FundValuation per row, as three text columns plus a change column.
 * The fund type and status given to the constructor fix the layout for every row. Type "2" shows
 * income ratio and hf income ratio and hides the change column. Other types show net value, total
 * net value and either the daily change or, for status "4", the weekly one, which setPermanceValue
 * formats and colors.
 */
package com.dl.orientfund.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.model.FundValuation;
import com.dl.orientfund.utils.CommonUtils;

import java.util.List;

/**
 * 收益率的数据适配器
 */
public class ProfitRateAdapter extends BaseAdapter {

    /**
     * The caller's list, read directly on each bind.
     */
    private List<FundValuation> profitRateList;
    private Context        context;
    private LayoutInflater inflater;
    private String fundType;
    private String status;

    public ProfitRateAdapter(Context context, List<FundValuation> profitRateList,String type,String status) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.profitRateList = profitRateList;
        fundType = type;
        this.status = status;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProfitRateViewHolder oFundInfoViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fund_history_pernet_list_item, null);
            oFundInfoViewHolder = new ProfitRateViewHolder();
            oFundInfoViewHolder.dateText = (TextView) convertView.findViewById(R.id.valdate_tv);
            oFundInfoViewHolder.pernetValueText = (TextView) convertView.findViewById(R.id.pernet_value_tv);
            oFundInfoViewHolder.totalNetValueText = (TextView) convertView.findViewById(R.id.totalnet_value_tv);
            oFundInfoViewHolder.dayincText = (TextView) convertView.findViewById(R.id.dayinc_tv);
            convertView.setTag(oFundInfoViewHolder);
        } else {
            oFundInfoViewHolder = (ProfitRateViewHolder) convertView.getTag();
        }
        
        // Only fundType "2" hides the change column; the other branch sets it visible.
        if("2".equals(fundType)){
        	FundValuation fundValuation = profitRateList.get(position);
        	oFundInfoViewHolder.dayincText.setVisibility(View.GONE);
        	oFundInfoViewHolder.dateText.setText(CommonUtils.parseDateFormat(fundValuation.getValdate(), "yyyy-MM-dd"));
        	String incRate = fundValuation.getIncomeratio();
        	// An empty or null ratio shows "--"; otherwise it is scaled by 100, so "0.025" becomes
        	// about 2.5, then passed to parsedocXLast with 4 and through addCommaToMoney.
        	if(TextUtils.isEmpty(incRate)){
        		oFundInfoViewHolder.pernetValueText.setText("--");
        	}else{
		    	incRate = String.valueOf(Double.valueOf(Double.valueOf(incRate)*100));
            	oFundInfoViewHolder.pernetValueText.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(incRate, 4)));
        	}
            oFundInfoViewHolder.totalNetValueText.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(fundValuation.getHfincomeratio(), 4)));
        		
        } else {
        	oFundInfoViewHolder.dayincText.setVisibility(View.VISIBLE);
            FundValuation fundValuation = profitRateList.get(position);
            oFundInfoViewHolder.dateText.setText(CommonUtils.parseDateFormat(fundValuation.getValdate(), "yyyy-MM-dd"));

            oFundInfoViewHolder.pernetValueText.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(fundValuation.getPernetvalue(), 4)));
            oFundInfoViewHolder.totalNetValueText.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(fundValuation.getTotalnetvalue(), 4)));
            
            // Status "4" picks the weekly change for every row and any other status the daily one;
            // both are checked for empty and scaled by 100 before setPermanceValue.
            if("4".equals(status)){
            	String yeji = fundValuation.getWeekinc();
            	if(TextUtils.isEmpty(yeji)){
            		oFundInfoViewHolder.dayincText.setText("--");
            	} else{
                	yeji = String.valueOf(Double.valueOf(Double.valueOf(yeji)*100));
                	setPermanceValue(oFundInfoViewHolder.dayincText, yeji);
            	}
            	
            }else{
            	String yeji = fundValuation.getDayinc();
            	if(TextUtils.isEmpty(yeji)){
            		oFundInfoViewHolder.dayincText.setText("--");
            	} else{
                	yeji = String.valueOf(Double.valueOf(Double.valueOf(yeji)*100));
                	setPermanceValue(oFundInfoViewHolder.dayincText, yeji);
            	}
            }
            
        }

        return convertView;
    }

	/**
	 * Zero and above are red and below zero green; for "-1.5" the view turns green and shows
	 * parsedocXLast of -1.5 with 2, passed through addCommaToMoney, plus "%". If parsing fails,
	 * incValue is still 0.0, so the view shows "0.0%" and its color is left unchanged.
	 */
	public void setPermanceValue(TextView permanceValueView,String permanceValue){
        Double incValue = 0.0;
        try {
        	
        	incValue = Double.valueOf(permanceValue);
        	if(incValue >= 0){
        		permanceValueView.setTextColor(context.getResources().getColor(R.color.red));
        	} else {
        		permanceValueView.setTextColor(context.getResources().getColor(R.color.green_big));
			}
            permanceValueView.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(incValue+"", 2))+"%");
            
        } catch (Exception ex) {
        	ex.printStackTrace();
        	permanceValueView.setText(incValue+"%");
        }
    
	}
	
    @Override
    public int getCount() {
        // A null list yields no rows.
        return (null != profitRateList) ? profitRateList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (null != profitRateList) ? (FundValuation) profitRateList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Caches the four text views so recycled rows skip findViewById.
     */
    public static final class ProfitRateViewHolder {
        TextView dateText;
        TextView pernetValueText;
        TextView totalNetValueText;
        TextView dayincText;
    }

}
