/*
 * Lists the current user's trade accounts (bank cards) and closes the one the user taps after
 * asking for the trade password. initViews loads the account and starts the list request, and the
 * querytradeacco response refills bankTradeList for the adapter. A tap records selectedBankIndex
 * and opens the password dialog, whose OK handler calls closeTradeacco. The close response either
 * shows the server message or, for one fixed state code, fetches a syskey once, stores it in
 * preferences and resends the close request. Every response arrives through dataCallBack, and each
 * one overwrites the shared hMap.
 */
package com.dl.orientfund.controller.mytrade;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.DeleteBankCardAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.TradeAccount;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.dl.orientfund.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteBankCardActivity extends BaseFragmentActivity implements DataCallback, XListView.IXListViewListener {
	private RelativeLayout have_recode_lay;
	private LinearLayout no_record_lay;
	private XListView listView;
	/**
	 * Backing list handed to the adapter at creation; it is cleared and refilled in place, so the
	 * adapter keeps working on this same list object.
	 */
	private List<TradeAccount> bankTradeList = new ArrayList<TradeAccount>();
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	private ProgressBar progressBar;
	private UserAccount oAccount;
	private DeleteBankCardAdapter deleteBankCardAdapter;
	/**
	 * Holds whichever dialog was created last, password or reminder; each create replaces the
	 * reference without dismissing the previous one.
	 */
	Dialog dialog;
	/**
	 * Index into bankTradeList, not a list position; set on each tap and read by closeTradeacco,
	 * including the retry after a syskey fetch.
	 */
	private int selectedBankIndex = 0;// 当前点击的银行项
	EditText password_edit;
	/**
	 * Captured from password_edit on OK and resent unchanged if closeTradeacco is retried after
	 * the syskey response.
	 */
	private String tradepassword;
	private Button btn_back;
	/**
	 * Allows the syskey fetch-and-retry path only once: it starts true, the getsyskey response
	 * sets it false, and nothing here sets it back.
	 */
	private boolean getSyskeyState = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_bank_card_activity);
		SysApplication.getInstance().addActivity(this);
		initViews();
	}

	private void initViews() {
		// Without a current account oAccount stays null, and then getTradeAccoNetWorkData and
		// closeTradeacco send nothing.
		oAccount = new AccountDao(this).getCurrentAccount(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new DialogClickListener());
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		no_record_lay = (LinearLayout) findViewById(R.id.no_record_lay);
		listView = (XListView) findViewById(R.id.list_xlv);
		// Pull-to-refresh only; onRefresh reloads the whole list and onLoadMore does nothing.
		listView.setPullLoadEnable(false);// 是否允许尾布局显示
		listView.setPullRefreshEnable(true);// 是否允许头布局显示
		listView.setXListViewListener(this);
		deleteBankCardAdapter = new DeleteBankCardAdapter(bankTradeList, this);
		listView.setAdapter(deleteBankCardAdapter);
		listView.setOnItemClickListener(new BankItemClickListener());
		getTradeAccoNetWorkData();

	}

	class BankItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
			if (null != dialog) {
				dialog.dismiss();
			}
			// 修改当前选定银行卡的选项信息
			selectedBankIndex = position - 1;// 减去head
			createDialog();

		}

	}

	/***
	 * 请求交易账号数据
	 */
	public void getTradeAccoNetWorkData() {
		// Shows the progress bar and posts the access token; the reply comes back to dataCallBack
		// under R.id.querytradeacco.
		if (oAccount != null) {
			progressBar.setVisibility(View.VISIBLE);
			HashMap<String, String> parms = new HashMap<String, String>();
			parms.put("accesstoken", oAccount.getAccesstoken());
			HttpRequestDispatcher.requestPostByHttp("query/querytradeacco.action", parms, this, R.id.querytradeacco, this);
		}
	}

	@Override
	public void dataCallBack(Object result, int methodId, int callBackId) {
		// Responses are handled only while the inherited threadState flag is true; otherwise they
		// are dropped.
		if (threadState)
			switch (methodId) {
			case R.id.closeTradeacco:
				try {
					progressBar.setVisibility(View.GONE);
					CommonUtils.systemOutPrintln("dddd1212", "dddd1212" + result.toString());
					hMap = ResponseParser.parseNetWorkData(result, callBackId, this);
					int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
					if (stateCode == 1) {
						showRemindDialog((String)hMap.get(AppConstants.ParamKeys.retMsg));
					} else {
						// One fixed non-success code starts a syskey fetch while getSyskeyState is
						// still true; the getsyskey reply then calls closeTradeacco again with the
						// stored index and password, so the user is not asked for the password
						// twice.
						if(getSyskeyState && stateCode ==Integer.parseInt("123646")){
							getsyskey();
							return;
						}
						// An empty body ends the session via sessionLogout with code 10004 instead
						// of showing a message.
						if(TextUtils.isEmpty(result.toString())){
							CommonUtils.sessionLogout(this,getApplicationContext(),10004);
							return;
						}
						// Prefers stateDes and falls back to retMsg when stateDes is empty, then
						// passes the state code on to sessionLogout.
						showRemindDialog(TextUtils.isEmpty((String) hMap.get(AppConstants.ParamKeys.stateDes))?(String)hMap.get(AppConstants.ParamKeys.retMsg):(String)hMap.get(AppConstants.ParamKeys.stateDes));
						CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.querytradeacco:
				try {
					progressBar.setVisibility(View.GONE);
					// Stops the pull-to-refresh header and stamps the time whether or not the
					// request succeeded.
					stopRefreshWithTime();
					CommonUtils.systemOutPrintln("删除时银行卡列表==", result.toString());
					hMap = ResponseParser.parseQuerytradeacco(result, callBackId, oAccount, DeleteBankCardActivity.this);
					int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
					if (stateCode == 1) {
						// Parses the raw result string again rather than reading the list from
						// hMap.
						parseBankTradeList(result.toString());
					} else {
						progressBar.setVisibility(View.GONE);
						CommonUtils.showToast(getApplicationContext(), (String) hMap.get(AppConstants.ParamKeys.stateDes));
						CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.getsyskey:
				try {
					progressBar.setVisibility(View.GONE);
					
					// Cleared before the state is checked, so even a failed fetch blocks any
					// further syskey retry.
					getSyskeyState=false;
					CommonUtils.systemOutPrintln("aa145220", "getsyskey==" + result.toString());
					hMap = ResponseParser.parseNetWorkData(result.toString(), callBackId, this.getApplicationContext());
					int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
					// On failure nothing is shown and the progress bar stays hidden.
					if (stateCode == 1) {
						JSONObject obj = new JSONObject(result.toString());
						String syskey = obj.getString("syskey");
						// Stored under the key ShareRF_getsyskey, then the close request is resent
						// with the same card index and password.
						PreferenceCache.saveSharedPreferencesValue(getApplicationContext(), "ShareRF_getsyskey", syskey);
						progressBar.setVisibility(View.VISIBLE);
						closeTradeacco();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
	}

	/**
	 * 获取请求密钥
	 */
	public void getsyskey() {
		try {
			progressBar.setVisibility(View.VISIBLE);
			HashMap<String, String> parms = new HashMap<String, String>();
			// Reached only after a close request, and that request is sent only when oAccount is
			// non-null.
			parms.put("accesstoken", oAccount.getAccesstoken());
			HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action", parms, this, R.id.getsyskey,getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析可用银行卡列表
	 * 
	 * @param data
	 */
	private void parseBankTradeList(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			// Expects a tradeaccolist array; if it is absent the exception is caught and the shown
			// list stays as it was.
			JSONArray array = obj.getJSONArray("tradeaccolist");
			List<TradeAccount> list = new ArrayList<TradeAccount>();
			JSONObject object = null;
			TradeAccount tradeAccount = null;
			for (int i = 0; i < array.length(); i++) {
				object = (JSONObject) array.get(i);
				tradeAccount = new TradeAccount();
				// Each field is read through CommonUtils.parseDataOfRemoteService using its JSON
				// key.
				tradeAccount.setTradeacco(CommonUtils.parseDataOfRemoteService(object, "tradeacco"));
				tradeAccount.setBankacco(CommonUtils.parseDataOfRemoteService(object, "bankacco"));
				tradeAccount.setBankname(CommonUtils.parseDataOfRemoteService(object, "bankname"));
				tradeAccount.setBankfullname(CommonUtils.parseDataOfRemoteService(object, "bankfullname"));
				list.add(tradeAccount);
			}
			if (null != list) {
				// 用解析结果替换原列表数据
				bankTradeList.clear();
				bankTradeList.addAll(list);
				deleteBankCardAdapter.notifyDataSetChanged();
				no_record_lay.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		getTradeAccoNetWorkData();
	}

	@Override
	public void onLoadMore() {
	}

	private void stopRefreshWithTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		Date data = new Date();
		// Refresh time shown in the list header as year/month/day hours:minutes:seconds.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		listView.setRefreshTime(format.format(data));
	}

	/**
	 * 关闭交易账号接口
	 */
	public void closeTradeacco() {
		try {
			if (oAccount != null) {
				progressBar.setVisibility(View.VISIBLE);
				HashMap<String, String> parms = new HashMap<String, String>();
				parms.put("accesstoken", oAccount.getAccesstoken());
				// An index outside bankTradeList makes get throw; the catch prints it and no
				// request is sent, though the progress bar is already visible.
				parms.put("tradeacco", bankTradeList.get(selectedBankIndex).getTradeacco());
				parms.put("tradepassword", tradepassword);
				HttpRequestDispatcher.requestPostByHttp("account/closetradeacco.action", parms, this, R.id.closeTradeacco, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束页面
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	class DialogClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 按钮
			case R.id.ok_btn:
				if (null != dialog) {
					dialog.dismiss();
				}
				tradepassword = password_edit.getText().toString();
				// An empty password opens a fresh password dialog with a toast instead of sending
				// the request.
				if (TextUtils.isEmpty(tradepassword)) {
					createDialog();
					Toast.makeText(DeleteBankCardActivity.this, AppConstants.passwordIsNull, 500).show();
				} else {
					closeTradeacco();
				}
				break;
			case R.id.cancel_btn:
				if (null != dialog) {
					dialog.dismiss();
				}
				break;
			case R.id.btn_back:
				// btn_back shares this listener and simply leaves the page.
				finish();
				break;
			}
		}
	}

	public void createDialog() {
		// Each call builds a new dialog from pass_word_edit and rebinds password_edit to its
		// field, so OK reads the text typed into the dialog shown last.
		dialog = new Dialog(DeleteBankCardActivity.this, R.style.dialog1);
		dialog.setContentView(R.layout.pass_word_edit);
		dialog.show();
		// Touches outside do not dismiss it; only cancel or OK close it.
		dialog.setCanceledOnTouchOutside(false);
		password_edit = (EditText) dialog.findViewById(R.id.pass_word_edit);
		myButtomButtom cancel_btn = (myButtomButtom) dialog.findViewById(R.id.cancel_btn);
		myButtomButtom ok_btn = (myButtomButtom) dialog.findViewById(R.id.ok_btn);
		ok_btn.setTextViewText("确定");

		password_edit.setFocusable(true);
		password_edit.setFocusableInTouchMode(true);
		password_edit.requestFocus();
		cancel_btn.setOnClickListener(new DialogClickListener());
		ok_btn.setOnClickListener(new DialogClickListener());

		// Runs a DeleteBankCardShowKeyboardTask 300 ms later on a Timer background thread, after
		// the field has requested focus.
		new Timer().schedule(new DeleteBankCardShowKeyboardTask(this), 300);
	}

	/**
	 * 释放页面资源
	 */
	private void releaseResources() {

	}

	private void showRemindDialog(String result) {
		// Reminder dialog showing the server message; its single button gets a
		// DeleteBankCardDialogDismissClick bound to this activity.
		dialog = new Dialog(DeleteBankCardActivity.this, R.style.dialog1);
		dialog.setContentView(R.layout.dialog_remind);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		TextView title_tv = (TextView) dialog.findViewById(R.id.title_tv);
		title_tv.setText(result);
		myButtomButtom confirm_btn = (myButtomButtom) dialog.findViewById(R.id.confirm_btn);
		confirm_btn.setTextViewText("确定");
		confirm_btn.setOnClickListener(new DeleteBankCardDialogDismissClick(this));
	}
}
