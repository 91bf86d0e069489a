/*
 * Shows market data for the cash fund (AppConstants.CASHfUND) as a list of FundValuation rows and
 * as a line chart. The chart plots either the seven-day annualized yield or the income per ten
 * thousand units. getMarketQuery posts query/marketquery.action with a period code. dataCallBack
 * parses the reply, refills profitRateList in place and calls refreshActivity, which runs
 * setupChart, setLineChartData and getXList over that same list. The tab flips incomeratioState
 * and the period buttons change queryTpye; either one sends a fresh request, and the chart is
 * rebuilt only when the reply arrives.
 */
package com.dl.orientfund.controller.assets.profit;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.ProfitRateAdapter;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.funds.detail.ProfitRateMarkerView;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.FundValuation;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.thirdparty.myTab.MyTab;
import com.dl.orientfund.thirdparty.myTab.OnMyTabClickListener;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.chart.DecimalValueFormatter;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 现金理财的七日年化，万份收益行情界面
 */
public class CashProfitActivity extends BaseFragmentActivity implements DataCallback, OnMyTabClickListener {

    /**
     * Result of the last ResponseParser.parseMarketquery call, replaced on every marketquery
     * reply: the status code is under stateCode, the message under stateDes and the rows under
     * data.
     */
    private HashMap<String, Object> hMap;

    // 查询七日年化的参数
    private static final String QUERY_SEVENT_DAY = "0";
    // 查询一月七日年化的参数
    private static final String QUERY_ONE_MONTH = "1";
    // 查询两月七日年化的参数
    private static final String QUERY_TOW_MONTH = "2";
    // 查询三月七日年化的参数
    private static final String QUERY_THREE_MONTH = "3";

    /**
     * Period code of the latest request; onMyTabClick reuses it, so switching between yield and
     * per-ten-thousand income reloads the same period.
     */
    private String queryTpye = QUERY_SEVENT_DAY;

    private Button btn_back;
    private Button months_btn1;
    private Button months_btn2;
    private Button months_btn3;

    private LineChart mChart;
    private ProgressBar progressBar;
    private XListView listView;
    private ProfitRateAdapter oCashProfitListAdapter;
    /**
     * One list shared by the adapter and the chart code; dataCallBack clears and refills it in
     * place so the adapter's reference stays valid, and setLineChartData and getXList both read it
     * directly.
     */
    private List<FundValuation> profitRateList;
    private UserAccount oAccount;
    private MyTab myTab;
    /**
     * Tab number parsed from the clicked tab's tag; 1 selects the annualized yield, any other
     * value the per-ten-thousand income.
     */
    public int currIndex = 0;

    /**
     * Read by setLineChartData for every entry; only onMyTabClick changes it, and the period
     * buttons leave it as it is.
     */
    private boolean incomeratioState = true;// true 年化 false 万份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_profit);
        SysApplication.getInstance().addActivity(this);

