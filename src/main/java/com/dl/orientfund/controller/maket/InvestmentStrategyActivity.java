/*
 * Shows a paged list of investment strategies fetched by HTTP POST. onCreate builds the list and
 * requests page 1. Each successful reply advances pageIndex, parses the JSON into StrategyInfo
 * items appended to strategyList, and notifies the adapter; pulling up past the end requests the
 * next page. Pull-to-refresh is off, so the list only grows. A failed reply shows the server's
 * message and leaves the page number as it was, so the same page is asked for again.
 */
package com.dl.orientfund.controller.maket;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.InvestmentStrategyAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.StrategyInfo;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestmentStrategyActivity extends BaseFragmentActivity implements DataCallback, XListView.IXListViewListener{
	
	private Button btn_back;
	private XListView listView ;
	private InvestmentStrategyAdapter oInvestmentStrategyAdapter;
	private HashMap<String, Object> fromNetDataMap;
	private boolean isRefresh=false;
	private List<StrategyInfo> strategyList;
	/**
	 * The next page to request, counted from 1. It advances only after a successful reply, so once
	 * the first page arrives it is 2.
	 */
	private int pageIndex=1;
	private int pageSize=15;//每页多少条
	private ProgressBar progressBar;
	/**
	 * True until the first reply arrives; while it is set, onLoadMore ignores pull-up, so page 1
	 * is not requested a second time.
	 */
	private boolean isInitRequest=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investment_strategy);
		SysApplication.getInstance().addActivity(this);
		initViews();
		initData();
		// initViews must run before this request, because the callback uses the list view and the
		// progress bar.
		requestStrategyList(pageIndex, pageSize);
	}
	
	private void initViews() {
		isRefresh=false;
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new BackClickListener());
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		strategyList=new ArrayList<StrategyInfo>();
		// The adapter holds this same list object, so the later addAll on strategyList is what it
		// displays.
		oInvestmentStrategyAdapter = new InvestmentStrategyAdapter(this,strategyList);
		listView = (XListView) findViewById(R.id.xlistview);
		listView.setAdapter(oInvestmentStrategyAdapter);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
	}
	
	private void initData() {
		fromNetDataMap=new HashMap<String, Object>();
	}
	
	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.btn_back:
					//返回
					InvestmentStrategyActivity.this.finish();
					break;
			}
		}
	}
	
	private void requestStrategyList(int pageIndex, int pageSize){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", String.valueOf(pageIndex) );
		params.put("pageSize", String.valueOf(pageSize) );
		// The reply comes back through dataCallBack with R.id.strategyGetgetStrategy as the
		// request code, which is how it is recognised there.
		HttpRequestDispatcher.requestPostByHttp("deploy/strategyGet!getStrategy", params, this, R.id.strategyGetgetStrategy, this);
	}

	@Override
	public void dataCallBack(Object result, int requestCode,  int flag) {
		switch (requestCode) {
			case R.id.strategyGetgetStrategy:
				try {
					// Cleared on any reply, success or not, which lets load-more work from then
					// on; the list's loading indicators are stopped next.
					isInitRequest=false;
					stopOnRefresh();
					progressBar.setVisibility(View.INVISIBLE);
					CommonUtils.systemOutPrintln("ddddddd","strategyGetgetStrategy:"+result.toString());
					fromNetDataMap = ResponseParser.parseNetWorkData(result,flag,this);
					// Only a stateCode of 1 counts as success; a missing or non-integer code
					// throws, and the catch below only hides the progress bar.
					if( (Integer) fromNetDataMap.get(AppConstants.ParamKeys.stateCode)==1){//成功
						// The increment comes before parsing, so a reply whose body fails to parse
						// still moves on to the next page.
						pageIndex++;
						CommonUtils.systemOutPrintln("dddddd1542","页码=="+pageIndex);
						CommonUtils.systemOutPrintln("dddd","strategyGetgetStrategy="+result.toString());
						parseInvestmentData(result.toString());
					}else{
						CommonUtils.showToast(InvestmentStrategyActivity.this.getApplicationContext(), (String) fromNetDataMap.get(AppConstants.ParamKeys.stateDes));
					}
				} catch (Exception e) {
					progressBar.setVisibility(View.INVISIBLE);
					e.printStackTrace();
				}
				break;
		} 
	}
	
	/**
	 * Expects a root object with a basePath string and a returnlist array; each array element
	 * becomes a StrategyInfo carrying that basePath plus title, content, picurl and link. Items
	 * are appended only after the loop finishes, so a missing key throws and the whole page is
	 * dropped.
	 */
	public void parseInvestmentData(String str) {
		try {
			JSONObject rootObj = new JSONObject(str);
			String basePath = rootObj.getString("basePath");
			JSONArray returnlist = null;
			List<StrategyInfo> tractlist=new ArrayList<StrategyInfo>();
			returnlist=rootObj.getJSONArray("returnlist");
			for (int i = 0; i < returnlist.length(); i++) {
				StrategyInfo ths = new StrategyInfo();
				ths.setBasePath(basePath);
				ths.setTitle(CommonUtils.parseDataOfRemoteService(returnlist.getJSONObject(i), "title"));
				ths.setContent(CommonUtils.parseDataOfRemoteService(returnlist.getJSONObject(i), "content"));
				ths.setPicurl(CommonUtils.parseDataOfRemoteService(returnlist.getJSONObject(i), "picurl"));
				ths.setLink(CommonUtils.parseDataOfRemoteService(returnlist.getJSONObject(i), "link"));
				tractlist.add(ths);
			}
			strategyList.addAll(tractlist);
			refreshAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void refreshAdapter(){
		// The notify is skipped only while nothing has ever been loaded; an empty page after
		// earlier ones still refreshes.
		if(strategyList==null || strategyList.size()<=0){
			return;
		}
		oInvestmentStrategyAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {

	}
	
	public void stopOnRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		Date date = new Date();
		// Formats the current time as year/month/day hours:minutes:seconds for the list's refresh
		// label.
		SimpleDateFormat timeformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		listView.setRefreshTime(timeformat.format(date));
	}

	@Override
	public void onLoadMore() {
		if(!isInitRequest){
			requestStrategyList(pageIndex, pageSize);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}
	
	private void releaseResources() {

	}
   
	

}
