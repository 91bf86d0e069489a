/*
 * Shows the user's daily cash-fund income as a paged list from query/queryincomelist.action, with
 * the cached total income above it. initViews requests page 1 with 15 rows. Each reply with
 * stateCode 1 advances pageIndex, and parseIncomeList appends that page's incomelist entries to
 * cashfundinfoList, which the adapter shows. onLoadMore asks for the next page, but only after the
 * first reply has arrived, as tracked by isInitRequest.
 */
package com.dl.orientfund.controller.assets.profit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.CashProfitAdapter;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.TotalDayIncome;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 现金理财收益列表
 */
public class CashProfitAllActivity extends BaseFragmentActivity implements DataCallback, XListView.IXListViewListener {
    private TextView total_profit_value_tv;
    private UserAccount oAccount; // 登陆后用户的信息
    private XListView listView;

    private HashMap<String, Object> hMap = new HashMap<String, Object>();

    /**
     * Shared with the adapter and only ever appended to, so pages build up in the order they
     * arrive.
     */
    private List<TotalDayIncome> cashfundinfoList = new ArrayList<TotalDayIncome>();
    private CashProfitAdapter allProfitSubAdapter;
    /**
     * Next page to request, starting at 1. It advances only on a reply with stateCode 1, so a
     * failed page is requested again on the next load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * True until the first queryincomelist reply, whether it succeeds or not; while it is set,
     * onLoadMore sends nothing, so the first page is not requested twice.
     */
    private boolean isInitRequest = true;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_profit_all);

        initViews();// 初始化控件
    }

    private void initViews() {
        try {
            total_profit_value_tv = (TextView) findViewById(R.id.total_profit_value_tv);
            // The total comes from the value cached under totalincome; when that is empty, the
            // layout's own text stays.
            String totalincome = PreferenceCache.getCommon(this, "totalincome");
            if (!TextUtils.isEmpty(totalincome)) {
                total_profit_value_tv.setText(totalincome);
            }

            findViewById(R.id.btn_back).setOnClickListener(new BackClickListener());
            // Taken from MainActivity; when it is null, requestIncomeList sends nothing, so the
            // spinner stays visible and isInitRequest stays true.
            oAccount = MainActivity.oAccount;

            listView = (XListView) findViewById(R.id.list_xlv);
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(false);
            listView.setXListViewListener(this);

            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            allProfitSubAdapter = new CashProfitAdapter(this, cashfundinfoList);
            listView.setAdapter(allProfitSubAdapter);
            requestIncomeList(pageIndex, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestIncomeList(int pageIndex, int pageSize) {
        try {
            if (oAccount != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                // Fund code and access token are read from MainActivity.oAccount; pageIndex and
                // pageSize are sent as decimal strings such as "2" and "15".
                params.put("fundcode", MainActivity.oAccount.getCash_fund_code());
                params.put("accesstoken", MainActivity.oAccount.getAccesstoken());
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                HttpRequestDispatcher.requestPostByHttp("query/queryincomelist.action", params,
                        CashProfitAllActivity.this, R.id.queryincomelist, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void dataCallBack(Object response, int requestActionId, int requestType) {
        if (threadState) {
            switch (requestActionId) {
                case R.id.queryincomelist:
                    try {
                        // Cleared before the reply is checked, so even an error reply lets
                        // onLoadMore try again.
                        isInitRequest = false;
                        // Stops the list's loading indicators whatever the outcome.
                        finishRefresh();
                        progressBar.setVisibility(View.GONE);
                        // parseNetWorkData supplies only the status here; the rows are read again
                        // from the raw response text in parseIncomeList.
                        hMap = ResponseParser.parseNetWorkData(response, requestType, this);
                        int code = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);

                        CommonUtils.systemOutPrintln("dddddd1542", "cashfundinfo" + response.toString());
                        if (code == 1) {
                            // Advanced before parsing: with page 1 just loaded, the next load-more
                            // asks for page 2.
                            pageIndex += 1;
                            CommonUtils.systemOutPrintln("dddddd1542", "页码==" + pageIndex);
                            parseIncomeList(response.toString());
                        } else {
                            CommonUtils.showToast(this, (String) hMap.get(AppConstants.ParamKeys.stateDes));
                            CommonUtils.sessionLogout(this, this, code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 解析返回的数据
     *
     * @param jsonData
     */
    private void parseIncomeList(String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            String incomelistStr = "incomelist";
            JSONArray jsonArray = json.getJSONArray(incomelistStr);
            TotalDayIncome oTotalDayIncome;
            // The page is built in a local list that hides the field and is then appended whole,
            // so a JSON error partway through adds nothing from this page.
            List<TotalDayIncome> cashfundinfoList = new ArrayList<TotalDayIncome>();
            cashfundinfoList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject cashfundJson = jsonArray.getJSONObject(i);
                oTotalDayIncome = new TotalDayIncome();
                oTotalDayIncome.setVc_date(CommonUtils.parseDataOfRemoteService(cashfundJson, "vc_date"));
                oTotalDayIncome.setTotaldayincome(CommonUtils.parseDataOfRemoteService(cashfundJson, "totaldayincome"));
                cashfundinfoList.add(oTotalDayIncome);
            }
            this.cashfundinfoList.addAll(cashfundinfoList);
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新收益列表
     */
    private void refreshList() {
        // An empty page adds no rows, so the adapter is not notified.
        if (cashfundinfoList != null && cashfundinfoList.size() > 0) {
            allProfitSubAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Ignores load-more until the first reply has cleared isInitRequest.
        if (!isInitRequest) {
            requestIncomeList(pageIndex, pageSize);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stops both the refresh header and the load-more footer, then stamps the current time in
     * yyyy/MM/dd HH:mm:ss form as the refresh time.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        Date date = new Date();
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String str = mDateFormat.format(date);
        listView.setRefreshTime(str);
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    public void recycleMemory() {
    }

}
