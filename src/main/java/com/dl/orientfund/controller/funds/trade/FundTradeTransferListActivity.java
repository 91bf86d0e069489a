/*
 * Shows the funds that one held asset can be converted into, fetched from the server and then
 * filtered on the device by fund type and keyword. onCreate wires the views, then inidata decodes
 * the source asset from the "fund" extra and posts the target-fund query. dataCallBack stores the
 * reply in FIListOld, the unfiltered master list. reFreshListView then rebuilds FIList, the list
 * the adapter shows, from FIListOld using typeSelected and editValue. The type popup, the search
 * button and the keyboard search action all re-run that filter, and pull-to-refresh sets
 * refreshState so that a new reply replaces data already on screen.
 */
package com.dl.orientfund.controller.funds.trade;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.FundTransferListAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myTab.MyScrollTab;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: FundTradeTransferListActivity
 * @Description: 基金转换
 * 
 */
public class FundTradeTransferListActivity extends BaseFragmentActivity
		implements DataCallback, XListView.IXListViewListener {

	private MyScrollTab myTab;
	private Context pContext;
	private Activity pActivity;
	private Button btn_back;
	private XListView listView;
	private FundTransferListAdapter oFundTradeTransferAdapter;
	/**
	 * Holds the map parsed from the last server reply, which is read by stateCode, stateDes and
	 * data keys.
	 */
	private HashMap<String, Object> hMap = new HashMap<String, Object>();

	LinearLayout searchHint;
	EditText query_edits_earchArea;

	PopupWindow fundPopWindow = null; // 弹出框组件
	private PopupWindow fundTradePopWindow = null; // 弹出框组件

	private RelativeLayout select_lay; // 基金类型,交易账户选择布局
	private ProgressBar progressBar;

	/**
	 * FIList is the same instance the adapter was built with, so it is cleared and refilled in
	 * place and never reassigned while the screen is live; FIListOld keeps the full server list
	 * that every filter starts from.
	 */
	private List<FundInfo> FIList = new ArrayList<FundInfo>();
	private List<FundInfo> FIListOld = new ArrayList<FundInfo>();
	private FundInfoDao oFundInfoDaoImpl;

	// 分类筛选标记
	String typeSelected = "";
	/**
	 * Keyword used by the filter; the empty string matches every fund because String.contains("")
	 * is true.
	 */
	String editValue = ""; // 搜索栏输入的值
	/**
	 * False on first load, so the centre spinner is shown; pull-to-refresh sets it to true, which
	 * hides the spinner and lets a reply overwrite a non-empty list. No shown code sets it back to
	 * false.
	 */
	private boolean refreshState = false;
	private Assets oAssets = null;
	/**
	 * Raw JSON of the source asset; it is decoded into oAssets and also handed to the adapter with
	 * every refresh.
	 */
	private String getResultStr = "";

	/**
	 * Business flag sent with the target-fund query.
	 */
	private String TRANSFER_BUSINESSFLAG = "036"; // 转换申请的businflag

	/**
	 * fundTypeOld is the type option currently highlighted, so the next choice can turn it back to
	 * white.
	 */
	private View fundTypeOld, fundTradeTypeOld;
	private TextView fund_value_text; // 基金类型文本
	private UserAccount oAccount;

	private TextWatcher searchTextWatcher = new TransferListSearchTextWatcher(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fund_trade_transfer_list);
		SysApplication.getInstance().addActivity(this);
		initView();
		inidata();
	}

	/**
	 * The whole setup runs inside one try block, so an exception is printed and every later step
	 * in the block is skipped.
	 */
	public void initView() {
		try {

			refreshState = false;
			pContext = this;
			pActivity = this;
			findViewById(R.id.btn_back).setOnClickListener(
					new ListButtonClickListener());
			oFundInfoDaoImpl = new FundInfoDao(pContext);

			progressBar = (ProgressBar) findViewById(R.id.progressBar);

			listView = (XListView) findViewById(R.id.list_xlv);
			// FIList is still empty when the activity is first created, so nothing is copied and
			// the spinner stays up until the first reply.
			if (FIList != null) {
				FIListOld.addAll(FIList);
				if (FIList.size() == 0) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
			oFundTradeTransferAdapter = new FundTransferListAdapter(pContext,
					FIList);
			listView.setAdapter(oFundTradeTransferAdapter);
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(true);
			listView.setXListViewListener(this);

			searchHint = (LinearLayout) findViewById(R.id.searchHint);
			query_edits_earchArea = (EditText) findViewById(R.id.query_edits_earchArea);
			query_edits_earchArea.addTextChangedListener(searchTextWatcher);
			query_edits_earchArea.setOnEditorActionListener(new SearchEditorActionListener(
					this));
			findViewById(R.id.searchButton).setOnClickListener(
					new ListButtonClickListener());

			select_lay = (RelativeLayout) findViewById(R.id.select_lay);
			select_lay.setOnClickListener(new ListButtonClickListener());
			fund_value_text = (TextView) findViewById(R.id.fund_value_text);

			((TextView) findViewById(R.id.date_tv))
					.setText(PreferenceCache.getPropertyLatestDate(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gson returns null for a null or empty JSON string; in that case no request is sent and the
	 * spinner set in initView stays visible.
	 */
	public void inidata() {
		oAccount = new AccountDao(pContext).getCurrentAccount(pContext);
		Bundle pBundle = this.getIntent().getExtras();
		getResultStr = pBundle.getString("fund");
		CommonUtils.systemOutPrintln("11212", "fundIno2" + getResultStr);

		oAssets = new Gson().fromJson(getResultStr, Assets.class);
		if (oAssets != null) {
			getFundListData();
		}
	}

	/**
	 * @Description: 联网请求更新数据
	 */
	public void getFundListData() {
		// The centre spinner is used only for the first load, because a pull-to-refresh already
		// shows the list header.
		if (!refreshState) {
			progressBar.setVisibility(View.VISIBLE);
		}
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accesstoken", oAccount.getAccesstoken());
		param.put("fundcode", oAssets.getFundcode());
		param.put("businflag", TRANSFER_BUSINESSFLAG);
		param.put("fundacco", oAssets.getFundacco());
		param.put("sharetype", oAssets.getSharetype());
		param.put("tradeacco", oAssets.getTradeacco());

		// The reply comes back through dataCallBack tagged with R.id.targetfunds.
		HttpRequestDispatcher.requestPostByHttp(
				"query/targetfunds.action", param, this, R.id.targetfunds,
				getApplicationContext());

	}

	@Override
	public void dataCallBack(Object data, int requestTypeCode, int operationCode) {

		if (requestTypeCode == R.id.targetfunds) {
			try {
				progressBar.setVisibility(View.GONE);
				// The refresh header is reset before parsing, so it stops even when the reply is a
				// failure or parsing throws.
				stopRefreshAndSetTime();
				hMap = ResponseParser.parseTargetfunds(data, operationCode,
						null, pContext);
				int state = (Integer) hMap
						.get(AppConstants.ParamKeys.stateCode);
				// A state of 1 means success; any other state shows stateDes and passes the state
				// to sessionLogout.
				if (state == 1) {
					// The reply is applied only when nothing is loaded yet or after a
					// pull-to-refresh.
					if (FIList == null || FIList.size() == 0 || refreshState) {
						List<FundInfo> canTransferFundInfoList = (List<FundInfo>) hMap
								.get(AppConstants.ParamKeys.data);
						if (canTransferFundInfoList != null) {
							// The master list is replaced and then re-filtered with the current
							// type and keyword, so the selection the user made is kept.
							FIListOld.clear();
							FIListOld.addAll(canTransferFundInfoList);
							reFreshListView(typeSelected, editValue);
						}
					}
				} else {
					CommonUtils
							.showToast(
									getApplicationContext(),
									(String) hMap.get(
											AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(this, getApplicationContext(),
							state);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Refills the shared FIList in place, notifies the adapter, then passes the adapter the source
	 * asset JSON and a JSON copy of the filtered list.
	 */
	public void reFreshListView(String type, String value) {
		try {
			FIList.clear();
			FIList.addAll(filterFIList(type, value));
			oFundTradeTransferAdapter.notifyDataSetChanged();
			oFundTradeTransferAdapter.setData(getResultStr,
					new Gson().toJson(FIList));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The local FIList shadows the field. When type is non-empty, a fund must equal it exactly and
	 * also match the keyword. Code and name are matched as given, pinyin names against the
	 * lowercased keyword; for example "HB" becomes "hb" and matches a short pinyin name such as
	 * "hbjj". An exception, such as a null field, ends the loop and returns the matches found so
	 * far.
	 */
	public List<FundInfo> filterFIList(String type, String keyword) {
		List<FundInfo> FIList = new ArrayList<FundInfo>();
		try {
			for (FundInfo oFundInfo : FIListOld) {
				if (type != null && !type.equals("")) {
					if (oFundInfo.getType().equals(type)
							&& (oFundInfo.getFundcode().contains(keyword)
									|| oFundInfo.getFundname().contains(keyword)
									|| oFundInfo.getPyfullname().contains(
											keyword.toLowerCase()) || oFundInfo
									.getPyshortname().contains(
											keyword.toLowerCase()))) {
						FIList.add((FundInfo) oFundInfo);
					}
				} else {// 不分类
					if (oFundInfo.getFundcode().contains(keyword)
							|| oFundInfo.getFundname().contains(keyword)
							|| oFundInfo.getPyfullname().contains(
									keyword.toLowerCase())
							|| oFundInfo.getPyshortname().contains(
									keyword.toLowerCase())

					) {
						FIList.add((FundInfo) oFundInfo);

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return FIList;
	}

	/**
	 * 基金类型选择弹出框
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public PopupWindow getFundTypePopWindow() {
		// 自定义布局
		LayoutInflater mLayoutInflater = (LayoutInflater) pActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.fund_type_select_pop,
				null);
		// Any earlier popup is dismissed so only the newly built one can be on screen.
		if (fundPopWindow != null) {
			fundPopWindow.dismiss();
		}
		fundPopWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		fundPopWindow.setBackgroundDrawable(dw);// 添加此行后触摸边缘可弹出
		// Outside-touchable plus focusable lets taps outside the popup and the back key close it.
		fundPopWindow.setOutsideTouchable(true);
		fundPopWindow.setFocusable(true);
		fundPopWindow.update();

		// Each rebuild resets the "old" option to the new popup's "all" view, so the next choice
		// clears that view's background.
		fundTypeOld = view.findViewById(R.id.all_type_tv);
		fundTypeOld.setOnClickListener(new ListButtonClickListener()); // 全部

		// 各种类型基金列表
		view.findViewById(R.id.zhaiwu_type_tv).setOnClickListener(
				new ListButtonClickListener());
		view.findViewById(R.id.huobi_type_tv).setOnClickListener(
				new ListButtonClickListener());

		view.findViewById(R.id.zhishu_type_tv).setOnClickListener(
				new ListButtonClickListener());
		view.findViewById(R.id.gupiao_type_tv).setOnClickListener(
				new ListButtonClickListener());

		view.findViewById(R.id.hunhe_type_tv).setOnClickListener(
				new ListButtonClickListener());

		return fundPopWindow;
	}

	/**
	 * One listener class handles back, search, the type selector and every type option,
	 * dispatching on the clicked view's id.
	 */
	class ListButtonClickListener implements View.OnClickListener {
		final FundTradeTransferListActivity transferListActivity = FundTradeTransferListActivity.this;

		private ListButtonClickListener() {
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.searchButton:
				CommonUtils.closeKeyboard(query_edits_earchArea);
				// Search reuses the current type and keyword rather than reading them here.
				reFreshListView(typeSelected, editValue);
				break;
			case R.id.select_lay:
				getFundTypePopWindow();
				// A fresh popup is built on every tap and shown 7 px below the type label.
				fundPopWindow.showAsDropDown(fund_value_text, 0, 7);
				break;
			// 基金类型选择
			case R.id.all_type_tv:
			case R.id.gupiao_type_tv:
			case R.id.zhaiwu_type_tv:
			case R.id.huobi_type_tv:
			case R.id.hunhe_type_tv:
			case R.id.zhishu_type_tv:

				fund_value_text.setText(((TextView) v).getText().toString());
				fundTypeOld.setBackgroundColor(getResources().getColor(
						R.color.white));
				v.setBackgroundColor(getResources().getColor(R.color.gray_bg));
				// The clicked option's tag holds the type code that filterFIList compares with
				// FundInfo.getType().
				typeSelected = v.getTag().toString();

				// The list refresh is posted to run 100 ms later through RefreshListRunnable
				// rather than called here.
				Handler uiHandler = new Handler();
				Runnable uiRunnable = new RefreshListRunnable(this);
				uiHandler.postDelayed(uiRunnable, 100);

				// Remembered so that the next selection can remove this highlight.
				fundTypeOld = v;
				break;
			}
		}
	}

	/**
	 * Stops both the header and footer animations and stamps the header with the current time in
	 * yyyy/MM/dd HH:mm:ss form.
	 */
	private void stopRefreshAndSetTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		Date date = new Date();
		SimpleDateFormat formate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		listView.setRefreshTime(formate.format(date));
	}

	@Override
	public void onRefresh() {
		refreshState = true;
		getFundListData();
	}

	/**
	 * Nothing to do here, because pull-to-load-more is disabled in initView.
	 */
	@Override
	public void onLoadMore() {
	}

	@Override
	protected void onDestroy() {
		// Views and lists are nulled after the base teardown; a reply that arrives afterwards
		// throws on the null progress bar, and the catch in dataCallBack prints it.
		super.onDestroy();
		setContentView(R.layout.view_null);
		hMap = new HashMap<String, Object>();
		myTab = null;
		btn_back = null;
		listView = null;
		oFundTradeTransferAdapter = null;
		pActivity = null;
		pContext = null;
		searchHint = null;
		query_edits_earchArea = null;
		fundPopWindow = null; // 弹出框组件
		fundTradePopWindow = null; // 弹出框组件

		select_lay = null;
		progressBar = null;
		FIList = null;
		FIListOld = null;
		oFundInfoDaoImpl = null;
		typeSelected = null;
		editValue = null;

		fundTypeOld = null;
		fundTradeTypeOld = null;
		fund_value_text = null; // 基金类型文本

		oAccount = null;
		oAssets = null;
	}

}
