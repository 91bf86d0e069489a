/*
 * Lists a fund's historical valuation records, starting with a one-month query and then reaching
 * further back in time on each pull-up. onCreate binds views, then reads the fund JSON from the
 * intent and sets up the adapter, then requests with querytype "1". Later loads send explicit
 * start and end dates worked out from currentTime. dataCallBack appends each returned batch to the
 * list the adapter shares and notifies it, and the isRefresh flag stops a second load-more from
 * starting until a reply arrives. The fund type picks between the money-market and ordinary column
 * headers.
 */
package com.dl.orientfund.controller.funds.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter2.ProfitRateAdapter;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.FundValuation;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @description 收益率
 */
public class FundsHistoryPernetActivity extends BaseFragmentActivity implements DataCallback,XListView.IXListViewListener  {
	private static final String QUERY_SEVENT_DAY = "0"; /*查询7天的*/
	private static final String QUERY_ONE_MONTH = "1"; /*查询一月*/
	private static final String QUERY_TOW_MONTH = "2";
	private static final String QUERY_THREE_MONTH = "3";
	private static final String QUERY_SIX_MONTH = "6";
	private static final String QUERY_TWELVE_MONTH = "12";
	
	private FundInfo oFI;
	private Button btn_back;
	private HashMap<String, Object> fromNetDataMap; 

	private ProgressBar progressBar;/* 进度条 */
	private XListView  listView;
	private List<FundValuation> profitRateList ; /*收益率*/
	private ProfitRateAdapter oHistoryPernetAdapter;
	private RelativeLayout rl_listview; /*列表布局*/
	
	private TextView weekincOrdayinc_tv;/*周涨跌 OR 日涨跌幅*/
	private LinearLayout huobi_title_lay; /*货币显示公用的*/
	private LinearLayout putong_title_lay; /*普通显示公用的*/
	
