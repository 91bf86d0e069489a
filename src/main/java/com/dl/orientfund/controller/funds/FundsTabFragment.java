/*
 * Hosts a two-page ViewPager switched by a custom tab strip. Page 0 is a FundListFragment and page
 * 1 a MyAttendFundFragment; both are built in setupViewPager and handed to a FundPagerAdapter.
 * onCreateView inflates the layout, then initViews binds the pager and tab, and only then does
 * setupViewPager fill the pager. A tab click reads the page index from the tab's tag, asks that
 * child fragment to refresh, then switches pages. onDestroy clears the pager and child references,
 * after which tab clicks do nothing because the pager null check fails.
 */
package com.dl.orientfund.controller.funds;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.FundPagerAdapter;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.controller.funds.detail.FundListFragment;
import com.dl.orientfund.controller.funds.detail.MyAttendFundFragment;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.thirdparty.myTab.MyTab3;
import com.dl.orientfund.thirdparty.myTab.OnMyTabClickListener;
import com.dl.orientfund.utils.CommonUtils;

import java.util.ArrayList;

public class FundsTabFragment extends BaseFragment implements DataCallback,OnMyTabClickListener{

	private MyTab3 myTab;
	/**
	 * Static, so every instance shares it and each call to instance overwrites it.
	 */
	private static Context pContext;
	
	/*滑动顶部*/
	private int defaultIndex = 0;
	/**
	 * Page chosen by the last tab click that changed pages; with two pages it is 0 or 1.
	 */
	private int currentIndex = 0;
	private Fragment allFundFragment;
	private Fragment myAttendFundFragment;
	private ArrayList<Fragment> fragmentsList;
	private FundPagerAdapter adapter;
	private ViewPager vPager;
    
	/**
	 * Stores the given context in the shared static field before returning a new fragment.
	 */
	public static FundsTabFragment instance(Activity activity,Context pContext){
		 FundsTabFragment tabInstance = new FundsTabFragment();
		 Bundle oGuaBundle = new Bundle();
		 FundsTabFragment.pContext = pContext;
		 return tabInstance;
	}

	/**
	 * 实例化Fragment的时候调用，第一次初始化区域
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 返回Fragment的view，第一次初始化区域
	 * */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		rootView = inflater.inflate(R.layout.fund_hp_fragment, null);
		/*初始化控件 及 事件*/
		initViews(rootView);
		setupViewPager();
		return rootView;
	}
	
	
	private void initViews(View rootView) {
		vPager = (ViewPager) rootView.findViewById(R.id.vPager_fund);
		vPager.setCurrentItem(defaultIndex);
		myTab = (MyTab3) rootView.findViewById(R.id.myTab);
		myTab.SetOnClickListener(this);
		myTab.setTabText("基金产品", "我的关注");
	}

	/**
	 * tab 点击监听
	 * */
	@Override
	public void onMyTabClick(View v) {
		try {		
			if(vPager!=null){
				// Tags are read as "tab<N>", so a tag of "tab1" gives index 1; a missing tag or a
				// non-numeric remainder throws and is caught below.
				int index = Integer.parseInt(v.getTag().toString().replace("tab", ""));
				if(vPager.getCurrentItem()!=index){
					currentIndex = index;
					// Index 0 refreshes the fund list and any other index refreshes the followed
					// list, before the page switch below.
					if(currentIndex == 0){
						((FundListFragment)allFundFragment).refreshAllFundFragment();
					}else{
						((MyAttendFundFragment)myAttendFundFragment).refreshMyAttendFundFragment();
					}
					vPager.setCurrentItem(currentIndex);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same tag parsing and page switch as onMyTabClick, but without refreshing either child
	 * fragment.
	 */
	public void onMyTabClick1(View v) {
		try {		
			if(vPager!=null){
				int index = Integer.parseInt(v.getTag().toString().replace("tab", ""));
				if(vPager.getCurrentItem()!=index){
					currentIndex = index;
					vPager.setCurrentItem(currentIndex);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 /**
     * 创建两个子页面并设置到ViewPager
     * */
	private void setupViewPager(){
		try {
			fragmentsList = new ArrayList<Fragment>();
			// Calls getActivity(), so this must run while attached; any failure is caught and
			// leaves the pager without an adapter.
			allFundFragment = FundListFragment.instance(getActivity(),getActivity().getApplicationContext());
			myAttendFundFragment = MyAttendFundFragment.instance(getActivity(), getActivity().getApplicationContext());	
			fragmentsList.add(allFundFragment);
			fragmentsList.add(myAttendFundFragment);
			// Pages are managed by the activity's fragment manager rather than this fragment's
			// child manager.
			adapter = new FundPagerAdapter(getActivity().getSupportFragmentManager(), fragmentsList);
			vPager.setAdapter(adapter);
			// A limit of 2 with only two pages keeps both pages alive once created.
			vPager.setOffscreenPageLimit(2);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dataCallBack(Object object, int requestId, int numFund) {

	}

	@Override
	public void onResume() {
		CommonUtils.systemOutPrintln("qqq", "fragment");
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and drops the pager, adapter and child references.
		releaseViews();
	}
	
	private void releaseViews(){
		vPager = null;
		fragmentsList = null;
		adapter = null;
		allFundFragment = null;
		myAttendFundFragment = null;
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
