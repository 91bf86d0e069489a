/*
 * Same load-then-fetch flow as the other profit fragments, here with query type "2", a month
 * offset of -12 for the cached rows and adapter mode 2. The activity and context are instance
 * fields: instance() sets them on the new object, and onAttach fills them from the activity when
 * either is missing. Each fragment therefore keeps its own, and a system-recreated one still has a
 * context before initView. onDestroy clears threadState and every field.
 */
package com.dl.orientfund.controller.assets.profit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.FundProfitAdapter;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.FundProfitDao;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.FundProfit;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class YearProfitFragment extends Fragment implements DataCallback,
		XListView.IXListViewListener {
	
	private FundProfitAdapter allProfitSubAdapter;
	private List<FundProfit> fundProfitList = new ArrayList<FundProfit>();
	private AssetDao oAssetsDaoImpl;
	private FundProfitDao oFundProfitDaoImpl;
	private UserAccount oAccount;
	private XListView listView;
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	public ProgressBar progressBar;
	/**
	 * Set per instance by instance(), or from the attaching activity when the system recreates
	 * this fragment.
	 */
	private Activity pActivity;
	private Context pContext;
	
	
	public static YearProfitFragment instance(Activity activity,
			Context context) {
		YearProfitFragment newFragment = new YearProfitFragment();
		Bundle bundle = new Bundle();
		newFragment.pActivity = activity;
		newFragment.pContext = context;
		return newFragment;
	}

	/**
	 * onAttach runs before onCreateView, so initView finds a context even when instance() was not
	 * used. Values already passed to instance() are kept.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (pActivity == null || pContext == null) {
			pActivity = activity;
			pContext = activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.all_profit_year_fragment, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		oAccount = AccountDao.getAccount(pContext);
		oFundProfitDaoImpl = new FundProfitDao(pContext);
		oAssetsDaoImpl = new AssetDao(pContext);
		listView = (XListView) view.findViewById(R.id.list_xlv);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		// -12 is passed to getMonthAgo here, against -1 in the other two fragments. The DAO rows
		// are appended to the list the adapter below is built on.
		fundProfitList.addAll(oFundProfitDaoImpl
				.getFundProfitListByIdcardNumm(
						oAccount,
						CommonUtils.getMonthAgo(-12,
								pContext), true, pContext));
		String sfundtotalProfit = PreferenceCache.getfundTotalProfit(
				pContext, "ShareRF_FundLastMonthProfit",
				oAccount);
		// The last argument is an empty string here, where the other profit fragments pass a
		// single space.
		allProfitSubAdapter = new FundProfitAdapter(
				pContext, fundProfitList, oAccount, sfundtotalProfit, 2, "");
		Date date = new Date();
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		listView.setRefreshTime(simpleDateFormat.format(date));
		listView.setAdapter(allProfitSubAdapter);
		requestProfitData(oAccount);
	}
	
	
	//刷新获取数据
	private void requestProfitData(UserAccount account) {
		// Only the account is checked; after releaseFields it is null, so a refresh after destroy
		// sends nothing.
		if(oAccount != null){
			progressBar.setVisibility(View.VISIBLE);
			HashMap<String, String> bodyMap = new HashMap<String, String>();
			bodyMap.put("accesstoken", account.getAccesstoken());
			bodyMap.put("querytype", "2");
			// getActivity() must be attached here to reach the application context. The reply
			// returns to dataCallBack under R.id.hisprofitquery.
			HttpRequestDispatcher.requestPostByHttp("query/hisprofitquery.action", bodyMap,
					YearProfitFragment.this, R.id.hisprofitquery, getActivity().getApplicationContext());
		}
	}
	
	@Override
	public void dataCallBack(Object object, int id, int tag) {
		if(threadState && id == R.id.hisprofitquery){
		try{
			progressBar.setVisibility(View.GONE);
			finishRefresh();
			hMap = ResponseParser.parseHisprofitquery(object, tag, oAccount, pContext);
			int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
			CommonUtils.systemOutPrintln("qqqqqqq", "今年收益:"+object.toString());
			// 1 is success, and the total is saved under the key the other profit fragments also
			// use. 1111 is ignored. Other codes show the returned description and are passed to
			// sessionLogout.
			if (stateCode == 1) {
				String sfundtotalProfit = hMap.get(AppConstants.ParamKeys.data).toString();
				PreferenceCache.savefundTotalProfit(
						pContext, "ShareRF_FundLastMonthProfit",
						sfundtotalProfit, oAccount);
				String profitStartTime = hMap.get("starttime").toString();
				String profitEndTime = hMap.get("endtime").toString();
				CommonUtils.getDateByNewForMat(
						profitStartTime, "yyyy-MM-dd");
				/**刷新收益列表*/
				refreshFundProfit((List<FundProfit>)hMap.get("listData"), sfundtotalProfit,profitEndTime);
			} else if(stateCode != 1111){
				CommonUtils.showToast(pContext, (String) hMap.get(AppConstants.ParamKeys.stateDes));
				CommonUtils.sessionLogout(getActivity(),pContext, stateCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}

	
	/** 刷新收益 */
	public void refreshFundProfit(List<FundProfit> fundList, 
			String fundtotalProfit,String endtime) {
		if(threadState && fundList != null && fundList.size() > 0){
		fundProfitList.clear();
		fundProfitList.addAll(FundTradeUtils
				.sortFundListByFundType(fundList));
		// Counts only the trailing run of type "2" entries in fundList: types 2,2,1,2 give 1.
		int huobiNum = 0;
		for (int i = fundList.size() - 1; i >= 0; i--) {
			if ("2".equals(fundList.get(i).getFundtype())) {
				huobiNum++;
			} else {
				break;
			}
		}
		allProfitSubAdapter.setHuobiNumber(huobiNum);
		allProfitSubAdapter.setTotalproperty(fundtotalProfit);
		allProfitSubAdapter.setEndtime(endtime);
		allProfitSubAdapter.notifyDataSetChanged();
		}
	}

	
	
	@Override
	public void onRefresh() {
		requestProfitData(oAccount);
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Runs at the start of each matching reply, so the refresh states end and the shown time
	 * updates even when the reply is an error.
	 */
	private void finishRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
		Date date = new Date();
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		listView.setRefreshTime(simpleDateFormat.format(date));
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		releaseFields();
	}

	/**
	 * The activity and context belong to this instance, so they are cleared unconditionally.
	 * threadState goes false first so late replies return early.
	 */
	private void releaseFields(){
		threadState = false;
		listView = null;
		allProfitSubAdapter = null;
		fundProfitList = null;
		oAssetsDaoImpl = null;
		oFundProfitDaoImpl = null;
		oAccount = null;
		hMap = null;
		pActivity = null;
		pContext = null;
	}
	
	private boolean threadState = true;
}
