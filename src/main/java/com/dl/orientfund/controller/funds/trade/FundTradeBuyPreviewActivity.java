/*
 * Shows a purchase preview for one fund built from intent extras, and submits the purchase after
 * the user types a trade password. Setup runs initView and then inidata; if no fee text was passed
 * in, a fare query is sent. Every network reply comes back through dataCallBack, which branches on
 * the request id. The fare reply fills the fee line, the purchase reply opens the success screen
 * or handles errors, and the getsyskey reply stores a key and resubmits the purchase. The form
 * values read in inidata and the password from the dialog are kept in fields and reused by each
 * resubmission.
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
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.PayInfo;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;
import com.dl.orientfund.utils.UiHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundTradeBuyPreviewActivity extends BaseFragmentActivity implements DataCallback{

	private Button btn_back;
	/**
	 * These are static, so they point at the most recently initialized instance of this screen.
	 * initView sets both, and pContext is handed to the DAO and the parsers.
	 */
	private static Context pContext;
	private static Activity pActivity;
	private ProgressBar progressBar;
	/**
	 * Holds the parsed reply of the latest network callback. Each branch of dataCallBack replaces
	 * it before reading stateCode and stateDes.
	 */
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	private TextView fundname;
	private TextView pay_method_tv;// 支付方式
	private TextView charge_method_tv;// 划款方式
	private TextView belong_channel_tv;// 所属渠道
	private TextView buy_amount_tv;// 认购金额
	private TextView amount_uppercase_tv;// 金额大写
	private TextView fee_tv;// 手续费<金额>
	private FundInfo oFundInfo = null;
	private Button btn_next_step;
	private UserAccount oAccount;
	/**
	 * Trade parameters copied from the intent in inidata, except tradepassword, which the password
	 * dialog fills. purchaseByNetWork sends all of them, including on a resubmission after
	 * getsyskey.
	 */
	private String tradeacco,fundcode,sharetype,businflag,applysum,detailcapitalmode,capsource,tradepassword,broker;
	/**
	 * Fare parsed from the first returnlist entry of the fare query. It stays null until a reply
	 * with a non-empty list arrives, and the fee is shown only after that.
	 */
	private PayInfo oFundFare;
	private int RESULT_CODE = 1;
	private Dialog dialog;
	EditText password_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_trade_buy_preview);
		SysApplication.getInstance().addActivity(this);
		// initView must run first, because inidata writes into the views it looks up and uses the
		// pContext it sets.
		initView();
		inidata();
	}
	
	
	public void initView() {
		pContext = this;
		pActivity = this;
		findViewById(R.id.btn_back).setOnClickListener(new ButtonClickHandler());
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		btn_next_step.setOnClickListener(new ButtonClickHandler());
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		fundname = (TextView) findViewById(R.id.fundname);
		pay_method_tv = (TextView) findViewById(R.id.pay_method_tv);
		charge_method_tv = (TextView) findViewById(R.id.charge_method_tv);
		belong_channel_tv = (TextView) findViewById(R.id.belong_channel_tv);
		buy_amount_tv = (TextView) findViewById(R.id.buy_amount_tv);
		amount_uppercase_tv = (TextView) findViewById(R.id.amount_uppercase_tv);
		fee_tv = (TextView) findViewById(R.id.fee_tv);
	}
	public void inidata(){
		try {
			oAccount = new AccountDao(pContext).getCurrentAccount(pContext);
			btn_next_step.setEnabled(true);
			// Extras are read without null checks. A missing bundle or a missing capsource extra
			// throws, and the catch at the end of the method skips the rest of the setup, leaving
			// the later views unfilled.
			Bundle bundle = getIntent().getExtras();
			String fundinfo = bundle.getString("fund");
			businflag = bundle.getString("businflag");
			oFundInfo = new Gson().fromJson(fundinfo, FundInfo.class);
			tradeacco = bundle.getString("tradeacco");
			fundcode = oFundInfo.getFundcode();
			sharetype = bundle.getString("sharetype");
			applysum = bundle.getString("applysum");
			detailcapitalmode = bundle.getString("detailcapitalmode");
			capsource = bundle.getString("capsource");
			broker = bundle.getString("broker");
			
			// The capsource field becomes a code: "1" for the one label compared here and "0" for
			// any other value. The code picks the fare-query branch and is sent with the purchase.
			if(capsource.equals("金账簿")) 
			{
				capsource = "1";
			}
			else
			{
				capsource = "0";
			}
			fundname.setText(oFundInfo.getFundname()+" "+oFundInfo.getFundcode());
			String cash = "";
			if (AppConstants.fundShareTypeHashMap
					.containsKey(sharetype)) {
				cash = AppConstants.fundShareTypeHashMap
						.get(sharetype);
			}
			pay_method_tv.setText(cash);
			// The channel line shows the raw extra, since the field now holds the code.
			charge_method_tv.setText(bundle.getString("capsource"));
			belong_channel_tv.setText(bundle.getString("belong_channel_tv"));
			// applysum keeps the raw string for the requests. Only the displayed copy is formatted
			// with parsedoc2Last, commas and the currency suffix.
			buy_amount_tv.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(applysum))+"元");
			amount_uppercase_tv.setText(bundle.getString("amount_uppercase_tv"));
			// Upper-case amounts longer than 13 characters are shown at 14sp.
			if(amount_uppercase_tv.getText().toString().length()>13){
				amount_uppercase_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			}
                String fee = bundle.getString("fee_tv");
		// A fee passed in by the previous screen is shown as is. Otherwise the fare is queried,
		// and the reply arrives later in dataCallBack under R.id.tradefarequery.
		if(TextUtils.isEmpty(fee)){
			getTradefarequeryData();
		}else{
			fee_tv.setText(fee);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void getTradefarequeryData() {
		try{
			progressBar.setVisibility(View.VISIBLE);
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("accesstoken", oAccount.getAccesstoken());
			// For capsource "1", the fare is requested with business flag "036", fundcode 400005
			// and share type A, and the chosen fund moves into otherfundcode and othersharetype.
			// Otherwise the intent's businflag and the fund's own code are used.
			if ("1".equals(capsource)) {
				paramsMap.put("businflag", "036");
				paramsMap.put("otherfundcode", oFundInfo.getFundcode());
				paramsMap.put("othersharetype", sharetype);
				paramsMap.put("fundcode", "400005");
				paramsMap.put("sharetype", "A");
			} else {
				paramsMap.put("businflag", businflag);
				paramsMap.put("fundcode", oFundInfo.getFundcode());
				paramsMap.put("sharetype", sharetype);
			}
			paramsMap.put("requestbala", applysum);
			paramsMap.put("tradeacco", tradeacco);
			HttpRequestDispatcher.requestPostByHttp("query/tradefarequery.action", paramsMap, this, R.id.tradefarequery, this);
		}catch(Exception e){
			e.printStackTrace();
		}
	};
	
	public void createDialog() {
		// 输入交易密码
		dialog = new Dialog(this, R.style.dialog1);
		dialog.setContentView(R.layout.pass_word_edit);
		// The dialog is shown before its views are looked up. Each tap on next step builds a new
		// one.
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		password_edit = (EditText) dialog
				.findViewById(R.id.pass_word_edit);
		myButtomButtom cancel_btn = (myButtomButtom) dialog
				.findViewById(R.id.cancel_btn);
		myButtomButtom ok_btn = (myButtomButtom) dialog
				.findViewById(R.id.ok_btn);
		ok_btn.setTextViewText("确定");
		password_edit.setFocusable(true);
		password_edit.setFocusableInTouchMode(true);
		password_edit.requestFocus();
		cancel_btn.setOnClickListener(new ButtonClickHandler());
		ok_btn.setOnClickListener(new ButtonClickHandler());
		new Timer().schedule(new ShowPasswordKeyboardTask(this), 300);
	}

	@Override
	public void dataCallBack(Object response, int id,int parserId) {
		
		try {
			if (id == R.id.getsyskey) {
				
				// Cleared on the first getsyskey reply, whether it succeeds or not, so a later
				// 123646 error no longer triggers another getsyskey request. Nothing here sets it
				// back to true.
				getSyskeyState = false;
				hMap = ResponseParser.parseNetWorkData(response.toString(),parserId, getApplicationContext());
				int stateCode = (Integer) hMap.get(ParamKeys.stateCode);
				
				if (stateCode == 1) {
					// 请求getsyskey成功
					JSONObject object = new JSONObject(response.toString());
					String syskeyValue = object.getString("syskey");
					// Stores the key under "ShareRF_getsyskey" before resubmitting with the
					// parameters and password still held in the fields.
					PreferenceCache.saveSharedPreferencesValue(
							getApplicationContext(),
							"ShareRF_getsyskey",
							syskeyValue);
					progressBar.setVisibility(View.VISIBLE);
					purchaseByNetWork();
				} else {
					CommonUtils.showToast(getApplicationContext(), (String) hMap.get(ParamKeys.stateDes));
					// On failure, the button that the earlier purchase attempt disabled is enabled
					// again.
					btn_next_step.setEnabled(true);
				}
				
			} else if (id == R.id.purchase) {
				progressBar.setVisibility(View.GONE);
				
				CommonUtils.systemOutPrintln("purchase", "purchase="+response.toString());
				hMap = ResponseParser.parsePurchase(response,parserId, pContext);
				int state = (Integer) hMap.get(ParamKeys.stateCode);

				if (state == 1) {
					//申购成功
					Intent intent_success = new Intent(FundTradeBuyPreviewActivity.this, com.dl.orientfund.controller.mytrade.DepositSucessActivity.class);
					Bundle bundle_sucess = new Bundle();
					bundle_sucess.putString("result", hMap.get(ParamKeys.data).toString());
					// Chooses the tradeType label for the success screen. Type "2" funds get one
					// label for codes 400005 and 400006 and another for the rest; any other type
					// gets a third label, plus ifNewFund when businflag is "020".
					if(oFundInfo.getType().equals("2"))
					{
						if(oFundInfo.getFundcode().equals("400005")
								||oFundInfo.getFundcode().equals("400006"))
						bundle_sucess.putString("tradeType", "存入货币");
						else bundle_sucess.putString("tradeType", "申购");
					}
					else 
					{
						bundle_sucess.putString("tradeType", "买基金");
						if(businflag.equals("020")) bundle_sucess.putBoolean("ifNewFund", true); //true  表示新基金
					}
					           
					intent_success.putExtras(bundle_sucess);
					startActivityForResult(intent_success, 2);

				} else {
					// These early returns skip the re-enable at the end of the branch, so the
					// next-step button stays as purchaseByNetWork left it.
					if(state == 1111){
						FundTradeUtils.showOneButtonDialog(this, (String) hMap.get(ParamKeys.stateDes));
						return;
					}else{
						boolean isSpecialError = UiHelper.gotoFundTradeFailActivity(state,(String) hMap.get(ParamKeys.stateDes), "", this);
						if(isSpecialError){// 如果是特殊错误码(已处理)，则返回
							return;
						}
						else if(getSyskeyState && state==Integer.parseInt("123646")){// 如果不是第一次请求getsyskey,则不执行getsyskey请求，否则出现无限请求getsyskey的错误
							getsyskey();
							return;
						}
						CommonUtils.showToast(getApplicationContext(), (String) hMap.get(ParamKeys.stateDes));
						CommonUtils.sessionLogout(this, getApplicationContext(), state);
						
						//无论成功还是失败都要把按钮的灰重定义过来
					}
				}
				// Reached on success and on the errors that fall through, which makes the button
				// usable again.
				btn_next_step.setEnabled(true);
			} else if(id == R.id.tradefarequery){
				progressBar.setVisibility(View.GONE);
				hMap = ResponseParser.parseTradefarequery(response, parserId, pContext);
				int state = (Integer) hMap.get(ParamKeys.stateCode);

				if (state == 1) {
					paraseTradefarequery(response.toString());
					if (oFundFare != null) {
						UiHelper.displayFare(oFundFare, fee_tv,
								false, this);
					}

				} else {
					CommonUtils.showToast(getApplicationContext(), (String) hMap.get(ParamKeys.stateDes));
					CommonUtils.sessionLogout(this, getApplicationContext(), state);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void paraseTradefarequery(String response){
		try{
			JSONObject jo = new JSONObject(response);
			// getJSONArray throws when returnlist is missing, and the catch absorbs it. Only the
			// first entry is read.
			JSONArray ja = jo.getJSONArray("returnlist");
			
				if(ja!=null &&ja.length()>0){
					JSONObject jsonArray = ja.getJSONObject(0);
					// The seven values go to PayInfo in the order capitalmode, discountrate, fare,
					// feerate, payacco, payname, payway.
					oFundFare = new PayInfo(CommonUtils
							.parseDataOfRemoteService(jsonArray,
									"capitalmode"), 					
							CommonUtils
							.parseDataOfRemoteService(jsonArray,
									"discountrate"),
							CommonUtils
							.parseDataOfRemoteService(jsonArray,
									"fare"),
							
							CommonUtils
							.parseDataOfRemoteService(jsonArray,
									"feerate"),
							CommonUtils
							.parseDataOfRemoteService(jsonArray,
									"payacco"),
							CommonUtils
							.parseDataOfRemoteService(jsonArray,
									"payname"),
							CommonUtils
							.parseDataOfRemoteService(jsonArray,
									"payway"));
				}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求purchase网络请求
	 */
	public void purchaseByNetWork() {
		// Disabled before sending, so next step cannot reopen the dialog while a reply is pending.
		// The callback enables it again on most paths.
		btn_next_step.setEnabled(false);
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("accesstoken", oAccount.getAccesstoken());
		paramsMap.put("tradeacco", tradeacco);
		paramsMap.put("fundcode", fundcode);
		paramsMap.put("sharetype", sharetype);
		paramsMap.put("applysum", applysum);
		paramsMap.put("businflag", businflag);
		paramsMap.put("detailcapitalmode", detailcapitalmode);
		paramsMap.put("capsource", capsource);
		paramsMap.put("tradepassword", tradepassword);
		if(!TextUtils.isEmpty(broker)){
			paramsMap.put("broker", broker);
		}
		
		HttpRequestDispatcher.requestPostByHttp(
				"trade/purchase.action", paramsMap, this, R.id.purchase,
				getApplicationContext());
	};

	private boolean getSyskeyState = true;
	public void getsyskey() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("accesstoken", oAccount.getAccesstoken());
		HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action",
				paramsMap, this, R.id.getsyskey, getApplicationContext());

	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code 2 from the success screen is passed on to this screen's caller, and this
		// screen closes too.
		if(requestCode==2&&resultCode==2){
			setResult(2);
			finish();
		}
		
	}


	/**
	 * One handler class serves both the screen buttons and the two dialog buttons, and the view id
	 * picks the action.
	 */
	private class ButtonClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_back:
				FundTradeBuyPreviewActivity.this.finish();

				break;
			case R.id.btn_next_step:
				if (dialog!=null)dialog.dismiss();
				createDialog();
				// 详细预览页到交易密码页
				break;

			// 下一步是输入交易密码页
			case R.id.cancel_btn:
				if (dialog!=null)dialog.dismiss();
				break;
			case R.id.ok_btn:

				if (dialog!=null)dialog.dismiss();
				// The password is read after dismissing and kept in tradepassword for
				// purchaseByNetWork and any getsyskey retry.
				tradepassword = password_edit.getText().toString();
				if (tradepassword != null && ! tradepassword.equals("")) {
					progressBar.setVisibility(View.VISIBLE);
					purchaseByNetWork();
				} else {
					// An empty entry reopens the dialog and shows the passwordIsNull message
					// instead of sending.
					createDialog();
					Toast mToast = Toast.makeText(FundTradeBuyPreviewActivity.this,AppConstants.passwordIsNull , 500);
					mToast.show();
				}

				break;
			}
		}
	}

}
