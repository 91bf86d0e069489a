/*
 * Shows the user's combined holdings: a pie-chart header with the total and per-type percentages,
 * above an expandable list of fund and proxy assets. onCreate builds the views, and then loadData
 * sets up the DAOs and the adapter and sends the cumulative-profit and total-property requests.
 * dataCallBack marks each successful reply; once both flags are set, a background thread runs
 * FundTypeLoader with this activity. sendAssetsToHandler packs the per-type values and a sorted
 * asset list into one message for AssetDetailHandler. A return with request and result code 2
 * clears the flags and repeats both requests.
 */
package com.dl.orientfund.controller.assets.combine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.AssetListAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.assets.FundTypeClass;
import com.dl.orientfund.controller.assets.TotalPropertyComparator;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.ProxyAssetDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.xlistview.XExpandlistview;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.chart.DecimalValueFormatter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 汇总持仓查询
 * 
 */
public class AssetDetailActivity extends BaseFragmentActivity implements
		DataCallback {
	
	/** --------------基础数据变量定义--------------- */
	/** 数据是否有记录的状态； false代表无记录；true代表有记录 **/
	private boolean noRecordsState = false;
	private LinearLayout no_record_lay;
	LinearLayout char_lay;
	private XExpandlistview listView;
	/** 存放明细资产列表 */
	List<Assets> assetsList = new ArrayList<Assets>();
	/** 进度条 **/
	private ProgressBar progressBar;
	/**
	 * Shares assetsList with the list view, so changes to that list appear once the adapter is
	 * notified.
	 */
	AssetListAdapter assetDetailAdapter;
	/** 定义handler变量 **/
	private Handler handler = new AssetDetailHandler(this);
	/** 当前用户 **/
	UserAccount oAccount;
	AssetDao oAssetsDaoImpl;// 基金
	ProxyAssetDao oProxyAssetsDaoImpl;// 代销
	/** 消息的变量定义（更新UI界面，操作结果） **/
	private static final int SELECT_DB_SUCCESS = 0;
	private Button btn_back;
	/***** 统计图相关变量定义 *********/
	private PieChart mChart;

	/** chart头部布局 */
	public View myChartView = null;
	/** 总资产 */
	String totalProperty = "";
	/**
	 * These are header labels. setPercentLabel fills the five type labels by the first character
	 * of a type name, and date_value_tv shows the cached latest property date.
	 */
	private TextView remind_tv, tv_percent_currency, tv_percent_index,
			tv_percent_bond, tv_percent_mix, tv_percent_stock, date_value_tv;
	/** 服务器响应状态 **/
	private HashMap<String, Object> resultMap;

	/**
	 * Both flags must be true before assets are loaded; a re-query resets them, so the reload
	 * waits for both replies.
	 */
	private boolean queryHisprofitquery = false;
	private boolean queryProperty = false;
	/**
	 * Set once the total-asset query has been re-sent after a login-failure reply.
	 */
	private boolean loginRetried = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtils.systemOutPrintln("d4541254", "资产明细onCreate");
		setContentView(R.layout.activity_asset_detail);
		SysApplication.getInstance().addActivity(this);

		// initViews must run first, because loadData writes into date_value_tv and adds
		// myChartView as the list header, and both are created there.
		initViews();
		loadData();
	}

	private void initViews() {
		// Inflated with no parent because it becomes the list header in loadData. initChartViews
		// looks up the chart widgets inside this view, not in the activity layout.
		myChartView = LayoutInflater.from(this).inflate(
				R.layout.activity_asset_detail_chart_layout, null);
		initChartViews();
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new AssetDetailBackListener());

		no_record_lay = (LinearLayout) findViewById(R.id.no_record_lay);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		listView = (XExpandlistview) findViewById(R.id.list_xlv);

	}

	private void initChartViews() {
		mChart = (PieChart) myChartView.findViewById(R.id.chart1);
		char_lay = (LinearLayout) myChartView.findViewById(R.id.char_lay);
		date_value_tv = (TextView) myChartView
				.findViewById(R.id.date_value_tv);
		remind_tv = (TextView) myChartView.findViewById(R.id.tv_remind);

		tv_percent_currency = (TextView) myChartView
				.findViewById(R.id.tv_percent_currency);
		tv_percent_index = (TextView) myChartView
				.findViewById(R.id.tv_percent_index);
		tv_percent_bond = (TextView) myChartView
				.findViewById(R.id.tv_percent_bond);
		tv_percent_mix = (TextView) myChartView
				.findViewById(R.id.tv_percent_mix);
		tv_percent_stock = (TextView) myChartView
				.findViewById(R.id.tv_percent_stock);
	}

	private void loadData() {
		try {
			// If no current account comes back, both query methods skip their requests and the
			// assets never load. Any exception in this setup is only printed.
			AccountDao accountDao = new AccountDao(this);
			oAccount = accountDao.getCurrentAccount(this);
			oAssetsDaoImpl = new AssetDao(this);
			// Both DAOs are kept for buildAssetList, which sendAssetsToHandler calls to read fund
			// and proxy assets.
			oProxyAssetsDaoImpl = new ProxyAssetDao(this);

			date_value_tv.setText(PreferenceCache
					.getPropertyLatestDate(AssetDetailActivity.this));
			assetDetailAdapter = new AssetListAdapter(AssetDetailActivity.this,
					assetsList, listView);
			listView.setAdapter(assetDetailAdapter);
			listView.addHeaderView(myChartView);
			listView.setGroupIndicator(null);
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);

			// Starts from the cached total. A successful property reply re-reads it from the same
			// cache.
			totalProperty = PreferenceCache.getTotalproperty(
					AssetDetailActivity.this, oAccount);
			// Both requests go out together. Each reply reaches dataCallBack under its own id,
			// R.id.hisprofitquery or R.id.queryproperty, in whatever order the server answers.
			getNetDataOfHisprofitquery();// 累计收益
			queryProperty();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 打印assets **/
	public void printAsset(List<Assets> assets) {
		Assets aa;
		for (int i = 0; i < assets.size(); i++) {
			aa = assets.get(i);
			// Logs each asset under a tag ending in its index, e.g. Assets[0] for the first.
			CommonUtils.systemOutPrintln("ddddade233a4" + "Assets[" + i + "]",
					aa.toString());
		}
	}

	private class AssetDetailBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			}
		}

	}

	/** 更新无记录布局是否可见的状态 **/
	final void updateNoRecordVisibility() {

		// false is the initial value and stays until sendAssetsToHandler receives a non-empty
		// list, so the empty-state layout shows until then.
		if (noRecordsState == false) {
			no_record_lay.setVisibility(View.VISIBLE);// 无记录状态，
		} else {
			no_record_lay.setVisibility(View.GONE);//有记录状态
		}
	}

	/** 统计收益 **/
	public void getNetDataOfHisprofitquery() {
		try {
			// With no account nothing is sent, and the progress bar keeps its current state.
			if (oAccount != null) {
				progressBar.setVisibility(View.VISIBLE);
				HashMap<String, String> requestParms = new HashMap<String, String>();
				requestParms.put("accesstoken", oAccount.getAccesstoken());
				requestParms.put("querytype", "3");
				HttpRequestDispatcher.requestPostByHttp(
						"query/hisprofitquery.action", requestParms, this,
						R.id.hisprofitquery, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 总资产查询
	 */
	public void queryProperty() {
		try {
			if (oAccount != null) {
				progressBar.setVisibility(View.VISIBLE);
				HashMap<String, String> requestParms = new HashMap<String, String>();
				requestParms.put("accesstoken", oAccount.getAccesstoken());
				// querytype 3 is added only when getIsdx() returns 1; otherwise the request
				// carries the token alone.
				if (oAccount.getIsdx() == 1) {
					requestParms.put("querytype", "3");
				}
				HttpRequestDispatcher.requestPostByHttp(
						"query/queryproperty.action", requestParms, this,
						R.id.queryproperty, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void dataCallBack(Object data, int callBackId, int retWhat) {
		switch (callBackId) {
		case R.id.queryproperty:
			try {
				// The bar is hidden as soon as either reply arrives, even while the other request
				// is still outstanding.
				progressBar.setVisibility(View.GONE);
				resultMap = ResponseParser.parseQueryproperty(data, retWhat,
						oAccount, this);
				CommonUtils.systemOutPrintln("qqqqqqq1234546", "资产查询:"
						+ data.toString());
				// 响应状态码
				int stateCode = (Integer) resultMap.get(ParamKeys.stateCode);
				// 响应描述
				String stateDes = (String) resultMap.get(ParamKeys.stateDes);
				// On success the total is re-read from the cache and the retry guard is cleared,
				// so a later login failure can retry once more. Loading starts only if the profit
				// reply has also succeeded.
				if (stateCode == 1) {
					totalProperty = PreferenceCache.getTotalproperty(this, oAccount);
					queryProperty = true;
					loginRetried = false;
					checkDataLoaded();
				} else if (stateCode == 2222) {
					// 汇总无资产；
					mChart.setVisibility(View.GONE);
					// queryProperty stays false on this path, so checkDataLoaded is not reached
					// and the list is not loaded. Only the reminder text replaces the chart.
					remind_tv.setVisibility(View.VISIBLE);
				} else {
					// A login-failure description re-sends the same query once.
					if (stateDes.contains("登录失败") && !loginRetried) {
						// The flag is set before re-sending, so a second login-failure reply does
						// not send again. Only a successful reply clears it.
						loginRetried = true;
						queryProperty();
					}
					// Every other failure, including a login failure that was just retried, shows
					// the description and passes the code to sessionLogout. Only a description
					// containing 登录已超时 skips both.
					if (!stateDes.contains("登录已超时")) {
						CommonUtils.showToast(AssetDetailActivity.this,
								stateDes);
						CommonUtils.sessionLogout(AssetDetailActivity.this,
								this, stateCode);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.hisprofitquery:
			try {
				progressBar.setVisibility(View.GONE);
				resultMap = ResponseParser.parseHisprofitquery(data, retWhat,
						oAccount, this);
				int stateCode = (Integer) resultMap.get(ParamKeys.stateCode);
				CommonUtils.systemOutPrintln("qqqqqqq",
						"累计收益:" + data.toString());
				// Success only sets this flag and tries to start loading. The assets load once the
				// property reply has also succeeded.
				if (stateCode == 1) {
					queryHisprofitquery = true;
					checkDataLoaded();
				} else if (stateCode == 1111
						&& ((String) resultMap.get(ParamKeys.stateDes))
								.equals("HS_EQUERY_444调用失败")) {
					// 该错误不提示
				} else {
					// Code 1111 with any other description also lands here, together with every
					// remaining code.
					CommonUtils.showToast(AssetDetailActivity.this,
							(String) resultMap.get(ParamKeys.stateDes));
					// 会话超时后退出到登录界面
					CommonUtils.sessionLogout(AssetDetailActivity.this, this,
							stateCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	private void checkDataLoaded() {
		// Runs after each successful reply, so whichever reply arrives second starts the loader.
		// Every later success while both flags are true starts another loader thread.
		if (queryProperty && queryHisprofitquery) {
			startLoadingAssets();
		}
	}

	/** 初始化图表 */
	final void initChart() {
		try {
			// If a font asset is missing, createFromAsset throws, and the rest of the chart setup
			// is skipped because the whole body shares one catch.
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"OpenSans-Regular.ttf");
			mChart.setValueTypeface(tf);
			mChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(),
					"OpenSans-Light.ttf"));
			// The hole takes 55 percent of the radius and leaves room for the two-line total in
			// the center.
			mChart.setHoleRadius(55f);
			mChart.setDescription("");
			mChart.setDrawYValues(false);
			mChart.setDrawCenterText(true);
			mChart.setDrawHoleEnabled(true);
			mChart.setRotationAngle(0);
			mChart.setDrawXValues(false);
			// enable rotation of the chart by touch
			mChart.setRotationEnabled(true);
			mChart.setUsePercentValues(false);
			mChart.setEnabled(false);
			mChart.setCenterTextSize(20);
			if (totalProperty.length() > 10 && totalProperty.length() <= 10) {
				mChart.setCenterTextSize(20);
			} else {
				mChart.setCenterTextSize(16);
			}

			mChart.setHoleColor(getResources().getColor(R.color.white));
			// 绘制饼状图
			drawPieChart(fundTypeValue.size(), 100f);
			setPercent();
			mChart.animateXY(1500, 1500);
			mChart.setDrawLegend(false); // 关闭图例数据
			mChart.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 设置百分比 */
	protected void setPercent() {
		// Caps each percentage at 100 and then narrows the double to a float through its string
		// form, e.g. 12.5 becomes "12.5" and then 12.5f, before CommonUtils.parseLong2Last is
		// applied.
		int length = fundTypeValue.size();
		for (int i = 0; i < length; i++) {
			String fundType = fundTypeValue.get(i).fundType;
			double percent = fundTypeValue.get(i).percentage;
			if (percent > 100) {
				percent = 100;
			}
			String percentage = new StringBuilder(String.valueOf(percent))
					.toString();
			float value = CommonUtils.parseLong2Last(Float
					.parseFloat(percentage));
			setPercentLabel(fundType, value);
		}
	}

	/** 设置百分比 */
	private void setPercentLabel(String fundType, float percent) {
		// Null or empty names are skipped. Of the names getFundTypeName returns, 普通型, 保本型 and
		// QDII基金 match no case below, so those types get no label. An unmatched label keeps its
		// earlier text.
		if (fundType == null || fundType.length() <= 0)
			return;
		switch (fundType.charAt(0)) {
		case '货':// 货币型基金
			tv_percent_currency
					.setText(new StringBuilder(String.valueOf(percent)).append(
							"%")
							.toString());
			break;
		case '混':// 混合型基金
			tv_percent_mix.setText(new StringBuilder(String.valueOf(percent))
					.append("%").toString());
			break;
		case '股':// 股票型基金
			tv_percent_stock.setText(new StringBuilder(String.valueOf(percent))
					.append("%").toString());
			break;
		case '指':// 指数型基金
			tv_percent_index.setText(new StringBuilder(String.valueOf(percent))
					.append("%").toString());
			break;
		case '债':// 债券型基金
			tv_percent_bond.setText(new StringBuilder(String.valueOf(percent))
					.append("%").toString());
			break;
		}
	}

	/**
	 * 绘制设置饼状图数据和属性
	 * 
	 * @param count
	 *            元素数量
	 * @param range
	 *            未使用
	 * 
	 */
	private void drawPieChart(int count, float range) {
		try {
			ArrayList<Entry> yVals1 = new ArrayList<Entry>();
			ArrayList<String> xVals = new ArrayList<String>();
			ArrayList<Integer> fundColorList = new ArrayList<Integer>();
			// 饼图数据
			for (int i = 0; i < count; i++) {
				double percent = fundTypeValue.get(i).percentage;
				if (percent > 0) {// 只保留大于0的元素
					String percentage = new StringBuilder(
							String.valueOf(percent)).toString();

					float value = CommonUtils.parseLong2Last(Float
							.parseFloat(percentage));
					yVals1.add(new Entry(value, i));
					String fundType = fundTypeValue.get(i).fundType;
					// A null type name becomes an empty slice label.
					if (fundType == null) {
						fundType = "";
					}
					xVals.add(fundType);
					fundColorList.add(fundTypeValue.get(i).color);
				}
			}

			PieDataSet dataSet = new PieDataSet(yVals1, "");
			// A slice space of zero draws the slices with no gap between them.
			dataSet.setSliceSpace(0.0f);
			// 加载饼状图颜色
			dataSet.setColors(fundColorList);
			dataSet.getColors().size();
			if (mChart == null)
				initChart();
			// 设置总资产
			mChart.setCenterText("总资产(元)" + "\n"
					+ CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(totalProperty)));
			// instantiate pie data object now
			PieData data = new PieData(xVals,
					dataSet);

			mChart.setData(data);
			// 数值格式
			DecimalFormat df = new DecimalFormat("###,###,###,###.##");
			mChart.setValueFormatter(new DecimalValueFormatter(df));
			// initChart enables rotation and then calls this method, so this later call leaves
			// rotation off.
			mChart.setRotationEnabled(false);// 禁止旋转
			// undo all highlights
			mChart.highlightValues(null);
			mChart.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 加载资产数据 */
	private void startLoadingAssets() {
		// Each call starts a new thread running FundTypeLoader with this activity, and no
		// reference to the thread is kept.
		Thread thread = new Thread(new FundTypeLoader(AssetDetailActivity.this));
		thread.start();
	}

	/** 资产图标颜色 */
	int getFundTypeColor(String fundType) {
		// Null, empty or unlisted codes get this default color. Only the first character is
		// compared, so a code such as 1X maps the same as 1.
		int value = Color.rgb(247, 188, 96);
		if (fundType == null || fundType.length() <= 0)
			return value;
		switch (fundType.charAt(0)) {
		case '0':// 普通型
			value = Color.rgb(191, 191, 191);
			break;
		case '1':// 债券型
			value = Color.rgb(254, 72, 53);
			break;
		case '2':// 货币型
			value = Color.rgb(255, 228, 49);
			break;
		case '3':// 指数型
			value = Color.rgb(254, 181, 53);
			break;
		case '4':// 保本型
			value = Color.rgb(192, 179, 134);
			break;
		case '5':// QDII
			value = Color.rgb(247, 199, 207);
			break;
		case '6':// 股票型'
			value = Color.rgb(56, 219, 254);
			break;
		case 'A':// 混合型
			value = Color.rgb(88, 173, 255);
			break;
		}
		return value;
	}

	/** 获取基金类型名称 */
	final String getFundTypeName(String strFundType) {
		// Returns an empty string for null, empty or unlisted codes. Code 5 gives QDII基金, and
		// every other listed code gives a name ending in 型.
		String value = "";
		if (strFundType == null || strFundType.length() <= 0)
			return value;
		switch (strFundType.charAt(0)) {
		case '0':// 普通型
			value = "普通型";
			break;
		case '1':// 债券型
			value = "债券型";
			break;
		case '2':// 货币型
			value = "货币型";
			break;
		case '3':// 指数型
			value = "指数型";
			break;
		case '4':// 保本型
			value = "保本型";
			break;
		case '5':// QDII
			value = "QDII基金";
			break;
		case '6':// 股票型'
			value = "股票型";
			break;
		case 'A':// 混合型
			value = "混合型";
			break;
		}
		return value;
	}

	/** 资产 */
	List<FundTypeClass> fundTypeValue = new ArrayList<FundTypeClass>();
	/**
	 * Holds the same eight codes that getFundTypeColor and getFundTypeName recognise, in their
	 * switch order.
	 */
	String[] fundTypeArr = new String[] { "0", "1", "2", "3", "4", "5", "6",
			"A" };

	void sendAssetsToHandler(List<FundTypeClass> fundTypeValue) {
		// noRecordsState is only ever set to true. A null or empty list keeps the earlier value,
		// so a later empty result does not bring back the empty-state layout.
		if (fundTypeValue != null) {
			if (fundTypeValue.size() > 0)
				noRecordsState = true;
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("fundTypeValue", fundTypeValue);
		// The asset list is rebuilt from both DAOs on the thread that calls this method, before
		// the message is sent, so the handler receives finished data.
		List<Assets> newAssetsList = buildAssetList();
		map.put("assetsList", newAssetsList);
		/** 创建消息对象，并传递message **/
		Message msg = handler.obtainMessage();
		msg.obj = map;
		msg.what = SELECT_DB_SUCCESS;
		handler.sendMessage(msg);// 发送消息
	}

	private List<Assets> buildAssetList() {
		/** 存放所有资产项(基金和代销) */
		List<Assets> totalAssetsList = new ArrayList<Assets>();
		// Fund assets come first, then proxy assets queried with the (代销) argument. A null result
		// from either DAO is skipped rather than added.
		List<Assets> fundAssets = oAssetsDaoImpl
				.groupAssetByTotalMoneyAndTradeState( oAccount, this);
		if (fundAssets != null) {
			totalAssetsList.addAll(fundAssets);
		}

		List<Assets> proxyAssets = oProxyAssetsDaoImpl
				.getAssetsListGroupByFundcodeAndSum(oAccount, null,
						"(代销)", this);
		if (proxyAssets != null) {
			totalAssetsList.addAll(proxyAssets);
		}
		CommonUtils.systemOutPrintln("qqqqqqq1234546", "资产查询2:"
				+ totalAssetsList.toString());
		// Both sources are merged before sorting, so TotalPropertyComparator orders them as one
		// list.
		Collections.sort(totalAssetsList, new TotalPropertyComparator());
		return totalAssetsList;
	}

	/***
	 * 返回后重新查询资产数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 returning result 2 triggers the reload. Any other result leaves the
		// current data on screen.
		if ((requestCode == 2) && (resultCode == 2)) {
			queryHisprofitquery = queryProperty = false;
			getNetDataOfHisprofitquery();
			queryProperty();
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
}
