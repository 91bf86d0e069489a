/*
 * Shows four profit pages (yesterday, last month, this year, cumulative) in a ViewPager driven by
 * a MyTab bar. The launching intent's "selectTabOfProfit" extra picks the opening page. A tab
 * click turns the tab tag "tabN" into page N-1. On destroy, the content view is swapped out and
 * view and fragment references are dropped.
 */
package com.dl.orientfund.controller.assets.profit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.FundPagerAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.thirdparty.myTab.MyTab;
import com.dl.orientfund.thirdparty.myTab.OnMyTabClickListener;

import java.util.ArrayList;

/**
 *	Description：累计收益   
 */
public class AllProfitAcitivity extends BaseFragmentActivity implements OnMyTabClickListener
{
	/**
	 * defaultIndex only sets the first tab before the intent is read. currentIndex holds the last
	 * clicked tab number, which is 1-based.
	 */
	public int defaultIndex = 0, currentIndex = 0;
	public ProgressBar progressBar;
	// 控件
	private Button btn_back;// 返回
	private MyTab myTab;// 选项卡布局
	private ViewPager viewPager;
	// 变量
	private ArrayList<Fragment> fragmentsList;
	// 对象
	private Fragment allProfitYesterdayFragment, allProfitMonthFragment, allProfitYearFragment, allProfitTotalFragment;// 累计收益页
	private FundPagerAdapter adapter;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_and_cash_profit); 
		SysApplication.getInstance().addActivity(this);
		initViews();
	}

	private void initViews()
	{
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new BackButtonListener());
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		myTab = (MyTab) findViewById(R.id.myTab);
		myTab.SetOnClickListener(this);
		myTab.setTabText(R.color.red, true,"昨日收益","最近一月","今年以来","累计收益");
		myTab.setSelectedTextBg(R.color.red_dark);
		myTab.setSelectedBg(R.drawable.tab_asset_query_bg_red);
		// Overridden shortly after by initViewPager, which selects the tab chosen by the intent.
		myTab.setSelectedTab(defaultIndex);
        //ViewPager初始化
        viewPager = (ViewPager) findViewById(R.id.vPager);
        // Must follow the ViewPager lookup, because initViewPager sets its adapter.
        initViewPager();//viewpager初始化方法
	}
	
    public void initViewPager(){
    	try {
  	      	fragmentsList = new ArrayList<Fragment>();
  	      	allProfitYesterdayFragment = YesterdayProfitFragment.instance(AllProfitAcitivity.this,getApplicationContext());
  	      	allProfitMonthFragment = MonthProfitFragment.instance(AllProfitAcitivity.this,getApplicationContext());
  	      	allProfitYearFragment = YearProfitFragment.instance(AllProfitAcitivity.this,getApplicationContext());
  	      	allProfitTotalFragment = AllProfitFragment.instance(AllProfitAcitivity.this,getApplicationContext());
  	      	// The insertion order defines pages 0–3, which must match the tab text order and the
  	      	// extra mapping below.
  	      	fragmentsList.add(allProfitYesterdayFragment);		
  	      	fragmentsList.add(allProfitMonthFragment);
  	      	fragmentsList.add(allProfitYearFragment);
  	      	fragmentsList.add(allProfitTotalFragment);         
  	        //给ViewPager添加适配器
  	      	adapter = new FundPagerAdapter(getSupportFragmentManager(), fragmentsList);
  	      	viewPager.setAdapter(adapter);
	  	      	//设定默认点击收益的位置
	  	      	Bundle bundle = this.getIntent().getExtras();
	  	      	// Missing extras make this throw. The adapter is already set, so the pager stays
	  	      	// on page 0 and the offscreen limit is skipped.
	  	      	String str = bundle.getString("selectTabOfProfit");
	  	      	if("yesterDay".equals(str))
	  	      	{
		      		myTab.setSelectedTab(0);
		  	      	viewPager.setCurrentItem(0);
	  	      	}else if("month".equals(str))
	  	      	{
	  	      		myTab.setSelectedTab(1);
	  	      		viewPager.setCurrentItem(1);
	  	      	}else if("year".equals(str))
	  	      	{
	  	      		myTab.setSelectedTab(2);
	  	      		viewPager.setCurrentItem(2);
	  	      	}else if("all".equals(str))
	  	      	{
	  	      		myTab.setSelectedTab(3);
	  	      		viewPager.setCurrentItem(3);
	  	      	}else
	  	      	{
	  	      		myTab.setSelectedTab(0);
		  	      	viewPager.setCurrentItem(0);
	  	      	}
	  	      	// With only four pages, a limit of 4 keeps every fragment alive while paging.
	  	      	viewPager.setOffscreenPageLimit(4);
        	}catch (Exception e) {
        		e.printStackTrace();
        	}
    }
	
	@Override
	public void onMyTabClick(View v) {
		// For example, tag "tab3" gives 3 and page 2. A tag without a number throws
		// NumberFormatException here, which is not caught.
		currentIndex = Integer.parseInt(v.getTag().toString().replace("tab", ""));
		viewPager.setCurrentItem(currentIndex - 1);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Done after super.onDestroy so the old layout's views are detached before the references
		// are cleared.
		setContentView(R.layout.view_null);
		releaseViews();
	}
	private void releaseViews()
	{
		progressBar = null;
		btn_back = null;// 返回
		myTab = null;// 选项卡布局
		viewPager = null;
		progressBar = null;
		defaultIndex = 0;
		currentIndex = 0;
		fragmentsList = null;
		allProfitYesterdayFragment = null;
		allProfitMonthFragment = null;
		allProfitYearFragment = null;
		allProfitTotalFragment = null;
		adapter = null;
	}
	
	
	class BackButtonListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
				// Only the back button's id finishes the screen.
				case R.id.btn_back:
					AllProfitAcitivity.this.finish();
					break;
			}
		}
	}//返回监听器
}
