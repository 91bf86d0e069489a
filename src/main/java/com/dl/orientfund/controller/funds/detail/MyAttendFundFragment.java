/*
 * Shows the funds the user follows, read from the local database. onStart, onRefresh and
 * refreshMyAttendFundFragment all call selectAttendFromDB, which starts a MyAttendFundThread
 * running AttendFundLoadRunnable when the fund-refresh preference is set. That runnable queries
 * oFundInfoDaoImpl and posts the list to handler, and MyAttendFundHandler then calls
 * reFreshListView on the handler's looper. pContext and pActivity are static and set by
 * instance(), so instance() must be called before the views are built.
 */
package com.dl.orientfund.controller.funds.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter2.FundInfoAdapter;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的基金
 */
public class MyAttendFundFragment extends Fragment implements
		XListView.IXListViewListener {

	private XListView listview;
	private List<FundInfo> fundInfoList;
	/**
	 * Package-visible so that AttendFundLoadRunnable can query it. It is nulled in onDestroy, and
	 * the runnable checks for that before querying.
	 */
	FundInfoDao oFundInfoDaoImpl;
	private FundInfoAdapter oFundQueryAdapter;
	/**
	 * Static and package-visible, because AttendFundLoadRunnable passes it to the DAO query.
	 */
	static Context pContext;
	private LinearLayout no_record_lay;
	private static Activity pActivity;
	private ProgressBar progressBar;
	/**
	 * 获取数据库中基金列表成功.
	 */
	protected static final int GET_DB_FUND_SUCCESS = 5;
	
	/** 线程控制字段<br> */
	private boolean threadState = true;

	public static MyAttendFundFragment instance(Activity activity,
			Context context) {
		MyAttendFundFragment fmquery = new MyAttendFundFragment();
		Bundle bundle = new Bundle();
		pActivity = activity;
		pContext = context;
		CommonUtils.systemOutPrintln("activity", pActivity + "ddddd"
				+ pContext);
		return fmquery;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.funds_my_attend_fund_fragment, null);
		initViews(v);

		return v;
	}

	private void initViews(View v) {
		no_record_lay = (LinearLayout) v.findViewById(R.id.no_record_lay);
		progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
		listview = (XListView) v.findViewById(R.id.xlistview);
		fundInfoList = new ArrayList<FundInfo>();
		oFundInfoDaoImpl = new FundInfoDao(pContext);
		// The adapter holds the same list object that reFreshListView clears and refills, so
		// notifyDataSetChanged is enough to show new content.
		oFundQueryAdapter = new FundInfoAdapter(pContext, fundInfoList, false);
		listview.setAdapter(oFundQueryAdapter);
		listview.setXListViewListener(this);
		// 加载更多
		listview.setPullLoadEnable(false);
		// 刷新
		listview.setPullRefreshEnable(false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads from the database each time the fragment starts, subject to the preference check
		// in selectAttendFromDB.
		selectAttendFromDB();
	}

	/**
	 * 刷新列表
	 */
	protected void reFreshListView(List<FundInfo> fundInfoList) {
		// A null or empty result empties the list and shows the no-record layout; otherwise the
		// contents are replaced in place.
		if (fundInfoList != null && fundInfoList.size() > 0) {
			this.fundInfoList.clear();
			this.fundInfoList.addAll(fundInfoList);
			oFundQueryAdapter.notifyDataSetChanged();
			no_record_lay.setVisibility(View.GONE);
		} else {
			this.fundInfoList.clear();
			oFundQueryAdapter.notifyDataSetChanged();
			no_record_lay.setVisibility(View.VISIBLE);
		}

	}

	public void selectAttendFromDB() {
		// 从数据库读取我自选的基金列表
		if (PreferenceCache.getFundRefresh(pContext)) {
			// Each call starts a new thread, so several loads can be in flight at once; the list
			// shown is whichever result the handler processes last.
			MyAttendFundThread thread = new MyAttendFundThread(this, new AttendFundLoadRunnable(this));
			thread.start();
		}
	}

	public void refreshMyAttendFundFragment() {
		selectAttendFromDB();
	}

	/**
	 * Created during field initialization, so it is bound to the looper of the thread that
	 * constructs the fragment.
	 */
	Handler handler = new MyAttendFundHandler(MyAttendFundFragment.this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		clearFields();
	}

	/**
	 * clear fields here.
	 */
	private void clearFields() {
		threadState = false;
		listview = null;
		fundInfoList = null;
		oFundInfoDaoImpl = null;
		oFundQueryAdapter = null;
		no_record_lay = null;
		progressBar = null;
	}

	@Override
	public void onRefresh() {
		// 刷新列表信息
		selectAttendFromDB();
	}

	@Override
	public void onLoadMore() {
	}

}
