/*
 * Shows a summary of a fund conversion built from the extras it is started with, asks for the
 * trade password in a dialog, and posts the conversion. Tapping next opens the dialog, and
 * confirming a non-empty password calls purTradeByNetWork. dataCallBack handles both replies. On
 * success it opens DepositSucessActivity with request code 2. On the first failure with state
 * 123646 it fetches a syskey, saves it to preferences and resends the trade once. btn_next_step
 * stays disabled while a request chain is running.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.mytrade.DepositSucessActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.UiHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 基金转换-->交易预览
 * 
 */
public class FundTradeTransferPreviewActivity extends BaseFragmentActivity
		implements DataCallback {

	private Button btn_next_step, btn_back;

	public LinearLayout belong_channel_lay;
	public LinearLayout target_fund_lay;
	public TextView belong_channel_tv;
	public TextView target_fund_tv, fundname;
	private Context pContext;
	private ProgressBar progressBar;
	private Activity pActivity;

	public TextView can_use_share_value;
	public TextView sale_amount_et;
	public TextView transfer_amount_et;
	public TextView share_super_case_value;
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	private int RESULT_CODE = 1;

	/**
	 * The source asset, target fund and channel are decoded from JSON extras in inidata and supply
	 * the request fields.
	 */
	private Assets sourceAsset = null;
	private FundInfo TartgetFundInfo = null;
	private Channel channelSelected;
	/**
	 * Optional channel parameter; it is added to the trade request only when non-empty.
	 */
	private String broker;
	EditText password_edit;
	private Dialog dialog;
	/**
	 * Read again from the dialog on each confirm, then reused if the trade is resent after a
	 * syskey fetch.
	 */
	private String tradepassword;// 交易密码

	/**
	 * Raw share amount from the extras; the request sends this string, while the screen shows a
	 * formatted copy.
	 */
	private String applysum; // String 是 待转换份额
	private UserAccount oAccount;
	/**
	 * True until the first syskey reply, which limits the key-fetch-and-retry path to once per
	 * activity instance.
	 */
	private boolean getSyskeyState = true;// true首次获取syskey

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fund_trade_transfer_preview);
		SysApplication.getInstance().addActivity(this);
		initView();
		inidata();
	}

	public void initView() {

		pContext = this;
		pActivity = this;
		findViewById(R.id.btn_back).setOnClickListener(
				new PreviewButtonClickListener());

		fundname = (TextView) findViewById(R.id.fundname);
		target_fund_tv = (TextView) findViewById(R.id.target_fund_tv);
		belong_channel_tv = (TextView) findViewById(R.id.belong_channel_tv);

		can_use_share_value = (TextView) findViewById(R.id.can_use_share_value);
		sale_amount_et = (TextView) findViewById(R.id.sale_amount_et);
		share_super_case_value = (TextView) findViewById(R.id.share_super_case_value);

		belong_channel_lay = (LinearLayout) findViewById(R.id.belong_channel_lay);
		belong_channel_lay.setOnClickListener(new PreviewButtonClickListener());
		target_fund_lay = (LinearLayout) findViewById(R.id.target_fund_lay);
		target_fund_lay.setOnClickListener(new PreviewButtonClickListener());

		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		btn_next_step.setOnClickListener(new PreviewButtonClickListener());

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		transfer_amount_et = (TextView) findViewById(R.id.transfer_amount_et);

	}

	public void inidata() {

		oAccount = new AccountDao(pContext).getCurrentAccount(pContext);

		Bundle pBundle = this.getIntent().getExtras();
		broker = pBundle.getString("broker");// String 否 渠道参数

		String selectedSourceAsset = pBundle.getString("sourceAsset");
		sourceAsset = new Gson().fromJson(selectedSourceAsset, Assets.class);

		String selectedTargetFundIfo = pBundle.getString("selectedTargetFundIfo");
		TartgetFundInfo = new Gson().fromJson(selectedTargetFundIfo, FundInfo.class);

		String channelSelectedString = pBundle
				.getString("channelSelected");
		channelSelected = new Gson().fromJson(channelSelectedString,
				Channel.class);

		fundname.setText(sourceAsset.getFundname() + " "
				+ sourceAsset.getFundcode());
		target_fund_tv.setText(TartgetFundInfo.getFundname() + " "
				+ TartgetFundInfo.getFundcode());

		// Labels longer than 15 characters (13 for the share values) drop to 14sp so they fit on
		// one line.
		if (target_fund_tv.getText().toString().length() > 15) {
			target_fund_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}

		belong_channel_tv.setText(pBundle.getString("belong_channel_tv"));

		if (belong_channel_tv.getText().toString().length() > 15) {
			belong_channel_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}

		can_use_share_value.setText(pBundle
				.getString("can_use_share_value"));

		if (can_use_share_value.getText().toString().length() > 13) {
			can_use_share_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}

		applysum = pBundle.getString("transfer_amount_et");
		// Formatting through the CommonUtils helpers is for display only and does not change
		// applysum.
		String applysumFinal = CommonUtils
				.addCommaToMoney(CommonUtils.parsedoc2Last(applysum));

		transfer_amount_et.setText(applysumFinal + "份");

		share_super_case_value.setText(pBundle
				.getString("share_super_case_value"));

		if (share_super_case_value.getText().toString().length() > 13) {
			share_super_case_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}

	}

	/**
	 * Each call builds a new dialog and rebinds password_edit to its field;
	 * PreviewShowKeyboardTask runs 300 ms later on the Timer's own thread to open the keyboard.
	 */
	public void createDialog() {
		dialog = new Dialog(this, R.style.dialog1);
		dialog.setContentView(R.layout.pass_word_edit);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		password_edit = (EditText) dialog.findViewById(R.id.pass_word_edit);
		myButtomButtom btn_cancel = (myButtomButtom) dialog
				.findViewById(R.id.cancel_btn);
		myButtomButtom btn_ok = (myButtomButtom) dialog.findViewById(R.id.ok_btn);
		btn_ok.setTextViewText("确定");
		//设置可自动弹出键盘
		password_edit.setFocusable(true);
		password_edit.setFocusableInTouchMode(true);
		password_edit.requestFocus();
		btn_cancel.setOnClickListener(new PreviewButtonClickListener());
		btn_ok.setOnClickListener(new PreviewButtonClickListener());
		Timer timer = new Timer();
		// 此处设置时间 后自动弹出键盘
		timer.schedule(new PreviewShowKeyboardTask(this), 300);
	}

	/**
	 * 交易申请请求
	 */
	public void purTradeByNetWork() {
		// Disabled so a second tap cannot submit twice; dataCallBack re-enables it on the paths
		// that end the chain.
		btn_next_step.setEnabled(false);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accesstoken", oAccount.getAccesstoken());
		param.put("applysum", applysum);// String 是 待转换份额
		param.put("sharetype", sourceAsset.getSharetype());// String 是 转出份额类别:A/B
		param.put("targetsharetype", TartgetFundInfo.getSharetype());// String 是 转入份额类别:A/B
		param.put("fundcode", sourceAsset.getFundcode());//String 是 转出基金代码
		param.put("targetfundcode", TartgetFundInfo.getFundcode());
		param.put("tradeacco", channelSelected.getTradeacco());// String 是 交易账号

		param.put("tradepassword", tradepassword);// 交易密码
		if (!TextUtils.isEmpty(broker)) {
			param.put("broker", broker);
		}
		// The reply comes back through dataCallBack tagged with R.id.tradetargetfunds.
		HttpRequestDispatcher.requestPostByHttp(
				"trade/tradetargetfunds.action", param, this,
				R.id.tradetargetfunds, getApplicationContext());
	}

	/**
	 * 获取秘钥
	 * */
	public void getsyskey() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accesstoken", oAccount.getAccesstoken());// 登陆后获取的用户令牌
		HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action",
				param, this, R.id.getsyskey, getApplicationContext());
	}
	
	@Override
	public void dataCallBack(Object data, int requestTypeCode, int operationCode) {

		try {
			if (requestTypeCode == R.id.getsyskey) {// 获取秘钥
				// Cleared before parsing, so even a failed key fetch stops any later retry.
				getSyskeyState = false;
				hMap = ResponseParser.parseNetWorkData(data.toString(),
						operationCode, getApplicationContext());
				int state = (Integer) hMap
						.get(AppConstants.ParamKeys.stateCode);
				if (state == 1) {
					// The key is read from the raw reply JSON, saved under "ShareRF_getsyskey",
					// and then the trade is resent with the same password.
					JSONObject str = new JSONObject(data.toString());
					String syskey = str.getString("syskey");
					PreferenceCache.saveSharedPreferencesValue(
							getApplicationContext(),
							"ShareRF_getsyskey", syskey);
					progressBar.setVisibility(View.VISIBLE);
					purTradeByNetWork();
				} else {
					CommonUtils.showToast(getApplicationContext(),
							(String) hMap.get(AppConstants.ParamKeys.stateDes));
					// On key-fetch failure the button is re-enabled so the user can try again.
					btn_next_step.setEnabled(true);
				}
			} else if (requestTypeCode == R.id.tradetargetfunds) {// 交易
				progressBar.setVisibility(View.GONE);
				hMap = ResponseParser.parseTradetargetfunds(data, operationCode,
						pContext);
				int state = (Integer) hMap
						.get(AppConstants.ParamKeys.stateCode);
				CommonUtils.systemOutPrintln("1dad542d1", "data==" + data.toString());
				if (state == 1) {
					// Request code 2 links this launch to the check in onActivityResult.
					Intent intent = new Intent(this, DepositSucessActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("result", hMap.get(AppConstants.ParamKeys.data).toString());
					bundle.putString("tradeType", "转换"); 
					intent.putExtras(bundle);
					this.startActivityForResult(intent, 2);
					
				} else {
					// When the fail screen takes over, this returns early and the button stays
					// disabled.
					if(UiHelper.gotoFundTradeFailActivity(state, (String) hMap.get(AppConstants.ParamKeys.stateDes), "", this)){
						return;
					}
					// Worked case: the first trade returns 123646, getsyskey runs, and the trade
					// is resent; if that returns 123646 again, the flag is false, so the toast and
					// sessionLogout path runs.
					if (getSyskeyState
							&& (state == Integer.parseInt("123646"))) {// 获取秘钥
						getsyskey();
						return;
					}
					CommonUtils.showToast(getApplicationContext(),
							(String) hMap.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(this, getApplicationContext(), state);
				}
				// Reached after success and after any failure not handled above.
				btn_next_step.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result of 2 from the success screen is passed on; this activity sets result 2 and
		// closes.
		if(requestCode ==2 && resultCode == 2){
			this.setResult(2);
			this.finish();
		}
	}

	private class PreviewButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_next_step:
				// The old dialog is dismissed before a new one replaces the dialog field.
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
				// An empty password reopens a fresh dialog with a toast instead of sending the
				// request.
				tradepassword = password_edit.getText().toString();
				if (tradepassword == null
						|| tradepassword.equals("")) {
					createDialog();
					Toast.makeText(FundTradeTransferPreviewActivity.this,
							AppConstants.passwordIsNull, 500).show();
					break;
				}

				// The spinner is hidden again when the tradetargetfunds reply arrives.
				progressBar.setVisibility(View.VISIBLE);
				purTradeByNetWork();
				break;
			}
		}
	}
}
