/*
 * Shows a line chart of a fund's last six months on the fund detail screen. onCreateView binds the
 * views, reads fund type and fund code from the hosting FundsDetailActivity through the static
 * activity, and posts a market query. The response returns through dataCallBack, which copies the
 * parsed FundValuation list into profitRateList and calls updateChart. updateChart switches
 * between the chart and the empty-text view, then iniLineChart styles the chart and calls
 * setLineChartData, which turns the list into entries in reverse order, with x labels from
 * getXList. The static activity and context are shared by every instance of this class.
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
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.FundValuation;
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
 * 6个月收益率
 */
public class SixMonthProfitFragment extends BaseFragment implements DataCallback {
    private ProgressBar progressBar;
    /**
     * Set in initViews, filled by setLineChartData and set to null in releaseData.
     */
    private LineChart mChart;
    /**
     * Result of ResponseParser.parseMarketquery, read for the stateCode, data and stateDes keys.
     */
    private HashMap<String, Object> fromNetDataMap;
    /**
     * Points for the chart, kept in the order the server returned them; a successful response that
     * carries a list replaces the whole contents.
     */
    private List<FundValuation> profitRateList;
    private TextView no_records_tv;

    /**
     * Static, so one value is shared by every instance of this fragment, and each call to
     * instance() overwrites it.
     */
    private static Activity pActivity;
    private static Context pContext;
    /**
     * Sent as querytype to select the six-month range.
     */
    private static final String QUERY_SIX_MONTH = "6";

    /**
     * Filled in initData; the value "2" plots hfincomeratio, and any other value plots
     * pernetvalue.
     */
    private String fundType = new String();


