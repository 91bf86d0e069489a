/*
 * Posts a market query for one fund, covering everything from a fixed early start date up to
 * today, and draws the returned valuations as a filled line chart. onCreateView binds the views,
 * reads the fund type and code from the hosting FundsDetailActivity, and sends the request.
 * dataCallBack parses the reply, copies the list into profitRateList and calls showChart, which
 * switches between the chart and the empty text and then builds the chart. The activity and
 * context live in static fields set by instance(), so instance() must run before the views are
 * created, and a later call changes them for every instance.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收益率查询
 */
public class FundMarketQueryFragment2 extends BaseFragment implements
		DataCallback {
	/**
	 * Static, so one value is shared by all instances of this fragment; it is set only in
	 * instance().
	 */
	private static Context pContext;
	private static Activity pActivity;
	/**
	 * Read from the host activity in initData. The value "2" switches both the plotted values and
	 * the marker to the income-ratio fields.
	 */
	private String fundType = new String();
	private HashMap<String, Object> fromNetDataMap;

	private static final String QUERY_TWELVE_MONTH = "12";

	private LineChart mChart;
	/**
	 * Walked from its last element to its first when points and labels are built, so the last
	 * element is plotted at x index 0.
	 */
	private List<FundValuation> profitRateList;
	private TextView no_records_tv;
	private ProgressBar progressBar;

	/**
	 * The activity must be a FundsDetailActivity, because initData and requestMarketQuery cast
	 * pActivity to that type.
	 */
	public static FundMarketQueryFragment2 instance(Activity activity,
			Context context) {
		FundMarketQueryFragment2 fmquery = new FundMarketQueryFragment2();
		Bundle bundle = new Bundle();
		pActivity = activity;
		pContext = context;
		CommonUtils.systemOutPrintln("activity", pActivity + "ddddd"
				+ pContext);
		return fmquery;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fund_market_query_fragment6, null);
		initViews(v);
		// initData must run before the request is sent, because dataCallBack and the chart code
		// expect profitRateList to exist already.
		initData();
		requestMarketQuery();
		return v;
	}

	/**
	 * 找控件
	 * 
	 * @param v
	 */
	private void initViews(View v) {
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		// The spinner is hidden only in showChart, so a failed reply or a failed request leaves it
		// showing.
		progressBar.setVisibility(View.VISIBLE);
		mChart = (LineChart) v.findViewById(R.id.chart);
		no_records_tv = (TextView) v.findViewById(R.id.no_records_tv);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		fundType = ((FundsDetailActivity) pActivity).getFundType();
		fromNetDataMap = new HashMap<String, Object>();
		profitRateList = new ArrayList<FundValuation>();
	}

	/**
	 * 发送行情查询请求
	 * */
	private void requestMarketQuery() {
		try {

			// The end date is the current day formatted as yyyyMMdd; the start date is a fixed
			// early value, so the whole history up to today is requested.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			String end_date = sdf.format(Long.valueOf(System
					.currentTimeMillis()));

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("startdate", "18800101");
			params.put("enddate", end_date);
			params.put("fundcode", ((FundsDetailActivity) pActivity).fundCode);
			// The reply comes back through dataCallBack with tag R.id.marketquery. getActivity()
			// must be non-null here, so the request depends on the fragment being attached.
			HttpRequestDispatcher.requestPostByHttp("query/marketquery.action", params, this,
					R.id.marketquery, getActivity().getApplicationContext());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dataCallBack(Object object, int tag, int requestCode) {
		// Only the marketquery tag is handled; replies with any other tag are ignored.
		switch (tag) {
		case R.id.marketquery:
			try {
				CommonUtils.systemOutPrintln("QUERY_SEVENT_DAY", "收益率查询:"
						+ object.toString());
				fromNetDataMap = ResponseParser.parseMarketquery(object,
						requestCode, null, pContext);
				// A stateCode of 1 means success. The value is unboxed as an Integer, so a missing
				// key throws a NullPointerException, which the catch below prints.
				if (1 == (Integer) fromNetDataMap.get(AppConstants.ParamKeys.stateCode)) {
					List<FundValuation> funlistmp = (List<FundValuation>) fromNetDataMap
							.get(AppConstants.ParamKeys.data);
					CommonUtils.systemOutPrintln("tag", "funlistmp:"
							+ funlistmp.toString());
					if (funlistmp != null) {
						// The list is cleared and refilled rather than replaced, because
						// setLineChartData and getXList read this same field.
						profitRateList.clear();
						profitRateList.addAll(funlistmp);
					}
					showChart(profitRateList, mChart);
				} else {
					// On a non-success code, only the server's description is shown as a toast;
					// the chart and the spinner are left as they are.
					CommonUtils.showToast(pContext,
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

	/**
	 * 处理查询到的数据
	 * 
	 * @param dataList
	 *            .要查询的数据
	 * @param mChart
	 */
	private void showChart(List<FundValuation> dataList, LineChart mChart) {
		// Ignores both parameters and works on the fields. The 2000 ms X and 1000 ms Y animation
		// started here comes after the 1000 ms X animation that iniLineChart starts.
		try {
			judgeDataIsNull();
			iniLineChart();
			progressBar.setVisibility(View.INVISIBLE);
			this.mChart.animateXY(2000, 1000);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 手动创建图表
	 */
	public void iniLineChart() {
		// Styles the chart, attaches a FundMarkerView and the y-axis formatter, loads the data
		// through setLineChartData, and then styles the legend.
		try {

			mChart.setDrawUnitsInChart(true);
			mChart.setStartAtZero(false);
			mChart.setDrawYValues(false);
			mChart.setDrawBorder(true); // 是否在折线图上添加边框
			mChart.setBorderPositions(new BarLineChartBase.BorderPosition[] { BarLineChartBase.BorderPosition.BOTTOM, BarLineChartBase.BorderPosition.LEFT });
			mChart.setBackgroundColor(Color.WHITE); // 设置背景
			mChart.setDescription("");
			mChart.setNoDataTextDescription("You need to provide data for the chart.");
			mChart.setHighlightEnabled(false);// 设置点击折现图中显示的点的阴影效果
			
			// create a custom MarkerView (extend MarkerView) and specify the
			// layout to use for it
			FundMarkerView finker = new FundMarkerView(pContext,
					R.layout.fund_market_query_fragment_marker, fundType);
			finker.setOffsets(-finker.getMeasuredWidth() / 2,
					-finker.getMeasuredHeight());
			mChart.setMarkerView(finker);

			// // 设置边框显示到下面XLable
			XLabels xLabels = mChart.getXLabels();
			xLabels.setCenterXLabelText(false);
			xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
			xLabels.setAvoidFirstLastClipping(true);
			xLabels.setCenterXLabelText(false);
			xLabels.setAdjustXLabels(false);
			xLabels.setTextSize(13f);
			xLabels.setSpaceBetweenLabels(10);
			xLabels.setTextColor(getResources().getColor(R.color.black));
			
			YLabels yLabels = mChart.getYLabels();
			yLabels.setTextSize(13f);
			yLabels.setTextColor(getResources().getColor(R.color.black)); // 设置字体颜色
	
			// Both branches use the same pattern, so y labels always have four decimals, e.g.
			// 1.2345, whatever the fund type.
			DecimalFormat mFormat = null;
			if ("2".equals(fundType)) {
				mFormat = new DecimalFormat("0.0000");
			} else {
				mFormat = new DecimalFormat("0.0000");
			}
			yLabels.setFormatter(new DecimalValueFormatter(mFormat));

			// enable touch gestures
			mChart.setTouchEnabled(true);

			// disable scaling and dragging
			mChart.setDragEnabled(false);
			mChart.setScaleEnabled(false);
			mChart.setPinchZoom(false);
			mChart.setHighlightIndicatorEnabled(false);
			mChart.setDoubleTapToZoomEnabled(false);

			setLineChartData();
			// The pattern pads to three integer digits, e.g. 1.2 becomes 001.200. It applies to
			// drawn point values, which setDrawYValues(false) turned off.
			DecimalFormat mFormat1 = new DecimalFormat("000.000");
			 mChart.setValueFormatter(new DecimalValueFormatter(mFormat1));

			// draw points over time
			mChart.animateX(1000);

			// get the legend (only possible after setting data)
			Legend l = mChart.getLegend();
			mChart.setDescription("");
			mChart.setNoDataTextDescription("");

			// // modify the legend ...
			l.setForm(Legend.LegendForm.CIRCLE);
			// A form size of 0 and white text on the white chart background keep the legend from
			// being seen.
			l.setFormSize(0f);
			l.setTextColor(Color.WHITE);

			// // dont forget to refresh the drawing
			mChart.invalidate();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Builds one Entry per valuation, going from the last element to the first, e.g. with 3 items
	 * list index 2 goes to x0, index 1 to x1 and index 0 to x2. Each Entry carries its
	 * FundValuation so that FundMarkerView can read it.
	 */
	public void setLineChartData() {
		try {

			ArrayList<Entry> values = new ArrayList<Entry>();

			int count = profitRateList.size();
			if ("2".equals(fundType)) {
				for (int i = count - 1; profitRateList != null && i >= 0; i--) {
					// A null or non-numeric value falls back to 0.0 for that one point instead of
					// stopping the whole chart.
					Double valuedd = 0.00;
					String pernetvalue = profitRateList.get(i)
							.getHfincomeratio();
					try {
						valuedd = Double.valueOf(pernetvalue);
					} catch (Exception e) {
						e.printStackTrace();
					}
					values.add(new Entry(valuedd.floatValue(), count
							- (i + 1), profitRateList.get(i)));
				}
			} else {
				for (int i = count - 1; profitRateList != null && i >= 0; i--) {
					Double valuedd = 0.00;
					String pernetvalue = profitRateList.get(i).getPernetvalue();
					try {
						valuedd = Double.valueOf(pernetvalue);
					} catch (Exception e) {
						e.printStackTrace();
					}

					values.add(new Entry(valuedd.floatValue(), count
							- (i + 1), profitRateList.get(i)));
				}
			}

			// create a dataset and give it a type
			LineDataSet set1 = new LineDataSet(
					values, "DataSet 1");
			set1.enableDashedLine(10f, 5f, 0f);
			set1.disableDashedLine();
			set1.setColor(getResources().getColor(R.color.LCstrokeColor));
			set1.setCircleColor(getResources().getColor(
					R.color.bg_blue_new_little));
			set1.setLineWidth(2f);
			// A circle size of 0 hides the point markers. The area under the line is filled in the
			// line color at alpha 60 of 255.
			set1.setCircleSize(0f);
			set1.setFillAlpha(60);
			set1.setDrawFilled(true);
			set1.setFillColor(getResources().getColor(R.color.LCstrokeColor));

			ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
			dataSets.add(set1); // add the datasets

			// create a data object with the datasets
			LineData data = new LineData(getXList(), dataSets);
			mChart.setData(data);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Gives one label per point, blank except at the first, middle and last elements. For example,
	 * with 5 items midIndex is 2, so list indexes 4, 2 and 0 are labelled, at x positions 0, 2 and
	 * 4.
	 */
	public ArrayList<String> getXList() {
		ArrayList<String> xList = new ArrayList<String>();
		try {
			String formatDate = "";
			int count = profitRateList.size();
			int midIndex = profitRateList.size() / 2;
			for (int i = count - 1; i >= 0; i--) {
				if (i == midIndex || i == 0 || i == count - 1) {
					formatDate = CommonUtils.formatDate(
							profitRateList.get(i).getValdate(), "yy.MM.dd");
					xList.add(formatDate);
				} else {
					formatDate = "";
					xList.add(formatDate);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xList;
	}

	/**
	 * A null or empty list hides the chart and shows the no-records text. showChart still goes on
	 * to build the chart afterwards.
	 */
	public void judgeDataIsNull() {
		// 判断当天数据是否是空的，如果是就现实无记录的样式
		try {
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

	/**
	 * After this, a late reply finds profitRateList null; the exception that follows is caught and
	 * printed in dataCallBack. The static activity and context keep their values.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		clearFields();
	}

	/**
	 * clear fields here.
	 */
	private void clearFields() {
		fromNetDataMap = null;
		profitRateList = null;
		profitRateList = null;
		mChart = null;
		no_records_tv = null;
	}

}
