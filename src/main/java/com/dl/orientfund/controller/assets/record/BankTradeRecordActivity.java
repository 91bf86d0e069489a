/*
 * Lists the fund transactions of one trade account, which arrives in the intent along with a bank
 * name and bank account. initData builds a header that shows the bank name and the masked account,
 * attaches the adapter and requests page 1. dataCallBack hands a successful response to
 * parseRecords. parseRecords advances pageno, or sets it to -1 after the last page, and builds
 * Transaction objects. appendRecords adds these to the shared list and switches between the list
 * and the empty-state layout. The pull gestures request pageno again, guarded by onresumeLoadData
 * and two busy flags. Tapping a row opens the detail screen with that Transaction as JSON.
 */
package com.dl.orientfund.controller.assets.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.BankTradeAccoDao;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Transaction;
import com.dl.orientfund.controller.assets.recorddetail.TranscationDetailActivity;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.model.UserAccount;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankTradeRecordActivity extends BaseFragmentActivity implements XListView.IXListViewListener {
	private UserAccount oAccount;
	private Button btn_back;// 返回按钮
	private TextView tv_bank_num;// 银行账号后四位数字
	private ImageView iv_bank_logo;

	private XListView listView;// 显示所有记录
	private List<Transaction> bankTradeList = new ArrayList<Transaction>();
	/**
	 * This is the next page to request and starts at 1; parseRecords sets it to -1 once the last
	 * page is reached, which blocks both pull gestures.
	 */
	private int pageno = 1;
	private static final String APPLYRECORD_NO = "10";
	private LinearLayout no_record_screen_lay;// 没有记录
	/**
	 * Stays true until the first successful response, so pulls made while the first page is
	 * pending get the all-loaded toast instead of a second request.
	 */
	private boolean onresumeLoadData = true;
	/**
	 * loadMore and loadRefresh act as busy flags for the other gesture. Each blocks the other
	 * until a response resets both. An empty page sets both, which then blocks both
	 * gestures.
	 */
	private boolean loadMore = false;
	private boolean loadRefresh = false;
	private FundTransactionAdapter bannkTradeRecordAdapter;// 数据适配器
	private ProgressBar progressBar;// 加载条
	private String tradeAccount;// 交易账号
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	private String bankname;
	private String bankacco;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_traderecord);
		// All three extras are read before initData, which needs bankacco and tradeAccount.
		tradeAccount = this.getIntent().getStringExtra("tradeacco");
		bankname = this.getIntent().getStringExtra("bankname");
		bankacco = this.getIntent().getStringExtra("bankacco");
		initViews();
		setListeners();
		initData();
	}

	// 初始化控件
	private void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		iv_bank_logo = (ImageView) findViewById(R.id.iv_bank_logo);
		tv_bank_num = (TextView) findViewById(R.id.tv_bank_num);
		listView = (XListView) findViewById(R.id.list_xlv);
		no_record_screen_lay = (LinearLayout) findViewById(R.id.no_record_screen_lay);// 没有记录提示
		progressBar = (ProgressBar) findViewById(R.id.progressBar);// 加载条
	}

	// 设置监听
	private void setListeners() {
		btn_back.setOnClickListener(new BankTradeRecordBackClickListener(this));
	}

	private void initData() {
		try {
			oAccount = new AccountDao(this).getCurrentAccount(this);
			BankTradeAccoDao.getFundChannelIcon(iv_bank_logo,bankname);
			// Keeps the last four characters, so "6222001234" becomes "****1234". A null or
			// shorter value throws, and the catch then skips the adapter, the listeners and the
			// first request.
			bankacco = "****" + bankacco.substring(bankacco.length() - 4,bankacco.length());
			tv_bank_num.setText(bankname + "" + bankacco + " 包含的交易记录");
			// With the list still empty, this shows the no-record layout until a page arrives.
			judgeRecordIsNull();
			bannkTradeRecordAdapter = new FundTransactionAdapter(this,bankTradeList, oAccount);
			listView.setAdapter(bannkTradeRecordAdapter);
			listView.setOnItemClickListener(new RecordItemClickListener());// 设置子项点击监听器
			listView.setPullLoadEnable(true);// 是否允许上拉加载更多
			listView.setPullRefreshEnable(true);// 是否允许下拉刷新
			listView.setXListViewListener(this);// xListView拉动监听者
			loadRecords(pageno);// 请求网络获取数据
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载银行账号所对应的交易记录
	 */
	private void loadRecords(int pageNumber) {
		try {// 参数申明
			// Without an account or a trade account nothing is sent, and no busy flag or pull
			// indicator is reset.
			if (oAccount != null && !TextUtils.isEmpty(tradeAccount)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("accesstoken", oAccount.getAccesstoken());
				params.put("pageno", String.valueOf(pageNumber));
				params.put("applyrecordno", APPLYRECORD_NO);
				params.put("tradeacco", tradeAccount);
				com.dl.orientfund.http.HttpRequestDispatcher.requestPostByHttp("query/tradeappquery.action", params, this,R.id.tradeappquery, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dataCallBack(Object data, int requestCode, int type) {
		switch (requestCode) {
		case R.id.tradeappquery:
			try {
				hMap = ResponseParser.parseNetWorkData(data, type, this);
				// A missing state code makes this cast throw, which lands in the catch that also
				// clears both busy flags.
				int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
				CommonUtils.systemOutPrintln("tradeappquery2:=", data.toString());
				switch (stateCode) {
				case 1:
					// onresumeLoadData is cleared only on success. Before that, later pulls keep
					// showing "all loaded".
					onresumeLoadData = false;
					loadMore = false;
					loadRefresh = false;
					parseRecords(data.toString());
					finishRefresh();
					break;
				default:
					// Both busy flags are cleared on every outcome, so the next pull can send a
					// request.
					loadMore = false;
					loadRefresh = false;
					finishRefresh();
					// The state code goes to sessionLogout before the server's description is
					// shown.
					CommonUtils.sessionLogout(this, this, stateCode);
					CommonUtils.showToast(this,(String) hMap.get(AppConstants.ParamKeys.stateDes));
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				loadMore = false;
				loadRefresh = false;
				// releaseResources nulls listView, so without this check a response after
				// onDestroy would throw again here.
				if (listView != null) {
					finishRefresh();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 解析交易记录
	 */
	private void parseRecords(String data) {
		List<Transaction> oTransaction;
		try {
			JSONObject jsonObjt = new JSONObject(data);
			String totalPageNum = CommonUtils.parseDataOfRemoteService(jsonObjt,"totalpage");
			// Example: pageno 1 with totalpage 3 becomes 2, and pageno 3 with totalpage 3 becomes
			// -1. A non-numeric totalpage throws, and the catch also sets -1.
			if (pageno < Integer.valueOf(totalPageNum)) {
				pageno++;
			} else {
				pageno = -1;
			}
			JSONArray returnlistArray = jsonObjt.getJSONArray("returnlist");
			oTransaction = new ArrayList<Transaction>();
			for (int i = 0; i < returnlistArray.length(); i++) {
				JSONObject tempObj = returnlistArray.getJSONObject(i);
				// The arguments are positional, so their order must match the Transaction
				// constructor. The id card number comes from the current account, not from the
				// response.
				oTransaction.add(new Transaction(
						this.oAccount.getIdcard_num(),

						// 业务申请编号
						CommonUtils.parseDataOfRemoteService(tempObj,	"applyserial"),
						CommonUtils.parseDataOfRemoteService(tempObj,"occurbankacco"),
						// 资金方式
						CommonUtils.parseDataOfRemoteService(tempObj,"capitalmode"),
						// 业务类型
						CommonUtils.parseDataOfRemoteService(tempObj,"busintype"),
						// 业务标志名称
						CommonUtils.parseDataOfRemoteService(tempObj,"businflagStr"),
						// 基金账号
						CommonUtils.parseDataOfRemoteService(tempObj,"fundacco"),
						// 交易账号
						CommonUtils.parseDataOfRemoteService(tempObj,"tradeacco"),
						// 基金代码
						CommonUtils.parseDataOfRemoteService(tempObj, "fundcode"),
						// 基金名称
						CommonUtils.parseDataOfRemoteService(tempObj, "fundname"),
						// 银行账号
						CommonUtils.parseDataOfRemoteService(tempObj,"bankacco"),
						// 份额类别
						CommonUtils.parseDataOfRemoteService(tempObj,"sharetype"),
						// 确认日期
						CommonUtils.parseDataOfRemoteService(tempObj,"confirmdate"),
						// 成交份额
						CommonUtils.parseDataOfRemoteService(tempObj,"tradeconfirmshare"),
						// 成交金额
						CommonUtils.parseDataOfRemoteService(tempObj,"tradeconfirmsum"),
						CommonUtils.parseDataOfRemoteService(tempObj,"canwithdraw"),
						// 申请日期
						CommonUtils.parseDataOfRemoteService(tempObj,"applydate"),
						// 原始业务申请编号
						CommonUtils.parseDataOfRemoteService(tempObj,"originalapplyserial"),
						CommonUtils.parseDataOfRemoteService(tempObj,"melonmethod"),
						// 确认标识
						CommonUtils.parseDataOfRemoteService(tempObj,"confirmflag"),
						CommonUtils.parseDataOfRemoteService(tempObj,"taconfirmserial"),
						CommonUtils.parseDataOfRemoteService(tempObj,"targetsharetype"),

						// 目标基金代码
						CommonUtils.parseDataOfRemoteService(tempObj,"targetfundcode"),
						// 目标基金名称
						CommonUtils.parseDataOfRemoteService(tempObj,"targetfundname"),
						// 手续费
						CommonUtils.parseDataOfRemoteService(tempObj,"poundage"),
						// 银行名称
						CommonUtils.parseDataOfRemoteService(tempObj,"bankname")

				));
			}
			// This is reached only when every row parsed; a failure on any row lands in the catch,
			// which appends nothing from this page and sets pageno to -1.
			appendRecords(oTransaction);
		} catch (Exception e) {
			e.printStackTrace();
			pageno = -1;
		}
	}

	/**
	 * 追加交易记录
	 */
	private void appendRecords(List<Transaction> oTransaction) {
		if (oTransaction != null && oTransaction.size() > 0) {
			this.bankTradeList.addAll(oTransaction);
			// addAll copies the references into bankTradeList, so clearing the temporary list
			// keeps the appended rows.
			oTransaction.clear();
		} else {
			// 搜索完毕,设置加载完毕
			loadRefresh = true;
			loadMore = true;
		}
		// The empty-state layout is switched before the adapter redraws.
		judgeRecordIsNull();
		bannkTradeRecordAdapter.notifyDataSetChanged();
	}

	/**
	 * 判断是否有交易记录
	 */
	public void judgeRecordIsNull() {
		if (bankTradeList == null || bankTradeList.size() == 0) {
			listView.setVisibility(View.GONE);
			no_record_screen_lay.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			no_record_screen_lay.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadMore() {
		// Refused while the first page is pending, while a refresh request is out, or after the
		// last page. Otherwise the next page is requested and loadMore marks it busy.
		if (onresumeLoadData || loadRefresh || pageno == -1) {
			finishRefresh();
			CommonUtils.showToast(this, "已经加载完所有数据");
		} else {
			loadRecords(pageno);
			loadMore = true;
		}

	}

	@Override
	public void onRefresh() {
		// This requests the current pageno rather than page 1, so a refresh appends the next page
		// just as load more does. It is refused while load more is busy.
		if (onresumeLoadData || loadMore || pageno == -1) {
			finishRefresh();
			CommonUtils.showToast(this, "已经加载完所有数据");
		} else {
			loadRecords(pageno);
			loadRefresh = true;
		}
	}

	// 更新时间
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		Date date = new Date();
		SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		listView.setRefreshTime(sdfMonth.format(date));
	}

	// 子项点击监听器
	private class RecordItemClickListener implements AdapterView.OnItemClickListener

	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			try {
				Intent oIntent = new Intent(BankTradeRecordActivity.this,TranscationDetailActivity.class);
				Bundle mBundle = new Bundle();
				// The row id, not position, indexes bankTradeList, so this relies on the adapter's
				// item id matching the list index; the Transaction travels as Gson JSON.
				mBundle.putString("trandeRecordData",new Gson().toJson(bankTradeList.get(Integer.parseInt(id+ ""))));
				mBundle.putInt("trandeRecordType", 0);
				oIntent.putExtras(mBundle);// 将Bundle传递给Intent对象

				startActivity(oIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	private void releaseResources() {
		// Drops the view and data references; dataCallBack's catch checks listView for null before
		// finishing the refresh.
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
