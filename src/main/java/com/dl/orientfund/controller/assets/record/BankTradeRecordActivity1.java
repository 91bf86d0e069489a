/*
 * Shows one bank card's fund trade records in a pull-to-refresh list. onCreate reads the trade
 * account, bank name and card number from the launching Intent. initData then masks the number,
 * wires the adapter and asks the server for page 1. The server answers through dataCallBack, which
 * keeps only the rows whose trade account matches and hands them to refreshActivity to merge into
 * bankTradeList, the list the adapter displays. The page counter and the loadRefresh and loadMore
 * flags are shared by the pull handlers, refreshActivity and the callback, and together decide
 * whether a response replaces or extends the list.
 */
package com.dl.orientfund.controller.assets.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dl.orientfund.R;
import com.dl.orientfund.adapter.FundTransactionAdapter;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.assets.recorddetail.TranscationDetailActivity;
import com.dl.orientfund.dao.BankTradeAccoDao;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Transaction;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BankTradeRecordActivity1 extends BaseFragmentActivity implements XListView.IXListViewListener {
	private Button btn_back;
	private ImageView iv_bank_logo;
	private TextView tv_bank_num;

	private XListView listView;

	/**
	 * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
	 * is called.
	 */
	private List<Transaction> bankTradeList = new ArrayList<Transaction>();
	private FundTransactionAdapter bannkTradeRecordAdapter;
	private LinearLayout no_record_screen_lay;
	private ProgressBar progressBar;
	private UserAccount oAccount;

	/**
	 * Last page number requested; onLoadMore raises it before sending, and refreshActivity and
	 * dataCallBack step it back when a response adds nothing.
	 */
	private int page = 0;
	/**
	 * Rows asked for per page, sent as applyrecordno, and the divisor in getPageNo.
	 */
	private int MAXLINES = 20;
	private boolean loadMore = false;
	/**
	 * Starts true so the first response clears the list as a refresh would.
	 */
	private boolean loadRefresh = true;
	private boolean netWorkState = true;
	/** 线程状态 */
	private boolean threadState = true;

	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	private Handler handler = new BankTradeRecordActivity1MessageHandler(
			BankTradeRecordActivity1.this);
	private String tradeAccount,bankname,bankacco;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_traderecord);
		
		tradeAccount = getIntent().getStringExtra("tradeacco");
		bankname = getIntent().getStringExtra("bankname");
		bankacco = getIntent().getStringExtra("bankacco");
		
		initViews();
		initListeners();
		initData();
	}

	private void initViews() {
		btn_back = (Button) this.findViewById(R.id.btn_back);
		iv_bank_logo = (ImageView) this.findViewById(R.id.iv_bank_logo);
		tv_bank_num = (TextView) this.findViewById(R.id.tv_bank_num);
		listView = (XListView) findViewById(R.id.list_xlv);
		no_record_screen_lay = (LinearLayout) findViewById(R.id.no_record_screen_lay);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	private void initListeners() {
		btn_back.setOnClickListener(new BankTradeRecordActivity1BackClickListener(
				BankTradeRecordActivity1.this));
	}

	private void initData() {
		oAccount = MainActivity.oAccount;
		
		BankTradeAccoDao.getFundChannelIcon(iv_bank_logo, bankname);
		// Keeps only the last four characters behind asterisks, e.g. 12345678 becomes ****5678;
		// bankacco needs at least four characters or substring throws.
		bankacco = "****"+bankacco.substring(bankacco.length()-4,bankacco.length());
		tv_bank_num.setText(bankname+bankacco + " 包含的交易记录");
		// Called before any data arrives, so the empty-record layout shows until the first
		// response.
		judgeRecordIsNull();
		bannkTradeRecordAdapter = new FundTransactionAdapter(
				BankTradeRecordActivity1.this, bankTradeList, oAccount);
		listView.setAdapter(bannkTradeRecordAdapter);
		listView.setOnItemClickListener(new TradeItemClickListener());
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		// The date-range arguments are not put into the request; only the token, page number and
		// page size are sent. The progress bar is hidden again in dataCallBack.
		getTradeappqueryData(oAccount, "", "", 1);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求交易记录
	 * */
	public void getTradeappqueryData(UserAccount oAccount, String bgndt,
			String enddt, int page) {

		CommonUtils.systemOutPrintln("page", page + "");

		// Nothing is sent when no account was loaded from MainActivity.
		if (this.oAccount != null) {
			HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("accesstoken", oAccount.getAccesstoken());
			requestParams.put("pageno", page + "");
			requestParams.put("applyrecordno", MAXLINES + "");
			HttpRequestDispatcher.requestPostByHttp("query/tradeappquery.action",
					requestParams,
					BankTradeRecordActivity1.this, R.id.tradeappquery, BankTradeRecordActivity1.this);
		}
	}

	/** 判断没有记录是否显示 */
	public void judgeRecordIsNull() {
		if (bankTradeList == null || bankTradeList.size() == 0) {
			listView.setVisibility(View.GONE);
			no_record_screen_lay.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			no_record_screen_lay.setVisibility(View.GONE);
		}
	}

	/** 结果刷新 */
	public void refreshActivity(List<Transaction> tradeList) {
		if (threadState) {
			// A refresh always requests page 1, so the list is emptied and page set to 1 before
			// the new rows are added.
			if (loadRefresh) {

				if (bankTradeList != null)
					bankTradeList.clear();
				loadRefresh = false;
				page = 1;
			}

			if (loadMore) {
				loadMore = false;
			}

			// A page is appended only if its first row is not already held, judged by indexOf and
			// so by Transaction.equals; an empty or repeated page steps page back by one, e.g.
			// from 3 to 2, so the next load more asks for page 3 again.
			if (tradeList != null && tradeList.size() > 0&&
					bankTradeList.indexOf(tradeList.get(0)) == -1) {
				bankTradeList.addAll(tradeList);
				tradeList.clear();
			} else
				page = page - 1;

			bannkTradeRecordAdapter.notifyDataSetChanged();
		}
	}

	// 刷新
	@Override
	public void onRefresh() {
		loadRefresh = true;
		page = 0;
		// page is set to 0 but page 1 is requested; refreshActivity sets page to 1 when the
		// response lands.
		getTradeappqueryData(oAccount, "", "", 1);
	}

	// 更多
	@Override
	public void onLoadMore() {
		// Raised before sending so the request asks for the next page; an empty or failed response
		// undoes this.
		page++;
		loadMore = true;
		getTradeappqueryData(oAccount, "", "", page);
	}

	/** 获取基金交易记录页码 */
	public int getPageNo() {
		// page 0 is treated as page 1 and stored. Otherwise, with no load more pending, the number
		// comes from rows held: 45 rows with MAXLINES 20 gives 45/20 = 2, plus 1 for the
		// remainder, plus 1 for the next page, so 4.
		int pageNo = page;
		if (pageNo == 0) {
			page = 1;
			pageNo = 1;
		} else {
			if (bankTradeList != null) {
				if (!loadMore) {
					pageNo = bankTradeList.size() / MAXLINES;
					if (bankTradeList.size() % MAXLINES != 0) {
						pageNo++;
					}
					pageNo++;
				}
			}
		}
		return pageNo;
	}

	// 刷新数据，就要重新设置，才能正常刷新
	final void onRefreshComplete() {
		// Both spinners stop because the same callback serves refresh and load more; the header
		// then shows the finish time.
		listView.stopRefresh();
		listView.stopLoadMore();
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		listView.setRefreshTime(sdf.format(date));
	}

	@Override
	public void dataCallBack(Object result, int responseCode, int requestType) {
			if (threadState) {
				if (responseCode == R.id.tradeappquery) {
					try {
						// Spinners stop before parsing, so they stop even when parsing throws.
						onRefreshComplete();
						CommonUtils.systemOutPrintln("url_record:=", result.toString());
						
						hMap = ResponseParser.parseTradeappquery(result, requestType, oAccount, 
							BankTradeRecordActivity1.this);
						
						// stateCode 1 means success; any other code takes the error branch.
						int resultCode = (Integer) hMap.get(ParamKeys.stateCode);
						if (resultCode == 1) {

							List<Transaction> tradeList = (List<Transaction>) hMap
									.get(ParamKeys.data);
							
							// This filters the server's page down to the records for this screen's
							// trade account. It shadows the field, so refreshActivity receives the
							// filtered list. A page with rows but none matching still advances the
							// page number.
							List<Transaction> bankTradeList = new ArrayList<Transaction>();
							
							for(Transaction transaction : tradeList){
								CommonUtils.systemOutPrintln("Transaction", transaction.getApplyserial());
								
								if(transaction.getTradeacco().equals(tradeAccount)){
									bankTradeList.add(transaction);
								}
							}
							refreshActivity(bankTradeList);
							// refreshActivity already stepped page back for the empty filtered
							// list, so this step forward leaves page where onLoadMore put it, e.g.
							// 3 to 2 and back to 3, letting the next load more move past a page
							// with no rows for this account.
							if (bankTradeList.isEmpty() && !tradeList.isEmpty()) {
								page = page + 1;
							}
						} else {
							// Undoes the onLoadMore increment so the same page is asked for next
							// time, and clears both flags so a later response is not treated as a
							// refresh or load more.
							if (loadMore) {
								page = page - 1;
								loadMore = false;
							}
							if (loadRefresh) {
								loadRefresh = false;
							}
							CommonUtils.sessionLogout(BankTradeRecordActivity1.this,
									BankTradeRecordActivity1.this, resultCode);
							// Here bankTradeList is the field: with rows on screen the server
							// message is toasted, otherwise it is stored in the static
							// ParamKeys.return_fund.
							if (bankTradeList.size() > 0) {
								CommonUtils.showToast(BankTradeRecordActivity1.this,
										(String) hMap.get(ParamKeys.stateDes));
							} else {
								ParamKeys.return_fund = (String) hMap
										.get(ParamKeys.stateDes);
							}
						}
						progressBar.setVisibility(View.GONE);
						// Runs after each handled response so the empty layout matches the list.
						judgeRecordIsNull();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
	}

	/**
	 * Opens the detail screen for the tapped row, serialized to JSON with Gson under
	 * trandeRecordData with trandeRecordType 0.
	 */
	private class TradeItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			try {
				Intent intent = new Intent(BankTradeRecordActivity1.this,
						TranscationDetailActivity.class);
				Bundle bundle = new Bundle();
				Gson gson = new Gson();
				// The row id arg3 serves as the index into bankTradeList; any exception, such as
				// an index out of range, is printed and no screen opens.
				String test = gson.toJson((Object) bankTradeList.get(Integer
						.parseInt(arg3 + "")));
				bundle.putString("trandeRecordData", test);
				bundle.putInt("trandeRecordType", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		clearViews();
	}

	/**
	 * Drops references to views, data and the account once the activity is destroyed.
	 */
	private void clearViews() {
		oAccount = null;
		btn_back = null;
		tv_bank_num = null;
		iv_bank_logo = null;
		listView = null;
		bankTradeList = null;
		no_record_screen_lay = null;
		progressBar = null;
		hMap = null;
		bannkTradeRecordAdapter = null;

		tradeAccount = null;
		bankname = null;
		bankacco = null;
	}

}
