/*
 * Binds a list of held fund assets to an expandable list. Each asset is one group row showing
 * name, code, net value, held share, total property and cumulative profit, with exactly one child
 * row of extra action buttons. Group and child rows read the same Assets entry by group position.
 * Every button and expand bar gets a ButtonClickListener holding that position, which either opens
 * a trade screen with the asset (or a FundInfo built from it) as Gson JSON under the "fund" key,
 * or toggles the group through the XExpandlistview given to the constructor. Button state is left
 * to FundTradeUtils, using the account read from MainActivity.oAccount when the adapter is built.
 */
package com.dl.orientfund.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.assets.combine.AssetDetailActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeSaleActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeTransferDetailActivity;
import com.dl.orientfund.controller.mytrade.MyFundBuyAcitivity;
import com.dl.orientfund.controller.mytrade.MyFundModifyBonusActivity;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.dao.FundProfitDao;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.FundProfit;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.xlistview.XExpandlistview;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;
import com.dl.orientfund.utils.UiHelper;

import java.util.List;

/**
 * 资产页面分组列表适配器
 */
public class AssetListAdapter extends BaseExpandableListAdapter {
	private List<Assets> assetList;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Needed by openOrCloseListView to expand or collapse a group when an expand bar is clicked.
	 */
	private XExpandlistview listView;
	/**
	 * Read once from MainActivity.oAccount in the constructor; the button checks and the buy flow
	 * use this reference, so a later reassignment of that static field is not seen here.
	 */
	private UserAccount oAccount=null;
	/**
	 * Looks up the stored profit record for each fund and ID card to fill the cumulative profit
	 * column.
	 */
	private FundProfitDao fundProfitDaoImpl;
	
	public AssetListAdapter(Context context, List<Assets> assetList,XExpandlistview listView) {
    	this.context = context;
    	this.inflater = LayoutInflater.from(context); 
		this.assetList = assetList;
		this.listView = listView;
		this.oAccount=MainActivity.oAccount;
		this.fundProfitDaoImpl=new FundProfitDao(context);
	}
	

    @Override
    public long getGroupId(int arg0) {
        return arg0;
    }

    @Override
    public long getChildId(int arg0, int arg1) {
        // Only the child index is used, which is 0 here because each group has a single child.
        return arg1;
    }

    @Override
    public int getGroupCount() {
    	// A null list is shown as an empty list instead of failing.
    	return assetList != null ? assetList.size() : 0;
    }

    @Override
    public int getChildrenCount(int arg0) {
        return 1;//每个可扩展的childview实际上要显示的个数
    }

    @Override
    public Object getGroup(int arg0) {
        return assetList.get(arg0);
    }

