/*
 * Shows a line chart of a fund's recent values. onCreateView binds the views, reads the fund type
 * from the hosting FundsDetailActivity, and posts a market query for its fund code. dataCallBack
 * parses the reply into profitRateList and calls showChart, which toggles the empty-state text and
 * builds the chart. Funds of type "2" plot getHfincomeratio and all others plot getPernetvalue.
 * The activity and context live in static fields set by instance(), so instance must run before
 * the view is created, and all instances share the last pair passed in.
 */
package com.dl.orientfund.controller.funds.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.model.FundValuation;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.chart.DecimalValueFormatter;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FundMarketQueryFragment extends BaseFragment implements DataCallback {
	
	/**
	 * Shared by all instances and set only by instance(). initData and requestMarketQuery cast it
	 * to FundsDetailActivity, so it must be that type.
	 */
	private static Activity pActivity;
	
	private LineChart mChart;

	private HashMap<String, Object> fromNetDataMap;

	/**
	 * Holds the points in the order the server returned them; the chart code walks the list from
	 * its end.
	 */
	private List<FundValuation> profitRateList;
	
	private static Context pContext;

	/**
	 * Sent as the querytype parameter of every request.
	 */
	private static final String QUERY_SEVENT_DAY = "0";
	
	private ProgressBar progressBar;
	
	private TextView no_records_tv;
	
	
	/**
	 * Empty until initData copies the activity's type; "2" selects the income-ratio series.
	 */
	private String fundType = new String();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fund_market_query_fragment1, null);
		// initData must set fundType and the lists before requestMarketQuery runs, because the
		// reply handling reads them.
		initViews(view);
		initData();
		requestMarketQuery();
		return view;

	}

	/**
	 * Records the activity and context in the static fields that initData, requestMarketQuery and
	 * the chart code read later.
	 */
	public static FundMarketQueryFragment instance(Activity activity,Context context) {
		FundMarketQueryFragment fragment = new FundMarketQueryFragment();
		Bundle args = new Bundle();
		pActivity = activity;
		pContext = context;
		CommonUtils.systemOutPrintln("activity", pActivity + "ddddd" + pContext);
		return fragment;
	}

	/**
	 * 初始化view
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar); // 请求加载圈
		mChart = (LineChart) view.findViewById(R.id.chart);
		no_records_tv = (TextView)view.findViewById(R.id.no_records_tv);
	}

	private void initData() {
		fundType = ((FundsDetailActivity) pActivity).getFundType();
		fromNetDataMap = new HashMap<String, Object>();
		profitRateList = new ArrayList<FundValuation>();
	}

	/**
	 * 收益率查询
	 */
	private void requestMarketQuery() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("fundcode", ((FundsDetailActivity) pActivity).fundCode);
		paramsMap.put("querytype", QUERY_SEVENT_DAY);
		// The reply arrives through dataCallBack with callBackID R.id.marketquery.
		HttpRequestDispatcher.requestPostByHttp("query/marketquery.action", paramsMap, FundMarketQueryFragment.this,
				R.id.marketquery, getActivity().getApplicationContext());

	}

	@Override
	public void dataCallBack(Object object, int callBackID, int ancestor) {
		switch (callBackID) {
		case R.id.marketquery:
			try {
				CommonUtils.systemOutPrintln("QUERY_SEVENT_DAY", "收益率查询:" + object.toString());
				fromNetDataMap = ResponseParser.parseMarketquery(object, ancestor, null, pContext);
				// Unboxing throws if the parsed map has no state code; the catch below swallows
				// this, and the chart stays as it was.
				int stateCode = (Integer) fromNetDataMap.get(AppConstants.ParamKeys.stateCode);
				if (stateCode == 1) {
					List<FundValuation> funlistmp = (List<FundValuation>) fromNetDataMap.get(AppConstants.ParamKeys.data);
					CommonUtils.systemOutPrintln("tag", "funlistmp:" + funlistmp);
					// A null list leaves the previous points in place, and the chart is still
					// redrawn from them.
					if (funlistmp != null) {
						profitRateList.clear();
						profitRateList.addAll(funlistmp);
					}
					showChart(profitRateList,mChart);
				}
				else {
					// For any state other than 1, the server's description is shown as a toast and
					// the chart is not touched.
					String stateDes = (String) fromNetDataMap.get(AppConstants.ParamKeys.stateDes);
					CommonUtils.showToast(pContext, stateDes);
					CommonUtils.systemOutPrintln("测试","f1"+stateDes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 显示收益图接口
	 * 
	 * @param profitRateList
	 *            数据源
	 * @param lineChartTemp
	 *            图表
	 */
	private void showChart(List<FundValuation> profitRateList, LineChart lineChartTemp) {
		try {
			// Runs before the chart is built, so an empty list shows the no-records text and hides
			// the chart; the chart is still built and animated afterwards.
			judgeDataIsNull();
			iniLineChart();
			// Runs after the animateX(1000) call inside iniLineChart.
			mChart.animateXY(2000, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化脱灰线图图表
	 * 
	 *         1.设置x轴和y轴 2.设置曲线 参数,动画，颜色填充等
	 */
	public void iniLineChart() {
		try {
			mChart.setDrawUnitsInChart(true);// 绘制刻度
			mChart.setStartAtZero(false);
			mChart.setDrawYValues(false);
			mChart.setDrawBorder(true);
			mChart.setBorderPositions(new BarLineChartBase.BorderPosition[] {
				BarLineChartBase.BorderPosition.BOTTOM, BarLineChartBase.BorderPosition.LEFT
			});
			// no description text
			mChart.setBackgroundColor(Color.WHITE);
			mChart.setDescription("");
			mChart.setNoDataTextDescription("You need to provide data for the chart.");
			// disable value highlighting
			mChart.setHighlightEnabled(false);
			FundMarkerView mv = new FundMarkerView(pContext, R.layout.fund_market_query_fragment_marker, fundType);
			// Shifts the marker left by half its measured width and up by its full height, so it
			// sits centred above the touched point.
			mv.setOffsets(-mv.getMeasuredWidth() / 2, -mv.getMeasuredHeight());
			
			// set the marker to the chart
			mChart.setMarkerView(mv);
			XLabels xl = mChart.getXLabels();
			xl.setCenterXLabelText(false);
			xl.setPosition(
					XLabels.XLabelPosition.BOTTOM);
			xl.setAvoidFirstLastClipping(true);
			xl.setCenterXLabelText(false);
			xl.setAdjustXLabels(false);
			
			xl.setTextSize(13f);
			xl.setSpaceBetweenLabels(10);
			xl.setTextColor(getResources().getColor(R.color.black));

			YLabels yl = mChart.getYLabels();
			yl.setTextSize(13f);
			yl.setTextColor(getResources().getColor(R.color.black));
			DecimalFormat mFormat = null;
			// Both branches use the same four-decimal pattern, so the fund type does not change
			// the axis labels; for example, 1.23456 shows as "1.2346".
			if("2".equals(fundType)){
				mFormat = new DecimalFormat("0.0000");
			}else {
				mFormat = new DecimalFormat("0.0000");
			}
			yl.setFormatter(new DecimalValueFormatter(mFormat));
			// 各种手势
			mChart.setTouchEnabled(true);
			mChart.setDragEnabled(false);
			mChart.setScaleEnabled(false);
			mChart.setPinchZoom(false);
			mChart.setHighlightIndicatorEnabled(false); // 点击不出高亮线条
			mChart.setDoubleTapToZoomEnabled(false); // 双击缩放
			// set data
			this.setLineChartData();
			// This pattern pads to three integer digits (1.5 becomes "001.500"), but
			// setDrawYValues(false) above keeps value labels hidden.
			DecimalFormat mFormat1 = new DecimalFormat("000.000");
			mChart.setValueFormatter(new DecimalValueFormatter(mFormat1));
			mChart.animateX(1000);
			//设置线曲图图例
			Legend l = mChart.getLegend();

			mChart.setDescription("");
			mChart.setNoDataTextDescription("");
			l.setForm(Legend.LegendForm.CIRCLE);
			// A form size of 0 and white text on the white background keep the legend from
			// showing.
			l.setFormSize(0f);
			l.setTextColor(Color.WHITE);
			// dont forget to refresh the drawing
			mChart.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setLineChartData() {
		try {

			ArrayList<Entry> yVals1 = new ArrayList<Entry>();
			// Iterating from size-1 down gives x = size-(i+1). With 3 items, item 2 gets x 0 and
			// item 0 gets x 2, so the list is plotted in reverse of its stored order.
			int size = profitRateList.size();
			if("2".equals(fundType)){
				for (int i = size - 1; profitRateList != null && i >= 0; i--) {
					// Stays 0 when the string fails to parse, so a bad value plots as zero instead
					// of the point being dropped.
					Double yData = 0.000;
					String pernetvalue = profitRateList.get(i).getHfincomeratio();
					try {
						yData = Double.valueOf(pernetvalue);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The FundValuation is attached as the entry's data for the marker to read.
					yVals1.add(new Entry(yData.floatValue(), size - (i + 1), profitRateList.get(i)));
				}
			}
			else {
				for (int i = size - 1; profitRateList != null && i >= 0; i--) {
					Double yData = 0.000;
					String pernetvalue = profitRateList.get(i).getPernetvalue();
					try {
						yData = Double.valueOf(pernetvalue);
					} catch (Exception e) {
						e.printStackTrace();
					}
					yVals1.add(new Entry(yData.floatValue(), size - (i + 1), profitRateList.get(i)));
				}
			}

			// create a dataset and give it a type
			LineDataSet set1 = new LineDataSet(
					yVals1, "DataSet 1");

			set1.enableDashedLine(10f, 5f, 0f);
			// Cancels the dash set on the line above, leaving a solid line.
			set1.disableDashedLine();
			set1.setColor(getResources().getColor(R.color.LCstrokeColor));
			set1.setCircleColor(getResources().getColor(
					R.color.bg_blue_new_little));
			set1.setLineWidth(2f);
			// A circle size of 0 hides the point dots, leaving only the filled line.
			set1.setCircleSize(0f);
			set1.setFillAlpha(60);
			set1.setDrawFilled(true);
			set1.setFillColor(getResources().getColor(R.color.LCstrokeColor));
			ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
			dataSets.add(set1); // add the datasets

			// create a data object with the datasets
			LineData data = new LineData(getXList(),
					dataSets);

			// set data
			mChart.setData(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能描述:得到x轴数组对象
	 * 
	 * @return x轴数组对象
	 */
	public ArrayList<String> getXList() {
		ArrayList<String> dateList = new ArrayList<String>();
		try {
			// Only three x labels are non-empty: the last, middle and first index. With 5 items,
			// midPos is 2, so the labels for i = 4, 2 and 0 fall at x positions 0, 2 and 4,
			// matching the reversed order in setLineChartData.
			int midPos = profitRateList.size() / 2;
			String dateString = "";
			int size = profitRateList.size();
			for (int i = size - 1; i >= 0; i--) {
				if (i == 0 || i == midPos || i == size - 1) {
					dateString = CommonUtils.formatDate(profitRateList.get(i).getValdate(), "yy.MM.dd"); // 格式化日期字符串
				} else {
					dateString = "";
				}
				dateList.add(dateString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateList;
	}

	/**
	 * 功能描述:判断是否有数据
	 */
	public void judgeDataIsNull() {
		try {
			if (profitRateList == null || !(profitRateList.size() > 0)) {		
				no_records_tv.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);			
			}else {
				no_records_tv.setVisibility(View.GONE);
				mChart.setVisibility(View.VISIBLE);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResume() {
		super.onResume();

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the references to the chart, lists and text view once the fragment is destroyed.
		clearData();
	}
	
	private void clearData(){
		fromNetDataMap = null;
		profitRateList = null;
		profitRateList = null;
		mChart = null;
		no_records_tv = null;
	}

}
