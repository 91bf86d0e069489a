/*
 * Hosts one record-detail fragment, chosen by the trandeRecordType extra of the launching intent.
 * onCreate sets up the title bar and removes any fragment restored into the container. It then
 * adds the fragment for the record type and hands it the whole extras bundle as its arguments.
 * Type 4, sent by the bonus history list, shows FundBonusDetailFragment. The other types pick
 * among the trade-confirm, current-trade and withdraw fragments, with isChedan and classType
 * deciding some of them.
 */
package com.dl.orientfund.controller.assets.recorddetail;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.BaseFragmentActivity;

/**
 * 交易详情主类
 */
public class TranscationDetailActivity extends BaseFragmentActivity {
	// 标题返回
	private Button btn_back;
	private TextView titleView;
	private ProgressBar progressBar;

	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 需要放在contentView之前，并且只能在必须在viewcontent之前才有效
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_transcation_detail);
		SysApplication.getInstance().addActivity(this);

		initViews();
		// After recreation the fragment manager restores the earlier fragment into the container;
		// removing it first keeps the fragment added by loadIntentData from being stacked over it.
		if (savedInstanceState != null
				&& getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container_lay) != null) {
			getSupportFragmentManager().beginTransaction()
					.remove(getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container_lay)).commit();
		}
		loadIntentData();
	}

	private void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new BackButtonListener());
		titleView = (TextView) findViewById(R.id.titleView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

	}

	/**
	 * 设置进度条可见
	 */
	public void setProgressBarVisible() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置进度条不可见
	 */
	public void setProgressBarInVisible() {
		// GONE, unlike INVISIBLE, also frees the bar's layout space.
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 设置intent传过来的数据
	 */
	private void loadIntentData() {
		try {
			// If the extras are missing, the exception is only printed and no fragment is added. A
			// missing trandeRecordType reads as 0 and shows the trade-confirm fragment.
			bundle = this.getIntent().getExtras();
			parseTradeRecodeData(bundle.getInt("trandeRecordType"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void parseTradeRecodeData(int recordType) {
		// 0代表交易确认
		switch (recordType) {
		case 0:
			showTradeRecordFragment();
			break;
		case 1:
			showFragmentByClassType();
			break;
		case 2:
			showBonusOrCancelFragment();
			break;

		case 3:
			// Type 3 shows the same TradeConfirmDetailFragment as type 0.
			showDefaultTradeFragment();
			break;

		// 基金分红详情
		case 4:
			showFundBonusFragment();
			break;
		// Any other type adds no fragment, leaving the container empty.
		default:
			break;
		}
	}

	// 显示交易确认详情
	private void showTradeRecordFragment() {
		TradeConfirmDetailFragment tradeFm = new TradeConfirmDetailFragment();
		tradeFm.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.detail_fragment_container_lay, tradeFm).commit();
	}

	// 显示分红详情
	private void showBonusOrCancelFragment() {
		// isChedan reads as false when absent; when true, the withdraw fragment is shown and the
		// title becomes the cancel-preview text.
		boolean isChedan = bundle.getBoolean("isChedan");
		if(isChedan){
			titleView.setText("撤单预览");
			WithdrawDetailFragment withdrawFm = new WithdrawDetailFragment();
			withdrawFm.setArguments(bundle);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.detail_fragment_container_lay, withdrawFm).commit();
		}else{
			CurrentTradeDetailFragment bonusFm = new CurrentTradeDetailFragment();
			bonusFm.setArguments(bundle);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.detail_fragment_container_lay, bonusFm).commit();
		}

	}

	// 默认
	private void showDefaultTradeFragment() {
		TradeConfirmDetailFragment tradeFm = new TradeConfirmDetailFragment();
		tradeFm.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.detail_fragment_container_lay, tradeFm).commit();
	}
	
	//基金分红详情
	private void showFundBonusFragment(){
		FundBonusDetailFragment fundBonusFm = new FundBonusDetailFragment();
		fundBonusFm.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.detail_fragment_container_lay, fundBonusFm).commit();
	}

	private void showFragmentByClassType() {
		boolean isChedan = bundle.getBoolean("isChedan");
		// classType 0 acts like type 2. Any other classType swaps the current-trade fragment for
		// trade-confirm and leaves the title unchanged, even for withdraw.
		if (bundle.getInt("classType") == 0) {
			if (isChedan) {
				titleView.setText("撤单预览");
				WithdrawDetailFragment withdrawFm = new WithdrawDetailFragment();
				withdrawFm.setArguments(bundle);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.detail_fragment_container_lay, withdrawFm)
						.commit();
			} else {
				CurrentTradeDetailFragment bonusFm = new CurrentTradeDetailFragment();
				bonusFm.setArguments(bundle);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.detail_fragment_container_lay, bonusFm)
						.commit();
			}

		// 历史交易
		} else {
			if (isChedan) {
				WithdrawDetailFragment withdrawFm = new WithdrawDetailFragment();
				withdrawFm.setArguments(bundle);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.detail_fragment_container_lay, withdrawFm)
						.commit();
			} else {
				TradeConfirmDetailFragment tradeFm = new TradeConfirmDetailFragment();
				tradeFm.setArguments(bundle);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.detail_fragment_container_lay, tradeFm)
						.commit();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	/**
	 * 释放资源
	 */
	private void releaseResources() {

	}

	/**
	 * 标题back事件
	 */
	private class BackButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Only btn_back is wired to this listener, and finishing closes this detail screen.
			switch (view.getId()) {
			case R.id.btn_back:
				TranscationDetailActivity.this.finish();
				break;

			default:
				break;
			}
		}
	}
}
