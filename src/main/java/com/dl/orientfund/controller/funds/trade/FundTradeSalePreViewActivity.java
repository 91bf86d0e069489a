/*
 * Confirms a sale (redemption) of fund shares: it shows details passed in Intent extras, asks for
 * the trade password in a dialog and posts trade/sale.action. Clicking btn_next_step opens the
 * dialog, ok_btn stores tradepassword and calls purchaseByNetWork, and the reply comes back
 * through dataCallBack keyed by the request id. When the sale reply carries a particular state
 * code, getsyskey fetches a syskey, saves it in preferences and resends the same sale;
 * getSyskeyState limits this to one fetch per activity instance. On success it opens
 * FundTradeBuySuccessActivity for a result and passes a result code of 2 back to its own caller.
 */
package com.dl.orientfund.controller.funds.trade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.NumberConverter;
import com.dl.orientfund.utils.FundTradeUtils;
import com.dl.orientfund.utils.UiHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONObject;

public class FundTradeSalePreViewActivity extends BaseFragmentActivity implements DataCallback {

	/**
	 * Both are set to this activity in initView.
	 */
	private Context pContext;
	private Activity pActivity;

	private TextView fundname, sale_share_value, belong_channel_tv, charge_method_tv;
	private TextView share_super_case_value;
	private Channel channelSelected;
	private Button btn_back, btn_next_step;

	// 网络请求
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	/**
	 * Loaded from AccountDao in inidata; its access token is sent with both requests.
	 */
	private UserAccount oAccount;

	/**
	 * Parsed from the "fund" extra; supplies fundcode, sharetype and the fundtype that selects the
	 * cash-balance cap and the success labels.
	 */
	private Assets oFundInfo = null;

	// 交易密码
	private String tradepassword;
	private final String BUSIFLAG_SHENGOU = "022";

	// 赎回
	private String broker, tradeacco, fundcode, sharetype, applysum, saleway;
	private String businflag;
	private String capsource;

	// 账户-交易密码-Dialog
	private Dialog dialog;
	/**
	 * Rebound each time createDialog builds a new dialog, so ok_btn reads the latest one.
	 */
	EditText password_edit;

	// PD
	private ProgressBar progressBar;

	private int RESULT_CODE = 1;

