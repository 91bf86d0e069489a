/*
 * Shows four transaction-record pages in a ViewPager under a four-label tab bar, opening at the
 * index passed as the currIndex extra. A tab click turns its tag into a page index and moves the
 * pager. A swipe reports the new page back so that the tab highlight follows. The tabs are set up
 * before the fragments, and both use the same default index.
 */
package com.dl.orientfund.controller.assets.combine;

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
import com.dl.orientfund.controller.assets.record.CashTransactionRecordFragment;
import com.dl.orientfund.controller.assets.record.CurrentDayTransactionRecordFragment;
import com.dl.orientfund.controller.assets.record.HistoryBonusRecordFragment;
import com.dl.orientfund.controller.assets.record.TransactionRecordFragment;
import com.dl.orientfund.thirdparty.myTab.MyTab;
import com.dl.orientfund.thirdparty.myTab.OnMyTabClickListener;
import com.dl.orientfund.utils.CommonUtils;

import java.util.ArrayList;

/** 资产交易记录 **/
public class AssetTradeRecodeActivity extends BaseFragmentActivity implements
		OnMyTabClickListener {
	private Button btn_back;
	private ProgressBar progressBar;

	/** 用户选择点击选项 */
	private int defaultIndex = 0;
	/**
	 * Only tab clicks write this field. Swipes change the page without updating it.
	 */
	private int currentIndex = 0; // 当前页面
	/** 分页标签 */
	private MyTab myTab;
	private ViewPager vPager;

	private ArrayList<Fragment> fragmentsList;
	/** 基金交易记录 */
	private Fragment fundTranstionRecordFragment;
	/** 当日交易记录查询 */
	private Fragment currentTranstionRecordFragmet;
	/** 货币（现金&货币份额）交易记录 */
	private Fragment cashTranstionRecordFragment;
	/** 历史分红 */
	private Fragment histtoryBonusFragment;
	private FundPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_asset_trade_recode);
		SysApplication.getInstance().addActivity(this);
		Bundle exBundle = getIntent().getExtras();
		if (exBundle != null) {
			// The currIndex extra must hold an Integer. Without extras, the tab and the pager open
			// at index 0.
			defaultIndex = (Integer) exBundle.get("currIndex");
		}
		initViews();
		initFragments();
	}

	private void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new AssetTradeBackListener());
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		vPager = (ViewPager) findViewById(R.id.vPager);

		myTab = (MyTab) findViewById(R.id.myTab1);
		myTab.SetOnClickListener(this);
		// The label order lines up with the fragments in initFragments: 全部 with all records, 当日
		// with the current day, 金账簿 with cash and 历史分红 with bonus history.
		myTab.setTabText(R.color.red, true, "全部", "当日", "金账簿", "历史分红");
		myTab.setSelectedTextBg(R.color.red_dark);
		myTab.setSelectedBg(R.drawable.tab_asset_query_bg_red);
		// The tab highlight is set before the fragments exist. initFragments later moves the pager
		// to the same index.
		myTab.setSelectedTab(defaultIndex);
	}

	/**
	 * 交易记录返回
	 * 
	 */
	private class AssetTradeBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			}
		}
	}

	@Override
	public void onMyTabClick(View v) {
		try {
			if (vPager != null) {
				// Tags are tab plus a one-based number, e.g. tab3 gives 3 - 1 = 2, the 金账簿 page. A
				// tag that is not a number once tab is removed throws, and the exception is caught
				// with the page left unchanged.
				int sn = Integer
						.parseInt(v.getTag().toString().replace("tab", "")) - 1;
				// Compare with the pager's own page, which swiping and the default index also set.
				if (vPager.getCurrentItem() != sn) {
					currentIndex = sn;
					vPager.setCurrentItem(currentIndex);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initFragments() {
		try {
			fragmentsList = new ArrayList<Fragment>();
			this.fundTranstionRecordFragment = TransactionRecordFragment
					.instance(this, this);
			this.currentTranstionRecordFragmet = CurrentDayTransactionRecordFragment
					.instance(this, this);
			this.cashTranstionRecordFragment = CashTransactionRecordFragment
					.instance(this, this);
			this.histtoryBonusFragment = HistoryBonusRecordFragment.instance(
					this, this);
			// The add order fixes each fragment's page index and must match the tab label order.
			fragmentsList.add(fundTranstionRecordFragment);
			fragmentsList.add(currentTranstionRecordFragmet);
			fragmentsList.add(cashTranstionRecordFragment);
			fragmentsList.add(histtoryBonusFragment);
			adapter = new FundPagerAdapter(getSupportFragmentManager(),
					fragmentsList);
			vPager.setAdapter(adapter);
			// A limit of 4 covers the farthest neighbour of any of the four pages, so no fragment
			// is destroyed while swiping.
			vPager.setOffscreenPageLimit(4);
			// Set before the listener is attached, so this first selection does not reach
			// onPageSelected.
			vPager.setCurrentItem(defaultIndex);
			vPager.setOnPageChangeListener(new AssetTradePageChangeListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}
	
	/** 回收资源（当前无需释放） **/
	private void releaseResources() {
	}

	/** page切换事件监听 */
	class AssetTradePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			CommonUtils.systemOutPrintln("dddafdasfasfasdfadsf", "position="
					+ index);

			// Keeps the tab highlight in step with swipes as well as with clicks.
			myTab.setSelectedTab(index);
		}

	}

}
