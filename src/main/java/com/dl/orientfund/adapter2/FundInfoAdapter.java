/*
 * Binds FundInfo records to rows of a fund list and handles taps on each row. getView reuses rows
 * through FundInfoViewHolder and fills in the name, code, date, risk and purchase-state text. It
 * then picks one of two value layouts by the fund's type, may override the change column by
 * status, and lets setYejiTextView fill the performance column chosen through setSelectYeji. Each
 * bind attaches new FundInfoClickListener instances that either toggle the star through setStoreIm
 * and setStoreDB or open FundsDetailActivity with the record as JSON. The adapter keeps the
 * caller's list and removes entries from it when a star is toggled in a list built with isAllFund
 * false.
 */
package com.dl.orientfund.adapter2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dl.orientfund.R;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.controller.funds.detail.FundsDetailActivity;

import java.util.List;

/**
 * 基金列表的数据适配器
 */
public class FundInfoAdapter extends BaseAdapter {

    /**
     * The caller's list itself, not a copy; the click listener removes entries from it, so the
     * caller sees the removal too.
     */
    private List<FundInfo> fundInfoList;
    private Context        context;
    private LayoutInflater inflater;
    /**
     * Used only by setStoreDB to persist a record's star state.
     */
    private FundInfoDao    oFundInfoDaoImpl;
    /**
     * Performance period handed to setYejiTextView on every bind; the default 0, like 1, shows the
     * daily change.
     */
    private int            selectYeji =0;
    private int            sortType   =1;
    /**
     * When false, toggling a row's star also removes that row from the list and refreshes the
     * view.
     */
    private boolean        isAllFund;

