/*
 * Drives a fund-purchase screen for bank-channel holdings passed in the intent extra
 * "bankAssetList". The list is filtered, turned into "name code" labels, and the first fund is
 * selected. Selecting a fund fills the share-type list (shoufeiList) and payment-source choice
 * (zhifuList) that later requests read by index. Typing an amount enables the next button and the
 * fee query. Pressing next runs a trade-limit query, validates the amount locally, runs a
 * risk-match query, and then either opens the preview screen or shows a risk popup. All network
 * replies come back through dataCallBack, keyed by request id.
 */
package com.dl.orientfund.controller.mytrade;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.WithdrawBankAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.funds.detail.FundsDetailActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeBuyPreviewActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.PayInfo;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;
import com.dl.orientfund.utils.NumberConverter;
import com.dl.orientfund.utils.PopListView;
import com.dl.orientfund.utils.UiHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class BankTradBuyDetailAcitivity extends BaseFragmentActivity implements DataCallback {
	
	private Button btn_back;
	private LinearLayout select_fund_lay;
	private LinearLayout pay_method_lay;
	TextView pay_method_tv;
	LinearLayout charge_method_lay;
	TextView charge_method_tv;
	private EditText buy_amount_et;
	private TextView amount_uppercase_tv;
	TextView fund_name_tv;
	
	private Button btn_next_step;
	private ProgressBar progressBar;
	private TextView view_fund_detail_tv;  //查看基金详情 
	TextView belong_channel_tv;
	private TextView fee_tv;
	TextView fee_value_tv;
	private EditText broker_name_et;
	private UserAccount oAccount;
	ImageView channel_arrow_bank_im;
	private boolean canRequestFee;
	private PayInfo oFundFare;
	/**
	 * Parsed result of the most recent network reply; each dataCallBack branch overwrites it
	 * before reading stateCode.
	 */
	private HashMap<String, Object> hMap = new HashMap<String, Object>();

	/**
	 * Holds the filtered assets in the same order as fundList, so one index selects both.
	 */
	List<Assets> assetList;
	/**
	 * Currently selected asset, replaced by refreshSelectedFund; every query and the preview
	 * bundle read it.
	 */
	Assets assets;

	PopupWindow myFundPopupWindow;
	List<String> fundList;
	int firstFundInfoItem = 0;
	/**
	 * Shared index into assetList and fundList; it starts at 0, so the first filtered fund is
	 * shown on entry.
	 */
	int selectedFundInfoItem = 0;
	
	PopupWindow shoufeiPopupWindow;
	/**
	 * Share-type labels for the selected fund, rebuilt on each fund change; selectedshoufeiItem
	 * indexes it when a share type is sent.
	 */
	public List<String> shoufeiList = new ArrayList<String>();
	int firstshoufeiItem = 0;
	int selectedshoufeiItem = 0;
	PopupWindow zhifuPopupWindow;
	/**
	 * Payment sources; index 0 is the default after every fund change, and index 1 switches the
	 * fare query to businflag 036 with fund 400005.
	 */
	public List<String> zhifuList = new BankTradBuyPaymentTypeList(this);
	int firstzhifuItem = 0;
	int selectedzhifuItem = 0;

	/**
	 * Sent as businflag with the limit, risk and fare queries and forwarded to the preview screen.
	 */
	private String businflagSelected = "022";  //022：申购
	/**
	 * A child result with this code finishes this screen whatever the request code was.
	 */
	private int RESULT_CODE = 1;
	/**
	 * Default limits, used until a limit query returns both minvalue and maxvalue non-empty.
	 */
	private String maxvalue = "9999999999";
	private String minvalue = "1";
	/**
	 * Message filled by setPayAmoutToastString and shown when it returns false.
	 */
	private String toastTextString = "";
	/**
	 * Stays "0.0" unless an asset with fund code 400005 supplies a balance in initViewData;
	 * cashEnable is derived from it.
	 */
	private String usableremainshare = "0.0";
	TextView middle_hint_1;
	boolean cashEnable = true;
	/**
	 * Passed to the risk popup as its handler, so the popup's button choice is delivered there.
	 */
	private Handler handler = new BankTradBuyDetailNextHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_trade_buy_detail_activity);
		SysApplication.getInstance().addActivity(this);
		// initViews must run first because loadData writes into the views it looks up.
		initViews();
		loadData();
	}

	/**
	 * Looks up the views and gives each clickable view its own ButtonClickListener, which
	 * dispatches on the view id.
	 */
	private void initViews() {
		broker_name_et = (EditText)findViewById(R.id.broker_name_et);
		middle_hint_1 = (TextView)findViewById(R.id.middle_hint_1);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new ButtonClickListener());
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		fund_name_tv = (TextView) findViewById(R.id.fund_name_tv);
		
		select_fund_lay = (LinearLayout)findViewById(R.id.select_fund_lay);
		select_fund_lay.setOnClickListener(new ButtonClickListener());
		pay_method_tv = (TextView) findViewById(R.id.pay_method_tv);
		
		pay_method_lay = (LinearLayout) findViewById(R.id.pay_method_lay);
		pay_method_lay.setOnClickListener(new ButtonClickListener());
		 
		charge_method_tv = (TextView) findViewById(R.id.charge_method_tv);
		charge_method_lay = (LinearLayout) findViewById(R.id.charge_method_lay);
		charge_method_lay.setOnClickListener(new ButtonClickListener());
		channel_arrow_bank_im = (ImageView)findViewById(R.id.channel_arrow_bank_im);
		belong_channel_tv = (TextView)findViewById(R.id.belong_channel_tv);
		buy_amount_et = (EditText) findViewById(R.id.buy_amount_et);
		buy_amount_et.addTextChangedListener(new AmountTextWatcher(buy_amount_et));
		amount_uppercase_tv = (TextView) findViewById(R.id.amount_uppercase_tv);
		fee_tv = (TextView)findViewById(R.id.fee_tv);
		fee_tv.setOnClickListener(new ButtonClickListener());
		fee_value_tv = (TextView)findViewById(R.id.fee_value_tv);
		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		
		btn_next_step.setOnClickListener(new ButtonClickListener());
		// Stays disabled until AmountTextWatcher sees a well-formed amount of at least 1.
		btn_next_step.setEnabled(false);
		view_fund_detail_tv = (TextView)findViewById(R.id.view_fund_detail_tv);
		view_fund_detail_tv.setOnClickListener(new ButtonClickListener());
	}

	/**
	 * Reads the current account and pre-fills the broker field when it has one. It then takes the
	 * asset list from the intent, filters it in place and builds the screen from it.
	 */
	private void loadData() {
		assets = new Assets();
		assetList = new ArrayList<Assets>();
		oAccount = new AccountDao(this).getCurrentAccount(this);
		if(oAccount!=null && !TextUtils.isEmpty(oAccount.getBroker())){
			broker_name_et.setText(oAccount.getBroker());
		}
		assetList = new ArrayList<Assets>();
		fundList = new ArrayList<String>();
		
		assetList = (List<Assets>) getIntent().getSerializableExtra("bankAssetList");
		filterAssets(assetList);
		CommonUtils.systemOutPrintln("1111", "size="+assetList.size());
		CommonUtils.systemOutPrintln("1111", "data="+assetList.toString());
		initViewData();
	}

	/**
	 * Keeps only assets whose subscribestate or declarestates is "1". For example, states
	 * ("1","0"), ("0","0") and ("0","1") keep the first and third. A null or empty list is left
	 * untouched.
	 */
	private void filterAssets(List<Assets> bankAssetList) {
		if (bankAssetList != null && bankAssetList.size()>0) {
			List<Assets> tempList = new ArrayList<Assets>();
			for (Assets assets : bankAssetList) {
				if ("1".equals(assets.getSubscribestate()) || "1".equals(assets.getDeclarestates())) {
					tempList.add(assets);
				} 
			}
			// Filters by clear and addAll on the same list object, so the caller's assetList
			// reference sees the result.
			bankAssetList.clear();
			bankAssetList.addAll(tempList);
		}
		
	}

	/**
	 * 初始化
	 */
	@SuppressWarnings("static-access")
	public void initViewData() {
		// Returns early on an empty list, leaving the fund views unset. Otherwise it appends one
		// label per asset and then selects selectedFundInfoItem.
		try {
			if (assetList == null || assetList.size() <= 0) {
				return;
			}
			// Shown before the loop, so the label reads "0.0" when no asset has fund code 400005.
			middle_hint_1.setText("可用余额(元): "+usableremainshare);
			for (Assets asset : assetList) {
				String fundName_code = asset.getFundname()+" "
				+asset.getFundcode();
				
				fundList.add(""+fundName_code);  
				
				// The balance comes from FundTradeUtils.getCashUsableRemainShare on that asset's
				// usable share and per-unit net value; if several assets match, the last one wins.
				if ("400005".equals(asset.getFundcode())) {
					usableremainshare = FundTradeUtils.getCashUsableRemainShare(asset.getUsableremainshare(), asset.getPernetvalue());
					middle_hint_1.setText("可用余额(元): "+usableremainshare);
				} 
			}
			// Must follow the loop, because the non-400005 branch of refreshSelectedFund reads
			// usableremainshare to set cashEnable.
			refreshSelectedFund();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	

	/**
	 * Rebuilds the share-type list from the selected asset's sharetype and resets the selection to
	 * index 0. It disables the selector when the list is empty, in which case the label keeps its
	 * previous text.
	 */
	final void loadPayMethods() { 
		shoufeiList.clear(); 
		shoufeiList.addAll(FundTradeUtils.parseSharetype(assets.getSharetype()));
		if (shoufeiList!=null && shoufeiList.size()>0) {
			selectedshoufeiItem = 0;
			pay_method_tv.setText(shoufeiList.get(selectedshoufeiItem));
			pay_method_lay.setEnabled(true);
		} else {
			pay_method_lay.setEnabled(false);
		}
	}
	
	/**
	 * 刷新选择后的基金
	 */
	private void refreshSelectedFund() {
		try {
			// The asset and the label are both taken at selectedFundInfoItem, which relies on the
			// two lists keeping the same order.
			assets = assetList.get(selectedFundInfoItem);
			//名称 代码
			fund_name_tv.setText(fundList.get(selectedFundInfoItem));       /*这里显示了基金名称和基金代码   选中基金了*/
			loadPayMethods();
			// The test runs on the whole label text, which holds both the name and the code.
			if (fundList.get(selectedFundInfoItem).contains("400005")) {
				charge_method_lay.setEnabled(false);
				channel_arrow_bank_im.setVisibility(View.INVISIBLE);
				// For fund 400005, the payment source is fixed to entry 0 and its selector is
				// disabled with the arrow hidden.
				selectedzhifuItem = 0;
				charge_method_tv.setText(zhifuList.get(selectedzhifuItem));
				StringBuilder sb = new StringBuilder();
				sb.append(assets.getBankname());
				// The channel text is the bank name, followed by CommonUtils.spitStr of the bank
				// account with 4 when an account is present.
				if (!TextUtils.isEmpty(assets.getBankacco())) {
					sb.append(CommonUtils.spitStr(assets.getBankacco(),4));
				}
				belong_channel_tv.setText(sb.toString());
			} else {
				cashEnable = FundTradeUtils.judgeCashUsableRemainShare(usableremainshare);
				
				// The payment source is reset to index 0 on every fund change, so an earlier
				// choice of index 1 does not carry over to the new fund.
				selectedzhifuItem = 0;
				charge_method_tv.setText(zhifuList.get(selectedzhifuItem));
				// Without usable cash, other funds also keep the payment source fixed to the first
				// entry.
				if (!cashEnable) {
					charge_method_lay.setEnabled(false);
					channel_arrow_bank_im.setVisibility(View.INVISIBLE);
				} else {
					charge_method_lay.setEnabled(true);
					channel_arrow_bank_im.setVisibility(View.VISIBLE);
				}
				StringBuilder sb1 = new StringBuilder();
				sb1.append(assets.getBankname());
				if (!TextUtils.isEmpty(assets.getBankacco())) {
					sb1.append(CommonUtils.spitStr(assets.getBankacco(),4));
				}
				belong_channel_tv.setText(sb1.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getTradelimitquery:. <br/>
	 * 交易限额查询
	 */
	public void getTradelimitquery(){
		try {
			if (oAccount!=null) {
				progressBar.setVisibility(View.VISIBLE);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("accesstoken", oAccount.getAccesstoken());
				params.put("businflag", businflagSelected);
				params.put("fundcode", assets.getFundcode());
				// The share type is derived from the selected share-type label; an empty
				// shoufeiList makes get throw, which the catch below absorbs.
				params.put("sharetype", FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));
				HttpRequestDispatcher.requestPostByHttp("query/tradelimitquery.action", params, this, R.id.tradelimitquery, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getRiskmatch:(风险匹配). <br/>
	 */
	public void getRiskmatch(String businFlag) {
		progressBar.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accesstoken", oAccount.getAccesstoken());
		params.put("fundcode", assets.getFundcode());
		params.put("businflag", businFlag);
		params.put("sharetype", FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));
		params.put("applysum", buy_amount_et.getText().toString());
		HttpRequestDispatcher.requestPostByHttp("system/riskmatch.action", params, this, R.id.riskmatch, getApplicationContext());
	}
	
	
	
	/**
	 * getTradefarequeryData:(获取交易费率). <br/>
	 */
	public void getTradefarequeryData(String businFlag){
		try {
			progressBar.setVisibility(View.VISIBLE);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accesstoken", oAccount.getAccesstoken());
			// With payment source index 1, the businFlag argument is ignored. Fund 400005 with
			// share type A is queried, and the chosen fund goes in otherfundcode and
			// othersharetype.
			if (selectedzhifuItem == 1) {
				params.put("businflag", "036");
				params.put("otherfundcode", assets.getFundcode());
				params.put("othersharetype", FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));
				params.put("fundcode", "400005");
				params.put("sharetype", "A");
			} else {
				params.put("businflag", businFlag);
				params.put("fundcode", assets.getFundcode());
				params.put("sharetype", FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));
			}
			params.put("requestbala", buy_amount_et.getText().toString());
			params.put("tradeacco", assets.getTradeacco()); //交易账号
			HttpRequestDispatcher.requestPostByHttp("query/tradefarequery.action", params, this, R.id.tradefarequery, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dataCallBack(Object data, int requestId, int errorCode) {
		if (progressBar == null) {
			return;
		}
		if (requestId == R.id.riskmatch) {
			progressBar.setVisibility(View.GONE);
			hMap = ResponseParser.parseNetWorkData(data,errorCode,this); 
			int retCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);  
			if (retCode==1) {
				parseRiskmatch(data.toString());
			} else if(!(retCode+"").equals("1111")){
				CommonUtils.showToast(getApplicationContext(),(String)hMap.get(AppConstants.ParamKeys.stateDes));
				CommonUtils.sessionLogout(this, getApplicationContext(), retCode);
			}
		} else 
		if (requestId == R.id.tradefarequery) {
			progressBar.setVisibility(View.GONE);
			// Fare replies use their own parser, parseTradefarequery, instead of parseNetWorkData.
			hMap = ResponseParser.parseTradefarequery(data,errorCode,this);
			int retCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);  //返回请求码
			if (retCode==1) {
				CommonUtils.systemOutPrintln("dsafasdfas", "交易费率=="+data.toString());
				parseFareQuery(data.toString());
			} else {
				CommonUtils.showToast(getApplicationContext(),(String)hMap.get(AppConstants.ParamKeys.stateDes));
				CommonUtils.sessionLogout(this, getApplicationContext(), retCode);
			}
		} else 
		if (requestId == R.id.tradelimitquery) {
			progressBar.setVisibility(View.GONE);
			hMap = ResponseParser.parseNetWorkData(data,errorCode,this);
			int retCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);  
			if (retCode==1) {
				CommonUtils.systemOutPrintln("dd4541212", "tradelimitquery="+data.toString());
				parseTradeLimit(data.toString());
			} else if(!(retCode+"").equals("1111")){
				CommonUtils.showToast(getApplicationContext(),(String)hMap.get(AppConstants.ParamKeys.stateDes));
				CommonUtils.sessionLogout(this, getApplicationContext(), retCode);
			}
		} 

	}
	
	
	/**
	 * Reads the first entry of "limits" and replaces minvalue and maxvalue only when both are
	 * non-empty; otherwise the previous values remain. It then validates the amount and either
	 * shows a centered toast or moves on to the risk match.
	 */
	private void parseTradeLimit(String data){
		try {
			JSONObject jObject = new JSONObject(data);
			JSONArray returnListArray = jObject.getJSONArray("limits");
			if(returnListArray.length()>0){
				jObject = returnListArray.getJSONObject(0);
				if ((!TextUtils.isEmpty(CommonUtils.parseDataOfRemoteService(jObject,"minvalue"))) && (!TextUtils.isEmpty(CommonUtils.parseDataOfRemoteService(jObject,"maxvalue")))) {
					minvalue = CommonUtils.parseDataOfRemoteService(jObject,"minvalue");//申购最小金额
					maxvalue = CommonUtils.parseDataOfRemoteService(jObject,"maxvalue");//申购最大金额
				}
				
			}
			if (!setPayAmoutToastString()) {
				Toast toast = Toast.makeText(this, toastTextString, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// The risk match is requested only when a current account exists, so getRiskmatch
				// never runs without one from this path.
				if (AccountDao.ifExistCurrentAccount(getApplicationContext())) {
					getRiskmatch(businflagSelected);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	  /**
     * 
     * setPayAmoutToastString:(金额提示). <br/>
     * @return
     */
    public boolean setPayAmoutToastString(){
    	boolean flag = false;
    	try {
			String cost = String.valueOf(0.0);
			cost = buy_amount_et.getText().toString();
			Double costDouble = Double.parseDouble(cost);
			boolean amountValid = true;
			// Compares the amount against the asset's raw usableremainshare, not the converted
			// cash balance. An unparsable balance counts as 0; for example, balance "500" with
			// amount 600 fails.
			if (charge_method_tv.getText().toString().equals("金账簿") ) {
				String usableremainshareStr = assets.getUsableremainshare();;
				
				Double  usableremainshareDouble = 0.0;
				try {
					usableremainshareDouble = Double.parseDouble(usableremainshareStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(costDouble > usableremainshareDouble) {
					toastTextString = "金账簿余额不足，请充值金账簿";
					amountValid = false;
				}
			}
			// Runs after the balance check, so when both checks fail, the bound message replaces
			// the balance message.
			if(costDouble<Double.valueOf(minvalue)){
				toastTextString = "购买金额不得小于"+CommonUtils.parsedocXLast(minvalue+"",2)+"元";
				amountValid = false;
			}else if(costDouble>Double.valueOf(maxvalue)){
				toastTextString = "购买金额不得高于"+CommonUtils.parsedocXLast(maxvalue+"",2)+"元";
				amountValid = false;
			} if (costDouble == 0.0) {
				toastTextString = "购买金额不得小于"+CommonUtils.parsedocXLast(minvalue+"",2)+"元";
			} else {
				flag = amountValid;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return flag;
    }
	
	
	
	/**
	 * parseFareQuery:(解析交易费率). <br/>
	 */
	private void parseFareQuery(String data){
		try {
			JSONObject jObject = new JSONObject(data);
			JSONArray returnListArray = jObject.getJSONArray("returnlist");
			if (returnListArray!=null && returnListArray.length()>0) {
				jObject = returnListArray.getJSONObject(0);
				oFundFare = new PayInfo(CommonUtils.parseDataOfRemoteService(
						jObject, "capitalmode"), CommonUtils.parseDataOfRemoteService(
								jObject, "discountrate"), CommonUtils.parseDataOfRemoteService(
										jObject, "fare"), CommonUtils.parseDataOfRemoteService(
												jObject, "feerate"), CommonUtils.parseDataOfRemoteService(
														jObject, "payacco"), CommonUtils.parseDataOfRemoteService(
																jObject, "payname"), CommonUtils.parseDataOfRemoteService(
																		jObject, "payway"));
			}
			
			// Cleared before display, so an exception inside the display helpers leaves the fee
			// label blank.
			fee_value_tv.setText("");
			if (oFundFare!=null ) {
				// With payment source index 1 the discount rate is shown; otherwise the fare is
				// shown.
				if (selectedzhifuItem == 1) {
					FundTradeUtils.displayDiscountrate(oFundFare,fee_value_tv,this);
				} else {
					FundTradeUtils.displayFare(oFundFare,fee_value_tv,this);
				}
				
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * parseRiskmatch:(解析). <br/>
	 */
	public void parseRiskmatch(String data){
		try {
			JSONObject jObject = new JSONObject(data);
			String riskflag = jObject.getString("riskflag");
			if (riskflag.equals("01")) {
				gotoNextActivity();
			} else {
				if (jObject.has("riskmsg")) {
					UiHelper.getPopWindow(jObject.getString("riskmsg"), "取消", "继续购买", R.color.pop_btn, handler, true, this).showAtLocation(btn_next_step, Gravity.BOTTOM, 0, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * gotoNextActivity:(下一个页面). <br/>
	 */
	@SuppressWarnings("deprecation")
	public void gotoNextActivity(){
		try {
			Intent intent = new Intent(this,FundTradeBuyPreviewActivity.class);
			Bundle bundle = new Bundle();
			FundInfo fundInfo = AssetDao.convertAssetToFundinfo(assets);//资产转基金信息
			bundle.putString("fund", new Gson().toJson(fundInfo));
			bundle.putString("businflag", businflagSelected);
			bundle.putString("capsource", charge_method_tv.getText().toString());
			bundle.putString("belong_channel_tv", belong_channel_tv.getText().toString());
			bundle.putString("applysum", buy_amount_et.getText().toString());
			bundle.putString("amount_uppercase_tv", amount_uppercase_tv.getText().toString());
			bundle.putString("tradeacco", assets.getTradeacco());
			bundle.putString("fee_tv", TextUtils.isEmpty(fee_value_tv.getText().toString().trim()) ?"":fee_value_tv.getText().toString().trim());   //交易费用
			bundle.putString("broker", TextUtils.isEmpty(broker_name_et.getText().toString()) ?"":broker_name_et.getText().toString());
			bundle.putString("detailcapitalmode", "01");
			bundle.putString("sharetype", FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));// A B C...
			CommonUtils.systemOutPrintln("bundle11111", "bundle1="+bundle.toString()); 
			intent.putExtras(bundle);
			// Request code 2 is the one onActivityResult pairs with result code 2 to close this
			// screen.
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_CODE == resultCode) {
			finish();
		}
		if (requestCode==2 && resultCode==2) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

		@SuppressWarnings("deprecation")
		@SuppressLint("InflateParams")
		public void getShouFeiPopWindow() {
			try {
				if (shoufeiPopupWindow != null) {
					shoufeiPopupWindow.dismiss();
				}
				CommonUtils.hideSystemKeyBoard(this);
				View view = getLayoutInflater().inflate(
						R.layout.pop_withdrawbanklist, null);
				view.setBackgroundResource(R.drawable.tm1);
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.popup_up);
				RelativeLayout latbutton = (RelativeLayout) view
						.findViewById(R.id.latbutton);
				latbutton.setAnimation(animation);
				((TextView) view.findViewById(R.id.popTitle)).setText("请选择收费方式");
				shoufeiPopupWindow = new PopupWindow(view,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// The leading zeros make this an octal int literal equal to 0, which is a fully
				// transparent ARGB color.
				ColorDrawable cd = new ColorDrawable(0000000000);
				shoufeiPopupWindow.setBackgroundDrawable(cd);
				shoufeiPopupWindow.setFocusable(true);
				view.findViewById(R.id.cancleBtn).setOnClickListener(
						new BankTradBuyDetailFeeDismissClickListener(this));
				view.findViewById(R.id.vCancle).setOnClickListener(
						new BankTradBuyDetailFeeHideKeyboardClickListener(this));
				view.findViewById(R.id.vSure).setOnClickListener(
						new BankTradBuyDetailFeeSelectClickListener(this));

				// The adapter is attached only while the list exists; clearViews sets it to null.
				if (shoufeiList != null) {
					PopListView bankList = (PopListView) view
							.findViewById(R.id.bankList);
					bankList.setAdapter(new WithdrawBankAdapter(shoufeiList, this));
					bankList.setOnScrollListener(new BankTradBuyDetailFeeScrollListener(this,bankList));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		
		
		@SuppressWarnings("deprecation")
		@SuppressLint("InflateParams")
		public void getzhiFuPopWindow() {
			try {
				if (zhifuPopupWindow != null) {
					zhifuPopupWindow.dismiss();
				}
				CommonUtils.hideSystemKeyBoard(this);
				View view = getLayoutInflater().inflate(
						R.layout.pop_withdrawbanklist, null);
				view.setBackgroundResource(R.drawable.tm1);
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.popup_up);
				RelativeLayout latbutton = (RelativeLayout) view
						.findViewById(R.id.latbutton);
				latbutton.setAnimation(animation);
				((TextView) view.findViewById(R.id.popTitle)).setText("请选择支付方式");
				zhifuPopupWindow = new PopupWindow(view,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				ColorDrawable cd = new ColorDrawable(0000000000);
				zhifuPopupWindow.setBackgroundDrawable(cd);
				zhifuPopupWindow.setFocusable(true);
				view.findViewById(R.id.cancleBtn).setOnClickListener(
						new PayPopupDismissListener(this));
				view.findViewById(R.id.vCancle).setOnClickListener(
						new PayPopupCloseKeyboardListener(this));
				view.findViewById(R.id.vSure).setOnClickListener(
						new PayMethodSelectListener(this));

				if (zhifuList != null) {
					PopListView bankList = (PopListView) view
							.findViewById(R.id.bankList);
					bankList.setAdapter(new WithdrawBankAdapter(zhifuList, this));
					bankList.setOnScrollListener(new BankTradBuyDetailPayScrollListener(this,bankList));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} 

		
	/**
	 * 选基金
	 */
	@SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    public void getMyFundPopupWindow() {
		try {
			if (myFundPopupWindow!=null) {
				myFundPopupWindow.dismiss();
			}
	        CommonUtils.hideSystemKeyBoard(this);
			View view = getLayoutInflater().inflate(R.layout.pop_withdrawbanklist, null);
			view.setBackgroundResource(R.drawable.tm1);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_up);
			RelativeLayout  latbutton = (RelativeLayout) view.findViewById(R.id.latbutton);
			latbutton.setAnimation(animation);
			((TextView)view.findViewById(R.id.popTitle)).setText("请选择基金");
			myFundPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			ColorDrawable cd = new ColorDrawable(0000000000); 
			myFundPopupWindow.setBackgroundDrawable(cd);
			myFundPopupWindow.setFocusable(true);
			view.findViewById(R.id.cancleBtn).setOnClickListener(new BankTradBuyDetailDismissClickListener(this));
			view.findViewById(R.id.vCancle).setOnClickListener(new BankTradBuyDetailHideKeyboardClickListener(this));
			view.findViewById(R.id.vSure).setOnClickListener(new BankTradBuyDetailFundSelectClickListener(this));
			
			if (fundList != null) {
				PopListView bankList = (PopListView) view.findViewById(R.id.bankList);
				bankList.setAdapter(new WithdrawBankAdapter(fundList, this));
				bankList.setOnScrollListener(new BankTradBuyDetailFundScrollListener(this,bankList));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Fields are nulled after super.onDestroy(). A late network callback finds progressBar
		// null and is ignored.
		super.onDestroy();
		clearViews();
	}

	
	/**
	 * Drops references to views, lists and popups. progressBar is among them, which is the field
	 * dataCallBack checks; fee_value_tv, broker_name_et and middle_hint_1 are not cleared.
	 */
	private void clearViews() {
		btn_back = null;
		btn_next_step = null;
		progressBar = null;
		fund_name_tv = null;
		select_fund_lay = null;
		pay_method_lay = null;
		pay_method_tv = null;
		charge_method_lay = null;
		charge_method_tv = null;
		belong_channel_tv = null;
		buy_amount_et = null;
		amount_uppercase_tv = null;
		fee_tv = null;
		
		oAccount = null;
		hMap = null;
		assetList= null;
		assets = null;
		
		myFundPopupWindow = null;
		fundList = null;
		shoufeiList = null;
		shoufeiPopupWindow = null;
		zhifuList = null;
		zhifuPopupWindow = null;
	}

	/**
	 * 点击事件监听
	 */
	private class ButtonClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.select_fund_lay:
				CommonUtils.systemOutPrintln("11111111", "ddd");
				getMyFundPopupWindow();
				if (myFundPopupWindow!=null) {
					myFundPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
				break;
			case R.id.pay_method_lay:
				getShouFeiPopWindow();
				if (shoufeiPopupWindow != null) {
					shoufeiPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
				break;
		    case R.id.charge_method_lay:
		    	getzhiFuPopWindow();
		    	if (zhifuPopupWindow != null) {
		    		zhifuPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
		        break;
			case R.id.btn_next_step:
				getTradelimitquery();
				break;
			// Looks up the fund's stored info by code through FundInfoDao and opens the detail
			// screen only when a record is found.
			case R.id.view_fund_detail_tv:
				try {
					Intent intent5 = new Intent(BankTradBuyDetailAcitivity.this, FundsDetailActivity.class);
					intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle51 = new Bundle();
					FundInfo fundInfo = new FundInfo();
					fundInfo.setFundcode(assets.getFundcode());
					FundInfoDao dao5 = new FundInfoDao(BankTradBuyDetailAcitivity.this);
					fundInfo = dao5.getFundInfoByIdcardnumAndFundcode(fundInfo, BankTradBuyDetailAcitivity.this);
					if (fundInfo!=null) {
						bundle51.putString("fund", new Gson().toJson(fundInfo));
						intent5.putExtras(bundle51);
						startActivity(intent5);	
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.fee_tv:
				// canRequestFee is set by AmountTextWatcher. Without an accepted amount, a prompt
				// popup with no handler is shown instead of a query.
				if (canRequestFee) {
					getTradefarequeryData(businflagSelected);
				} else {
					UiHelper.getPopWindow("请先输入申购金额", "取消", "确定", R.color.pop_btn, null, false, BankTradBuyDetailAcitivity.this).showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
				
				break;
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
			}
			
		}
	}
	 /**
	  * Keeps the amount to at most 14 integer digits and 2 decimals by deleting characters from
	  * the Editable. It also switches the next button and fee query on or off. Editing the
	  * Editable inside afterTextChanged re-enters this watcher with the shortened text.
	  */
	 class AmountTextWatcher implements TextWatcher {  
	     
	        private EditText editText;  
	  
	        public AmountTextWatcher(EditText editText) {  
	            this.editText = editText;  
	        }  
	  
	        @Override  
	        public void onTextChanged(CharSequence s, int start, int before,  
	                int count) {  
	        }  
	  
	        @Override  
	        public void beforeTextChanged(CharSequence s, int start, int count,  
	                int after) {  
	        }  
	  
	        @Override  
	        public void afterTextChanged(Editable edt) {  
	            
	        	if (editText==buy_amount_et) {
	        		String etstring = editText.getText().toString();
					etstring.replace(" ","");
					// posDot is -1 without a dot, so the next check (length + 1 - 1 == 0) is true
					// only for empty text. For example, "12." gives 3-2-1 = 0, so flag is false.
					int posDot = etstring.indexOf(".");
					boolean flag = true;
					//输入第一个字符是'.'
					if(posDot == 0) {
						flag = false;
					}
					if(etstring.length()-posDot-1 == 0){
						flag = false;
					} 
					if (posDot!=-1) {
						//显示部分控制
						if (etstring.substring(0,posDot).length()>14) {
		        			// With more than 14 digits before the dot, the digit just before the
		        			// dot is removed.
		        			edt.delete(posDot-1, posDot);     
		        		}
						//小数点后显示控制
						if (etstring.length()-posDot-1>2) {
							// Removes the third decimal; for example, "12.345" has posDot 2, so
							// the character at index 5 is deleted, leaving "12.34".
							edt.delete(posDot+3, posDot+4);
						}
					} else {
						if(etstring.length() > 14){
							edt.delete(etstring.length()-1, etstring.length());
						}
					}
					
					// The amount is written out through NumberConverter.myNumBerGoCN. Text longer
					// than 13 characters drops from 18sp to 14sp.
					if (etstring.length()>0 && flag) {
						btn_next_step.setEnabled(true);
						canRequestFee = true;
			            String num = edt.toString();
			            Double amount = Double.parseDouble(num);
			            String des = NumberConverter.myNumBerGoCN(num);    
			            amount_uppercase_tv.setText(des);
			            if (amount_uppercase_tv.getText().toString().length()>13) {
			            	amount_uppercase_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); 
						} else {
							amount_uppercase_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						}
		        	} else {
						btn_next_step.setEnabled(false);
						canRequestFee = false;
					}
		        	try {
		        		// A well-formed amount below 1, such as "0.5", still disables the next
		        		// button and the fee query; empty text fails to parse and is caught.
		        		Double doub = Double.parseDouble(buy_amount_et.getText().toString());
		        		if (doub<1) {
		        			btn_next_step.setEnabled(false);
		        			canRequestFee = false;
		        		}
		        	} catch (Exception e) {
		        		e.printStackTrace();
		        	}
	        	}
	            
	           
	        }  
	  
	    }  

}
