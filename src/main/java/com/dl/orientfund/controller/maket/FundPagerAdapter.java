/*
 * Pager adapter for the recommended-fund pages: it serves a fixed list of views, attaching each to
 * the pager when it is instantiated and wiring its buy button to a FundBuyClickListener that gets
 * the page position. The fund list is kept separately and is replaced wholesale by
 * setRecommendFundList. Because getItemPosition always answers POSITION_NONE, a
 * notifyDataSetChanged after a reload rebuilds every page, so each button's position lines up with
 * the new list.
 */
package com.dl.orientfund.controller.maket;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dl.orientfund.R;
import com.dl.orientfund.model.FundInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐基金滑动页适配器
 */
public class FundPagerAdapter extends PagerAdapter {
	private List<View> pageViews;
	Context mContext;
	Activity activity;
	int length;
	
	List<FundInfo> recommendFundList;
	
	public FundPagerAdapter(Activity activity,List<View> pageViews,Context mContext) {
		this.pageViews = pageViews;
		this.mContext = mContext;
		this.activity = activity;
		// Created empty here and never reassigned, so setRecommendFundList copies into this same
		// list object.
		recommendFundList = new ArrayList<FundInfo>();
		length = recommendFundList.size();
	}
	
	public void setRecommendFundList(List<FundInfo> recommendFundList) {
		this.recommendFundList.clear();//清空所有原数据
		this.recommendFundList.addAll(recommendFundList);//在添加所有新数据
		this.length = recommendFundList.size();
	}
	
	@Override  
    public Object instantiateItem(ViewGroup container, int position) {  
        container.addView(pageViews.get(position));//将当前视图添加到ViewPager中
        Button item_btn_invest = (Button)pageViews.get(position).findViewById(R.id.fund_buy_btn);
        // A new listener is attached each time the page is instantiated, carrying the position
        // that identifies this page's fund.
        item_btn_invest.setOnClickListener(new FundBuyClickListener(FundPagerAdapter.this, position,item_btn_invest));
        return pageViews.get(position);
    }
	
	/**
	 * 移除不再显示的页面
	 */
	@Override  
    public void destroyItem(ViewGroup container, int position, Object object) {  
        container.removeView((View) object);//删除页卡  
    }  

	/** 推荐基金重新加载后页面全部重建，使页面与按钮对应的基金一致 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		if(pageViews==null){
			return 0;
		}
		// size() is never negative, so this returns the view count, and 0 for an empty list.
		return pageViews.size() > 0 ? pageViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}


}
