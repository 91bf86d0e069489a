/*
 * Shows the account's historical fund bonus records as a paged, pull-to-refresh list. Building the
 * view loads the current account and asks for page 1. Each answer arrives in dataCallBack, which
 * parses the page, appends its rows to histotyBonusList and moves pageno to the next page, or to
 * -1 after the last one. The pull handlers send the same query, gated by onresumeLoadData,
 * loadMore, loadRefresh and pageno, which the answer path resets. Tapping a row serializes its
 * record with Gson and opens the detail screen as record type 4.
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

import com.google.gson.Gson;
import com.dl.orientfund.R;
import com.dl.orientfund.adapter.BonusRecordAdapter;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.BonusHistory;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.controller.assets.recorddetail.TranscationDetailActivity;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 历史分红
 */
public class HistoryBonusRecordFragment extends BaseFragment implements
		DataCallback, XListView.IXListViewListener {
	/**
	 * These are static fields, so the last call to instance() sets them for every instance; the
	 * account lookup, response parsing and toasts all use them.
	 */
	private static Context pContext;
	private static Activity pActivity;
	private XListView listView;
	private BonusRecordAdapter historyBonusAdapter;
	private List<BonusHistory> histotyBonusList = new ArrayList<BonusHistory>();
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	private UserAccount oAccount;
	private ProgressBar progressBar;
	private LinearLayout no_record_screen_lay;
	/**
	 * Next page to request, starting at 1; parseBonusPage advances it after each good page and
	 * sets it to -1 after the last page or a parse failure, which refuses both pulls.
	 */
	private int pageno = 1;
	private static final String APPLYRECORD_NO = "10";
	/**
	 * Stays true until the first answer arrives (a failure too, but not the skipped empty-customer
	 * code), so pull gestures are refused while the initial load is pending.
	 */
	private boolean onresumeLoadData = true;
	/**
	 * Set when a load-more is sent or when a page comes back empty, and cleared only by a
	 * successful answer; while true, onRefresh is refused.
	 */
	private boolean loadMore = false;
	/**
	 * Counterpart of loadMore for the refresh pull: while true, onLoadMore is refused and shows
	 * the all-loaded toast.
	 */
	private boolean loadRefresh = false;

	/**
	 * pContext must be set here before onCreateView runs, because initAdapter reads it for the
	 * account lookup.
	 */
	public static HistoryBonusRecordFragment instance(Activity pActivity,
			Context pContext) {
		HistoryBonusRecordFragment f = new HistoryBonusRecordFragment();
		new Bundle();

		HistoryBonusRecordFragment.pActivity = pActivity;
		HistoryBonusRecordFragment.pContext = pContext;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews must run first, since initAdapter attaches the adapter to listView and sends
		// the first query.
		View view = inflater.inflate(R.layout.history_bonus_record, null);
		initViews(view);
		initAdapter(view);
		return view;
	}

	@Override
	public void onResume() {
		CommonUtils.systemOutPrintln("dd478222", "历史分红==onResume()");
		super.onResume();
	}

	private void initViews(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		no_record_screen_lay = (LinearLayout) view
				.findViewById(R.id.no_record_screen_lay);
		listView = (XListView) view.findViewById(R.id.list_xlv);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new RecordItemClickListener());
	}

	/**
	 * 历史分红
	 * 
	 * @param view
	 */
	private void initAdapter(View view) {
		try {
			oAccount = new AccountDao(pContext).getCurrentAccount(pContext);
			// The adapter is bound to histotyBonusList itself, so new rows appear by appending to
			// that list and calling notifyDataSetChanged.
			historyBonusAdapter = new BonusRecordAdapter(pContext,
					histotyBonusList, oAccount);
			listView.setAdapter(historyBonusAdapter);
			getBonusQuery(pageno);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 分红查询
	 * 
	 * @param pageno
	 */
	public void getBonusQuery(int pageno) {
		try {
			// With no account nothing is sent and no callback comes, so onresumeLoadData stays
			// true and every pull is refused.
			if (oAccount != null) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("accesstoken", oAccount.getAccesstoken());
				map.put("pageno", String.valueOf(pageno));
				map.put("applyrecordno", APPLYRECORD_NO);
				HttpRequestDispatcher.requestPostByHttp("query/bonusquery.action", map,
						this, R.id.bonusquery, getActivity()
								.getApplicationContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dataCallBack(Object data, int url, int serverCode) {

		switch (url) {
		// 历史分红
		case R.id.bonusquery:
			try {
				hMap = ResponseParser
						.parseNetWorkData(data, serverCode, pContext);
				// If the parser left no state code, unboxing null throws and the exception is only
				// printed.
				int code1 = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
				CommonUtils.systemOutPrintln("bonusquery:=", data.toString());
				// Flags are cleared before parsing so that an empty page can set loadMore and
				// loadRefresh again in appendBonusRecords.
				if (code1 == 1) {
					onresumeLoadData = false;
					loadMore = false;
					loadRefresh = false;
					parseBonusPage(data.toString());
					// The pull indicators are stopped here on success and below on other state
					// codes.
					stopOnLoad();
				} else if (code1 == 1111
						&& ((String) hMap.get(AppConstants.ParamKeys.stateDes))
								.equals("客户编号不能为空")) {
					// 客户编号为空时不做提示
					stopOnLoad();
				} else {
					// A failed query still opens the pulls, which ask again for this page.
					onresumeLoadData = false;
					// loadMore and loadRefresh keep their values on this path, so after a failed
					// load-more the refresh pull stays refused until a later success.
					stopOnLoad();
					CommonUtils.sessionLogout(getActivity(), pContext, code1);
					CommonUtils.showToast(pContext,
							(String) hMap.get(AppConstants.ParamKeys.stateDes));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * 历史分红
	 * 
	 * @param data
	 */
	private void parseBonusPage(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			String bonustotalpage = CommonUtils.parseDataOfRemoteService(
					jsonObject, "totalpage");
			// Example: with totalpage "3", pageno goes 1 to 2, then 2 to 3, and the third answer
			// finds 3 < 3 false and sets -1. A non-numeric totalpage throws, and the catch sets
			// -1.
			if (pageno < Integer.valueOf(bonustotalpage)) {// 最大页数大于当前页
				pageno++;
			} else {
				pageno = -1;
			}

			JSONArray returnlistArrayJson = jsonObject.getJSONArray("returnlist");
			List<BonusHistory> bonusList = new ArrayList<BonusHistory>();
			for (int i = 0; i < returnlistArrayJson.length(); i++) {
				JSONObject obj = returnlistArrayJson.getJSONObject(i);
				// If any row throws, no row of the page is appended and pageno becomes -1.
				bonusList.add(new BonusHistory(oAccount.getIdcard_num(),
						CommonUtils.parseDataOfRemoteService(obj,
								"balancecoin"), CommonUtils
								.parseDataOfRemoteService(obj, "bankacco"),
						CommonUtils.parseDataOfRemoteService(obj, "bonusshare"),
						CommonUtils.parseDataOfRemoteService(obj,
								"bonustotalsum"), CommonUtils
								.parseDataOfRemoteService(obj, "confirmdate"),
						CommonUtils.parseDataOfRemoteService(obj,
								"factbonussum"), CommonUtils
								.parseDataOfRemoteService(obj, "freezeshare"),
						CommonUtils.parseDataOfRemoteService(obj, "freezesum"),
						CommonUtils.parseDataOfRemoteService(obj, "fundacco"),
						CommonUtils.parseDataOfRemoteService(obj, "fundcode"),
						CommonUtils.parseDataOfRemoteService(obj, "fundname"),
						CommonUtils.parseDataOfRemoteService(obj,
								"meloncutting"), CommonUtils
								.parseDataOfRemoteService(obj, "melonmethod"),
						CommonUtils
								.parseDataOfRemoteService(obj, "netvalue"),
						CommonUtils.parseDataOfRemoteService(obj, "poundage"),
						CommonUtils.parseDataOfRemoteService(obj, "sharetype"),
						CommonUtils.parseDataOfRemoteService(obj, "tradeacco"),
						CommonUtils.parseDataOfRemoteService(obj,
								"melonmethodStr"), CommonUtils
								.parseDataOfRemoteService(obj, "occurbankacco"),
						CommonUtils.parseDataOfRemoteService(obj, "occurbankno"),
						CommonUtils.parseDataOfRemoteService(obj, "enrollshare"),
						CommonUtils.parseDataOfRemoteService(obj,
								"shareperbonus"), CommonUtils
								.parseDataOfRemoteService(obj, "sumperbonus"),
						CommonUtils.parseDataOfRemoteService(obj, "bankname"),
						CommonUtils.parseDataOfRemoteService(obj, "totalincome")));
			}
			appendBonusRecords(bonusList);
		} catch (Exception e) {
			e.printStackTrace();
			pageno = -1;
		}
	}

	/**
	 * 展示分页加载记录
	 * 
	 * @param curAllList
	 */
	private void appendBonusRecords(List<BonusHistory> curAllList) {
		// An empty page sets both flags, which refuses both pulls until a successful answer clears
		// them.
		if (curAllList != null && curAllList.size() > 0) {
			histotyBonusList.addAll(curAllList);
			curAllList.clear();
		} else {
			loadRefresh = true;
			loadMore = true;
		}
		// The empty-state layout replaces the list whenever no rows are held, including when page
		// 1 is empty.
		judgeRecordIsNull();
		historyBonusAdapter.notifyDataSetChanged();
	}

	public void judgeRecordIsNull() {
		if (this.histotyBonusList == null || this.histotyBonusList.size() <= 0) {
			listView.setVisibility(View.GONE);
			no_record_screen_lay.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			no_record_screen_lay.setVisibility(View.GONE);
		}
	}

	/**
	 * 分页加载数据
	 */
	@Override
	public void onLoadMore() {
		// A load-more is sent only after the first answer, with no refresh pending and pages left;
		// otherwise the toast says all data is loaded, even while page 1 is still loading.
		if (!onresumeLoadData && !loadRefresh && pageno != -1) {
			getBonusQuery(pageno);
			loadMore = true;
		} else {
			stopOnLoad();
			CommonUtils.showToast(pContext, "已经加载完所有数据");
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// A refresh asks for the page in pageno, the same next page a load-more would request, and
		// its rows are appended rather than replacing the list.
		if (!onresumeLoadData && !loadMore && pageno != -1) {
			getBonusQuery(pageno);
			loadRefresh = true;
		} else {
			stopOnLoad();
		}
	}

	public void stopOnLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		listView.setRefreshTime(format.format(date));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		recycleMemory();
	}

	public void recycleMemory() {

	}

	/**
	 * 列表点击事件
	 */
	private class RecordItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The row id arg3, not the position, is used as the index into histotyBonusList. Type
			// 4 makes TranscationDetailActivity show FundBonusDetailFragment, which reads the JSON
			// back.
			Intent intent = new Intent(getActivity()
					.getApplicationContext(), TranscationDetailActivity.class);
			Bundle bundle = new Bundle();
			Gson gson = new Gson();
			bundle.putString("trandeRecordData", gson
					.toJson((Object) histotyBonusList
							.get(Integer.parseInt(new StringBuilder(String
									.valueOf(arg3)).toString()))));
			bundle.putInt("trandeRecordType", 4);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
