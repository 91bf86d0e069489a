/*
 * Shows a line chart of one fund's records for a date range ending today, fetched by POST from
 * query/marketquery.action. instance() stores the host activity and context in static fields.
 * onCreateView then looks up the views, reads the fund type from the host FundsDetailActivity and
 * sends the request. The reply returns through dataCallBack, which parses it, refills
 * profitRateList and calls showChart. showChart sets the empty-state visibility and rebuilds the
 * chart, filling it through setLineChartData and getXList. onDestroy drops the list and view
 * references.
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
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.FundValuation;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.chart.DecimalValueFormatter;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OneMonthMarketQueryFragment extends BaseFragment implements DataCallback{
	/**
	 * pActivity and pContext are static, so every instance of this class shares the activity and
	 * context from the latest instance() call. initData casts pActivity to FundsDetailActivity, so
	 * instance() must run before the view is created.
	 */
	private static Activity pActivity;
	private static final String QUERY_ONE_MONTH = "1";
	private static Context pContext;
	private LineChart mChart;
	private ProgressBar progressBar;
	/**
	 * Holds the map from the last parsed response; dataCallBack reads its stateCode, data and
	 * stateDes keys.
	 */
	private HashMap<String , Object> fromNetDataMap;
	/**
	 * The same list object is cleared and refilled in place on each successful reply;
	 * setLineChartData, getXList and judgeDataIsNull all read it.
	 */
	private List<FundValuation> profitRateList;
	private TextView no_records_tv;
	/**
	 * Set from the host activity in initData. "2" makes setLineChartData plot getHfincomeratio,
	 * and any other value makes it plot getPernetvalue.
	 */
	private String fundType = new String();
	
	public static OneMonthMarketQueryFragment instance(Activity activity,
			Context context) {
		OneMonthMarketQueryFragment instance = new OneMonthMarketQueryFragment();
		Bundle args = new Bundle();
		pActivity = activity;
		pContext = context;
		CommonUtils.systemOutPrintln("activity", pActivity+"ddddd"+pContext);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: the views must exist and initData must create profitRateList before
		// requestData starts a request whose callback fills that list.
		View root = inflater.inflate(R.layout.fund_market_query_fragment2, null);
		initViews(root);
		initData();
		requestData();
		return root;
	}

	private void initViews(View root) {
		progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
		mChart = (LineChart) root.findViewById(R.id.chart);
		no_records_tv = (TextView) root.findViewById(R.id.no_records_tv);
	}

	private void initData() {
		fundType = ((FundsDetailActivity)pActivity).getFundType();
		fromNetDataMap = new HashMap<String, Object>();
		profitRateList = new ArrayList<FundValuation>();
	}

	private void requestData() {
		try {
			// Today's date as yyyyMMdd is the end date. The start date comes from
			// CommonUtils.getDateOfOneMonth2 applied to that same string, and both go into the
			// POST body with the host activity's fund code.
			String now = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
			String last = CommonUtils.getDateOfOneMonth2(now);
			
			HashMap<String,String> paramsMap = new HashMap<String,String>();
			paramsMap.put("startdate", last);
			paramsMap.put("enddate", now);
			paramsMap.put("fundcode", ((FundsDetailActivity)pActivity).fundCode);
			
			// The reply arrives later in dataCallBack with action R.id.marketquery. If building
			// the request throws, the exception is printed and no request is sent.
			HttpRequestDispatcher.requestPostByHttp("query/marketquery.action", paramsMap, this, R.id.marketquery, getActivity().getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dataCallBack(Object msg, int action , int childAction) {
		try {
			switch (action) {
			case R.id.marketquery:
				try {
					CommonUtils.systemOutPrintln("QUERY_SEVENT_DAY","收益率查询:"+(msg.toString()));
					fromNetDataMap = ResponseParser.parseMarketquery(msg, childAction, null, pContext);
					// A stateCode of 1 is taken as success: the list is replaced and the chart
					// rebuilt. Any other code shows stateDes as a toast and leaves the previous
					// list and chart as they were.
					if(((Integer) fromNetDataMap.get(ParamKeys.stateCode)).intValue() == 1){
						List<FundValuation> funlistmp = (List<FundValuation>) fromNetDataMap.get(ParamKeys.data);
						CommonUtils.systemOutPrintln("tag", "funlistmp:"+funlistmp.toString());
						// A null data entry keeps the previous records, but the chart is still
						// rebuilt from them.
						if(funlistmp != null){
							profitRateList.clear();
							profitRateList.addAll(funlistmp);
						}
						showChart(profitRateList, mChart);
					}else{
						CommonUtils.showToast(pContext, (String)fromNetDataMap.get(ParamKeys.stateDes));
						CommonUtils.systemOutPrintln("测试", "f2"+(String)fromNetDataMap.get(ParamKeys.stateDes));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the visibility of the chart and the no-records text first, then rebuilds the chart,
	 * then runs a 2000 ms X and 1000 ms Y animation. The mChart parameter shadows the field, and
	 * the only caller passes the field.
	 */
	private void showChart(List<FundValuation> lpList, LineChart mChart) {
		try {
			judgeDataIsNull();
			
				iniLineChart();
			mChart.animateXY(2000, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Applies the border, label, marker and touch settings to the field mChart. It calls
	 * setLineChartData partway through, so the data is in place before the value formatter, the
	 * animation and invalidate run.
	 */
	public void iniLineChart() {
		try {
			mChart.setDrawUnitsInChart(true);
			mChart.setStartAtZero(false);
			mChart.setDrawYValues(false);
			mChart.setDrawBorder(true);
			mChart.setBorderPositions(new BarLineChartBase.BorderPosition[] { BarLineChartBase.BorderPosition.BOTTOM,BarLineChartBase.BorderPosition.LEFT });
			
			mChart.setBackgroundColor(Color.WHITE);
			mChart.setDescription("");
			mChart.setNoDataTextDescription("You need to provide data for the chart.");
			mChart.setHighlightEnabled(false);
			
			FundMarkerView mv = new FundMarkerView(pContext,R.layout.fund_market_query_fragment_marker,fundType);
			// The offsets move the marker left by half its measured width and up by its full
			// height, so it sits centred above the touched point.
			mv.setOffsets(-mv.getMeasuredWidth() / 2, -mv.getMeasuredHeight());
		    mChart.setMarkerView(mv);

			com.github.mikephil.charting.utils.XLabels xLabels = mChart.getXLabels();
			xLabels.setCenterXLabelText(false);
			xLabels.setPosition(com.github.mikephil.charting.utils.XLabels.XLabelPosition.BOTTOM);
			xLabels.setAvoidFirstLastClipping(true);
			xLabels.setCenterXLabelText(false); // 文字是否居中第一格
			xLabels.setAdjustXLabels(false);
			xLabels.setTextSize(13);
			xLabels.setSpaceBetweenLabels(10);//左右x轴间隔文字的距离
			xLabels.setTextColor(getResources().getColor(R.color.black));
			
			com.github.mikephil.charting.utils.YLabels yLabels = mChart.getYLabels();
			yLabels.setTextSize(13);
			yLabels.setTextColor(getResources().getColor(R.color.black));
			// Both branches choose four decimal places, so y-axis labels look like 1.2345 for
			// every fund type.
			DecimalFormat decimalFormat_u = null;
			if("2".equals(fundType)){
				decimalFormat_u = new DecimalFormat("0.0000");
			}else{
				decimalFormat_u = new DecimalFormat("0.0000");
			}
			yLabels.setFormatter(new DecimalValueFormatter(decimalFormat_u));
			
			// Touch stays on, while drag, scaling, pinch and double-tap zoom are all off, so the
			// user cannot pan or zoom the chart.
			mChart.setTouchEnabled(true);
			mChart.setDragEnabled(false);
			mChart.setScaleEnabled(false);
			mChart.setPinchZoom(false);
			mChart.setHighlightIndicatorEnabled(false);
			mChart.setDoubleTapToZoomEnabled(false);
			
			setLineChartData();
			
			// "000.000" pads to three integer digits, so 1.5 formats as 001.500.
			DecimalFormat decimalFormat = new DecimalFormat("000.000");
			mChart.setValueFormatter(new DecimalValueFormatter(decimalFormat));
			
			mChart.animateX(1000);

		   	com.github.mikephil.charting.utils.Legend l = mChart.getLegend();
		    mChart.setDescription("");
		    mChart.setNoDataTextDescription("");
		    l.setForm(com.github.mikephil.charting.utils.Legend.LegendForm.CIRCLE);
		    // A form size of 0 and white text on the white background keep the legend from
		    // showing.
		    l.setFormSize(0);
		    l.setTextColor(Color.WHITE);
		
		    mChart.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Walks profitRateList from its last element to its first and sets x = size - (lv + 1). With 3
	 * records, element 2 goes to x 0, element 1 to x 1 and element 0 to x 2. Each Entry also
	 * carries its FundValuation.
	 */
	public void setLineChartData() {
		try {
			ArrayList<com.github.mikephil.charting.data.Entry> zoushiList = new ArrayList<com.github.mikephil.charting.data.Entry>();// 图表数据
			int profitListSize = profitRateList.size();
			
			if("2".equals(fundType)){//收益率
				for (int lv = profitListSize - 1; (profitRateList != null && lv >= 0); lv--) {
					Double ysl = 0.0d;
					String pernetvalue = null;
					 
					pernetvalue = profitRateList.get(lv).getHfincomeratio();
					
					// A null or non-numeric string throws here. The exception is printed and the
					// point is still added with y = 0.0.
					try {
						ysl = Double.valueOf(pernetvalue);
					} catch (Exception e) {
						e.printStackTrace();
					}
					zoushiList.add(new com.github.mikephil.charting.data.Entry(ysl
							.floatValue(), profitListSize - (lv + 1), profitRateList.get(lv)));
				}
			}else{//单位净值
				for (int lv = profitListSize - 1; (profitRateList != null && lv >= 0); lv--) {
					Double ysl = 0.0d;
					String pernetvalue = null;
					 
					pernetvalue = profitRateList.get(lv).getPernetvalue();
					
					try {
						ysl = Double.valueOf(pernetvalue);
					} catch (Exception e) {
						e.printStackTrace();
					}
					zoushiList.add(new com.github.mikephil.charting.data.Entry(ysl
							.floatValue(), profitListSize - (lv + 1), profitRateList.get(lv)));
				}
			}
			
			com.github.mikephil.charting.data.LineDataSet set1 = new com.github.mikephil.charting.data.LineDataSet(zoushiList, "DataSet 1");
			set1.enableDashedLine(10f, 5f, 0f);
			// Enabling and then disabling the dash leaves a solid line. The area under it is
			// filled with the stroke colour at alpha 60 of 255, and a circle size of 0 hides the
			// point dots.
			set1.disableDashedLine();
			set1.setColor(getResources().getColor(R.color.LCstrokeColor));
			set1.setCircleColor(getResources().getColor(R.color.bg_blue_new_little));
			set1.setLineWidth(2f);
			set1.setCircleSize(0f);
			set1.setFillAlpha(60);
			set1.setDrawFilled(true);
			set1.setFillColor(getResources().getColor(R.color.LCstrokeColor));

			ArrayList<com.github.mikephil.charting.data.LineDataSet> dataSets = new ArrayList<com.github.mikephil.charting.data.LineDataSet>();
			dataSets.add(set1); // add the datasets

			// create a data object with the datasets
			com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(getXList(),
					dataSets);
			mChart.setData(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one label per record in reversed order. Only indices 0, size/2 and size-1 get a
	 * yy.MM.dd date; the rest get "". With 5 records, i = 4, 3, 2, 1, 0 gives date, "", date, "",
	 * date. An empty list gives no labels.
	 */
	public ArrayList<String> getXList() {
		ArrayList<String> xValues = new ArrayList<String>();
		try {
			int middleNum = profitRateList.size() / 2;
			int profitListSize = profitRateList.size();
			for (int i = profitListSize - 1; i >= 0; i--) {
				if(i == 0 || i == middleNum || i == profitListSize - 1){
					xValues.add(CommonUtils.formatDate(profitRateList.get(i).getValdate(), "yy.MM.dd"));
				}else{
					xValues.add("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xValues;
		
	}

	public void judgeDataIsNull() {
		try {
			// A null or empty list shows the no-records text and hides the chart; otherwise the
			// chart is shown and the text is hidden.
			if (profitRateList != null && profitRateList.size() > 0) {
				no_records_tv.setVisibility(View.GONE);
				mChart.setVisibility(View.VISIBLE);
			} else {
				no_records_tv.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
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
		releaseResources();
	}

	/**
	 * Nulls the references after destruction. A reply that arrives later makes
	 * profitRateList.clear() throw, and dataCallBack catches and prints that exception.
	 */
	private void releaseResources() {
		fromNetDataMap=null;
		profitRateList=null;
		profitRateList=null;
		mChart=null;
		no_records_tv=null;
	}
}