    @Override
    public View getGroupView(final int arg0, boolean arg1, View arg2,
            ViewGroup arg3) {
        GroupViewHolder holder;
        // View holder pattern: views are looked up once when a row is inflated, and recycled rows
        // get them back from the tag.
        if (arg2 == null) {
            holder = new GroupViewHolder();
            arg2 = inflater.inflate(R.layout.asset_grout_list_group_item, null);
           
            //资产列表关键字字段
            holder.fund_name_tv = (TextView) arg2.findViewById(R.id.fund_name_tv);//基金名称
            holder.jingzhi_value = (TextView) arg2.findViewById(R.id.jingzhi_value);//净值
            holder.share_value = (TextView) arg2.findViewById(R.id.share_value);//份额
            holder.property_value = (TextView) arg2.findViewById(R.id.property_value);//资产
            holder.leiji_profit_value = (TextView) arg2.findViewById(R.id.leiji_profit_value);//累计收益
            holder.jingzhi_lay=(LinearLayout) arg2.findViewById(R.id.jingzhi_lay);
            holder.detail_lay=(LinearLayout) arg2.findViewById(R.id.detail_lay);	//详情
            holder.bank_icon=(ImageView) arg2.findViewById(R.id.bank_icon);	
            holder.top_lay=(LinearLayout) arg2.findViewById(R.id.top_lay);
            holder.top_liner_lay=arg2.findViewById(R.id.top_liner_lay);
            holder.goto_fund_detail_lay=(LinearLayout) arg2.findViewById(R.id.goto_fund_detail_lay);
            holder.button_1=(TextView) arg2.findViewById(R.id.button_1);
            holder.button_iv=(ImageView) arg2.findViewById(R.id.button_iv);
            holder.button_2=(TextView) arg2.findViewById(R.id.button_2);
            holder.expend_group_lay = (LinearLayout) arg2.findViewById(R.id.expend_group_lay);
            arg2.setTag(holder);
        } else {
            holder = (GroupViewHolder) arg2.getTag();
        }
        Assets group = assetList.get(arg0);
        
        String fund_name = group.getFundname();	// 基金名
        // Names carrying the 代销 mark keep it at the end: "A(代销)" with code 000001 becomes
        // "A000001(代销)" with no space, while other names become "name code" with a space.
        if (fund_name.contains("代销")) {
        	String nowstr = fund_name.replace("(代销)", "");
        	holder.fund_name_tv.setText(nowstr + group.getFundcode() + "(代销)");
        } else {
        	holder.fund_name_tv.setText(fund_name + " " + group.getFundcode());
        }
        
        String  pernetvalue =group.getPernetvalue();
        // Net value is formatted by CommonUtils with precision argument 4 and comma grouping; the
        // share amount below uses 2 and gets no commas.
        holder.jingzhi_value.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(pernetvalue,4)) + "元");
        
        String share_value = UiHelper.getHoldShare(group);
        holder.share_value.setText(CommonUtils.parsedocXLast(share_value,2) + "份");
        
        // The total property from UiHelper is turned into a string through a StringBuilder so it
        // can go through the same money formatting.
        String  property_value = new StringBuilder().append(UiHelper.GetTotalProperty(group)).toString();
        holder.property_value.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(property_value)) + "元");
        
        // If the profit record is missing or fails to parse, the exception is swallowed and the
        // cumulative profit text is left empty.
        holder.leiji_profit_value.setText("");
        try{
        	FundProfit fund=new FundProfit();
    		fund.setFundcode(group.getFundcode());
    		fund.setIdcard_num(group.getIdcard_num());
    		// The record is keyed by fund code plus ID card number, so the same fund held under
    		// different ID cards shows separate profits.
    		FundProfit objfund=this.fundProfitDaoImpl.getFundProfitByIdcardnumAndFundcode(fund, this.context);
    		String income_value = CommonUtils.addCommaToMoney(new StringBuilder().append(CommonUtils.parsedoc2Last(objfund.getIncome())).append("元").toString());
    		holder.leiji_profit_value.setText(income_value);//累计收益
    		
        }catch (Exception e) {
        	e.printStackTrace();
		}
        
        try{
			// The icon is chosen from the first character of the fund type; a null or empty type
			// throws, is caught, and leaves the icon as it was inflated or last bound.
			char product = group.getFundtype().charAt(0);
			FundInfoDao.setFundType(holder.bank_icon, product);
		}catch (Exception e) {
			e.printStackTrace();
		}
        
        // New listeners are made on every bind so a recycled row's buttons act on the current
        // position, not the one the row was first built for.
        holder.button_1.setOnClickListener(new ButtonClickListener(arg0));
        holder.button_2.setOnClickListener(new ButtonClickListener(arg0));
        holder.expend_group_lay.setOnClickListener(new ButtonClickListener(arg0));
    	
        // arg1 is the expanded flag: the group's expand bar hides while the group is open, and the
        // child row's expend_lay then handles collapsing.
        if(arg1){
        	holder.expend_group_lay.setVisibility(View.GONE);
        }else{
        	holder.expend_group_lay.setVisibility(View.VISIBLE);
        }
        
        // The divider above the row is hidden for the first group.
        if(arg0==0){
         	holder.top_liner_lay.setVisibility(View.GONE);
        }
        
    	// FundTradeUtils sets each button's state from the asset and account; button_2 uses the
    	// same check as both child buttons.
    	FundTradeUtils.judgeAssetDetailOfBuyButtonStatus(group, oAccount, holder.button_1);
    	FundTradeUtils.judgeAssetDetailThreeButtonStatus(group, oAccount, holder.button_2);
    	
        return arg2;
    }
    

    @Override
    public Object getChild(int arg0, int arg1) {
    	// The child has no data of its own: it returns the same Assets entry as its group.
    	return assetList.get(arg0);
    }

    @Override
    public View getChildView(final int arg0, int arg1, boolean arg2, View arg3,ViewGroup arg4) {
    	ChildViewHolder holder;
        if (arg3 == null) { 
            holder = new ChildViewHolder();
            arg3 = inflater.inflate(R.layout.asset_grout_list_child_item, null);
            
            	holder.button_3=(TextView) arg3.findViewById(R.id.button_3);
            	holder.button_4=(TextView) arg3.findViewById(R.id.button_4);
            	holder.expend_lay= (LinearLayout) arg3.findViewById(R.id.expend_lay);
            arg3.setTag(holder);
        } else {
        	holder = (ChildViewHolder) arg3.getTag();
        }
        // The child reads the asset of its group, so its buttons act on that fund.
        final Assets group = assetList.get(arg0);
        holder.button_3.setOnClickListener(new ButtonClickListener(arg0));
        holder.button_4.setOnClickListener(new ButtonClickListener(arg0));
        holder.expend_lay.setOnClickListener(new ButtonClickListener(arg0));
        
        FundTradeUtils.judgeAssetDetailThreeButtonStatus(group, oAccount, holder.button_3);
    	FundTradeUtils.judgeAssetDetailThreeButtonStatus(group, oAccount, holder.button_4);
        
        return arg3;
    }
    
    /**
     * 按钮监听
     */
    private class ButtonClickListener implements View.OnClickListener {
		/**
		 * Group position captured at bind time; each click case looks the asset up again by it.
		 */
		int position;
		public ButtonClickListener(int pos) {
			position = pos;
		}
	
		@Override
		public void onClick(View v) {
			// One listener class serves all six clickable views and branches on the id of the
			// clicked view.
			switch (v.getId()) {
			case R.id.button_1: // 购买
				
				Assets group=assetList.get(position);
				// Customer types "4" and "2" get the open-account dialog; other accounts need
				// PreferenceCache.getRiskinfoStage to be true for their ID card, otherwise the
				// risk dialog shows instead of the buy screen.
				if(oAccount.getCusttype().equals("4")||oAccount.getCusttype().equals("2")){

					CommonUtils.showOpenAccoDialog(context);
				}else {
					if (!PreferenceCache.getRiskinfoStage(context, oAccount.getIdcard_num())) {
						CommonUtils.showRiskDialog(context);
					} else {
						Intent intent1 = new Intent(context, MyFundBuyAcitivity.class);
						Bundle bundle1 = new Bundle();
						FundInfo temp_fund = AssetDao.convertAssetToFundinfo2(group);
						bundle1.putString("fund", new com.google.gson.Gson().toJson(temp_fund));
						intent1.putExtras(bundle1);
						// NEW_TASK lets startActivity work when the context is not an Activity.
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					}
				}
				
			break;
			// Sale and transfer screens start for a result with request code 2, which needs the
			// context to be an AssetDetailActivity because of the cast.
			case R.id.button_2: 
				Intent intent3 = new Intent(context,FundTradeSaleActivity.class);
				Bundle bundle3 = new Bundle();
				// The sale screen gets the raw Assets as JSON, while buy and transfer get a
				// FundInfo built by two different AssetDao converters.
				Assets assets=assetList.get(position);
				bundle3.putString("fund", new com.google.gson.Gson().toJson(assets));
				intent3.putExtras(bundle3);
				((AssetDetailActivity)context).startActivityForResult(intent3, 2);
			
			break;
			case R.id.button_3:// 修改分红方式按钮
				
				Intent intent = new Intent(context,MyFundModifyBonusActivity.class);
				Bundle bundle = new Bundle();
				Assets assets1=assetList.get(position);
				bundle.putString("fund", new com.google.gson.Gson().toJson(assets1));
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			
			
			break;
			case R.id.button_4:// 转换按钮
				Intent intent2 = new Intent(context,FundTradeTransferDetailActivity.class);
				Bundle bundle2 = new Bundle();
				Assets group2=assetList.get(position);
				FundInfo temp_fund = AssetDao.convertAssetToFundinfo(group2);
				bundle2.putString("fund", new com.google.gson.Gson().toJson(temp_fund));
				intent2.putExtras(bundle2);
				((AssetDetailActivity)context).startActivityForResult(intent2, 2);
				break;
				
			case R.id.expend_lay:
				openOrCloseListView(position);
				break;
				
			case R.id.expend_group_lay:
				// The group's expand bar hides itself at once before toggling; getGroupView sets
				// it again from the expanded flag on the next bind.
				v.setVisibility(View.GONE);
				openOrCloseListView(position);
				break;
			}
		}
	}

	/**
	 * Cached views of one group row, kept in the row's tag.
	 */
	public final class GroupViewHolder {
        
        private TextView fund_name_tv,jingzhi_value,share_value,property_value,leiji_profit_value,sevent_day_value,button_1,button_2,wanfen_profit_value;
        private LinearLayout top_lay,goto_fund_detail_lay,display_lay,sevent_day_lay,jingzhi_lay,detail_lay,expend_group_lay;
        private ImageView button_iv,bank_icon;
        private View top_liner_lay;
    }
    
    /**
     * Cached views of the single child row, kept in its tag.
     */
    public final class ChildViewHolder {
        private LinearLayout  expend_lay; 
        private TextView button_3,button_4;
    }
    
    /**
     * 展开或收起指定的分组
     *
     */
    public void openOrCloseListView(int i){
    	 // Toggles by the current state, so two calls leave the group as it was.
    	 if(this.listView.isGroupExpanded(i)){
    		 	this.listView.collapseGroup(i);
    	    	
    	    }else{
    	    	this.listView.expandGroup(i);
    	    }
    }
    
    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }
    
    @Override
    public boolean hasStableIds() {
        return true;
    }
}