    /**
     * Stores the activity and context in the static fields that initData, requestData and
     * dataCallBack read. The activity must be a FundsDetailActivity, because later code casts it.
     */
    public static SixMonthProfitFragment instance(Activity activity, Context context) {
        SixMonthProfitFragment contentFragment = new SixMonthProfitFragment();
        Bundle bundle = new Bundle();
        pActivity = activity;
        pContext = context;
        CommonUtils.systemOutPrintln("activity", "" + pActivity + "ddddd" + pContext);
        return contentFragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fund_market_query_fragment5, null);
        // The order matters: initData must set pActivity and fundType before requestData reads the
        // fund code, and the views must exist before a response can update them.
        initViews(view);
        initData();
        requestData();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mChart = (LineChart) view.findViewById(R.id.chart);
        no_records_tv = (TextView) view.findViewById(R.id.no_records_tv);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Casts the static activity to FundsDetailActivity. When instance() was not called, as
        // after the system restores the screen, the hosting activity is used instead.
        if (pActivity == null) {
            pActivity = getActivity();
            pContext = getActivity();
        }
        fundType = ((FundsDetailActivity) pActivity).getFundType();
        // New empty collections, so dataCallBack can clear and refill profitRateList without a
        // null check.
        fromNetDataMap = new HashMap<>();
        profitRateList = new ArrayList<FundValuation>();
    }

    /**
     * 封装数据,请求
     */
    private void requestData() {
        // Any failure while building or sending the request is printed, and no request goes out,
        // so no chart update follows.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // The end date is today in yyyyMMdd form. The start date is six months before it,
            // and this request sends the six-month querytype.
            String endDate = format.format(System.currentTimeMillis());
            String startDate = CommonUtils.getMonthAgo(-6, pContext);

            // Request body: the date range, the query type and the fund code from the hosting
            // FundsDetailActivity.
            HashMap<String, String> dparams = new HashMap<String, String>();
            dparams.put("startdate", startDate);
            dparams.put("enddate", endDate);
            dparams.put("querytype", QUERY_SIX_MONTH);
            dparams.put("fundcode", ((FundsDetailActivity) pActivity).fundCode);

            // The response comes back through dataCallBack with R.id.marketquery as its id, which
            // is how the callback recognises this request.
            HttpRequestDispatcher.requestPostByHttp(
                    "query/marketquery.action", dparams,
                    SixMonthProfitFragment.this, R.id.marketquery,
                    this.getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dataCallBack(Object result, int max, int code) {
        // max carries the request id given to requestPostByHttp; other ids are ignored.
        switch (max) {
            case R.id.marketquery:   //6个月收益率
                try {
                    CommonUtils.systemOutPrintln("QUERY_SEVENT_DAY", "收益率查询:" + result.toString());
                    fromNetDataMap = ResponseParser.parseMarketquery(result, code, null, pContext);
                    // A stateCode of 1 means success. Any other value shows the server's stateDes
                    // as a toast and leaves the chart as it was. A missing stateCode fails when it
                    // is unboxed and ends in the catch below.
                    if (((Integer) fromNetDataMap.get(AppConstants.ParamKeys.stateCode) == 1)) {
                        List<FundValuation> list = (List<FundValuation>) fromNetDataMap.get(AppConstants.ParamKeys.data);
                        CommonUtils.systemOutPrintln("tag", "funlistmp:" + list);
                        // A null data list keeps the previous points, but the chart is still
                        // redrawn below.
                        if (list != null) {
                            profitRateList.clear();
                            profitRateList.addAll(list);
                        }
                        // updateChart reads the fields directly, so the arguments passed here
                        // change nothing.
                        updateChart(profitRateList, mChart);
                    } else {
                        CommonUtils.showToast(pContext, (String) fromNetDataMap.get(AppConstants.ParamKeys.stateDes));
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
     * 更新订制图表
     */
    private void updateChart(List<FundValuation> profitRateList,
                             LineChart mChartC) {
        try {
            // Runs first, so an empty list shows no_records_tv and hides the chart before any
            // styling happens.
            judgeDataIsNull();
            // Styles the chart and loads the data through setLineChartData.
            iniLineChart();
            // Starts after the animateX call made inside iniLineChart.
            mChart.animateXY(2000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化 Chart
     */
    public void iniLineChart() {
        try {
            mChart.setDrawUnitsInChart(true);

            // if enabled, the chart will always start at zero on the y-axis
            mChart.setStartAtZero(false);

            // disable the drawing of values into the chart
            mChart.setDrawYValues(false);

            mChart.setDrawBorder(true);
            mChart.setBorderPositions(new BarLineChartBase.BorderPosition[]{
                    BarLineChartBase.BorderPosition.BOTTOM, BarLineChartBase.BorderPosition.LEFT
            });

            mChart.setBackgroundColor(Color.WHITE);

            mChart.setDescription("");
            mChart.setNoDataTextDescription("You need to provide data for the chart.");

            mChart.setHighlightEnabled(false);

            //自定义suishou
            FundMarkerView myMarkerView = new FundMarkerView(pContext, R.layout.fund_market_query_fragment_marker, fundType);
            // Moves the marker left by half its measured width and up by its full height, which
            // centres it above the touched point.
            myMarkerView.setOffsets(-myMarkerView.getMeasuredWidth() / 2, -myMarkerView.getMeasuredHeight());
            mChart.setMarkerView(myMarkerView);

            XLabels xLabels = mChart.getXLabels();
            xLabels.setCenterXLabelText(false);
            xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
            xLabels.setAvoidFirstLastClipping(true);
            xLabels.setCenterXLabelText(false);
            xLabels.setAdjustXLabels(false);
            xLabels.setTextSize(13);
            xLabels.setSpaceBetweenLabels(10);

            xLabels.setTextColor(getResources().getColor(R.color.black));

            YLabels yLabels = mChart.getYLabels();
            yLabels.setTextSize(13);
            yLabels.setTextColor(getResources().getColor(R.color.black));
            DecimalFormat decFmt;
            // Both fund types get four decimal places on the y labels; for example, 1.23456 shows
            // as 1.2346.
            if ("2".equals(fundType)) {
                decFmt = new DecimalFormat("0.0000");
            } else {
                decFmt = new DecimalFormat("0.0000");
            }
            yLabels.setFormatter(new DecimalValueFormatter(decFmt));

            mChart.setTouchEnabled(true);
            mChart.setDragEnabled(false);
            mChart.setScaleEnabled(false);
            mChart.setPinchZoom(false);
            mChart.setHighlightIndicatorEnabled(false);
            mChart.setDoubleTapToZoomEnabled(false);

            // Loads the entries after the axes are styled and before the value formatter and the
            // animation.
            setLineChartData();

            // Pads to three integer digits and three fraction digits; for example, 1.5 becomes
            // 001.500.
            DecimalFormat decimalFormat = new DecimalFormat("000.000");
            mChart.setValueFormatter(new DecimalValueFormatter(decimalFormat));
            mChart.animateX(1000);

            Legend legend = mChart.getLegend();

            // no description text

            mChart.setDescription("");
            mChart.setNoDataTextDescription("");
            // modify the legend ...
            legend.setForm(Legend.LegendForm.CIRCLE);
            // A form size of zero and white text on the white background set above keep the legend
            // out of sight.
            legend.setFormSize(0f);
            legend.setTextColor(Color.WHITE);
            mChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置订制的图表数据
     */
    public void setLineChartData() {
        try {
            ArrayList<Entry> values = new ArrayList<Entry>();

            // Entries are added from the last list item to the first, and x = count - (i + 1)
            // reverses the order. With 5 items, item 4 gets x 0 and item 0 gets x 4.
            int count = profitRateList.size();
            if ("2".equals(fundType)) {
                for (int i = count - 1; profitRateList != null && i >= 0; i--) {
                    Double valRelative = Double.valueOf(0);
                    String valRelativeStr = profitRateList.get(i).getHfincomeratio();
                    try {
                        // A null or non-numeric string throws here, and the point is plotted at 0
                        // rather than dropped, so the x positions stay in line with the labels
                        // from getXList.
                        valRelative = Double.valueOf(valRelativeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each entry carries its FundValuation as its data object, along with the
                    // value and the x index.
                    values.add(new Entry(valRelative.floatValue(), count - (i + 1), profitRateList
                            .get(i)));
                }
            } else {
                for (int i = count - 1; profitRateList != null && i >= 0; i--) {
                    Double valRelative = Double.valueOf(0);
                    String valRelativeStr = profitRateList.get(i).getPernetvalue();
                    try {
                        valRelative = Double.valueOf(valRelativeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    values.add(new Entry(valRelative.floatValue(), count - (i + 1), profitRateList
                            .get(i)));
                }
            }

            LineDataSet set1 = new LineDataSet(values, "DataSet 1");
            // The dashed style is turned off on the next line, so the line is drawn solid. A
            // circle size of 0 leaves the individual points unmarked.
            set1.enableDashedLine(10f, 5f, 0f);
            set1.disableDashedLine();
            set1.setColor(getResources().getColor(R.color.LCstrokeColor));

            set1.setCircleColor(getResources().getColor(R.color.bg_blue_new_little));
            set1.setLineWidth(2f);
            set1.setCircleSize(0f);
            set1.setFillAlpha(60);
            set1.setDrawFilled(true);
            set1.setFillColor(getResources().getColor(R.color.LCstrokeColor));

            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
            // One data set. getXList supplies one label per entry, in the same reversed order.
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(getXList(), dataSets);
            // set data
            mChart.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置X轴所需数据
     */
    public ArrayList<String> getXList() {
        ArrayList<String> xList = new ArrayList<String>();
        try {
            int count = profitRateList.size();
            int middlePos = count / 2;
            int count1 = profitRateList.size();
            for (int i = count1 - 1; i >= 0; i--) {
                // Only the first, middle and last points get a date label; the rest get an empty
                // string. With 7 items, middlePos is 3, so x 0, 3 and 6 show the dates of items 6,
                // 3 and 0. With 2 items, middlePos equals the last index, so both points are
                // labelled.
                if (i == 0 || i == middlePos || i == count1 - 1) {
                    xList.add(CommonUtils.formatDate(profitRateList.get(i).getValdate(), "yy.MM.dd"));
                } else {
                    xList.add("");
                }
            }
            return xList;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; it returns the labels built up to that point.
        return xList;
    }

    /**
     * 设置表格大图显示隐藏情况
     */
    public void judgeDataIsNull() {
        try {
            // Shows no_records_tv instead of the chart when the list is null or empty.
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
        // Sets the fields to null. A response that arrives after this fails on the null list
        // inside dataCallBack's try, and the error is only printed.
        releaseData();
    }

    private void releaseData() {
        fromNetDataMap = null;
        profitRateList = null;
        profitRateList = null;
        mChart = null;
        no_records_tv = null;
    }
}
