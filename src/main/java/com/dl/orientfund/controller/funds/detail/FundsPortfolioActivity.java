/*
 * Shows one fund's published portfolio: an asset-allocation pie chart with a legend table, plus
 * row lists for asset allocation, industry split, top holdings, bonds and two more sections.
 * onCreate reads the fund JSON and a rate from the intent extras and posts a portfolio query for
 * the fund code. The reply comes back through dataCallBack, which either parses the JSON into
 * per-section lists and views or puts a "not yet published" hint in every section. The year and
 * season popups feed the year and season fields, and query_btn sends them in a new request. The
 * favourite image keeps its state in its view tag and persists it through FundInfoDao, and the
 * back button or key returns that state as the result.
 */
package com.dl.orientfund.controller.funds.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter2.StringListAdapter;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.mytrade.MyFundBuyAcitivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.PortfolioInfo;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.ChartColors;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;
import com.dl.orientfund.utils.PopListView;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives network replies as a DataCallback, which are routed by request id, and registers itself
 * as the pie chart's value-selection listener.
 */
public class FundsPortfolioActivity extends BaseFragmentActivity implements DataCallback,
		com.github.mikephil.charting.interfaces.OnChartValueSelectedListener {
	private Button btn_back;
	private ImageView buttom_im;
	private Button goumai_btn;
	private TextView standardrate_tv;
	private TextView standardrateText_tv;
	private TextView tv_data_sources;
	private TextView year_tv;
	TextView quarter_tv;
	private Button query_btn;
	private TextView totalProperties_tv;
	private TextView end_time_tv;
	private TextView ten_big_storage_time_tv;
	private TextView big_storage_time_tv;
	private TextView industry_configuration_time_tv;

	/**
	 * Deserialized from the "fund" extra. The favourite toggle changes its attended flag, and it
	 * is serialized again when the buy screen opens.
	 */
	private FundInfo fundInfo;// 基金对象

	private ListView lv_bond;
	private ListView lv_stock;
	private TableLayout legend_tv;// 饼图标注
	private ListView lv_industry;
	private LinearLayout top_towLay;
	private LinearLayout chart_lay;
	private LinearLayout property_lay;
	private LinearLayout industry_lay;
	private LinearLayout stock_lay;
	private LinearLayout bond_lay;
	private LinearLayout bondqw_lay;
	private LinearLayout propertygx_lay;

	/**
	 * Result of ResponseParser for the last reply; dataCallBack reads its stateCode and stateDes
	 * entries.
	 */
	private HashMap<String, Object> fromNetDataMap;// 接收网络返回的数据
	private ProgressBar progressBar;
	private PieChart mChart;
	/**
	 * Year keys taken from "selectArray", sorted in descending order; the year popup lists them.
	 */
	private List<String> yearList;
	List<String> sessoinList;
	/**
	 * One season list per year, each sorted in descending order and then reversed as a whole after
	 * parsing; index 0 fills the season popup at first.
	 */
	List<List<String>> yearToSessoinList;
	private FundInfoDao oFundInfoDaoImpl;
	/**
	 * Currently chosen year and season. Both start as the first entries found in selectArray, and
	 * query_btn sends them.
	 */
	String year;
	String season;

	int firstVisibleItem = 0;
	private StringListAdapter oListItemStringAdapter;
	/**
	 * The popup that is currently open. createPopWindow dismisses the old one before it makes a
	 * new one, so only one exists at a time.
	 */
	public PopupWindow myPopWindow;
	String selectedYearAnySessoin;

	int selectBankItem = 0;

	/**
	 * Pie slices built by parseFundTypes. drawPieChart and fillLegend both read this list by
	 * index.
	 */
	private List<FundTypeEntry> fundTypeValue;

	/**
	 * Rows for each section. getPortfolioRefreshView clears and refills them on every successful
	 * reply.
	 */
	private List<PortfolioInfo> propertyLists = new ArrayList<PortfolioInfo>();
	private List<PortfolioInfo> industryLists = new ArrayList<PortfolioInfo>();
	private List<PortfolioInfo> stockLists = new ArrayList<PortfolioInfo>();
	private List<PortfolioInfo> bondLists = new ArrayList<PortfolioInfo>();
	private List<PortfolioInfo> bondqwLists = new ArrayList<PortfolioInfo>();
	private List<PortfolioInfo> propertygxLists = new ArrayList<PortfolioInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews has to run before initChart and initData because both use the view fields it
		// assigns. requestPortfolio needs the fundInfo that initData sets.
		setContentView(R.layout.activity_funds_portfolio);
		initViews();
		initChart();
		initData();
		// No year or season yet, so the first request carries only the fund code.
		requestPortfolio(null, null);
	}

	private void initChart() {
		try {
			mChart = (PieChart) findViewById(R.id.chart1);
			// The hole colour set here is replaced with white at the end of this method.
			mChart.setHoleColor(Color.rgb(235, 235, 235));

			// Loads typefaces from the app's assets. A missing font file throws, and the catch
			// below then skips the rest of the chart setup.
			Typeface tf = Typeface.createFromAsset(getApplication().getAssets(), "OpenSans-Regular.ttf");

			mChart.setValueTypeface(tf);
			mChart.setCenterTextTypeface(Typeface.createFromAsset(getApplication().getAssets(), "OpenSans-Light.ttf"));

			// 设置孔
			float holeRadius = 60;

			mChart.setHoleRadius(holeRadius);

			mChart.setDescription("");

			mChart.setDrawYValues(false);
			mChart.setDrawCenterText(true);

			// 显示中心孔
			mChart.setDrawHoleEnabled(true);

			mChart.setRotationAngle(0);

			mChart.setDrawXValues(false);

			// 画饼基于触控动作转动
			mChart.setRotationEnabled(true);

			// 显示百分比
			mChart.setUsePercentValues(true);

			mChart.setOnChartValueSelectedListener(this);
			mChart.setCenterTextSize(20);
			// Draws whatever slices exist so far; drawPieChart hides chart_lay when the count is
			// zero.
			drawPieChart(fundTypeValue.size(), 100);
			mChart.setHoleColor(getResources().getColor(R.color.white));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new ClickHandler());
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		buttom_im = (ImageView) findViewById(R.id.buttom_im);
		buttom_im.setOnClickListener(new ClickHandler());
		goumai_btn = (Button) findViewById(R.id.goumai_btn);
		goumai_btn.setOnClickListener(new ClickHandler());

		// 基金详情部分控件
		standardrate_tv = (TextView) findViewById(R.id.standardrate_tv);
		standardrateText_tv = (TextView) findViewById(R.id.standardrateText_tv);

		tv_data_sources = (TextView) findViewById(R.id.tv_data_sources);

		year_tv = (TextView) findViewById(R.id.year_tv);
		year_tv.setOnClickListener(new ClickHandler());
		quarter_tv = (TextView) findViewById(R.id.quarter_tv);
		quarter_tv.setOnClickListener(new ClickHandler());
		top_towLay = (LinearLayout) findViewById(R.id.top_towLay);

		query_btn = (Button) findViewById(R.id.query_btn);
		query_btn.setOnClickListener(new ClickHandler());

		totalProperties_tv = (TextView) findViewById(R.id.totalProperties_tv);

		end_time_tv = (TextView) findViewById(R.id.end_time_tv);
		ten_big_storage_time_tv = (TextView) findViewById(R.id.ten_big_storage_time_tv);

		big_storage_time_tv = (TextView) findViewById(R.id.big_storage_time_tv);
		industry_configuration_time_tv = (TextView) findViewById(R.id.industry_configuration_time_tv);

		legend_tv = (TableLayout) findViewById(R.id.legend_tv);

		chart_lay = (LinearLayout) findViewById(R.id.chart_lay);
		property_lay = (LinearLayout) findViewById(R.id.property_lay);
		industry_lay = (LinearLayout) findViewById(R.id.industry_lay);
		stock_lay = (LinearLayout) findViewById(R.id.stock_lay);
		bond_lay = (LinearLayout) findViewById(R.id.bond_lay);
		bondqw_lay = (LinearLayout) findViewById(R.id.bondqw_lay);
		propertygx_lay = (LinearLayout) findViewById(R.id.propertygx_lay);
	}

	private void initData() {
		fundTypeValue = new ArrayList<FundTypeEntry>();
		yearToSessoinList = new ArrayList<List<String>>();
		yearList = new ArrayList<String>();
		sessoinList = new ArrayList<String>();
		oFundInfoDaoImpl = new FundInfoDao(this);

		fundInfo = new FundInfo();

		// The extras must contain the fund JSON under "fund" and may carry "standardrate".
		Bundle ex = getIntent().getExtras();
		String tempfundInfo = ex.getString("fund");
		fundInfo = new Gson().fromJson(tempfundInfo, FundInfo.class);

		fromNetDataMap = new HashMap<String, Object>();
		String temp = ex.getString("standardrate");
		String tmpstandardrate = "0.00";
		try {
			// Scales the fraction to percent before formatting, e.g. "0.012" becomes 1.2 and is
			// passed to parsedocXLast with 0. A missing or non-numeric extra throws here and
			// leaves "0.00".
			tmpstandardrate = CommonUtils.parsedocXLast(String.valueOf(Double.valueOf(temp) * 100), 0);
		} catch (Exception e) {
		}
		standardrate_tv.setText(tmpstandardrate + "%");

		boolean isAttended = false;
		try {
			// Boolean.valueOf gives true only for "true" in any case; null or any other text gives
			// false.
			isAttended = Boolean.valueOf(fundInfo.getIsAttented());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sets the image and its Boolean tag, which the click handler reads later.
		setStoreIm(isAttended, buttom_im);

		// The buy button is enabled when either the subscribe state or the declare state is "1".
		// Otherwise the rate and its label are hidden as well.
		if (!"1".equals(fundInfo.getSubscribestate()) && !"1".equals(fundInfo.getDeclarestate())) {
			standardrateText_tv.setVisibility(View.INVISIBLE);
			standardrate_tv.setVisibility(View.INVISIBLE);
			goumai_btn.setEnabled(false);
		} else {
			goumai_btn.setEnabled(true);
		}
	}

	/**
	 * Posts to query/portfolio.action with the fund code. Year and season are added only when
	 * non-empty. The reply reaches dataCallBack under the id R.id.portfolio.
	 */
	private void requestPortfolio(String year, String season) {
		HashMap<String, String> mParamKeys = new HashMap<String, String>();
		mParamKeys.put("fundcode", this.fundInfo.getFundcode());
		if (!TextUtils.isEmpty(year))
			mParamKeys.put("year", year);
		if (!TextUtils.isEmpty(season))
			mParamKeys.put("season", season);
		HttpRequestDispatcher.requestPostByHttp("query/portfolio.action", mParamKeys, this,
				R.id.portfolio, this);
	}

	@Override
	public void dataCallBack(Object data, int id, int count) {
		// Hides the spinner for every callback, whether or not the request succeeded.
		progressBar.setVisibility(View.GONE);
		
		switch (id) {
		case R.id.portfolio:
			try {
				CommonUtils.systemOutPrintln("dddddddddd", "portfolio=" + data.toString());
				fromNetDataMap = ResponseParser.parseNetWorkData(data, count, this);
				// A stateCode of 1 means the reply carries data. Any other code replaces all seven
				// sections with hints and shows the server's stateDes message. A missing stateCode
				// throws when cast and unboxed and is caught below.
				if (((Integer) fromNetDataMap.get(AppConstants.ParamKeys.stateCode)).intValue() == 1) {
					getPortfolioRefreshView(data.toString());
					CommonUtils.systemOutPrintln("tag", "资产组合信息" + data.toString());
				} else {
					showEmptyHint(chart_lay);
					showEmptyHint(property_lay);
					showEmptyHint(industry_lay);
					showEmptyHint(bond_lay);
					showEmptyHint(bondqw_lay);
					showEmptyHint(stock_lay);
					showEmptyHint(propertygx_lay);
					CommonUtils.showToast(getApplicationContext(),
							(String) fromNetDataMap.get(AppConstants.ParamKeys.stateDes));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	public void getPortfolioRefreshView(String data) {
		try {
			JSONObject jsonObj = new JSONObject(data.toString());
			JSONArray jsonArray;
			JSONObject tmpJsonObj;
			// Clears the lists so a repeated query replaces rows instead of adding to them.
			propertyLists.clear();
			industryLists.clear();
			stockLists.clear();
			bondLists.clear();
			bondqwLists.clear();
			propertygxLists.clear();

			// The selector data is parsed first so the year and season labels are set even if a
			// later section fails.
			if (jsonObj.has("selectArray")) {
				parseYearSessions(jsonObj.getJSONArray("selectArray"));
			}
			if (jsonObj.has("zczhArray")) {
				JSONArray zczhArray = jsonObj.getJSONArray("zczhArray");
				showFundTypeChart(zczhArray);
			} else {
				showEmptyHint(chart_lay);
			}
			// Each section date is shown in parentheses, e.g. "(2015-06-30)", and only when the
			// key is present.
			if (jsonObj.has("zczhDate")) {
				end_time_tv.setText("(" + jsonObj.getString("zczhDate") + ")");
			}
			if (jsonObj.has("sdzcDate")) {
				ten_big_storage_time_tv.setText("(" + jsonObj.getString("sdzcDate") + ")");
			}
			if (jsonObj.has("zqzhDate")) {
				big_storage_time_tv.setText("(" + jsonObj.getString("zqzhDate") + ")");
			}
			if (jsonObj.has("hyflDate")) {
				industry_configuration_time_tv.setText("(" + jsonObj.getString("hyflDate") + ")");
			}
			// 资产配置
			if (jsonObj.has("zczhArray") && jsonObj.getJSONArray("zczhArray").length() > 0) {
				jsonArray = jsonObj.getJSONArray("zczhArray");
				for (int i = 0; i < jsonArray.length(); i++) {
					tmpJsonObj = jsonArray.getJSONObject(i);
					// Allocation rows leave the fifth field empty; later sections fill it with
					// itemincreasement or isnew, or with null.
					PortfolioInfo itemInfo = new PortfolioInfo(tmpJsonObj.getString("itemname"),
							tmpJsonObj.getString("itempercent"), tmpJsonObj.getString("itemamount"),
							tmpJsonObj.getString("itemnum"), "");
					propertyLists.add(itemInfo);
				}
				fillItemLayout(propertyLists, property_lay);
			} else {
				showEmptyHint(property_lay);
			}

			// 行业分类
			if (jsonObj.has("hyflArray") && jsonObj.getJSONArray("hyflArray").length() > 0) {
				String key[] = { "itemname", "itempercent", "itemincreasement" };
				jsonArray = jsonObj.getJSONArray("hyflArray");
				for (int i = 0; i < jsonArray.length(); i++) {
					tmpJsonObj = jsonArray.getJSONObject(i);
					PortfolioInfo itemInfo = new PortfolioInfo(tmpJsonObj.getString("itemname"),
							tmpJsonObj.getString("itempercent"), tmpJsonObj.getString("itemamount"),
							tmpJsonObj.getString("itemnum"), tmpJsonObj.getString("itemincreasement"));
					industryLists.add(itemInfo);
				}
				fillItemLayout(industryLists, industry_lay);
			} else {
				showEmptyHint(industry_lay);
			}

			// 十大重仓
			if (jsonObj.has("sdzcArray") && jsonObj.getJSONArray("sdzcArray").length() > 0) {

				String key[] = { "itemname", "itempercent", "isnew" };
				jsonArray = jsonObj.getJSONArray("sdzcArray");
				for (int i = 0; i < jsonArray.length(); i++) {
					tmpJsonObj = jsonArray.getJSONObject(i);
					PortfolioInfo itemInfo = new PortfolioInfo(tmpJsonObj.getString("itemname"),
							tmpJsonObj.getString("itempercent"), tmpJsonObj.getString("itemamount"),
							tmpJsonObj.getString("itemnum"), tmpJsonObj.getString("isnew"));
					stockLists.add(itemInfo);
				}
				fillItemLayout(stockLists, stock_lay);
			} else {
				showEmptyHint(stock_lay);

			}

			// 债券
			if (jsonObj.has("zqzhArray") && jsonObj.getJSONArray("zqzhArray").length() > 0) {

				jsonArray = jsonObj.getJSONArray("zqzhArray");
				for (int i = 0; i < jsonArray.length(); i++) {
					tmpJsonObj = jsonArray.getJSONObject(i);
					PortfolioInfo itemInfo = new PortfolioInfo(tmpJsonObj.getString("itemname"),
							tmpJsonObj.getString("itempercent"), tmpJsonObj.getString("itemamount"),
							tmpJsonObj.getString("itemnum"), tmpJsonObj.getString("isnew"));
					bondLists.add(itemInfo);
				}
				fillItemLayout(bondLists, bond_lay);
			} else {
				showEmptyHint(bond_lay);
			}
			if (jsonObj.has("zqqwArray") && jsonObj.getJSONArray("zqqwArray").length() > 0) {
				String key[] = { "itemname", "itempercent", "isnew" };
				jsonArray = jsonObj.getJSONArray("zqqwArray");
				for (int i = 0; i < jsonArray.length(); i++) {
					tmpJsonObj = jsonArray.getJSONObject(i);
					PortfolioInfo itemInfo = new PortfolioInfo(tmpJsonObj.getString("itemname"),
							tmpJsonObj.getString("itempercent"), tmpJsonObj.getString("itemamount"),
							tmpJsonObj.getString("itemnum"), tmpJsonObj.getString("isnew"));
					bondqwLists.add(itemInfo);
				}
				fillItemLayout(bondqwLists, bondqw_lay);
			} else {
				showEmptyHint(bondqw_lay);
			}

			if (jsonObj.has("gxzcArray") && jsonObj.getJSONArray("gxzcArray").length() > 0) {

				jsonArray = jsonObj.getJSONArray("gxzcArray");
				for (int i = 0; i < jsonArray.length(); i++) {
					tmpJsonObj = jsonArray.getJSONObject(i);
					PortfolioInfo itemInfo = new PortfolioInfo(tmpJsonObj.getString("itemname"),
							tmpJsonObj.getString("itempercent"), tmpJsonObj.getString("itemamount"),
							tmpJsonObj.getString("itemnum"), null);
					propertygxLists.add(itemInfo);
				}
				fillItemLayout(propertygxLists, propertygx_lay);
			} else {
				showEmptyHint(propertygx_lay);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chart value formatter that hands each slice value to the given DecimalFormat.
	 */
	private class DecimalValueFormatter implements com.github.mikephil.charting.utils.ValueFormatter {

		/** decimalformat格式 */
		private DecimalFormat mFormat;

		public DecimalValueFormatter(DecimalFormat format) {
			this.mFormat = format;
		}

		@Override
		public String getFormattedValue(float value) {
			// With the pattern used in drawPieChart, 1234.567f becomes "1,234.57" and 50.0f
			// becomes "50", because '#' drops trailing zeros.
			return mFormat.format(value);
		}
	}

	private void showFundTypeChart(JSONArray jsonArray) {
		// The order matters: parseFundTypes fills fundTypeValue, which the legend and the chart
		// then read. The legend is built one entry per row (num 1).
		parseFundTypes(jsonArray);
		fillLegend(fundTypeValue, 1);
		drawPieChart(fundTypeValue.size(), 100);
		// Animates both axes over 1500 ms once the new data is set.
		mChart.animateXY(1500, 1500);
	}

	/**
	 * Builds one slice per fundTypeValue entry up to count. The range argument is not read here.
	 */
	private void drawPieChart(int count, float range) {
		try {
			if (count > 0) {
				chart_lay.setVisibility(View.VISIBLE);
			} else {
				chart_lay.setVisibility(View.INVISIBLE);
			}

			ArrayList<com.github.mikephil.charting.data.Entry> yVals1 = new ArrayList<com.github.mikephil.charting.data.Entry>();

			for (int i = 0; i < count; i++) {
				double tmpPercentage = fundTypeValue.get(i).percentage;
				// The double goes through a string to a float, then through
				// CommonUtils.parseLong2Last, before it becomes the slice value.
				float tempFloat = CommonUtils.parseLong2Last(Float.parseFloat(tmpPercentage + ""));
				// The x-index i pairs each value with the label at the same position in xVals.
				yVals1.add(new com.github.mikephil.charting.data.Entry(tempFloat, i));
			}

			ArrayList<String> xVals = new ArrayList<String>();

			for (int i = 0; i < count; i++) {
				String tempstr = fundTypeValue.get(i).fundType;
				if (tempstr == null) {
					// A null type name becomes an empty label, so the label list stays as long as
					// the value list.
					tempstr = "";
				}
				xVals.add(tempstr);
			}

			// create a dataset and give it a type
			com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(yVals1, "");
			dataSet.setSliceSpace(0f);

			// add a lot of colors

			ArrayList<Integer> colors = new ArrayList<Integer>();

			for (int c : ChartColors.LIBERTY_COLORS) {
				colors.add(c);
			}

			dataSet.setColors(colors);

			// instantiate pie data object now

			com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(xVals, dataSet);

			DecimalFormat decimalFormat1 = new DecimalFormat("###,###,###,###.##");

			mChart.setData(data);
			mChart.setValueFormatter(new DecimalValueFormatter(decimalFormat1));

			// Turns off the rotation that initChart enabled once chart data is present.
			mChart.setRotationEnabled(false);

			// undo all highlights
			mChart.highlightValues(null);

			// The library's legend is off because fillLegend draws its own table.
			mChart.setDrawLegend(false);
			mChart.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 填充饼图标注说明1
	 * 
	 * @param fundTypeValue
	 */
	private void fillLegend(List<FundTypeEntry> fundTypeValue, int num) {
		try {
			if (fundTypeValue != null && fundTypeValue.size() > 0) {
				// After CommonUtils clears the table, every child except index 0 is removed, going
				// from the end so the indexes still to be removed do not shift.
				CommonUtils.tableLayoutClear(legend_tv);
				int childrenCount = legend_tv.getChildCount();
				if (childrenCount > 1) {
					for (int i = childrenCount - 1; i > 0; i--) {
						View childView = legend_tv.getChildAt(i);
						legend_tv.removeView(childView);
					}
				}

				CommonUtils.systemOutPrintln("fundTypeValue", fundTypeValue.size() + "");
				TableRow ltr = null;
				LinearLayout tr_temp = null;
				TextView textView;
				ImageView imageView;
				boolean isnew = false;
				TableRow.LayoutParams ltrLayParams;

				int countTr = 0;
				for (int i = 0; i < fundTypeValue.size(); i++) {
					// A new row starts every num entries. With num 1 each entry gets its own row;
					// with num 2, entries 0 and 1 share a row and entry 2 starts the next.
					if (i % num == 0) {
						ltr = new TableRow(this);
						countTr = countTr + 1;
						isnew = true;
					}
					FundTypeEntry oInfo = fundTypeValue.get(i);
					if (oInfo != null) {

						tr_temp = new LinearLayout(this);
						ltrLayParams = new TableRow.LayoutParams();
						// Column 0 holds a colour swatch plus the type name. Column 1 holds the
						// percent and column 2 an empty spacer.
						ltrLayParams.column = 0;
						ltrLayParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						ltrLayParams.height = CommonUtils.dip2px(this, 20);
						tr_temp.setLayoutParams(ltrLayParams);

						tr_temp.setOrientation(LinearLayout.HORIZONTAL);
						tr_temp.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						tr_temp.setBackgroundColor(getResources().getColor(R.color.white));
						imageView = new ImageView(this);
						android.widget.LinearLayout.LayoutParams imlayParams;
						imlayParams = new android.widget.LinearLayout.LayoutParams(CommonUtils.dip2px(this, 20),
								CommonUtils.dip2px(this, 10));
						imageView.setLayoutParams(imlayParams);
						// The swatch takes the i-th colour from ChartColors.ColorsHex.
						imageView.setBackgroundColor(Color.parseColor(ChartColors.ColorsHex[i]));
						tr_temp.addView(imageView, 0);

						textView = new TextView(this);
						TableRow.LayoutParams textLayParams = new TableRow.LayoutParams();
						textLayParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						textLayParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						textView.setLayoutParams(ltrLayParams);
						textView.setBackgroundColor(getResources().getColor(R.color.white));
						textView.setGravity(Gravity.CENTER);
						textView.setText("  " + oInfo.fundType);
						textView.setTextColor(getResources().getColor(R.color.black_little));
						textView.setTextSize(13);
						tr_temp.addView(textView, 1);

						ltr.addView(tr_temp);

						textView = new TextView(this);
						ltrLayParams = new TableRow.LayoutParams();
						ltrLayParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						ltrLayParams.height = CommonUtils.dip2px(this, 20);
						ltrLayParams.column = 1;
						textView.setLayoutParams(ltrLayParams);
						textView.setBackgroundColor(getResources().getColor(R.color.white));
						textView.setGravity(Gravity.CENTER);
						Double dTmp = 0.0;
						try {
							dTmp = oInfo.percentage;
							// Formats the percent with 2 as the second argument and adds "%". If
							// formatting throws, the raw double is shown instead.
							String temp = CommonUtils.parsedocXLast(dTmp + "", 2);
							textView.setText(temp + "%");
						} catch (Exception e) {
							e.printStackTrace();
							textView.setText(oInfo.percentage + "");
						}

						textView.setTextColor(getResources().getColor(R.color.black_little));
						textView.setTextSize(13);
						ltr.addView(textView);

						tr_temp = new LinearLayout(this);
						ltrLayParams = new TableRow.LayoutParams();
						ltrLayParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						ltrLayParams.height = CommonUtils.dip2px(this, 20);
						ltrLayParams.column = 2;
						ltrLayParams.gravity = Gravity.CENTER;
						tr_temp.setLayoutParams(ltrLayParams);
						ltr.addView(tr_temp);
					}

					// The row is inserted at countTr when its first entry is built, so rows follow
					// the kept child at index 0. Later entries are appended to the same row
					// object.
					if (isnew) {
						legend_tv.addView(ltr, countTr, new TableLayout.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						isnew = false;
					}
				}
				legend_tv.invalidate();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * JSON字符串集合转化为List集合
	 * 
	 * @param jsonArray
	 */
	private void parseFundTypes(JSONArray jsonArray) {
		try {
			fundTypeValue.clear();
			int length = jsonArray.length();
			// The last array element is read as the total row; its itemamount fills
			// totalProperties_tv and it is left out of the slices.
			String totalProperties = jsonArray.getJSONObject(length - 1).getString("itemamount");
			// Amounts that already contain a comma, or that are "-", are shown as they are. Other
			// amounts go through addCommaToMoney.
			if (totalProperties.contains(",") || totalProperties.equals("-")) {
				totalProperties_tv.setText(stripTrailingMarks(totalProperties));
			} else {
				totalProperties_tv.setText(CommonUtils.addCommaToMoney(stripTrailingMarks(totalProperties)));
			}
			if (jsonArray != null && length > 0) {
				// The loop stops before the last element so the total never becomes a slice.
				for (int i = 0; i < length - 1; i++) {
					String itemname = "";
					double percentage = 0.0;
					String itemamount = "";
					try {
						JSONObject tmpObj = jsonArray.getJSONObject(i);
						String scale = tmpObj.getString("itemamount");
						String itempercent = tmpObj.getString("itempercent");
						// A "-" percent counts as zero, so that item is later dropped from the
						// chart.
						if ("-".equals(itempercent)) {
							percentage = 0.0;
						} else {
							percentage = Double.valueOf(itempercent);
						}

						itemname = stripTrailingMarks(tmpObj.getString("itemname"));
						itemamount = tmpObj.getString("itemamount");
						CommonUtils.systemOutPrintln("tag", "资产配置条目：" + i + ":" + itemname + percentage + itemamount);
						// A zero amount is shown as "-".
						if (itemamount.equals("0")) {
							itemamount = "-";
						}
					} catch (Exception e) {
						// If reading an item fails before its percent is set, percentage stays 0.0
						// and the filter below drops that item.
						e.printStackTrace();
					}
					// 只要非零的，以“其中”开头的不要
					if (percentage > 0 && !itemname.startsWith("其中")) {
						// The item amount goes into the itemincreasement slot, and the colour is
						// left empty.
						fundTypeValue.add(new FundTypeEntry(itemname, percentage, itemamount, ""));
					}
				}
				CommonUtils.systemOutPrintln("fund", "fund" + fundTypeValue.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each array element is an object that maps year keys to comma-separated season codes. Years
	 * fill yearList, and each year's seasons become one list in yearToSessoinList.
	 */
	private void parseYearSessions(JSONArray jsonArray) {
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				// yearList is cleared for each element, so only the years of the last element
				// remain.
				yearList.clear();
				JSONObject obj = jsonArray.getJSONObject(i);
				Iterator<String> keys = obj.keys();
				while (keys.hasNext()) {
					String kTmp = keys.next();
					String vTmp = obj.getString(kTmp);
					yearList.add(kTmp);
					if (vTmp != null && vTmp.length() > 0) {
						String[] sessions = vTmp.split(",");
						if (null != sessions && sessions.length > 0) {
							List<String> ysList = new ArrayList<String>();
							for (String p : sessions) {
								ysList.add(p);
							}
							// Seasons are sorted in descending order, so the latest code comes
							// first, e.g. "1,3,2" becomes 3, 2, 1.
							Collections.sort(ysList, Collections.reverseOrder());
							yearToSessoinList.add(ysList);
						}
					}
				}
				// Sorting is by string in descending order, e.g. "2014","2015" becomes
				// "2015","2014".
				Collections.sort(yearList, Collections.reverseOrder());
				List<List<String>> reYTSList = new ArrayList<List<String>>();
				// Reverses the order of the per-year lists; index 0 then fills the season list.
				for (int j = yearToSessoinList.size() - 1; j >= 0; j--) {
					reYTSList.add(yearToSessoinList.get(j));
				}
				yearToSessoinList.clear();
				yearToSessoinList.addAll(reYTSList);

				// Only fills an empty label, so a user's choice is not overwritten when a later
				// query returns.
				if (yearList.size() > 0 && year_tv.getText().toString().equals("")) {
					year_tv.setText(yearList.get(0) + "年");
					year = yearList.get(0);
				}
				if (yearToSessoinList.size() > 0 && yearToSessoinList.get(0).size() > 0
						&& quarter_tv.getText().toString().equals("")) {
					sessoinList.clear();
					sessoinList.addAll(yearToSessoinList.get(0));
					// CommonUtils.getSession turns the season code into the text shown on the
					// label.
					quarter_tv.setText(CommonUtils.getSession(sessoinList.get(0)));
					season = sessoinList.get(0);
				}
				// The data-source label always uses the first year and first season. If either
				// list is empty, this throws and the catch skips it.
				tv_data_sources.setText("数据来源:" + yearList.get(0) + "年" + CommonUtils.getSession(sessoinList.get(0)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Three-string holder built by getKey.
	 */
	public class PortfolioItem {

		public String itemname = "";
		public String itempercent = "";
		public String itemincreasement = "";

		public PortfolioItem(String itemname, String itempercent, String itemincreasement) {
			this.itemname = itemname;
			this.itempercent = itempercent;
			this.itemincreasement = itemincreasement;
		}
	}

	/**
	 * One listener class for every clickable view, dispatched by view id; initViews gives each
	 * view its own instance.
	 */
	class ClickHandler implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finishWithResult();
				break;
			case R.id.year_tv:
				// The popup is built from the current year list and gets the tapped TextView; it
				// is shown only when one was created.
				createPopWindow(yearList, (TextView) v);
				if (myPopWindow != null)
					myPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.quarter_tv:
				createPopWindow(sessoinList, (TextView) v);
				if (myPopWindow != null)
					myPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;

			case R.id.query_btn:
				// Re-queries with whatever year and season are currently held.
				requestPortfolio(year, season);// 查询资产配置
				break;
			case R.id.buttom_im:

				// Reads the Boolean tag that setStoreIm set. The toast appears only when the fund
				// is being added.
				boolean isAttened = Boolean.valueOf(buttom_im.getTag().toString());
				if (!isAttened)
					Toast.makeText(FundsPortfolioActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
				setStoreIm(!isAttened, buttom_im);
				// Persists the new state after the image has been flipped.
				setStoreDB(!isAttened ? true : false, fundInfo);
				break;
			case R.id.goumai_btn:
				Intent intent2 = new Intent(FundsPortfolioActivity.this, MyFundBuyAcitivity.class);
				Bundle bundle2 = new Bundle();
				// Passes the fund on as JSON, plus a new-fund flag when getIsnewfund is "1", to
				// the login check that is given this intent.
				bundle2.putString("fund", new Gson().toJson(fundInfo));
				if ("1".equals(fundInfo.getIsnewfund())) {
					bundle2.putBoolean("ifNewFund", true);
				}
				intent2.putExtras(bundle2);
				FundTradeUtils.judgeIsLoginFromBuy(goumai_btn, FundsPortfolioActivity.this, 2, intent2, true);
				break;
			default:
				break;
			}
		}
	}

	/** 收藏 按钮 */
	public void setStoreIm(boolean isAttened, View im) {
		if (isAttened) {
			im.setBackgroundResource(R.drawable.guanzhu_yes1);
			im.setTag(true);
		} else {
			im.setBackgroundResource(R.drawable.guanzhu_no1);
			im.setTag(false);
		}
	}

	/** 收藏 修改数据库 */
	public void setStoreDB(boolean isAttened, FundInfo fundInfo) {
		try {
			fundInfo.setIsAttented(isAttened + "");
			oFundInfoDaoImpl.setFundInforIsAttented(fundInfo, this);
			PreferenceCache.saveFundRefresh(this.getApplicationContext(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 返回键关闭
	private void finishWithResult() {
		Bundle conData = new Bundle();
		conData.putString("attendStr", fundInfo.getIsAttented());
		Intent intent = new Intent();
		intent.putExtras(conData);
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * 物理键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means a held back key finishes the screen only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithResult();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Builds a full-screen popup that lists poplist. Its title and the adapter load type (1 for
	 * years, 2 for seasons) come from which label was tapped. Any previous popup is dismissed
	 * first.
	 */
	private PopupWindow createPopWindow(final List<String> poplist, final TextView view) {
		LayoutInflater inflater = (LayoutInflater) FundsPortfolioActivity.this.getApplication().getSystemService(
				LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.pop_withdrawbanklist, null);
		layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.tm1));

		Animation mShowAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_up);
		RelativeLayout rl1 = (RelativeLayout) layout.findViewById(R.id.latbutton);

		rl1.setAnimation(mShowAnimation);
		TextView popTitle = (TextView) layout.findViewById(R.id.popTitle);
		if (view.getId() == R.id.year_tv) {
			popTitle.setText("选择年份");
		} else {
			popTitle.setText("选择季度");
		}

		if (myPopWindow != null) {
			myPopWindow.dismiss();
		}
		myPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// A fully transparent background, so only the inflated layout shows.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		myPopWindow.setBackgroundDrawable(dw);
		myPopWindow.setFocusable(true);
		layout.findViewById(R.id.cancleBtn).setOnClickListener(new PortfolioPopDismissClickListener(this));
		// The confirm listener gets the list and the tapped label.
		layout.findViewById(R.id.vSure).setOnClickListener(new PortfolioPopItemClickListener(this, poplist, view));
		layout.findViewById(R.id.vCancle).setOnClickListener(new PortfolioPopCloseClickListener(this));
		// A null list leaves the popup without list rows; the buttons still work.
		if (poplist != null) {
			PopListView bankList = (PopListView) layout.findViewById(R.id.bankList);
			int poploadType = (view.getId() == R.id.year_tv) ? 1 : 2;
			oListItemStringAdapter = new StringListAdapter(poplist, poploadType, this);
			bankList.setAdapter(oListItemStringAdapter);
			bankList.setOnScrollListener(new PortfolioListScrollListener(this, bankList));
		}

		myPopWindow.setOnDismissListener(new PortfolioPopDismissListener(this));
		return myPopWindow;
	}

	/** 饼图点击 */
	@Override
	public void onValueSelected(com.github.mikephil.charting.data.Entry entry, int dataSetIndex) {

	}

	@Override
	public void onNothingSelected() {

	}

	/**
	 * One pie slice and its legend row: type name, percent, a string slot and a colour string.
	 */
	private class FundTypeEntry {
		public String fundType;
		public double percentage;
		public String itemincreasement;
		public String color;

		public FundTypeEntry(String fundType, double percentage, String itemincreasement, String color) {
			this.fundType = fundType;
			this.percentage = percentage;
			this.itemincreasement = itemincreasement;
			this.color = color;
		}

		@Override
		public String toString() {
			return "fundTypeClass [fundType=" + fundType + ", percentage=" + percentage + ", itemincreasement="
					+ itemincreasement + ", color=" + color + "]";
		}
	}

	// 释放引用
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears references after super.onDestroy so the views and data can be released with the
		// activity.
		clearFields();
	}

	/**
	 * 显示暂无公布的有关信息
	 */
	private void showEmptyHint(ViewGroup layout) {
		layout.removeAllViews();
		View views = LayoutInflater.from(this).inflate(R.layout.textview_remind, layout);
		TextView tv_msg = (TextView) views.findViewById(R.id.tv_msg);
		if (layout == chart_lay) {
			tv_msg.setText("暂未公布" + "资产配置信息");
		} else if (layout == property_lay) {
			tv_msg.setText("暂未公布信息");
		} else if (layout == industry_lay) {
			tv_msg.setText("暂未公布信息");
		} else if (layout == stock_lay) {
			tv_msg.setText("暂未公布信息");
		} else if (layout == bond_lay) {
			tv_msg.setText("暂未公布信息");
		} else if (layout == bondqw_lay) {
			tv_msg.setText("暂未公布信息");
		} else if (layout == propertygx_lay) {
			tv_msg.setText("暂未公布信息");
		}
	}

	/**
	 * 添加每一条目录动态布局
	 * 
	 * @param infoList
	 *            数据列表
	 * @param layout
	 *            目标布局
	 */
	private void fillItemLayout(List<PortfolioInfo> infoList, LinearLayout layout) {
		// The first row is a header inflated from the same item layout. Its captions depend on
		// which section is being filled.
		layout.removeAllViews();
		View views = LayoutInflater.from(this).inflate(R.layout.item_view_portfolio, null);
		TextView tv_name = (TextView) views.findViewById(R.id.tv_name);
		TextView tv_amount = (TextView) views.findViewById(R.id.tv_amount);
		TextView tv_percent = (TextView) views.findViewById(R.id.tv_percent);
		tv_amount.setText("公允价值(元)");
		tv_percent.setText("占基金资产净值比例(%)");

		tv_name.setTextColor(getResources().getColor(R.color.color_small_gray3));
		tv_amount.setTextColor(getResources().getColor(R.color.color_small_gray3));
		tv_percent.setTextColor(getResources().getColor(R.color.color_small_gray3));

		// 资产配置
		if (layout == property_lay) {
			tv_name.setText("项目");
			tv_amount.setText("金额(元)");
			tv_percent.setText("占基金总资产的比例(%)");
		}
		// 行业分类
		else if (layout == industry_lay) {
			tv_name.setText("行业类别");
		}
		// 十大重仓股
		else if (layout == stock_lay) {
			tv_name.setText("股票名称");
		}
		// 债券
		else if (layout == bond_lay) {
			tv_name.setText("债券品种");
		}
		else if (layout == bondqw_lay) {
			tv_name.setText("债券名称");
		}
		else if (layout == propertygx_lay) {
			tv_name.setText("名称");
			tv_amount.setText("金额(元)");
			// This section has no percent column in the header or in any row.
			tv_percent.setVisibility(View.GONE);
		}

		layout.addView(views);

		PortfolioInfo itemInfo;
		int ptlIsize = infoList.size();
		for (int i = 0; i < ptlIsize; i++) {
			itemInfo = infoList.get(i);
			View childViews = LayoutInflater.from(this).inflate(R.layout.item_view_portfolio, null);
			TextView tv_name_ = (TextView) childViews.findViewById(R.id.tv_name);
			TextView tv_amount_ = (TextView) childViews.findViewById(R.id.tv_amount);
			TextView tv_percent_ = (TextView) childViews.findViewById(R.id.tv_percent);
			// 该部分不显示比例
			if (layout == propertygx_lay) {
				tv_percent_.setVisibility(View.GONE);
			}
			// The divider is hidden under the last row only.
			if (i == ptlIsize - 1) {
				childViews.findViewById(R.id.view_line).setVisibility(View.GONE);
			}
			String tempStr = itemInfo.getItemnum();
			// Rows without an item number are indented with three spaces, so their names line up
			// roughly with numbered rows.
			if (TextUtils.isEmpty(tempStr)) {
				tv_name_.setText(stripTrailingMarks("   " + itemInfo.getItemname()));
			} else {
				tv_name_.setText(stripTrailingMarks(itemInfo.getItemnum() + " " + itemInfo.getItemname()));
			}
			// The same amount rule as the total: values with commas or "-" are kept as they are,
			// and others get commas added.
			if (itemInfo.getItemamount().contains(",") || itemInfo.getItemamount().equals("-")) {
				tv_amount_.setText(stripTrailingMarks(itemInfo.getItemamount()));
			} else {
				tv_amount_.setText(CommonUtils.addCommaToMoney(stripTrailingMarks((itemInfo.getItemamount()))));
			}
			tv_percent_.setText(itemInfo.getItempercent());
			layout.addView(childViews);
		}
	}

	/**
	 * Reads the first two keys as plain strings. The third key's value is replaced by its isnewHM
	 * label when it is found there, kept raw otherwise, and becomes "--" when the third key name
	 * is empty. Any exception returns null.
	 */
	public PortfolioItem getKey(JSONObject oObj, String keys[]) {
		PortfolioItem oKey = null;
		try {
			String k1 = oObj.getString(keys[0]);
			String k2 = oObj.getString(keys[1]);
			String k3 = "";
			if (AppConstants.NewFlagNames.isnewHM.containsKey(oObj.getString(keys[2]))) {
				k3 = AppConstants.NewFlagNames.isnewHM.get(oObj.getString(keys[2]));
			} else if (!keys[2].equals("")) {
				k3 = oObj.getString(keys[2]);
			} else {
				k3 = "--";
			}
			oKey = new PortfolioItem(k1, k2, k3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return oKey;
	}

	/**
	 * Sets views and data to null. Any callback that runs after onDestroy would see these fields
	 * as null.
	 */
	private void clearFields() {
		fundInfo = null;
		btn_back = null;
		fromNetDataMap = null;
		progressBar = null;
		buttom_im = null;
		goumai_btn = null;
		standardrate_tv = null;
		oFundInfoDaoImpl = null;
		year_tv = null;
		quarter_tv = null;
		query_btn = null;
		yearToSessoinList = null;
		yearList = null;
		sessoinList = null;
		year = null;
		season = null;
		myPopWindow = null;
		selectedYearAnySessoin = null;
		oListItemStringAdapter = null;
		top_towLay = null;
		totalProperties_tv = null;
		end_time_tv = null;
		ten_big_storage_time_tv = null;
		big_storage_time_tv = null;
		industry_configuration_time_tv = null;
		legend_tv = null;
		fundTypeValue = null;
		chart_lay = null;
		mChart = null;

	}

	/**
	 * Removes any number of trailing full-width question marks, e.g. "Bond？？" becomes "Bond".
	 * Other text is returned unchanged.
	 */
	private String stripTrailingMarks(String name) {
		while (name.endsWith("？")) {
			name = name.substring(0, name.length() - 1);
		}
		return name;
	}

}