	/**
	 * Starts as the getDateOfOneMonth result for today in yyyyMMdd form, and moves to an earlier
	 * date after each load-more.
	 */
	private String currentTime ; /*下一次查询的截止日期*/
	private String startDate; /*起始日期*/
	private String endDate; /*结束日期*/
	private boolean selfQueryState = false; /*自己请求状态*/
	/**
	 * True while a load-more request is waiting for its reply; dataCallBack clears it.
	 */
	private boolean isRefresh = false;
	/**
	 * Counts the load-more requests sent so far.
	 */
	private int seleceIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funds_history_pernet);
		
		initViews();

		initData();
		
		// Null dates select the default one-month query.
		getMarketqueryNetWork(null, null);
	}
	
	private void initViews() {
		weekincOrdayinc_tv = (TextView) findViewById(R.id.weekincOrdayinc_tv);
		huobi_title_lay = (LinearLayout) findViewById(R.id.huobi_title_lay);
		putong_title_lay = (LinearLayout) findViewById(R.id.putong_title_lay);
		isRefresh = false;
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new BackClickListener()); /*监听*/

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		profitRateList = new ArrayList<FundValuation>();
		listView = (XListView) findViewById(R.id.xlistview);
		listView.setXListViewListener(this);
		// Paging works only through load-more; pull-down refresh is turned off.
		listView.setPullRefreshEnable(false);/* 下拉刷新--屏蔽 */
		listView.setPullLoadEnable(true);/* 上拉加载--不屏蔽 */
		rl_listview = (RelativeLayout) findViewById(R.id.rl_listview);
	}
	
	private void initData() {
		try {
			/*初始化日期 返回当前近1个月的日期*/
			currentTime = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
			currentTime = CommonUtils.getDateOfOneMonth(currentTime);
			
			String strFund = getIntent().getExtras().getString("fund");
			oFI = new Gson().fromJson(strFund, FundInfo.class);
			// The adapter holds profitRateList itself, so dataCallBack only needs to append and
			// notify.
			oHistoryPernetAdapter = new ProfitRateAdapter(this, profitRateList,oFI.getType(),oFI.getStatus());
			listView.setAdapter(oHistoryPernetAdapter);
			
			// Type "2" shows the money-market header and anything else the ordinary header; status
			// "4" relabels the change column as weekly change.
			if("2".equals(oFI.getType())){/*货币型基金*/
				huobi_title_lay.setVisibility(View.VISIBLE);
				putong_title_lay.setVisibility(View.GONE);
			}else{
				putong_title_lay.setVisibility(View.VISIBLE);
				huobi_title_lay.setVisibility(View.GONE);
			}
			if("4".equals(oFI.getStatus()))weekincOrdayinc_tv.setText("周涨跌");
			
			fromNetDataMap = new HashMap<String, Object>();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*根据代码去请求服务*/
	public void getMarketqueryNetWork(String startDate,String endDate) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("fundcode", oFI.getFundcode());
		// The querytype form is used only when both dates are empty; otherwise both dates are sent
		// even if one is empty.
		if(TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)){
			map.put("querytype", QUERY_ONE_MONTH);/*默认查询一个月的*/
		}else{
			map.put("startdate", startDate);
			map.put("enddate", endDate);
		}
		HttpRequestDispatcher.requestPostByHttp("query/marketquery.action", map, this, R.id.marketquery, this);
	}


	@Override
	public void dataCallBack(Object object, int requestId, int numFund) {
		switch (requestId) {
			case R.id.marketquery:
				try {
					// The list's loading footer is stopped and the time stamped before parsing, so
					// this also happens when the reply reports an error.
					updateRefreshTime(); 
					progressBar.setVisibility(View.INVISIBLE);
					CommonUtils.systemOutPrintln("ddddddd", "收益率查询:"+object.toString());
					fromNetDataMap = ResponseParser.parseMarketquery(object, numFund,null,this);
					if ((Integer) fromNetDataMap.get(AppConstants.ParamKeys.stateCode) == 1) {
						List<FundValuation> funlistmp = (List<FundValuation>) fromNetDataMap.get(AppConstants.ParamKeys.data);
						CommonUtils.systemOutPrintln("tag", "funlistmp:"+funlistmp.toString());
						if(funlistmp !=null){
							// Each batch is appended, so records from earlier date ranges appear
							// below those already shown.
							profitRateList.addAll(funlistmp);
							oHistoryPernetAdapter.notifyDataSetChanged();
						}
					} else {
						selfQueryState = false;
						CommonUtils.showToast(getApplicationContext(),(String) fromNetDataMap.get(AppConstants.ParamKeys.stateDes));
					}
				} catch (Exception e) {
					progressBar.setVisibility(View.INVISIBLE);
					e.printStackTrace();
				}
				break;
		}
		// Cleared after success or failure, which lets the next onLoadMore send again.
		isRefresh = false;
	}

	@Override
    public void onRefresh() {  /*下拉刷新--屏蔽*/
		
    }

    /**
     * 滑动到底部--上拉加载更多
     */
    @Override
    public void onLoadMore() {
    	// A pull-up while a request is pending is ignored.
    	if(!isRefresh){
    		isRefresh = true;
    		if (CommonUtils.isOpenNetwork(FundsHistoryPernetActivity.this)) {
    			CommonUtils.systemOutPrintln("tag", "上拉刷新");
    			if(seleceIndex == 0){
    				// The getDateOfOneWeekEndTime value is sent as startdate and currentTime as
    				// enddate; currentTime then moves to getDateOfOneWeekStartTime so the next
    				// pull works from that date.
    				endDate = CommonUtils.getDateOfOneWeekEndTime(currentTime);
        			getMarketqueryNetWork(endDate, currentTime);
    				currentTime = CommonUtils.getDateOfOneWeekStartTime(currentTime);
    				seleceIndex += 1;
    			}else{
    				endDate = CommonUtils.getDateOfOneWeekEndTime(currentTime);
        			getMarketqueryNetWork(endDate, currentTime);
    				currentTime = CommonUtils.getDateOfOneWeekStartTime(currentTime);
    				seleceIndex += 1;
    			}
    		}else {
    			// Without a network the footer is stopped and the flag cleared so the user can
    			// pull again.
    			listView.stopRefresh();
            	listView.stopLoadMore();
            	isRefresh = false;
    			CommonUtils.showToast(FundsHistoryPernetActivity.this, "请检查网络");
    		}
    	}

    }

	/**
	 * 停止刷新，并且更新刷新时间
	 */
	private void updateRefreshTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		Date date = new Date();
		// The timestamp the list shows as its last refresh time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		listView.setRefreshTime(format.format(date));
	}
	


	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				FundsHistoryPernetActivity.this.finish();
				break;
			}

		}

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulls the list, adapter and fund after super.onDestroy.
		releaseViews();
	}
	
	private void releaseViews(){
		oFI = null;
		btn_back = null;
		fromNetDataMap = null;
		progressBar = null;
		listView = null;
		profitRateList = null;
		oHistoryPernetAdapter = null;
		rl_listview = null;
	}

}