	// 本页面，网络请求获取syskey的状态，true 没有获取	
	private boolean getSyskeyState = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_trade_sale_preview);
		SysApplication.getInstance().addActivity(this);

		// initView must run first, because inidata writes into the bound views and uses pContext
		// set there.
		initView();
		inidata();
	}

	public void initView() {
		pContext = this;
		pActivity = this;

		findViewById(R.id.btn_back).setOnClickListener(new SalePreViewClickListener());

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		btn_next_step.setOnClickListener(new SalePreViewClickListener());

		// 产品名称
		fundname = (TextView) findViewById(R.id.fundname);
		// 卖出份额
		sale_share_value = (TextView) findViewById(R.id.sale_share_value);

		// 付款方式
		charge_method_tv = (TextView) findViewById(R.id.charge_method_tv);

		belong_channel_tv = (TextView) findViewById(R.id.belong_channel_tv);

		share_super_case_value = (TextView) findViewById(R.id.share_super_case_value);

	}

	/**
	 * 初始化数据
	 */
	public void inidata() {

		AccountDao oAccountDao = new AccountDao(pContext);
		oAccount = oAccountDao.getCurrentAccount(pContext);

		// purchaseByNetWork disables this button; dataCallBack re-enables it on most replies.
		btn_next_step.setEnabled(true);

		// 组装数据
		Bundle extras = getIntent().getExtras();// 得到传过来的bundle
		// Expects the extras broker, fund (Assets JSON), tradeacco, applysum, saleway,
		// channelSelectedStr, belong_channel_tv, sale_share_value and charge_method_tv.
		broker = extras.getString("broker");

		String jsonFund = extras.getString("fund");
		oFundInfo = new Gson().fromJson(jsonFund, Assets.class);

		tradeacco = extras.getString("tradeacco");
		fundcode = oFundInfo.getFundcode();
		sharetype = oFundInfo.getSharetype();
		applysum = extras.getString("applysum");
		saleway = extras.getString("saleway");

		fundname.setText(oFundInfo.getFundname() + " " + oFundInfo.getFundcode());
		String fundShareType = null;
		if (AppConstants.fundShareTypeHashMap.containsKey(oFundInfo.getSharetype())) {
			fundShareType = AppConstants.fundShareTypeHashMap.get(oFundInfo.getSharetype());
		}

		try {
			String channel = extras.getString("channelSelectedStr");
			// A parse exception is only printed, leaving channelSelected null.
			channelSelected = new Gson().fromJson(channel, Channel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		belong_channel_tv.setText(extras.getString("belong_channel_tv"));
		// 自适应大小
		if (belong_channel_tv.getText().toString().length() > 15) {
			// Text longer than 15 characters gets 14sp, anything else 18sp.
			belong_channel_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		} else {
			belong_channel_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		}

		String sale_share_value_temp = extras.getString("sale_share_value");
		sale_share_value_temp = CommonUtils.parsedoc2Last(sale_share_value_temp);
		sale_share_value_temp = CommonUtils.addCommaToMoney(sale_share_value_temp);
		// 卖出份额
		sale_share_value.setText(sale_share_value_temp + "份");

		String numberConvert = "";
		try {
			// The text converted includes the "份" suffix; if the conversion throws, the line is
			// set to an empty string.
			numberConvert = NumberConverter.myNumBerGoCN(sale_share_value.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		share_super_case_value.setText(numberConvert);
		// Only text longer than 13 characters is shrunk to 15sp; shorter text keeps the layout's
		// size.
		if (share_super_case_value.getText().toString().length() > 13) {
			share_super_case_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}

		// 付款方式
		charge_method_tv.setText(extras.getString("charge_method_tv"));

	}

	/**
	 * Builds a fresh password dialog on each call, so callers dismiss the previous one first;
	 * touches outside it do not close it.
	 */
	public void createDialog() {
		dialog = new Dialog(this, R.style.dialog1);
		dialog.setContentView(R.layout.pass_word_edit);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		password_edit = (EditText) dialog.findViewById(R.id.pass_word_edit);

		myButtomButtom cancelBtn = (myButtomButtom) dialog.findViewById(R.id.cancel_btn);
		myButtomButtom okBtn = (myButtomButtom) dialog.findViewById(R.id.ok_btn);

		okBtn.setTextViewText("确定");

		password_edit.setFocusable(true);
		password_edit.setFocusableInTouchMode(true);
		password_edit.requestFocus();
		cancelBtn.setOnClickListener(new SalePreViewClickListener());
		okBtn.setOnClickListener(new SalePreViewClickListener());
		// The keyboard is shown by SalePreviewShowKeyboardTask, run 300 ms later on a new Timer.
		new Timer().schedule(new SalePreviewShowKeyboardTask(this), 300);
	}

	public void purchaseByNetWork() {

		// 修改button可点击性
		btn_next_step.setEnabled(false);

		// 添加参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accesstoken", oAccount.getAccesstoken());
		params.put("tradeacco", tradeacco);
		params.put("fundcode", fundcode);
		params.put("sharetype", sharetype);
		// broker is sent only when non-empty.
		if (!TextUtils.isEmpty(broker))
			params.put("broker", broker);
		
		// For fundtype "2" the amount is capped at the channel's cash balance: applysum "1500"
		// with balance "1200.5" sends "1200.5", and an equal amount is replaced too, so "1200"
		// with balance "1200" becomes "1200.0".
		if (oFundInfo.getFundtype().equals("2")) {
			
			double cashBalance = Double.parseDouble(channelSelected.getCashBalance());
			if(Double.valueOf(applysum) >= cashBalance){
				applysum = ""+cashBalance;
			}
		}
		
		params.put("applysum", applysum);
		params.put("saleway", saleway);
		params.put("tradepassword", tradepassword);

		// The reply reaches dataCallBack with flag R.id.sale.
		HttpRequestDispatcher.requestPostByHttp("trade/sale.action", params, this, R.id.sale,
				getApplicationContext());

	}
	
	
	
	public void getsyskey() {

		// 添加参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accesstoken", oAccount.getAccesstoken());
		// The reply reaches dataCallBack with flag R.id.getsyskey.
		HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action", params, this, R.id.getsyskey,
				getApplicationContext());
	}

	@Override
	public void dataCallBack(Object resObj, int flag, int businessType) {
		// Any exception in either branch is printed and swallowed.
		try {

			if (flag == R.id.getsyskey) {
				// Cleared as soon as any syskey reply arrives, so later sale replies never trigger
				// another fetch.
				getSyskeyState = false;
				hMap = ResponseParser.parseNetWorkData(resObj.toString(), businessType, getApplicationContext());
				int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
				if (stateCode == 1) {
					// 保存syskey
					JSONObject msg = new JSONObject(resObj.toString());
					// The syskey is read from the raw JSON and stored under "ShareRF_getsyskey"
					// before the sale is resent with the same tradepassword.
					String syskey = msg.getString("syskey");
					PreferenceCache.saveSharedPreferencesValue(getApplicationContext(),
							"ShareRF_getsyskey", syskey);
					progressBar.setVisibility(View.VISIBLE);
					purchaseByNetWork();
				} else {
					CommonUtils.showToast(getApplicationContext(), (String) hMap.get(AppConstants.ParamKeys.stateDes));
					// Lets the user try again after a failed syskey fetch.
					btn_next_step.setEnabled(true);
				}
			} else if (flag == R.id.sale) {
				// PD不显示
				progressBar.setVisibility(View.GONE);

				hMap = ResponseParser.parseSale(resObj, businessType, pContext);
				int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
				// 操作成功
				if (stateCode == 1) {

					Intent intent = new Intent(this, FundTradeBuySuccessActivity.class);
					Bundle bundle = new Bundle();
					// The parsed data is handed on as a string under "result".
					bundle.putString("result", hMap.get(AppConstants.ParamKeys.data).toString());

					// Both fundtype "2" branches send the label "取出"; codes other than the two
					// listed also set CURRENCY_NO_CASH to true.
					if (oFundInfo.getFundtype().equals("2")) {
						if (oFundInfo.getFundcode().equals("400005") || oFundInfo.getFundcode().equals("400006")) {
							String tradeType = "取出";
							bundle.putString("tradeType", tradeType);
						} else {
							String tradeType = "取出";
							bundle.putString("tradeType", tradeType);
							bundle.putBoolean("CURRENCY_NO_CASH", true);
						}
						
						bundle.putString("saleway", saleway);
						String bankacco = channelSelected.getBankacco();
						// Account numbers longer than 4 characters pass through spitStr with 4
						// before being sent as "lashcode".
						if (bankacco != null && bankacco.length() > 4) {
							bankacco = CommonUtils.spitStr(bankacco, 4);
						}
						bundle.putString("lashcode", bankacco);
						bundle.putString("bankName", channelSelected.getBankname());

					} else {
						// Any other fundtype is labelled "赎回".
						String tradeType = "赎回";
						bundle.putString("tradeType", tradeType);
					}
					intent.putExtras(bundle);
					// Request code 2 is matched in onActivityResult.
					startActivityForResult(intent, 2);

				} else if (stateCode == 1111) {

					// Shows a one-button dialog and returns, skipping the re-enable of
					// btn_next_step below.
					FundTradeUtils.showOneButtonDialog(FundTradeSalePreViewActivity.this,
							(String) hMap.get(AppConstants.ParamKeys.stateDes));
					return;

				} else {

					// When UiHelper takes the code and returns true, this method returns without a
					// toast or re-enabling.
					if (UiHelper.gotoFundTradeFailActivity(stateCode, (String) hMap.get(AppConstants.ParamKeys.stateDes), "", this)) {
						return;
					}
					// The first time this code arrives while getSyskeyState is still true, a
					// syskey is fetched in place of the error toast.
					if (getSyskeyState && stateCode == Integer.parseInt("123646")) {
						getsyskey();
						return;
					}
					CommonUtils.showToast(getApplicationContext(), (String) hMap.get(AppConstants.ParamKeys.stateDes));
					// After the toast, the state code is passed to sessionLogout.
					CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);

				}
				// Reached after success and after generic failures.
				btn_next_step.setEnabled(true);
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 2 from the success screen is forwarded; this activity sets the same
		// code and finishes.
		if (requestCode == 2) {
			switch (resultCode) {
			case 2:
				setResult(2);
				finish();
				break;
			}

		}
	}

	/**
	 * 点击事件
	 *
	 */
	private class SalePreViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;

			case R.id.btn_next_step:
				// Dismissing first keeps only one password dialog open.
				if (dialog != null) {
					dialog.dismiss();
				}
				createDialog();
				break;
			case R.id.cancel_btn:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case R.id.ok_btn:

				if (dialog != null) {
					dialog.dismiss();
				}

				tradepassword = password_edit.getText().toString();
				// An empty password reopens the dialog with the passwordIsNull toast; otherwise
				// the progress bar is shown and the sale is sent.
				if (tradepassword == null || tradepassword.equals("")) {
					createDialog();
					Toast.makeText(FundTradeSalePreViewActivity.this, AppConstants.passwordIsNull, 500).show();
				} else {
					progressBar.setVisibility(View.VISIBLE);
					purchaseByNetWork();
				}
				break;
			}
		}
	}
}
