/*
 * Shows the cash fund's market rows as a plain list, with no chart and no choice of period or
 * mode. initViews requests the seven-day code from query/marketquery.action. dataCallBack parses
 * the reply and, on stateCode 1, refills profitRateList in place and refreshes its adapter. Any
 * other code shows the server's message and passes the code to CommonUtils.sessionLogout.
 */
package com.dl.orientfund.controller.assets.profit;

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
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.FundValuation;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 未登录情况下的七日年化，万份收益行情界面
 */
public class CashProfitNoLoginActivity extends BaseFragmentActivity implements DataCallback {
    private static final String QUERY_SEVENT_DAY = "0";
    private HashMap<String, Object> hMap;

    /**
     * Only the seven-day code is ever requested on this screen.
     */
    private String queryTpye = QUERY_SEVENT_DAY;

    private Button btn_back;

    private ProgressBar progressBar;
    private XListView listView;
    private ProfitRateAdapter oCashProfitListAdapter;
    /**
     * Shared with the adapter; it is cleared and refilled in place on each successful reply, so
     * the adapter's reference stays valid.
     */
    private List<FundValuation> profitRateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_profit_no_login);
        SysApplication.getInstance().addActivity(this);

        initViews();// 初始化控件
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new BackClickListener());

        listView = (XListView) findViewById(R.id.list_xlv);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        profitRateList = new ArrayList<FundValuation>();
        oCashProfitListAdapter = new ProfitRateAdapter(this, profitRateList);
        listView.setAdapter(oCashProfitListAdapter);

        hMap = new HashMap<String, Object>();
        // Sent at the end of initViews, after progressBar has been looked up, because
        // getMarketQuery shows it straight away.
        getMarketQuery(QUERY_SEVENT_DAY);
    }

    /**
     * 获取界面数据
     *
     * @param queryTpye
     */
    public void getMarketQuery(String queryTpye) {
        this.queryTpye = queryTpye;
        progressBar.setVisibility(View.VISIBLE);
        String sTime = new Date().getTime() + "";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("fundcode", AppConstants.CASHfUND);
        map.put("querytype", queryTpye);
        HttpRequestDispatcher.requestPostByHttp("query/marketquery.action", map,
                CashProfitNoLoginActivity.this, R.id.marketquery, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void dataCallBack(Object ob, int httpCode, int action) {
        // threadState comes from BaseFragmentActivity; replies that arrive while it is false are
        // dropped and the spinner stays as it is.
        if (threadState) {
            switch (httpCode) {
                case R.id.marketquery:
                    try {
                        // 停止刷新
                        progressBar.setVisibility(View.GONE);
                        hMap = ResponseParser.parseMarketquery(ob, action, MainActivity.oAccount, this);
                        int typeCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                        // A stateCode of 1 is the only path that updates the rows.
                        if (typeCode == 1) {
                            List<FundValuation> fundValuationList = (List<FundValuation>) hMap
                                    .get(AppConstants.ParamKeys.data);

                            // A null data entry keeps the rows already shown.
                            if (fundValuationList != null) {
                                profitRateList.clear();
                                profitRateList.addAll(fundValuationList);
                            }
                            CommonUtils.systemOutPrintln("dddd==", ob.toString());

                            oCashProfitListAdapter.notifyDataSetChanged();
                        } else {
                            CommonUtils.showToast(this, (String) hMap.get(AppConstants.ParamKeys.stateDes));
                            CommonUtils.sessionLogout(this, this, typeCode);
                        }
                    } catch (Exception e) {
                        // Parse and cast failures are only printed; the spinner is still hidden
                        // below.
                        e.printStackTrace();
                    }
                    break;
            }
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void releaseResources() {
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;

            }
        }

    }

}
