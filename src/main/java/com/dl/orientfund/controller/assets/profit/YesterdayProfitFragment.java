/*
 * Shows a list of fund profit records for the current account. When the view is created, it first
 * fills the list from locally stored records and a cached total, then posts a history-profit
 * query. The response callback caches the new total and replaces the list with the sorted records,
 * then passes a count, the total and an end time to the adapter. The Context and Activity are
 * static fields that instance() sets, so instance() must run before the view is created. onDestroy
 * clears threadState and nulls the references, after which late responses are ignored.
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

public class YesterdayProfitFragment extends Fragment implements DataCallback,XListView.IXListViewListener {

	private XListView listView;
	private FundProfitAdapter allProfitSubAdapter;

	/**
	 * These are static, so every instance shares the Context and Activity last passed to
	 * instance(), and initViews reads pContext from here.
	 */
	private static Context pContext;
	private static Activity pActivity;

	public ProgressBar progressBar;

	/**
	 * Cleared only by releaseResources; while it is false, dataCallBack and refreshFundProfit
	 * return without touching views or lists.
	 */
	private boolean threadState = true;
	private UserAccount oAccount;
	private List<FundProfit> fundProfitList=new ArrayList<FundProfit>();
	private FundProfitDao	oFundProfitDaoImpl;
	private AssetDao oAssetsDaoImpl;
	private HashMap<String, Object> hMap=new HashMap<String, Object>();

	/**
	 * Construct a new instance with default value.
	 * 
	 */
	public static YesterdayProfitFragment instance(Activity pActivity,Context pContext) {
		YesterdayProfitFragment listViewFragment = new YesterdayProfitFragment();
		Bundle args = new Bundle();
		// These assign static fields through the new instance, so they also replace the values
		// seen by any existing instance.
		listViewFragment.pActivity = pActivity;
		listViewFragment.pContext = pContext;
		return listViewFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.all_profit_yesterday_fragment, null);
		initViews(rootView);//初始化控件
		return rootView;
	}	
	
	/**初始化控件
	 */
	private void initViews(View rootView)
	{
		oAccount=AccountDao.getAccount(pContext);//初始化用户
		oFundProfitDaoImpl=new FundProfitDao(pContext);
		oAssetsDaoImpl = new AssetDao(pContext);
		progressBar =(ProgressBar)rootView.findViewById(R.id.progressBar);
		listView = (XListView)rootView.findViewById(R.id.list_xlv);
		listView.setPullLoadEnable(false);//设置是否需要加载更多的功能
		listView.setPullRefreshEnable(false);	//设置是否需要刷新的功能
		listView.setXListViewListener(this);

		// Rows from local storage and the total cached under the same key that dataCallBack saves
		// are shown before the network answers.
		fundProfitList.addAll(oFundProfitDaoImpl.getFundProfitListByIdcardNumm(oAccount, CommonUtils.getMonthAgo(-1,pContext), true, pContext));
		String totalProfit = PreferenceCache.getfundTotalProfit(pContext, "ShareRF_FundLastMonthProfit",oAccount);
		allProfitSubAdapter = new FundProfitAdapter(pContext,fundProfitList, oAccount,totalProfit, 4," ");
		Date date = new Date();
		SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		listView.setRefreshTime(sdfMonth.format(date));
		listView.setAdapter(allProfitSubAdapter);
		// The request goes out right after the adapter is attached, and a successful response
		// replaces these cached rows.
		requestProfitHistory(oAccount);
	}
	
	/**请求收益情况列表
	 */
	private void requestProfitHistory(UserAccount oAccount){
		// The guard checks the field while the body uses the parameter; both callers pass the
		// field, so they agree. A null account means no spinner and no request.
		if (this.oAccount!=null) {
			progressBar.setVisibility(View.VISIBLE);//显示加载进度条
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accesstoken",oAccount.getAccesstoken());
			params.put("querytype", "0");
			HttpRequestDispatcher.requestPostByHttp("query/hisprofitquery.action", params, this,R.id.hisprofitquery,getActivity().getApplicationContext());
		}
	}

	@Override
	public void dataCallBack(Object data,int requestCode,int type) {
		if (threadState) {
			switch (requestCode) {
			case R.id.hisprofitquery:
				try {
					// The spinner and pull indicator are reset before parsing, so they stop even
					// when parsing or the state-code cast throws into the catch below.
					progressBar.setVisibility(View.GONE);
					stopRefreshAndUpdateTime();
					hMap = ResponseParser.parseHisprofitquery(data,type,oAccount,pContext);
					// A missing state code makes this cast throw a NullPointerException, which the
					// catch only prints.
					int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
					CommonUtils.systemOutPrintln("qqqqqqq", "昨日收益:"+data.toString());
					switch (stateCode) {
					case 1:
						 String totalProfit = hMap.get(AppConstants.ParamKeys.data).toString();
						 // This saved total is what initViews reads the next time the view is
						 // created.
						 PreferenceCache.savefundTotalProfit(pContext,"ShareRF_FundLastMonthProfit", totalProfit,oAccount);
						 String starttime = hMap.get("starttime").toString();
						 String endtime = hMap.get("endtime").toString();
						 String firstProfitTime = CommonUtils.getDateByNewForMat(starttime, "yyyy-MM-dd");
					 refreshFundProfit((List<FundProfit>) hMap.get("listData"),totalProfit,endtime);
						break;
					default:
						// Codes other than 1 and 1111 show the server description and go to
						// sessionLogout; 1111 is passed over without a message.
						if(stateCode !=1111)
						{
							CommonUtils.showToast(pContext,(String) hMap.get(AppConstants.ParamKeys.stateDes));
							CommonUtils.sessionLogout(getActivity(),pContext, stateCode);
						}
						break;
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
	 * Null or empty input is ignored, so the rows from local storage or from the previous response
	 * stay on screen.
	 */
	public void refreshFundProfit(List<FundProfit> monthProfitList,String totalProfit,String endtime) {
		if (threadState && monthProfitList != null && monthProfitList.size() > 0) {
			fundProfitList.clear();// 清空
			fundProfitList.addAll(FundTradeUtils.sortFundListByFundType(monthProfitList));
			int huobiNumber = 0;
			// Counts fundtype "2" entries from the end of the unsorted input and stops at the
			// first other type: types [1,2,2] give 2, while [2,1,2] give 1.
			for (int i = monthProfitList.size() - 1; i >= 0 && "2".equals(monthProfitList.get(i).getFundtype()); i--) {
				huobiNumber++;// 货币基金个数
			}
			allProfitSubAdapter.setHuobiNumber(huobiNumber);
			allProfitSubAdapter.setTotalproperty(totalProfit);
			allProfitSubAdapter.setEndtime(endtime);
			allProfitSubAdapter.notifyDataSetChanged();// 数据刷新
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh is disabled in initViews, so this runs only if it is enabled again.
		requestProfitHistory(oAccount);
		}

	@Override
	public void onLoadMore() {
	
		}

	/**
	 * 停止刷新和更新刷新时间
	 */
	private void stopRefreshAndUpdateTime()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
		Date date = new Date();
		SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		listView.setRefreshTime(sdfMonth.format(date));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseResources();
	}
	
	private void releaseResources() {
		// Cleared first so that callbacks still in flight are ignored rather than touching the
		// nulled fields; progressBar is not nulled.
		threadState = false;
		listView = null;
		allProfitSubAdapter = null;
		fundProfitList = null;
		oAssetsDaoImpl = null;
		oFundProfitDaoImpl = null;
		oAccount = null;
		hMap = null;
	}
}
