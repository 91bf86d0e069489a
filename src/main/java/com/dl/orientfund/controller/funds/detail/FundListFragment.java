/*
 * Shows a fund list inside a fragment, filtered by a fund-type tab row and sorted by a
 * performance-period tab row. Each reload starts a FundListLoader on a new thread. Filtering reads
 * fundInfoListOld, while fundInfoList is the list the adapter displays, so every refresh clears
 * and refills that same list before notifying the adapter. Network loading runs in order: the full
 * fund list is requested first, its success sends the hot-fund request, and the reload runs only
 * after both have succeeded. instance() sets the static activity and context, and these must be
 * set before the view is built.
 */
package com.dl.orientfund.controller.funds.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter2.FundInfoAdapter;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.thirdparty.fundtab.FundTabListener;
import com.dl.orientfund.thirdparty.fundtab.MyScrollTab2;
import com.dl.orientfund.thirdparty.fundtab.MyScrollTab3;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基金列表界面
 */
public class FundListFragment extends BaseFragment implements
		DataCallback, FundTabListener, XListView.IXListViewListener {
	FundInfoDao oFundInfoDaoImpl;
	private MyScrollTab2 fund_type_myTab;
	private MyScrollTab3 fund_yeji_myTab;
	private HorizontalScrollView myhHorizontalScrollView;

	/**
	 * Replaced by each parsed response; dataCallBack reads its stateCode and stateDes entries.
	 */
	private HashMap<String, Object> fromNetDataMap;
	private FundInfoAdapter oFundQueryAdapter;
	private ArrayList<FundInfo> fundInfoList;
	ArrayList<FundInfo> fundInfoListOld;
	private XListView listView;
	ProgressBar progressBar;
	/**
	 * Index of the type tab, 0 to 5, turned into a type code by getFundTypeByViewTag; 0 means all
	 * funds.
	 */
	int selectedFundType = 0;
	protected static final int GET_DB_FUND_SUCCESS = 0;
	protected static final int GET_DB_FUND_ERROR = 1;
	/**
	 * Index of the performance tab, 0 to 8 (nine labels), passed to the comparators and the
	 * adapter; 0 is the default tab.
	 */
	private int selectedYeJi=0;
	/**
	 * Read only by reFreshListView's branch for all funds with a chosen period, where common funds
	 * come first and currency funds follow.
	 */
	ArrayList<FundInfo> currencyFundList = new ArrayList<FundInfo>();
	ArrayList<FundInfo> commonFundList = new ArrayList<FundInfo>();
	
	/**
	 * Static, so every instance of this fragment shares the values last passed to instance().
	 */
	static Context pContext;
	private static Activity pActivity;
	/**
	 * Static flag that lets the first onStart skip the reload initData has just started.
	 */
	private static boolean isCreate = true;
	

	public static FundListFragment instance(Activity activity, Context context) {
		FundListFragment fragment = new FundListFragment();
		new Bundle();
		pActivity = activity;
		pContext = context;
		CommonUtils.systemOutPrintln("activity", pActivity + "ddddd"
				+ pContext);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.funds_all_fund_fragment, null);
		// initViews must run first: selectFundListFromDB uses progressBar, which initViews looks
		// up.
		initViews(view);
		initData();
		return view;
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		try {
			oFundInfoDaoImpl = new FundInfoDao(pContext);
			fromNetDataMap = new HashMap<String, Object>();
			progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			progressBar.setVisibility(View.VISIBLE);
			//基金类型
			fund_type_myTab = (MyScrollTab2) view
					.findViewById(R.id.fund_type_myTab);
			// The order of these labels fixes the indices that getFundTypeByViewTag maps, from 0
			// for all funds to 5 for mixed funds.
			fund_type_myTab.setTabText(
					"全部",
					"热销基金",
					"债券型",
					"货币型",
					"指数型",
					"混合型");
			fund_type_myTab.setOnClickListener(FundListFragment.this);
			//业绩表现 Tab
			fund_yeji_myTab = (MyScrollTab3) view
					.findViewById(R.id.fund_yeji_myTab);
			myhHorizontalScrollView = fund_yeji_myTab.getScrollView();
			fund_yeji_myTab.setTabText(
					"默认",
					"日",
					"周",
					"月",
					"季",
					"半年",
					"年",
					"今年以来",
					"成立以来");
			fund_yeji_myTab.setOnClickListener(FundListFragment.this);
			fundInfoList = new ArrayList<FundInfo>();
			fundInfoListOld = new ArrayList<FundInfo>();
			oFundQueryAdapter = new FundInfoAdapter(pContext, fundInfoList, true);
			listView = (XListView) view.findViewById(R.id.xlistview);
			listView.setAdapter(oFundQueryAdapter);
			listView.setXListViewListener(FundListFragment.this);
			listView.setPullRefreshEnable(true);
			// Pull-up loading is off, which is why onLoadMore can stay empty.
			listView.setPullLoadEnable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initData() {
		isCreate = false;
		selectFundListFromDB();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Trace: onCreateView sets isCreate to false and reloads; the first onStart sees false,
		// sets it to true and skips; every later onStart reloads.
		if (!isCreate) {
			isCreate = true;
			
		}else {
			this.selectFundListFromDB();
		}

	}
	@Override
	public void onFundTypeTabClick(View view) {
		// Reads the fourth character of the tag as a digit, so a tag whose fourth character is '3'
		// selects index 3; a non-digit there throws NumberFormatException, which is not caught
		// here.
		int clickTag = Integer.valueOf(((String)view.getTag()).substring(3,4));
		
		CommonUtils.systemOutPrintln("bbbb", "基金类型"+clickTag);
		// A tap on the tab that is already selected does not sort again.
		if (selectedFundType != clickTag) {
			selectedFundType = clickTag;
			reFreshListView(selectedFundType);
		}
	}
	@Override
	public void onFundPerformanceTabClick(View view) {
		int clickTag = Integer.valueOf(((String)view.getTag()).substring(3,4));
		CommonUtils.systemOutPrintln("bbbb", "业绩表现"+clickTag);
		if (selectedYeJi != clickTag) {
			selectedYeJi = clickTag;
			// Passes the current fund type, so changing the period sorts again within the chosen
			// type.
			reFreshListView(selectedFundType);
		}
	}
	public void reFreshListView(int FundType) {
		// threadState is inherited; while it is false the list is left as it is.
		if (threadState) {
			try {
				// All funds with a period chosen: common funds sorted by that period, then
				// currency funds in ascending code order.
				if (FundType == 0 && selectedYeJi != 0) {
					fundInfoList.clear();
					Collections.sort(commonFundList, new FundInfoComparator(selectedYeJi));
					Collections.sort(currencyFundList,new FundCodeAscComparator(this));
					fundInfoList.addAll(commonFundList);
					fundInfoList.addAll(currencyFundList);
				} else {
					fundInfoList.clear();
					fundInfoList.addAll(filterFIList(FundType));
					// Currency funds (code "2") are always sorted by descending code and ignore
					// the period; other types use the period comparator.
					if ("2".equals(getFundTypeByViewTag(FundType))) {
						Collections.sort(fundInfoList, new FundCodeDescComparator(this));
					}else {
						FundInfoComparator comparator =new FundInfoComparator(selectedYeJi);
						Collections.sort(fundInfoList,comparator);
					}
				}
				// The adapter gets the period index before the redraw.
				oFundQueryAdapter.setSelectYeji(selectedYeJi);
				oFundQueryAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				// The list was refilled before the sort threw: the list view still hears of it.
				oFundQueryAdapter.notifyDataSetChanged();
			}
			
		}

	}
	public  List<FundInfo> filterFIList(int index) {

		String fundType = getFundTypeByViewTag(index);
		List<FundInfo> destList = new ArrayList<FundInfo>();
		// "all" copies every fund, "recommend" keeps funds flagged "true", and any other code
		// keeps funds whose type equals it.
		if ("all".equals(fundType)) {
			destList.addAll(fundInfoListOld);
		}else if ("recommend".equals(fundType)) {
			for (FundInfo fi : fundInfoListOld) {
				if ("true".equals(fi.getIsRecommendFund())) {
					destList.add(fi);
				}
			}
		}else {
			// 先根据基金类型过滤
			for (FundInfo fi : fundInfoListOld) {
				if (fundType.equals(fi.getType())) {
					destList.add(fi);
				}
			}
		}
		
		return destList;
	}
	/**
	 * 根据基金类型的view的tag返回基金类型
	 * @param index
	 * @return
	 */
	public String getFundTypeByViewTag(int index) {
		String result = "";
		switch (index) {
		case 0://全部
			result = "all";
			break;
		case 1://热销基金
			result = "recommend";
			break;
		case 2://债券型
			result = "1";
			break;
		case 3://货币型
			result = "2";
			break;
		case 4://指数型
			result = "3";
			break;
		case 5://混合型
			result = "A";
			break;
		default:
			break;
		}
		return result;
	}

	public void getNetData() {
		// Sends the fund-list request at most once per fragment instance.
		if (!hasRequestRecommend) {
			hasRequestRecommend = true;;
			this.getFundListData();
		}
	}

	/**
	 * 基金列表
	 */
	public void getFundListData() {

		HashMap<String, String> httpParam = new HashMap<String, String>();

		// Empty parameters; the reply comes back through dataCallBack under the tag R.id.fundlist.
		HttpRequestDispatcher.requestPostByHttp("query/fundlist.action",
				httpParam,FundListFragment.this,
				R.id.fundlist, this.getActivity().getApplicationContext());

	}

	/**
	 * 热销基金
	 */
	private void requestRecommendData() {
		HashMap<String, String> httpParam = new HashMap<String, String>();

		HttpRequestDispatcher.requestPostByHttp("deploy/getRfund.action",
				httpParam, FundListFragment.this, R.id.getRfund_port, this
						.getActivity().getApplicationContext());

	}
	@Override
	public void dataCallBack(Object data, int tag, int ErrorCode) {
		// Replies that arrive while threadState is false are dropped.
		if (!threadState) {
			return;
		}
		switch (tag) {
		case R.id.fundlist:// 基金列表
			try {

				fromNetDataMap = ResponseParser.parseFundInfo(data, ErrorCode,
						null, pContext, "false");
				CommonUtils.systemOutPrintln("aaaaaa1245", "fundlist="
						+ data.toString());
				// A missing or non-Integer stateCode throws here and is only logged by the catch
				// below.
				int stateCode = (Integer) fromNetDataMap
						.get(AppConstants.ParamKeys.stateCode);
				// 1 means success: the flag is set and checked, then the hot-fund request goes
				// out, so that reply always comes after this one.
				if (stateCode == 1) {
					queryCommonFund = true;
					notifyIfBothLoaded();
					// 热销基金
					this.requestRecommendData();
				} else {
					// On any other code, the server's description is shown and the code is passed
					// to sessionLogout.
					CommonUtils
							.showToast(pContext, (String) fromNetDataMap
									.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(FundListFragment.this
							.getActivity(), this.getActivity()
							.getApplicationContext(), stateCode);

				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			break;
		case R.id.getRfund_port:// 热销基金
			try {

				fromNetDataMap = ResponseParser.parseRecomendFundInfo(data,
						ErrorCode, null,pContext, "true");
				CommonUtils.systemOutPrintln("aaaaaa1245", "refundlist="
						+ data.toString());
				int stateCode = (Integer) fromNetDataMap
						.get(AppConstants.ParamKeys.stateCode);
				if (stateCode == 1) {
					queryRecommendFund = true;
					notifyIfBothLoaded();
				} else {
					CommonUtils
							.showToast(pContext, (String) fromNetDataMap
									.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(FundListFragment.this
							.getActivity(), this.getActivity()
							.getApplicationContext(), stateCode);

				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			break;
		}
	}


	private boolean queryCommonFund = false;
	private boolean queryRecommendFund = false;
	Handler handler = new FundListHandler(this);
	private boolean hasRequestRecommend = false;

	/**
	 * Neither flag is ever reset, so once both calls have succeeded, every later success reloads
	 * as well.
	 */
	private void notifyIfBothLoaded() {
		if (queryRecommendFund && queryCommonFund) {
			selectFundListFromDB();
		}
	}

	@Override
	public void onRefresh() {
		// The refresh header closes one second after the pull, without holding the main thread.
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				completeRefresh();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
	}

	private void completeRefresh() {
		try {
			listView.stopRefresh();
			listView.stopLoadMore();
			Date date = new Date();
			// 24-hour year/month/day hour:minute:second stamp shown under the refresh header.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			listView.setRefreshTime(sdf.format(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void selectFundListFromDB() {
		try {
			progressBar.setVisibility(View.VISIBLE);
			// Every call starts a new thread, even if an earlier load is still running.
			new Thread(new FundListLoader(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void refreshAllFundFragment() {
		selectFundListFromDB();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseResources();
	}
	private void releaseResources() {
	}
	
}
