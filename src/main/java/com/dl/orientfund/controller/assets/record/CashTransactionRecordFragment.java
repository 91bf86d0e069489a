/*
 * Shows a paged list of transaction records for one fixed fund code, fetched by POST from
 * query/tradeappquery.action with the current account's access token. When the view is created,
 * initAdapter looks up the account and requests page 1. dataCallBack then hands the response to
 * parseRecords, which builds Transaction objects, advances pageno or sets it to -1 at the last
 * page, and passes the rows to appendRecords to add and display. The pull-to-refresh and load-more
 * gestures share pageno and the three flags, so a gesture sends a request only after the first
 * response and only while the other gesture is idle. Tapping a row sends that record as Gson JSON
 * to the detail activity.
 */
package com.dl.orientfund.controller.assets.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.CashTransactionAdapter;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Transaction;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.controller.assets.recorddetail.TranscationDetailActivity;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 金账簿
 */
public class CashTransactionRecordFragment extends BaseFragment implements DataCallback, XListView.IXListViewListener {

    /**
     * Static, so it is shared by every instance of this class; the latest instance() call sets it,
     * and it serves as the Context for the DAO, the adapter and toasts.
     */
    private static Context pContext;

    private static Activity pActivity;

    private XListView listView;

    private ProgressBar progressBar;

    /**
     * Parsed form of the latest response; only stateCode and stateDes are read from it.
     */
    private HashMap<String, Object> hMap = new HashMap<String, Object>();

    /**
     * The adapter receives this same list object, so rows added or cleared here show after
     * notifyDataSetChanged.
     */
    private List<Transaction> transactionsList = new ArrayList<Transaction>();

    private CashTransactionAdapter cashTranscationRecordAdapter;

    private LinearLayout no_record_screen_lay;

    /**
     * Next page to request, counted from 1. parseRecords sets it to -1 once the page it holds
     * reaches totalpage, and onLoadMore reads -1 as the end of the data.
     */
    private int pageno = 1;

    /**
     * Sent unchanged as applyrecordno with every page request.
     */
    private static final String APPLYRECORD_NO = "10";

    /**
     * Stays true until the first response. Until then, both pull gestures only stop the
     * indicator and never send a request.
     */
    private boolean onresumeLoadData = true;

    /**
     * Each flag marks its gesture as busy so the other gesture is refused. A response with a
     * state code clears both, and an empty page sets both.
     */
    private boolean loadMore = false, loadRefresh = false;

    private UserAccount oAccount;

    public CashTransactionRecordFragment() {
    }

