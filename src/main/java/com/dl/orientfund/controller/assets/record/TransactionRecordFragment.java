/*
 * Shows one list of the current account's transactions, built in two stages. On view creation the
 * fragment loads the account, binds an adapter over transactionsList and asks the server for all
 * of today's records. dataCallBack sends the first past-records request whether that answer
 * succeeds, fails or throws. Each past-records answer moves pageno to the next page, or to -1
 * after the last one. appendRecords adds the parsed rows to the shared list and switches between
 * the list and the empty view. Pull-down and pull-up both fetch the next past page; the flags
 * onresumeLoadData, loadMore and loadRefresh and pageno decide when that is allowed.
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
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.model.Transaction;
import com.dl.orientfund.model.CurrentDayTransaction;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.adapter.TransactionRecordAdapter;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.thirdparty.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资产 -- 交易记录 -- 全部
 */
public class TransactionRecordFragment extends BaseFragment implements
		DataCallback, XListView.IXListViewListener {
	/**往日交易记录每页条数**/
	private  static final String APPLYRECORD_NO = "10"; 
	/**查询当日记录，加载所有的记录**/
	private static final String CURRENT_APPLYRECORD_NO = "100000"; 

	/**
	 * Set by instance() and then replaced in initData with the attached activity; pContext is used
	 * for the DAO, the adapter, parsing and toasts.
	 */
	private static Activity pActivity = null;
	private static Context pContext = null;

	private ProgressBar progressBar;
	private LinearLayout no_record_screen_lay;

	/**
	 * Wraps the transactionsList instance, so rows appended to that list appear once
	 * notifyDataSetChanged() is called.
	 */
	private TransactionRecordAdapter allTradeRecordAdapter;
	private XListView listView;
	/**
	 * 交易记录列表
	 */
	private List<TransactionItem> transactionsList = new ArrayList<TransactionItem>();
	/**
	 * Holds the most recently parsed response map; the stateCode and stateDes entries are read
	 * from it.
	 */
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	/**
	 * When this is null, neither load method sends a request, so the list stays empty.
	 */
	private UserAccount oAccount;
	/**交易的记录页数**/
	private int  pageno =1; 

	/**当前页面加载数据标识**/
	private boolean onresumeLoadData = true;
	/**是否已经加载完所有数据**/
	private boolean loadMore = false;
	/**
	 * Set by onRefresh after it sends a request and by appendRecords when a page is empty; each
	 * past-records answer clears it. While it is true, onLoadMore is refused.
	 */
	private boolean loadRefresh =false;
	/**
	 * Keeps the given activity and context in the static fields; initData later overwrites them
	 * with getActivity().
	 */
	public static TransactionRecordFragment instance(Activity activity,
			Context context) {
		TransactionRecordFragment fragment = new TransactionRecordFragment();
		@SuppressWarnings("unused")
		Bundle args = new Bundle();
		pActivity = activity;
		pContext = context;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fund_transaction_record, null);
		// initViews must run first: initData sets the adapter on listView, and loadTodayRecords
		// uses progressBar.
		initViews(view);
		initData(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		CommonUtils.systemOutPrintln("dd478222", "全部==onResume()");
	}

	@SuppressWarnings("deprecation")
	private void initViews(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		no_record_screen_lay = (LinearLayout) view
				.findViewById(R.id.no_record_screen_lay);
		listView = (XListView) view
				.findViewById(R.id.list_xlv);
		// Both gestures are enabled; the listener set below sends them to onRefresh and
		// onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}

	private void initData(View view) {
		try {
			pActivity = getActivity();
			pContext = getActivity();
			// The list is cleared in place and pageno is reset, so a recreated view starts again
			// from an empty list and page 1.
			transactionsList.clear();
			pageno = 1;
			AccountDao oAccountDao = new AccountDao(pContext);
			oAccount = oAccountDao.getCurrentAccount(pContext);
			allTradeRecordAdapter = new TransactionRecordAdapter(
					pContext, transactionsList, oAccount);
			listView.setAdapter(allTradeRecordAdapter);
			// Only today's records are requested here; the first past page is requested from
			// dataCallBack after today's answer arrives.
			loadTodayRecords(pageno);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**请求服务器当日交易流水**/ 
	private void loadTodayRecords(int pageno) {
		try {
			if (oAccount != null) {
				// The progress bar is shown only for today's query, and dataCallBack hides it
				// first thing.
				progressBar.setVisibility(View.VISIBLE);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("accesstoken", oAccount.getAccesstoken());
				hashMap.put("pageno", String.valueOf(pageno));
				// Asking for 100000 rows per page brings all of today's records in a single
				// request. pageno is 1 at this point, because initData has just reset it.
				hashMap.put("applyrecordno", CURRENT_APPLYRECORD_NO);
				// The answer comes back through dataCallBack with requestCode R.id.todayappquery.
				HttpRequestDispatcher.requestPostByHttp(
						"query/todayappquery.action", hashMap, this,
						R.id.todayappquery, getActivity()
								.getApplicationContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**请求服务器往日交易流水**/ 
	private void loadTradeRecords(int pageno) {
		try {
			if (oAccount != null) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("accesstoken", oAccount.getAccesstoken());
				hashMap.put("pageno", String.valueOf(pageno));
				// Past records arrive 10 per page; the answer is tagged R.id.tradeappquery.
				hashMap.put("applyrecordno",APPLYRECORD_NO);
				HttpRequestDispatcher.requestPostByHttp(
						"query/tradeappquery.action", hashMap, this,
						R.id.tradeappquery, getActivity()
								.getApplicationContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dataCallBack(Object httpResponse, int requestCode, int state) {
		// The request id set when each request was sent picks the branch; any other id is ignored.
		switch (requestCode) {
		case R.id.todayappquery:
			try {
				// The bar is hidden before parsing, so it disappears even if the lines below
				// throw.
				progressBar.setVisibility(View.GONE);
				hMap = ResponseParser.parseNetWorkData(httpResponse, state,
						pContext);
				// Throws ClassCastException or NullPointerException if the parsed map lacks an
				// Integer stateCode; the catch below then sends the past-records request.
				int stateCode = ((Integer) hMap.get(AppConstants.ParamKeys.stateCode)).intValue();
				CommonUtils.systemOutPrintln("todayappquery:=",
						httpResponse.toString());
				// Only stateCode 1 is handled as success. Any other code goes to sessionLogout,
				// and stateDes is shown as a toast.
				if (stateCode == 1) {
					// Clearing onresumeLoadData is what first lets onLoadMore and onRefresh send
					// requests.
					onresumeLoadData = false;
					loadMore =false;
					loadRefresh = false;
					parseTodayRecords(httpResponse.toString());
					// The past-records request follows today's answer; a failed today's query
					// (below) still sends it, so past records load and the list can page on.
					loadTradeRecords( pageno);
					// Ends any running pull animation and stamps the refresh time.
					stopOnLoad();
				} else {
					CommonUtils.sessionLogout(getActivity(), pContext, stateCode);
					CommonUtils.showToast(pContext, (String) hMap
							.get(AppConstants.ParamKeys.stateDes));
					loadTradeRecords(pageno);
				}
			} catch (Exception e) {
				e.printStackTrace();
				loadTradeRecords(pageno);
			}
			break;
		case R.id.tradeappquery:
			try {
				hMap = ResponseParser.parseNetWorkData(httpResponse, state,
						pContext);
				// The same cast as for today's answer; if it fails, the catch below clears the
				// flags.
				int stateCode = ((Integer) hMap.get(AppConstants.ParamKeys.stateCode)).intValue();
				CommonUtils.systemOutPrintln("Alltradeappquery:=",
						httpResponse.toString());
				if (stateCode == 1) {
					onresumeLoadData = false;
					loadMore =false;
					loadRefresh = false;
					// parseTradeRecords moves pageno forward before the next gesture reads it.
					parseTradeRecords(httpResponse.toString());
					stopOnLoad();
				} else {
					// pageno is not changed on failure, so the next gesture asks for the same page
					// again.
					loadMore = false;
					loadRefresh = false;
					stopOnLoad();
					CommonUtils.sessionLogout(getActivity(), pContext,
							stateCode);
					CommonUtils.showToast(pContext, (String) hMap
							.get(AppConstants.ParamKeys.stateDes));
				}
			} catch (Exception e) {
				// A response that cannot be parsed is handled like a failed one: the flags are
				// cleared and the list view stops loading.
				e.printStackTrace();
				loadMore = false;
				loadRefresh = false;
				stopOnLoad();
			}
			break;
		}
	}

	/**解析当日交易流水**/
	private void parseTodayRecords(String httpResponse) {
		try {
			// The raw response is parsed again here, because the record array is not read from
			// hMap.
			JSONObject o = new JSONObject(httpResponse);	    	     
			// If returnlist is missing, getJSONArray throws, the catch prints it, and
			// appendRecords is not called, so no rows are added.
			JSONArray array = o.getJSONArray("returnlist");
			List<TransactionItem> currentDayTransactions = new ArrayList<TransactionItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object_String = array.getJSONObject(i);
				// Each field is read by its key from the record; the account field comes from the
				// current account, not from the server.
				CurrentDayTransaction oCurrentDayTransaction = new CurrentDayTransaction(
						oAccount.getIdcard_num(),// "系统账户号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"accepttime"),// "交易受理时间"
						CommonUtils.parseDataOfRemoteService(object_String,
								"applydate"),// "申请日期"
						CommonUtils.parseDataOfRemoteService(object_String,
								"applyserial"),// "申请序号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"applyshare"),// "申请份额"
						CommonUtils.parseDataOfRemoteService(object_String,
								"applysum"),// "申请金额"
						CommonUtils.parseDataOfRemoteService(object_String,
								"applytime"),// "申请时间"
						CommonUtils.parseDataOfRemoteService(object_String,
								"balancecoin"),
						CommonUtils.parseDataOfRemoteService(object_String,
								"bankacco"),// "银行账号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"busintype"),// "业务类型"
						CommonUtils.parseDataOfRemoteService(object_String,
								"callingcode"),// "国际区号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"capitalmode"),// "资金方式"
						CommonUtils.parseDataOfRemoteService(object_String,
								"confirmflag"),// "校验标志"
						CommonUtils.parseDataOfRemoteService(object_String,
								"detailcapitalmode"),// "资金方式明细"
						CommonUtils.parseDataOfRemoteService(object_String,
								"factbala"),// "实际分额"
						CommonUtils.parseDataOfRemoteService(object_String,
								"fundacco"),// "基金账号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"fundcode"),// "基金代码"
						CommonUtils.parseDataOfRemoteService(object_String,
								"fundname"),// "基金名称"
						CommonUtils.parseDataOfRemoteService(object_String,
								"kkstat"),// "是否适当性扣款"
						CommonUtils.parseDataOfRemoteService(object_String,
								"melonmethod"),// "分账方式"
						CommonUtils.parseDataOfRemoteService(object_String,
								"oriapplydate"),// "原申请日期"
						CommonUtils.parseDataOfRemoteService(object_String,
								"originalapplyserial"),// "原申请序号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"sharetype"),// "收费方式"
						CommonUtils.parseDataOfRemoteService(object_String,
								"targetfundcode"),// "分账目标基金"
						CommonUtils.parseDataOfRemoteService(object_String,
								"targetfundname"),// "分账目标基金"
						CommonUtils.parseDataOfRemoteService(object_String,
								"targetsharetype"),// "目标份额类别"
						CommonUtils.parseDataOfRemoteService(object_String,
								"tradeacco"),// "交易账号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"xyh"),// "协议号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"confirmstat"),// "确认状态"
						CommonUtils.parseDataOfRemoteService(object_String,
								"businflagStr"),// "业务标识"
						CommonUtils.parseDataOfRemoteService(object_String,
								"bankserial"),// "银行流水号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"canwithdraw"),// "可提现金额"
						CommonUtils.parseDataOfRemoteService(object_String,
								"bankname")// "支付方式"
				);
             // Tag 0 marks today's records; parseTradeRecords uses tag 1. This keeps the two
             // record kinds apart inside the one list.
             TransactionItem item  = new TransactionItem(oCurrentDayTransaction, 0);
            	 currentDayTransactions.add(item);
			}
            // Today's rows go in before any past page is requested, so they come first in the
            // list.
            appendRecords(currentDayTransactions);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**解析往日交易流水**/ 
	private void parseTradeRecords(String httpResponse) {
		try {
			JSONObject o = new JSONObject(httpResponse);
			// Example: with pageno 1 and totalpage 3, pageno becomes 2. With pageno 3 and
			// totalpage 3, it becomes -1 and paging stops. A missing or non-numeric totalpage
			// makes Integer.valueOf throw, and the catch also sets -1.
			String number  = CommonUtils.parseDataOfRemoteService(o,"totalpage");
			if(pageno< Integer.valueOf(number)){
			     pageno++;
			}else{
				pageno = -1;
			}
			// pageno has already moved on, so a failure after this point still skips to the next
			// page or ends paging.
			JSONArray array = o.getJSONArray("returnlist");
			List<TransactionItem> Transactions = new ArrayList<TransactionItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object_String = array.getJSONObject(i);
				Transaction oTransaction = new Transaction(oAccount.getIdcard_num(),// "系统账户号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"applyserial"),// "申请序号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"occurbankacco"),// "银行账号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"capitalmode"),// "资金方式"
						CommonUtils.parseDataOfRemoteService(object_String,
								"busintype"),// "业务类型"
						CommonUtils.parseDataOfRemoteService(object_String,
								"businflagStr"),// "业务标识"
						CommonUtils.parseDataOfRemoteService(object_String,
								"fundacco"),// "基金账号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"tradeacco"),// "交易账号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"fundcode"),// "基金代码"
						CommonUtils.parseDataOfRemoteService(object_String,
								"fundname"),// "基金名称"
						CommonUtils.parseDataOfRemoteService(object_String,
								"bankacco"),// "银行账号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"sharetype"),// "收费方式"
						CommonUtils.parseDataOfRemoteService(object_String,
								"confirmdate"),// "确认日期"
						CommonUtils.parseDataOfRemoteService(object_String,
								"tradeconfirmshare"),// "交易确认份额"
						CommonUtils.parseDataOfRemoteService(object_String,
								"tradeconfirmsum"),// "交易确认金额"
						CommonUtils.parseDataOfRemoteService(object_String,
								"canwithdraw"),// "可提现金额"
						CommonUtils.parseDataOfRemoteService(object_String,
								"applydate"),// "申请日期"
						CommonUtils.parseDataOfRemoteService(object_String,
								"originalapplyserial"),// "原申请序号"
						CommonUtils.parseDataOfRemoteService(object_String,
								"melonmethod"),// "分账方式"
						CommonUtils.parseDataOfRemoteService(object_String,
								"confirmflag"),// "确认标志"
						CommonUtils.parseDataOfRemoteService(object_String,
								"taconfirmserial"),// "ta确认序列"
						CommonUtils.parseDataOfRemoteService(object_String,
								"targetsharetype"),// "目标份额类别"
						CommonUtils.parseDataOfRemoteService(object_String,
								"targetfundcode"),// "目标基金代码"
						CommonUtils.parseDataOfRemoteService(object_String,
								"targetfundname"),// "目标基金名称"
						CommonUtils.parseDataOfRemoteService(object_String,
								"poundage"),// "手续费"
						CommonUtils.parseDataOfRemoteService(object_String,
								"bankname")// "支付方式"
				);
				// Tag 1 marks past records, as opposed to tag 0 for today's.
				TransactionItem item  = new TransactionItem(oTransaction, 1);
				Transactions.add(item);
			}
			CommonUtils.systemOutPrintln("Alltradeappquery:=","全部size="+Transactions.size());
			appendRecords(Transactions);
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure ends paging: onLoadMore and onRefresh refuse to send requests
			// while pageno is -1.
			pageno = -1;
		}
	}

	private void appendRecords(List<TransactionItem> addRecordsList) {
		// The list passed in is a fresh local one each time, so clearing it after the copy affects
		// no other code.
		if (addRecordsList != null && addRecordsList.size() > 0) {
			transactionsList.addAll(addRecordsList);
			addRecordsList.clear();
		} else {
			// An empty page blocks both gestures. For example, after an empty past page
			// dataCallBack has already cleared the flags, so they stay true. After an empty today
			// page, the past-records answer clears them again.
			loadRefresh =true;
			loadMore = true;
		}

		// The empty view is rechecked on every call, including when nothing was added.
		judgeRecordIsNull();
		allTradeRecordAdapter.notifyDataSetChanged();
	}

	/**
	 * 判断是否含有交易记录
	 */
	public void judgeRecordIsNull() {
		// A non-empty list shows the list view and hides the no-record layout; an empty list does
		// the reverse.
		if (transactionsList != null && transactionsList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			no_record_screen_lay.setVisibility(View.GONE);
		} else {// 无记录时加载提示无记录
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
		// Load-more is sent only after a successful first answer, with no refresh in flight and
		// pages left. Otherwise the animation stops and an "all data loaded" toast appears.
		if(!onresumeLoadData &&!loadRefresh && pageno!=-1){
			loadTradeRecords(pageno);
			// loadMore is set after the request is sent; the answer clears it.
			loadMore = true;
		}else{
			stopOnLoad();
			CommonUtils.showToast(pContext, "已经加载完所有数据");
		}
		
	}

	@Override
	public void onRefresh() {
		// Refresh also fetches the next unloaded past page, pageno, and appends it; it does not
		// reload from page 1. A load-more in flight blocks it.
		if(!onresumeLoadData &&!loadMore && pageno!=-1){
			loadTradeRecords(pageno);
			loadRefresh =true;
		}else{
			stopOnLoad();
			CommonUtils.showToast(pContext, "已经加载完所有数据");
		}
	}

	/**
	 * Called from every answer path and from refused gestures, so both the header and footer
	 * animations always stop.
	 */
	public void stopOnLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// 更新刷新时间
		Date date = new Date();
		// Formatted using the device's default locale and time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		listView.setRefreshTime(df.format(date));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		recycleMemory();

	}

	public void recycleMemory() {

	}
}
