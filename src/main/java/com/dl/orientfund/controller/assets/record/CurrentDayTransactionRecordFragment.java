/*
 * Shows today's transaction records as a paged list, loaded from query/todayappquery.action with
 * only the access token and page number. The first page is requested when the view is created.
 * ResponseParser.parseTodayappquery returns the state code, the message and a ready list under the
 * data key, and appendRecords adds that list to the one the adapter shows. pageno advances by one
 * on every successful response, and no end-of-data marker exists. The gesture flags follow the
 * same scheme as the cash record list: both pulls are refused until the first response, and each
 * pull is refused while the other is pending.
 */
package com.dl.orientfund.controller.assets.record;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.TransactionRecordAdapter2;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.CurrentDayTransaction;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 当日
 */
public class CurrentDayTransactionRecordFragment extends BaseFragment implements DataCallback, XListView.IXListViewListener {

    /**
     * Static, so it is shared by every instance of this class and set by the latest instance()
     * call. It is the Context used for the DAO, the adapter and toasts.
     */
    private static Context pContext;

    private static Activity pActivity;

    private XListView listView;

    private ProgressBar progressBar;

    private HashMap<String, Object> hMap = new HashMap<String, Object>();

    /**
     * The adapter receives this same list object, so changes show after notifyDataSetChanged.
     */
    private List<CurrentDayTransaction> currentDayTransList = new ArrayList<CurrentDayTransaction>();

    private TransactionRecordAdapter2 adapter;

    private LinearLayout no_record_screen_lay;

    /**
     * Next page to request. It is incremented on every successful response, even an empty one, and
     * set back to 1 by onRefresh.
     */
    private int pageno = 1;

    private static final String APPLYRECORD_NO = "100";

    private boolean onresumeLoadData = true;

    private boolean loadMore = false, loadRefresh = false;

    private UserAccount oAccount;

    public CurrentDayTransactionRecordFragment() {

    }

    /**
     * Only the static fields carry state into the fragment, so instance() must be called before
     * onCreateView.
     */
    public static CurrentDayTransactionRecordFragment instance(Activity pactivity, Context pcontext) {
        CurrentDayTransactionRecordFragment fragment = new CurrentDayTransactionRecordFragment();
        Bundle bundle = new Bundle();
        pActivity = pactivity;
        pContext = pcontext;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.current_transcation_record, null);
        // initViews must run before initAdapter, which sets the adapter on listView and sends the
        // page 1 request.
        initViews(views);
        initAdapter(views);
        return views;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.systemOutPrintln("dd478222", "当日==onResume()");
    }

    private void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        no_record_screen_lay = (LinearLayout) view.findViewById(R.id.no_record_screen_lay);

        listView = (XListView) view.findViewById(R.id.list_xlv);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    private void initAdapter(View view) {
        try {
            // With no current account, loadPage sends nothing, so onresumeLoadData stays true and
            // both gestures only stop the indicator.
            oAccount = new AccountDao(pContext).getCurrentAccount(pContext);
            adapter = new TransactionRecordAdapter2(pContext, currentDayTransList, oAccount);
            listView.setAdapter(adapter);
            loadPage(pageno);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPage(int count) {
        try {
            if (oAccount == null) {
                return;
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accesstoken", oAccount.getAccesstoken());
            params.put("pageno", String.valueOf(count));
            // The reply comes back through dataCallBack under R.id.todayappquery. Exceptions here,
            // such as a null activity, are printed and no request is sent.
            HttpRequestDispatcher.requestPostByHttp("query/todayappquery.action", params, CurrentDayTransactionRecordFragment.this,
                    R.id.todayappquery, getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dataCallBack(Object result, int requestId, int resultType) {
        switch (requestId) {
        case R.id.todayappquery:
            try {
                // The account is passed to the parser, which returns stateCode, stateDes and the
                // parsed record list.
                hMap = ResponseParser.parseTodayappquery(result, resultType, oAccount, pContext);
                int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                CommonUtils.systemOutPrintln("todayappquery:=", result.toString());
                if (stateCode == 1) {
                    // pageno is not reset here, because onRefresh already set it to 1 before
                    // sending the request.
                    if (loadRefresh) {
                        currentDayTransList.clear();
                    }
                    onresumeLoadData = false;
                    loadMore = false;
                    loadRefresh = false;
                    // Example: page 1 is requested and the response sets pageno to 2, so the next
                    // load-more asks for page 2.
                    pageno++;
                    List<CurrentDayTransaction> list = (List<CurrentDayTransaction>) hMap.get(AppConstants.ParamKeys.data);
                    // The indicator is stopped before appendRecords, so it stops even if appending
                    // throws.
                    stopOnLoad();
                    appendRecords(list);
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

    private void appendRecords(List<CurrentDayTransaction> recordlist) {
        // An empty page sets both flags, so each gesture then refuses because the other's flag is
        // set.
        if (null != currentDayTransList && recordlist.size() > 0) {
            currentDayTransList.addAll(recordlist);
            recordlist.clear();
        } else {
            loadRefresh = true;
            loadMore = true;
        }
        judgeRecordIsNull();
        adapter.notifyDataSetChanged();
    }

    public void judgeRecordIsNull() {
        if (currentDayTransList != null && currentDayTransList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            no_record_screen_lay.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            no_record_screen_lay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        // A pending first load or refresh blocks load-more. Otherwise the next page is always
        // requested, because this class has no end-of-data check.
        if (onresumeLoadData) { // 从界面跳转进来加载数据
            stopOnLoad();
            CommonUtils.showToast(pContext, "已经加载完所有数据");
        } else if (loadRefresh) { // 如果在交易记录刷新没有完成，则在加载数据的开始就不进行向后台请求数据操作
            stopOnLoad();
            CommonUtils.showToast(pContext, "已经加载完所有数据");
        } else {
            loadPage(pageno);
            loadMore = true;
        }
    }

    @Override
    public void onRefresh() {
        // 如果在加载数据的时候刷新，则不进行向后台请求数据操作
        if (onresumeLoadData) { // 从界面跳转进来加载数据
            stopOnLoad();
            CommonUtils.showToast(pContext, "已经加载完所有数据");
        } else if (loadMore) {
            stopOnLoad();
            CommonUtils.showToast(pContext, "已经加载完所有数据");
        } else {
            // A refresh reloads page 1 and replaces the list.
            pageno = 1;
            loadPage(pageno);
            loadRefresh = true;
        }
    }

    /**
     * Stops both indicators and shows the current time as the last refresh time. It is called on
     * every path that ends a gesture.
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
        releaseResources();
    }

    private void releaseResources() {
    }

}