        // initViews must run first: initData calls getMarketQuery, which shows progressBar, and
        // progressBar is only looked up in initViews.
        initViews();// 初始化控件
        initData();
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new BackAndTabClickListener());

        myTab = (MyTab) findViewById(R.id.myTab1);
        myTab.SetOnClickListener(this);
        // The first tab is the annualized yield and the second the income per ten thousand units;
        // onMyTabClick maps tab 1 to the former.
        myTab.setTabText(R.color.red, true, "七日年化", "万份收益");
        myTab.setLayBg(R.color.color_bg2);
        myTab.setSelectedBg(R.drawable.jinzb_red_rangle);
        myTab.setSelectedTextBg(R.color.red_btn);
        myTab.setLaySize(CommonUtils.dip2px(this, 30.0f));

        listView = (XListView) findViewById(R.id.list_xlv);
        // Paging and pull-to-refresh are both off, since each reply replaces the whole list rather
        // than adding to it.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        profitRateList = new ArrayList<FundValuation>();
        oCashProfitListAdapter = new ProfitRateAdapter(this, profitRateList);
        listView.setAdapter(oCashProfitListAdapter);

        // 设置月份查询提交按钮
        months_btn1 = (Button) findViewById(R.id.months_btn1);
        months_btn1.setOnClickListener(new BackAndTabClickListener());
        months_btn2 = (Button) findViewById(R.id.months_btn2);
        months_btn2.setOnClickListener(new BackAndTabClickListener());
        months_btn3 = (Button) findViewById(R.id.months_btn3);
        months_btn3.setOnClickListener(new BackAndTabClickListener());

        // 收益折线图
        mChart = (LineChart) findViewById(R.id.chart1);
    }

    private void initData() {
        // Account stored on the device; the period buttons pass it to getMarketQuery, while
        // initData and the tab pass MainActivity.oAccount.
        oAccount = AccountDao.getAccount(getApplicationContext());

        hMap = new HashMap<String, Object>();
        // The first load uses the seven-day code, the same default as queryTpye and the code sent
        // by months_btn1.
        getMarketQuery(MainActivity.oAccount, QUERY_SEVENT_DAY, "");
    }

    /**
     * 获取界面数据
     *
     * @param oAccount
     * @param queryTpye
     * @param recStart
     */
    public void getMarketQuery(UserAccount oAccount, String queryTpye, String recStart) {
        // Stored before sending so a later tab click repeats this period.
        this.queryTpye = queryTpye;
        progressBar.setVisibility(View.VISIBLE);
        String sTime = new Date().getTime() + "";
        HashMap<String, String> map = new HashMap<String, String>();
        // The request body holds the cash fund code and the period code; the reply comes back
        // through dataCallBack tagged with R.id.marketquery.
        map.put("fundcode", AppConstants.CASHfUND);
        map.put("querytype", queryTpye);
        HttpRequestDispatcher.requestPostByHttp("query/marketquery.action", map, CashProfitActivity.this,
                R.id.marketquery, this);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void dataCallBack(Object ob, int httpCode, int action) {
        // threadState comes from BaseFragmentActivity; replies that arrive while it is false are
        // dropped, and the list, chart and spinner stay as they were.
        if (threadState) {
            switch (httpCode) {
                case R.id.marketquery:
                    try {
                        // 停止刷新
                        progressBar.setVisibility(View.GONE);
                        hMap = ResponseParser.parseMarketquery(ob, action, MainActivity.oAccount, this);
                        // A stateCode of 1 is the only success path; any other code shows stateDes
                        // as a toast and hands the code to CommonUtils.sessionLogout.
                        int typeCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                        if (typeCode == 1) {
                            List<FundValuation> fundValuationList = (List<FundValuation>) hMap
                                    .get(AppConstants.ParamKeys.data);

                            // A null data entry keeps the previous rows, yet the chart below is
                            // still rebuilt from them.
                            if (fundValuationList != null) {
                                profitRateList.clear();
                                profitRateList.addAll(fundValuationList);
                            }
                            CommonUtils.systemOutPrintln("dddd==", ob.toString());

                            // Rebuilds the chart from profitRateList in the current
                            // incomeratioState mode; the adapter then redraws the rows from the
                            // same data.
                            refreshActivity(profitRateList);
                            oCashProfitListAdapter.notifyDataSetChanged();
                        } else {
                            CommonUtils.showToast(this, (String) hMap.get(AppConstants.ParamKeys.stateDes));
                            CommonUtils.sessionLogout(this, this, typeCode);
                        }
                    } catch (Exception e) {
                        // Any failure is only printed, for example the NullPointerException from
                        // unboxing a missing stateCode; the old list and chart stay on screen.
                        e.printStackTrace();
                    }
                    break;
            }
            // Hides the spinner for every reply, including reply ids other than marketquery.
            progressBar.setVisibility(View.GONE);
        }
    }

    public void refreshActivity(List<FundValuation> dataList) {
        // Uses the same threadState guard as dataCallBack; the chart is always read from the
        // profitRateList field.
        if (threadState) {
            setupChart();
            // 这里在每次刷新的时候都加个动画
            mChart.animateXY(2000, 1000);
        }
    }

    /**
     * Applies every chart setting, then loads the data through setLineChartData and redraws. It
     * runs on every reply, so settings and data are reset together each time.
     */
    private void setupChart() {
        try {
            mChart.setDrawUnitsInChart(true);
            // The Y axis fits the range of the values instead of starting at zero, so small
            // day-to-day changes in yield stay visible.
            mChart.setStartAtZero(false);

            // Point values are not drawn on the line; only the axis labels show numbers.
            mChart.setDrawYValues(false);

            mChart.setDrawBorder(true);
            // 这个是隐藏图表右边和上边竖线
            mChart.setBorderPositions(new BarLineChartBase.BorderPosition[]{BarLineChartBase.BorderPosition.BOTTOM,
                    BarLineChartBase.BorderPosition.LEFT});

            mChart.setBackgroundColor(Color.WHITE);
            mChart.setDescription("");
            mChart.setNoDataTextDescription("You need to provide data for the chart.");
            mChart.setHighlightEnabled(false);

            // The offsets move the marker left by half its width and up by its full height, so it
            // sits centered above the point.
            ProfitRateMarkerView mv = new ProfitRateMarkerView(this, R.layout.cash_profit_marker_view);

            // set the marker to the chart
            mv.setOffsets(-mv.getMeasuredWidth() / 2, -mv.getMeasuredHeight());
            mChart.setMarkerView(mv);

            // getXList fills only the first, middle and last labels, so label auto-adjustment is
            // turned off and the end labels are kept inside the chart.
            XLabels xLabels = mChart.getXLabels();
            xLabels.setCenterXLabelText(false);
            xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
            xLabels.setAvoidFirstLastClipping(true);
            xLabels.setCenterXLabelText(false);
            xLabels.setAdjustXLabels(false);
            xLabels.setTextSize(13f);
            xLabels.setSpaceBetweenLabels(10);

            // y axis and its labels
            YLabels yLabels = mChart.getYLabels();

            yLabels.setTextSize(13f);
            // For example, a yield of 4.25 is labelled 4.2500 on the axis.
            DecimalFormat format = new DecimalFormat("0.0000");
            yLabels.setFormatter(new DecimalValueFormatter(format));// 让Y轴数值保持四位小数点位
            // Touch stays enabled, but dragging, scaling, pinch and double-tap zoom are all off,
            // so the chart can be neither panned nor zoomed.
            mChart.setTouchEnabled(true);
            mChart.setDragEnabled(false);
            mChart.setScaleEnabled(false);
            mChart.setPinchZoom(false);

            mChart.setHighlightIndicatorEnabled(false);

            mChart.setDoubleTapToZoomEnabled(false);

            // Loads fresh entries for the current mode; the invalidate call below then draws them.
            setLineChartData();

            // Three integer digits and three fraction digits, so 4.25 becomes 004.250.
            DecimalFormat valueFormat = new DecimalFormat("000.000");
            mChart.setValueFormatter(new DecimalValueFormatter(valueFormat));

            mChart.animateX(1000);

            mChart.setDrawLegend(false);
            // 当数据更新的时候 更新图表
            mChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one entry per row in reverse list order. With three rows, index 2 goes to x 0, index
     * 1 to x 1 and index 0 to x 2, which matches the label order from getXList.
     */
    public void setLineChartData() {
        try {
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            int max = profitRateList.size();
            for (int i = max - 1; profitRateList != null && i >= 0; i--) {
                Double incomeratio = 0d;
                // Annualized mode multiplies incomeratio by 100, so "0.0425" becomes 4.25;
                // per-ten-thousand mode plots hfincomeratio as given.
                if (incomeratioState) {
                    String sincomeratio = profitRateList.get(i).getIncomeratio();
                    // A value that fails to parse is printed and left at 0, so the point is still
                    // plotted, at zero, rather than dropped.
                    try {
                        incomeratio = Double.valueOf(sincomeratio);
                        incomeratio = incomeratio * 100;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String shfincomeratio = profitRateList.get(i).getHfincomeratio();
                    try {
                        incomeratio = Double.valueOf(shfincomeratio);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The ProfitKey is attached as the entry's extra data and carries the plotted
                // value together with the mode flag.
                Entry eve = new Entry(incomeratio.floatValue(), max - (i + 1), new ProfitKey(incomeratio.floatValue(),
                        incomeratioState));
                yVals.add(eve);
            }

            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");

            set1.enableDashedLine(10f, 5f, 0f);
            // Enabling and then disabling the dash leaves a solid line.
            set1.disableDashedLine();
            set1.setColor(getResources().getColor(R.color.LCstrokeColor));
            set1.setLineWidth(2f);
            // Circle size 0 hides the point markers; the area under the line is filled in the
            // stroke color at alpha 60 out of 255.
            set1.setCircleSize(0f);

            set1.setFillAlpha(60);

            set1.setDrawFilled(true);
            set1.setFillColor(getResources().getColor(R.color.LCstrokeColor));

            // The labels from getXList must match the entries in count and order; both loops walk
            // profitRateList from the last index down to the first.
            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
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
     * Returns one label per row, in the same reversed order as setLineChartData, with MM-dd dates
     * only at the first, middle and last positions. With 7 rows pos is 3, so rows 6, 3 and 0 (x 0,
     * 3 and 6) get dates and the others get empty strings. One row yields just its own date, and
     * an empty list yields no labels.
     */
    public ArrayList<String> getXList() {
        ArrayList<String> xVals = new ArrayList<String>();
        try {
            // Integer division picks the middle row; with 6 rows pos is 3.
            int pos = profitRateList.size() / 2;
            int max = profitRateList.size();
            for (int i = max - 1; i >= 0; i--) {
                if ((i == 0 || i == pos || i == max - 1)) {
                    xVals.add(CommonUtils.formatDate(profitRateList.get(i).getValdate(), "MM-dd"));
                } else {
                    xVals.add("");
                }
            }

            return xVals;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return xVals;
    }

    @Override
    public void onMyTabClick(View view) {
        try {
            // Tags take the form "tab" plus a number, e.g. "tab1" gives 1; a missing or other tag
            // throws and is only printed, leaving the mode unchanged and sending no request.
            currIndex = Integer.parseInt(view.getTag().toString().replace("tab", ""));
            if (currIndex == 1) {
                // 当前为年化
                incomeratioState = true;
            } else {
                incomeratioState = false;
            }

            // Reloads the remembered period instead of redrawing locally, so the chart switches
            // mode only once the reply arrives.
            getMarketQuery(MainActivity.oAccount, queryTpye, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void releaseResources() {
    }

    /**
     * Handles the back button and the three period buttons. Each period button marks itself with
     * the highlighted background and red text, greys the other two, and requests its own period.
     */
    class BackAndTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                // months_btn1 requests the seven-day code, months_btn2 the one-month code and
                // months_btn3 the two-month code.
                case R.id.months_btn1:
                    months_btn1.setBackgroundResource(R.drawable.corner_tangerine);
                    months_btn1.setTextColor(getResources().getColor(R.color.red_btn));
                    months_btn2.setBackgroundResource(0);
                    months_btn2.setTextColor(getResources().getColor(R.color.color_small_gray3));
                    months_btn3.setBackgroundResource(0);
                    months_btn3.setTextColor(getResources().getColor(R.color.color_small_gray3));
                    getMarketQuery(oAccount, QUERY_SEVENT_DAY, "");
                    break;

                case R.id.months_btn2:
                    months_btn1.setBackgroundResource(0);
                    months_btn1.setTextColor(getResources().getColor(R.color.color_small_gray3));
                    months_btn2.setBackgroundResource(R.drawable.corner_tangerine);
                    months_btn2.setTextColor(getResources().getColor(R.color.red_btn));
                    months_btn3.setBackgroundResource(0);
                    months_btn3.setTextColor(getResources().getColor(R.color.color_small_gray3));
                    getMarketQuery(oAccount, QUERY_ONE_MONTH, "");
                    break;
                case R.id.months_btn3:
                    months_btn1.setBackgroundResource(0);
                    months_btn1.setTextColor(getResources().getColor(R.color.color_small_gray3));
                    months_btn2.setBackgroundResource(0);
                    months_btn2.setTextColor(getResources().getColor(R.color.color_small_gray3));
                    months_btn3.setBackgroundResource(R.drawable.corner_tangerine);
                    months_btn3.setTextColor(getResources().getColor(R.color.red_btn));
                    getMarketQuery(oAccount, QUERY_TOW_MONTH, "");
                    break;

            }
        }

    }

}