    /**
     * 初始化适配器
     * @param context
     * @param newFundcodeList
     * @param isAllFund
     */
    public FundInfoAdapter(Context context, List<FundInfo> newFundcodeList, boolean isAllFund) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fundInfoList = newFundcodeList;
        oFundInfoDaoImpl = new FundInfoDao(context);
        this.isAllFund = isAllFund;
    }

    /**
     * Read only in getView, so rows already on screen change only after they are bound again, for
     * example after notifyDataSetChanged.
     */
    public void setSelectYeji(int selectYeji) {
        this.selectYeji = selectYeji;
    }

    public void setSortType(int order) {
        this.sortType = order;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FundInfoViewHolder oFundInfoViewHolder = null;
        // A new row looks up its views once and keeps them in its tag; a recycled row gets them
        // back from the tag, so every view below must be set on every bind or values from another
        // fund stay visible.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fund_query_list_item, null);
            oFundInfoViewHolder = new FundInfoViewHolder();
            oFundInfoViewHolder.nameText = (TextView) convertView.findViewById(R.id.fund_name_tv);
            oFundInfoViewHolder.codeText = (TextView) convertView.findViewById(R.id.fund_code_tv);
            oFundInfoViewHolder.storeImage = (ImageView) convertView.findViewById(R.id.store_im);
            oFundInfoViewHolder.pernetValueText = (TextView) convertView.findViewById(R.id.fund_pernetvalue_value_tv);
            oFundInfoViewHolder.navDateText = (TextView) convertView.findViewById(R.id.fund_navdate_tv);
            oFundInfoViewHolder.dayincText = (TextView) convertView.findViewById(R.id.fund_dayinc_value_tv);
            oFundInfoViewHolder.subscribeStateText = (TextView) convertView.findViewById(R.id.fund_shuihui_tv);
            oFundInfoViewHolder.yearIncImage = (ImageView) convertView.findViewById(R.id.fund_yearincyear_iv);
            oFundInfoViewHolder.yearIncText = (TextView) convertView.findViewById(R.id.fund_yearincyear_tv);
            oFundInfoViewHolder.yearIncKeyText = (TextView) convertView.findViewById(R.id.fund_yearincyear_key_tv);
            oFundInfoViewHolder.riskText = (TextView) convertView.findViewById(R.id.fund_risk_tv);
            oFundInfoViewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.fund_lay);
            oFundInfoViewHolder.pernetValueLabel = (TextView) convertView.findViewById(R.id.fund_pernetvalue_tv);
            oFundInfoViewHolder.dayincLabel = (TextView) convertView.findViewById(R.id.fund_dayinc_tv);
            convertView.setTag(oFundInfoViewHolder);
        } else {
            oFundInfoViewHolder = (FundInfoViewHolder) convertView.getTag();
        }
          // Position comes from the ListView, which stays within getCount.
          FundInfo oFundInfo = fundInfoList.get(position);
          oFundInfoViewHolder.codeText.setText(oFundInfo.getFundcode());
        oFundInfoViewHolder.nameText.setText(oFundInfo.getFundname());
        // Shrinks the font for longer names: 10 characters or fewer use 13.5, 11 to 13 use 13, and
        // 14 or more use 9, so a 12-character name gets 13.
        if (oFundInfo.getFundname().length() <= 10) {
            oFundInfoViewHolder.nameText.setTextSize(13.5F);
        } else if (oFundInfo.getFundname().length() > 10 && oFundInfo.getFundname().length() < 14) {
            oFundInfoViewHolder.nameText.setTextSize(13F);
        } else {
            oFundInfoViewHolder.nameText.setTextSize(9F);
        }

        
        oFundInfoViewHolder.navDateText.setText(CommonUtils.formatDate(oFundInfo.getNavdate(), "yyyy-MM-dd"));
        oFundInfoViewHolder.riskText.setText(CommonUtils.parseRisklevel(oFundInfo.getRisklevel()));
        
        // Declare state "1" wins; only when it is not "1" does subscribe state "1" give "可认购", and
        // any other value, null included, gives "不可申购", since equals is called on the constant.
        if("1".equals(oFundInfo.getDeclarestate())){
        	oFundInfoViewHolder.subscribeStateText.setText("可申购");
        }else{
            if("1".equals(oFundInfo.getSubscribestate())){
            	oFundInfoViewHolder.subscribeStateText.setText("可认购");
            }else{
            	oFundInfoViewHolder.subscribeStateText.setText("不可申购");	
            }
        }
        
        

        // Type "2" shows hf_incomeratio in the value column and incomeratio in the change column,
        // switches both labels and hides the three yearly-change views; every other type shows net
        // value and daily change with those views visible.
        if ("2".equals(oFundInfo.getType())) {
            oFundInfoViewHolder.pernetValueText.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(oFundInfo.getHf_incomeratio(), 4)));
            String dayinc = "0.00";
            try {
                // Ratio to percent: "0.0123" becomes about 1.23 before formatting; a null or
                // non-numeric ratio throws, the exception is swallowed, and "0.00" is kept.
                dayinc = CommonUtils.parsedocXLast(String.valueOf(Double.valueOf(oFundInfo.getIncomeratio()) * 100), 0);
            } catch (Exception ex) {

            }
            // Red is set first on every bind so a recycled row that was green turns back; only a
            // negative formatted value switches it to green.
            oFundInfoViewHolder.dayincText.setTextColor(context.getResources().getColor(R.color.red_btn));
            if (Double.valueOf(dayinc) < 0) {
                oFundInfoViewHolder.dayincText.setTextColor(context.getResources().getColor(R.color.green_drop));
            }
            oFundInfoViewHolder.dayincText.setText(new StringBuilder().append(dayinc).append("%").toString());

            oFundInfoViewHolder.pernetValueLabel.setText("万份收益");
            oFundInfoViewHolder.dayincLabel.setText("七日年化");
            oFundInfoViewHolder.yearIncImage.setVisibility(View.INVISIBLE);
            oFundInfoViewHolder.yearIncKeyText.setVisibility(View.INVISIBLE);
            oFundInfoViewHolder.yearIncText.setVisibility(View.INVISIBLE);
        } else {
            oFundInfoViewHolder.pernetValueText.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(oFundInfo.getPernetvalue(), 4)));
            String dayinc = "0.00";
            try {
                dayinc = CommonUtils.parsedocXLast(String.valueOf(Double.valueOf(oFundInfo.getDayinc()) * 100), 0);
            } catch (Exception ex) {

            }
            oFundInfoViewHolder.dayincText.setTextColor(context.getResources().getColor(R.color.red_btn));
            if (Double.valueOf(dayinc) < 0) {
                oFundInfoViewHolder.dayincText.setTextColor(context.getResources().getColor(R.color.green_drop));
            }
            oFundInfoViewHolder.dayincText.setText(new StringBuilder().append(dayinc).append("%").toString());
            // Status "1" replaces both numbers with "-" after they were computed, while the color
            // chosen above stays.
            if("1".equals(oFundInfo.getStatus())){
              oFundInfoViewHolder.pernetValueText.setText("-");
              oFundInfoViewHolder.dayincText.setText("-");
            }

            oFundInfoViewHolder.pernetValueLabel.setText("最新净值");
            oFundInfoViewHolder.dayincLabel.setText("日涨跌");
            oFundInfoViewHolder.yearIncImage.setVisibility(View.VISIBLE);
            oFundInfoViewHolder.yearIncKeyText.setVisibility(View.VISIBLE);
            oFundInfoViewHolder.yearIncText.setVisibility(View.VISIBLE);
        }
        
        //周收益率 查询时
		if("4".equals(oFundInfo.getStatus())){
			 oFundInfoViewHolder.dayincLabel.setText("周涨跌");
			 String dayinc = "0.00";
	            try {
	                dayinc = CommonUtils.parsedocXLast(String.valueOf(Double.valueOf(oFundInfo.getWeekinc()) * 100), 0);
	            } catch (Exception ex) {

	            }
	            oFundInfoViewHolder.dayincText.setTextColor(context.getResources().getColor(R.color.red_btn));
	            if (Double.valueOf(dayinc) < 0) {
	                oFundInfoViewHolder.dayincText.setTextColor(context.getResources().getColor(R.color.green_drop));
	            }
	            oFundInfoViewHolder.dayincText.setText(new StringBuilder().append(dayinc).append("%").toString());
		}

        // Gets the same percent treatment as the daily value; setYejiTextView then overwrites this
        // text for any selectYeji from 0 to 8.
        String yearInc = "0.00";
        try {
            yearInc = CommonUtils.parsedocXLast(String.valueOf(Double.valueOf(oFundInfo.getYearincyear()) * 100), 0);
        } catch (Exception ex) {

        }
        oFundInfoViewHolder.yearIncText.setText(new StringBuilder().append(yearInc).append("%").toString());
        setYejiTextView(oFundInfo, selectYeji, oFundInfoViewHolder.yearIncKeyText, oFundInfoViewHolder.yearIncText);

        // Boolean.valueOf gives true only for "true" in any letter case; null or other text gives
        // false.
        boolean isStore = false;
        try {
            isStore = Boolean.valueOf(oFundInfo.getIsAttented());
        } catch (Exception ex) {

        }
        // setStoreIm also stores the state in the view's tag, which the click listener reads back.
        setStoreIm(isStore, oFundInfoViewHolder.storeImage);
        // New listeners on each bind capture the current position, so a recycled row never acts on
        // the fund it showed before.
        oFundInfoViewHolder.storeImage.setOnClickListener(new FundInfoClickListener(position, oFundInfoViewHolder.storeImage, isAllFund));
        oFundInfoViewHolder.itemLayout.setOnClickListener(new FundInfoClickListener(position, oFundInfoViewHolder.itemLayout, isAllFund));
            return convertView;
    }

    /**
     * 按所选的业绩区间设置涨跌幅,type 0和1:日涨跌 2:最近一周 3:月 4:最近三月 5:最近半年 6:年 7:今年以来 8:成立以来
     * @param oFundInfo
     * @param type
     * @param incKeyTextView
     * @param incValueTextView
     */
    public void setYejiTextView(FundInfo oFundInfo, int type, TextView incKeyTextView, TextView incValueTextView) {

        // Each case sets the key label and the formatted value. Status "1" shows "-" for every
        // period, while status "4" does so only for the daily one. A type outside 0 to 8 changes
        // neither view, leaving what getView wrote.
        switch (type) {
        case 0:
        case 1:
            incKeyTextView.setText("日涨跌");
            incValueTextView.setText(CommonUtils.getFormatDataOfInc(oFundInfo.getDayinc()));
            if("1".equals(oFundInfo.getStatus()) || "4".equals(oFundInfo.getStatus())){
                incValueTextView.setText("-");
            }
            break;
        case 2:
            incKeyTextView.setText("最近一周");
            if("1".equals(oFundInfo.getStatus())){
                incValueTextView.setText("-");
            }else{
                incValueTextView.setText(CommonUtils.getFormatDataOfInc(oFundInfo.getWeekinc()));
            }
            break;
        case 3:
            incKeyTextView.setText("月涨跌");
            if("1".equals(oFundInfo.getStatus())){
                incValueTextView.setText("-");
            }else{
                incValueTextView.setText(CommonUtils.getFormatDataOfInc(oFundInfo.getMonthinc()));
            }
            break;
        case 4:
            incKeyTextView.setText("最近三月");
            if("1".equals(oFundInfo.getStatus())){
                incValueTextView.setText("-");
            }else{
                incValueTextView.setText(CommonUtils.getFormatDataOfInc(oFundInfo.getSeasonhincyear()));
            }
            break;
        case 5:
            incKeyTextView.setText("最近半年");
            if("1".equals(oFundInfo.getStatus())){
                incValueTextView.setText("-");
            }else{
                incValueTextView.setText(CommonUtils.getFormatDataOfInc(oFundInfo.getHalfinc()));
            }
            break;
        case 6:
            incKeyTextView.setText("年涨跌");
            if("1".equals(oFundInfo.getStatus())){
                incValueTextView.setText("-");
            }else{
                incValueTextView.setText(CommonUtils.getFormatDataOfInc(oFundInfo.getYearincyear()));
            }
            break;
        case 7:
            incKeyTextView.setText("今年以来");
            if("1".equals(oFundInfo.getStatus())){
                incValueTextView.setText("-");
            }else{
                incValueTextView.setText(CommonUtils.getFormatDataOfInc(oFundInfo.getThisyearinc()));
            }
            break;
        case 8:
            incKeyTextView.setText("成立以来");
            if("1".equals(oFundInfo.getStatus())){
                incValueTextView.setText("-");
            }else{
                incValueTextView.setText(CommonUtils.getFormatDataOfInc(oFundInfo.getInc()));
            }

            break;
        }

    }

    /**
     * Writes the state into the record as "true" or "false", saves the record through the DAO,
     * then sets the fund refresh flag in PreferenceCache.
     */
    public void setStoreDB(boolean isStore, FundInfo oFundInfo) {
        oFundInfo.setIsAttented(isStore + "");
        oFundInfoDaoImpl.setFundInforIsAttented(oFundInfo, context);
        PreferenceCache.saveFundRefresh(context, true);
     
    }

    /**
     * 设置图标
     * @param isStore
     * @param v
     */
    public void setStoreIm(boolean isStore, View v) {
        // The tag holds a Boolean, which the listener turns back into a state through toString and
        // Boolean.valueOf.
        if (isStore) {
            v.setBackgroundResource(R.drawable.star_red_yellow);
            v.setTag(true);
        } else {
            v.setBackgroundResource(R.drawable.star_white);
            v.setTag(false);
        }
    }

    /**
     * One instance per view per bind; v is the view it was made for and position is the row index
     * at bind time.
     */
    private class FundInfoClickListener implements View.OnClickListener {

        int position = 0;
        View v       = null;
        boolean isAllFund;

        public FundInfoClickListener(int position, View v, boolean isAllFund) {
            this.position = position;
            this.v = v;
            this.isAllFund = isAllFund;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id, so the same class serves both the star and the
            // whole row.
            switch (v.getId()) {
            case R.id.store_im:
                // Takes the current state from the tag set by setStoreIm rather than from the
                // record.
                boolean isStore = Boolean.valueOf(this.v.getTag().toString());
                if (!isStore) {
                    // Duration 0 is Toast.LENGTH_SHORT; the toast appears only when starring, not
                    // when unstarring.
                    Toast.makeText(context, "收藏成功", 0).show();
                }
                setStoreIm(!isStore, this.v);
                setStoreDB(!isStore, fundInfoList.get(position));
                // With isAllFund false the row is removed in either toggle direction;
                // notifyDataSetChanged rebinds the rows, so later ones get listeners with shifted
                // positions.
                if(!isAllFund){
                   fundInfoList.remove(position);
                   notifyDataSetChanged();
                }
                break;
            case R.id.fund_lay:
                Intent oIntent = new Intent(context, FundsDetailActivity.class);
                // Starting an activity from a context that is not an Activity requires a new task,
                // and context here can be any Context.
                oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle oBundle = new Bundle();
                
                Gson mGson = new Gson();
                // The whole record travels as JSON under the key "fund" for the detail screen to
                // read.
                String fundInfoStr = mGson.toJson((Object) fundInfoList.get(position));
                oBundle.putString("fund",fundInfoStr);
                oIntent.putExtras(oBundle);
                context.startActivity(oIntent);
                break;
            }
        }
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return (null != fundInfoList) ? fundInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (null != fundInfoList) ? (FundInfo) fundInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a row's looked-up views so getView skips findViewById on recycled rows.
     */
    public static final class FundInfoViewHolder {
        TextView   nameText;
        TextView   riskText;
        TextView   codeText;
        TextView   subscribeStateText;
        TextView   pernetValueText;
        TextView   navDateText;
        TextView   dayincText;
        TextView   yearIncText;
        TextView   yearIncKeyText;
        TextView   pernetValueLabel;
        TextView   dayincLabel;
        ImageView  storeImage;
        ImageView  yearIncImage;
        LinearLayout itemLayout;
    }
}