    /**
     * instance() must run before onCreateView, because initAdapter passes pContext to AccountDao
     * and the adapter.
     */
    public static CashTransactionRecordFragment instance(Activity pactivity, Context pcontext) {
        CashTransactionRecordFragment fragment = new CashTransactionRecordFragment();
        pActivity = pactivity;
        pContext = pcontext;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.cash_transaction_record, null);
        // initViews must run first, since initAdapter sets the adapter on the listView that
        // initViews looks up; initAdapter also sends the first request.
        initViews(views);
        initAdapter(views);
        return views;
    }

    @Override
    public void onResume() {
        CommonUtils.systemOutPrintln("dd478222", "金账簿==onResume()");
        super.onResume();
    }

    private void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        no_record_screen_lay = (LinearLayout) view.findViewById(R.id.no_record_screen_lay);

        listView = (XListView) view.findViewById(R.id.list_xlv);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new OnTransactionItemClickListener());

    }

    private class OnTransactionItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                Intent intent = new Intent(getActivity().getApplicationContext(), TranscationDetailActivity.class);
                Bundle bundle = new Bundle();
                Gson gson = new Gson();
                // Picks the record by the row id rather than the position, converted to int
                // through a String. Any exception, such as an index outside the list, is caught
                // and printed, so the tap then does nothing.
                String info = gson.toJson(transactionsList.get(Integer.parseInt(id + "")));
                bundle.putString("trandeRecordData", info);
                bundle.putInt("trandeRecordType", 3);
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initAdapter(View view) {
        try {
            // With no current account, loadPage returns without a request. No response ever
            // arrives, so onresumeLoadData stays true and both gestures only stop the indicator.
            oAccount = new AccountDao(pContext).getCurrentAccount(pContext);
            cashTranscationRecordAdapter = new CashTransactionAdapter(pContext, transactionsList, oAccount);
            listView.setAdapter(cashTranscationRecordAdapter);
            loadPage(pageno);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * count is the page number to send. Any exception while building or sending the request, such
     * as getActivity() returning null, is printed, and no request goes out.
     */
    private void loadPage(int count) {
        try {
            if (oAccount == null)
                return;

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accesstoken", oAccount.getAccesstoken());
            // 基金代码（固定为 400005）
            params.put("fundcode", "400005");
            params.put("pageno", String.valueOf(count));
            params.put("applyrecordno", CashTransactionRecordFragment.APPLYRECORD_NO);
            // The reply comes back through dataCallBack, matched by the request id
            // R.id.tradeappquery.
            HttpRequestDispatcher.requestPostByHttp("query/tradeappquery.action", params, CashTransactionRecordFragment.this,
                    R.id.tradeappquery, getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void dataCallBack(Object result, int requestId, int resultType) {
        switch (requestId) {
        case R.id.tradeappquery:
            try {
                hMap = ResponseParser.parseNetWorkData(result, resultType, pContext);
                // If the parsed map has no stateCode, the cast throws and the catch below handles
                // it. The flags then keep their values and the indicator is not stopped.
                int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                CommonUtils.systemOutPrintln("tradeappquery2:=", result.toString());
                // Only stateCode 1 counts as success. Any other code goes to sessionLogout and
                // shows stateDes, and the flags are cleared.
                if (stateCode == 1) {
                    // A refresh response replaces the rows, and pageno goes back to 1 so
                    // parseRecords compares from page 1. For example, if pageno is 4 and totalpage
                    // is 5, it is reset to 1 and then advanced to 2.
                    if (loadRefresh) {
                        pageno = 1;
                        transactionsList.clear();
                    }
                    // The flags are cleared before parseRecords because appendRecords sets
                    // loadMore and loadRefresh back to true when the page is empty.
                    onresumeLoadData = false;
                    loadMore = false;
                    loadRefresh = false;
                    parseRecords(result.toString());
                    stopOnLoad();
                } else {
                    onresumeLoadData = false;
                    loadMore = false;
                    loadRefresh = false;
                    stopOnLoad();
                    CommonUtils.sessionLogout(getActivity(), pContext, stateCode);
                    String stateDes = (String) hMap.get(AppConstants.ParamKeys.stateDes);
                    CommonUtils.showToast(pContext, stateDes);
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
     * For example, with totalpage "3", pageno goes 1→2 and 2→3, and at 3 it becomes -1. If
     * totalpage is missing or not a number, Integer.valueOf throws and the catch sets -1.
     */
    private void parseRecords(String data) {
        try {
            List<Transaction> tempList = new ArrayList<Transaction>();
            JSONObject jsonObj = new JSONObject(data);

            String pagecount = CommonUtils.parseDataOfRemoteService(jsonObj, "totalpage");
            if (pageno < Integer.valueOf(pagecount)) {
                // 本地计数自加
                pageno++;
            } else {
                // 设置为-1
                pageno = -1;
            }

            JSONArray jsonArray = jsonObj.getJSONArray("returnlist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                // Each field is read by name from the element through parseDataOfRemoteService.
                // The id card number comes from the account, not from the response.
                Transaction tran = new Transaction(oAccount.getIdcard_num(), CommonUtils.parseDataOfRemoteService(json, "applyserial"),
                        CommonUtils.parseDataOfRemoteService(json, "occurbankacco"), CommonUtils.parseDataOfRemoteService(json, "capitalmode"),
                        CommonUtils.parseDataOfRemoteService(json, "busintype"), CommonUtils.parseDataOfRemoteService(json, "businflagStr"),
                        CommonUtils.parseDataOfRemoteService(json, "fundacco"), CommonUtils.parseDataOfRemoteService(json, "tradeacco"),
                        CommonUtils.parseDataOfRemoteService(json, "fundcode"), CommonUtils.parseDataOfRemoteService(json, "fundname"),
                        CommonUtils.parseDataOfRemoteService(json, "bankacco"), CommonUtils.parseDataOfRemoteService(json, "sharetype"),
                        CommonUtils.parseDataOfRemoteService(json, "confirmdate"), CommonUtils.parseDataOfRemoteService(json, "tradeconfirmshare"),
                        CommonUtils.parseDataOfRemoteService(json, "tradeconfirmsum"), CommonUtils.parseDataOfRemoteService(json, "canwithdraw"),
                        CommonUtils.parseDataOfRemoteService(json, "applydate"), CommonUtils.parseDataOfRemoteService(json, "originalapplyserial"),
                        CommonUtils.parseDataOfRemoteService(json, "melonmethod"), CommonUtils.parseDataOfRemoteService(json, "confirmflag"),
                        CommonUtils.parseDataOfRemoteService(json, "taconfirmserial"), CommonUtils.parseDataOfRemoteService(json, "targetsharetype"),
                        CommonUtils.parseDataOfRemoteService(json, "targetfundcode"), CommonUtils.parseDataOfRemoteService(json, "targetfundname"),
                        CommonUtils.parseDataOfRemoteService(json, "poundage"), CommonUtils.parseDataOfRemoteService(json, "bankname"));
                tempList.add(tran);
            }
            // This line is reached only if every element parsed. A failure on any element drops
            // the whole page, because tempList is local.
            appendRecords(tempList);

        } catch (Exception e) {
            e.printStackTrace();
            // 解析出错时不再加载更多
            pageno = -1;
        }
    }

    /**
     * When the page has rows, they are copied into the shared list and the caller's temporary list
     * is emptied. When it is empty, both flags are set. Each gesture refuses while the other's
     * flag is set, so after an empty page neither pull sends a request.
     */
    private void appendRecords(List<Transaction> transcations) {
        if (null != transcations && transcations.size() > 0) {
            transactionsList.addAll(transcations);
            transcations.clear();
        } else {
            loadRefresh = true;
            loadMore = true;
        }
        judgeRecordIsNull();
        cashTranscationRecordAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the list when it has at least one row, and the empty-state layout otherwise.
     */
    public void judgeRecordIsNull() {
        if (transactionsList != null && transactionsList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            no_record_screen_lay.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            no_record_screen_lay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLoadMore() {
        // The order of checks matters: a pending first load or refresh blocks load-more before
        // pageno is even looked at.
        if (onresumeLoadData) {
            stopOnLoad();
            CommonUtils.showToast(pContext, "已经加载完所有数据");
        } else if (loadRefresh) {
            stopOnLoad();
            CommonUtils.showToast(pContext, "已经加载完所有数据");
        } else {
            if (pageno != -1) {
                loadPage(pageno);
                loadMore = true;
            } else {
                // pageno is -1 here, so the last page has already arrived.
                stopOnLoad();
                CommonUtils.showToast(pContext, "已经加载完所有数据");
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh requests page 1, and its response replaces the rows.
        if (onresumeLoadData) {
            stopOnLoad();
        } else if (loadMore) {
            stopOnLoad();
        } else {
            // pageno is not reset here; dataCallBack resets it to 1 when it sees loadRefresh set.
            loadPage(1);
            loadRefresh = true;
        }
    }

    /**
     * Called on every path that ends a gesture. It stops both indicators and stamps the current
     * local time as the last refresh time.
     */
    public void stopOnLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        Date date = new Date();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        listView.setRefreshTime(sDateFormat.format(date));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleMemory();
    }

    public void recycleMemory() {
    }
}
