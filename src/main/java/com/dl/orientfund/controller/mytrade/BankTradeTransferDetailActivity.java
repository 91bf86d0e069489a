/*
 * Lets the user move shares of one bank-channel fund holding into another fund. The path runs from
 * the held assets list to an amount check, a server trade-limit check, a risk-match check and then
 * the preview screen. initData takes the asset list passed in by the launching intent, keeps only
 * transferable entries, and shows the first one as the source fund (`assets`); the target fund
 * comes back from FundTradeTransferListActivity through onActivityResult. The next-step click
 * calls getTradelimitquery; its reply reaches dataCallBack, which calls applyTradeLimits, then
 * getRiskmatch; that reply goes through dataCallBack again, then showRiskPopup, then
 * gotoNextActivity. The steps share `assets`, `selectedTargetFundIfo`, the min/max limits and
 * `hMap`, so each server step depends on the fields set before it.
 */
package com.dl.orientfund.controller.mytrade;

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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeTransferListActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeTransferPreviewActivity;
import com.dl.orientfund.adapter.WithdrawBankAdapter;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.NumberConverter;
import com.dl.orientfund.utils.PopListView;
import com.dl.orientfund.utils.UiHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行渠道转入
 */
public class BankTradeTransferDetailActivity extends BaseFragmentActivity implements DataCallback {

	private EditText broker_name_et,transfer_amount_et;
	private ProgressBar progressBar;
	
	private Button btn_back,btn_next_step;
	TextView fund_name_tv,target_fund_tv;
	private LinearLayout fund_name_lay,target_fund_lay;
	private TextView belong_channel_tv,share_super_case_value;
	TextView can_use_share_value;
	PopupWindow myFundPopupWindow;
	List<Assets> assetList;
	Assets assets;
	List<String> fundList;
	int firstFundInfoItem = 0;
	// 记住点击基金列表中的哪一个,默认为0
	int selectedFundInfoItem = 0;
	private UserAccount oAccount;
	/**
	 * Holds the parsed form of the most recent server reply; each branch of dataCallBack replaces
	 * it.
	 */
	private HashMap<String, Object> hMap=new HashMap<String, Object>();
	/**
	 * Stays null until initSelectedTargetFund parses a fund returned by the list screen; both
	 * server queries read its fund code and share type.
	 */
	public FundInfo selectedTargetFundIfo=null;
	
	/**
	 * Sent as businflag only to the risk-match query; the trade-limit query sends "036" instead.
	 */
	public String RISK_ZHAN_HUAN="137";//转换
	/**
	 * Defaults that applyTradeLimits restores when the server returns an empty limits array; they
	 * are kept as strings and parsed with Float.valueOf at check time.
	 */
	private String maxvalue="99999999999",minvalue="1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_trade_transfer_detail_activity);
		SysApplication.getInstance().addActivity(this);
		// initViews must run first, because initData writes into broker_name_et and the text views
		// that it looks up.
		initViews();
		initData();
	}
	
	private void initViews() {
		broker_name_et=(EditText)this.findViewById(R.id.broker_name_et);
		progressBar=(ProgressBar)this.findViewById(R.id.progressBar);

		btn_back = ((Button) findViewById(R.id.btn_back));
		btn_back.setOnClickListener(new ButtonClickListener());
		fund_name_lay=(LinearLayout)findViewById(R.id.fund_name_lay);
		fund_name_lay.setOnClickListener(new ButtonClickListener());
		fund_name_tv=(TextView)findViewById(R.id.fund_name_tv);
		target_fund_lay=(LinearLayout)findViewById(R.id.target_fund_lay);
		target_fund_lay.setOnClickListener(new ButtonClickListener());
		target_fund_tv=(TextView)findViewById(R.id.target_fund_tv);
		belong_channel_tv=(TextView)findViewById(R.id.belong_channel_tv);
		can_use_share_value=(TextView)findViewById(R.id.can_use_share_value);
		transfer_amount_et=(EditText)findViewById(R.id.transfer_amount_et);
		transfer_amount_et.addTextChangedListener(new AmountTextWatcher(transfer_amount_et));
		share_super_case_value=(TextView)findViewById(R.id.share_super_case_value);
		
		btn_next_step = ((Button) findViewById(R.id.btn_next_step));
		btn_next_step.setOnClickListener(new ButtonClickListener());
		// Starts disabled; only AmountTextWatcher turns it on, once the typed amount has digits on
		// both sides of any dot.
		btn_next_step.setEnabled(false);
	}
	private void initData() {
		assets=new Assets();
		assetList = new ArrayList<Assets>();
		AccountDao oAccountDao=new AccountDao(this);
		oAccount=oAccountDao.getCurrentAccount(this);
		if(oAccount!=null&&!TextUtils.isEmpty(oAccount.getBroker()))
		{
			broker_name_et.setText(oAccount.getBroker());
		}
		
		assetList = new ArrayList<Assets>();
		fundList = new ArrayList<String>();
		// Replaces the empty list made above with the intent's "bankAssetList"; filterAssetList
		// then changes this same list object in place.
		assetList = (List<Assets>)getIntent().getSerializableExtra("bankAssetList");
		filterAssetList(assetList);//过滤assetList中一些无法转入的
		CommonUtils.systemOutPrintln("1111", "size="+assetList.size());
		CommonUtils.systemOutPrintln("1111", "data="+assetList.toString());
		showAssetInfo();
	}
	
	/**
	 * 过滤assetList中可用份额不大于0的和targetstate不为1的
	 */
	private void filterAssetList(List<Assets> assetList2) {
		// Builds the kept entries in a separate list and copies them back, so the loop never
		// changes the list it is iterating; a null or empty list is left as it is.
		if(assetList2!=null&&assetList2.size()>0)
		{
			List<Assets> tempAsset=new ArrayList<Assets>();
			for (Assets asset : assetList2) {
				if("1".equals(asset.getTargetstate())&&hasUsableShare(asset))
				{
					tempAsset.add(asset);
				}
			}
			assetList2.clear();
			assetList2.addAll(tempAsset);
		}
	}
	/**
	 * Returns false when the usable share is not a number (a null or non-numeric string throws and
	 * is caught). For example "12.5" gives true, and "0.00" gives false.
	 */
	private boolean hasUsableShare(Assets asset)
	{
		boolean back=false;
		try {
			if(Double.valueOf(asset.getUsableremainshare())>0)
			{
				back=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return back;
	}
	/**
	 * Passed to UiHelper.getPopWindow as the handler for the risk warning popup built in
	 * showRiskPopup.
	 */
	private Handler handler = new BankTradeTransferDetailGotoHandler(this);
	
	/**
	 * 显示资产信息
	 */
	private void showAssetInfo(){
		// Only the first asset is shown as the source fund at first; fundList gets one "name code"
		// label per asset, in the same order as assetList.
		if(assetList!=null && assetList.size()>0){
			assets = assetList.get(0);
			fund_name_tv.setText(assets.getFundname() + "   "+ assets.getFundcode());
			StringBuilder fundAccountShow=new StringBuilder();
			fundAccountShow.append(assets.getBankname());
			if(!TextUtils.isEmpty(assets.getBankacco()))
			{
				fundAccountShow.append(CommonUtils.spitStr(assets.getBankacco(),4));
			}
			belong_channel_tv.setText(fundAccountShow.toString());
			String useAbleShareNum=CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(assets.getUsableremainshare()));
			// Shows "0" when the formatting helpers return an empty string.
			useAbleShareNum= useAbleShareNum.equals("")? "0":useAbleShareNum;
			can_use_share_value.setText(useAbleShareNum+"份");
			for (Assets temp : assetList) {
				String tempInfo=temp.getFundname() + " "+ temp.getFundcode();
				fundList.add(""+tempInfo);
			}
		}
	}
	 
	/**
	 * 查询交易限额
	 */
	public void getTradelimitquery(){
		try {
			// No request is sent without a current account. The reply comes back through
			// dataCallBack tagged R.id.tradelimitquery. Any exception, such as a null target fund,
			// is caught and printed.
			if(oAccount != null){
				progressBar.setVisibility(View.VISIBLE);
				HashMap<String,String> map = new HashMap<String, String>();
				map.put("accesstoken", oAccount.getAccesstoken());
				map.put("businflag", "036");//转换
				map.put("fundcode", assets.getFundcode());//转出基金代码
				map.put("sharetype", selectedTargetFundIfo.getSharetype());//份额类别
				map.put("otherfundcode", selectedTargetFundIfo.getFundcode());//转入基金代码
				HttpRequestDispatcher.requestPostByHttp("query/tradelimitquery.action", map, this, R.id.tradelimitquery, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	 private class ButtonClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				switch (v.getId()){
				case R.id.btn_back:
					finish();
					break;
				case R.id.btn_next_step:
					// A chosen target fund is detected only by the label text no longer being 请选择.
					if("请选择".equals(target_fund_tv.getText().toString())){
						Toast.makeText(BankTradeTransferDetailActivity.this, "转入的基金还未选中", 500).show();
					}
					else if(CommonUtils.compareTowNumStr(transfer_amount_et.getText().toString(),assets.getCurrentremainshare())){
						Toast.makeText(BankTradeTransferDetailActivity.this, "转入金额不能大于可用份额", 500).show();
					}else{
						
						getTradelimitquery();
					}
					break;
					
				case R.id.fund_name_lay:
					//列出
					getMyFundPopupWindow();
					if(myFundPopupWindow != null){
						myFundPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
					}
					break;
					
				case R.id.target_fund_lay:
					Intent intent=new Intent(BankTradeTransferDetailActivity.this,FundTradeTransferListActivity.class);
					Bundle bundle=new Bundle();
					// Sends the current source asset as JSON under "fund". onActivityResult reacts
					// to result code 19, not to this request code.
					bundle.putString("fund", new com.google.gson.Gson().toJson(assets)); //已选择的转出基金
					intent.putExtras(bundle);
					startActivityForResult(intent,19);
					break;
					default:
						break;
				}
			}
		}
	 
	 class AmountTextWatcher implements TextWatcher{

			private EditText editText;
			public AmountTextWatcher(EditText editText){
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
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// The watcher acts only on the amount field it was built for.
				if(editText ==  transfer_amount_et){
					String fundTradeAmount = editText.getText().toString();
					fundTradeAmount.replace(" ", "");
					// indexOf gives the first dot. isContainPoint is false when the dot is first
					// or last, so ".5" and "12." both keep the button disabled; "12" (index -1)
					// and "12.5" count as usable.
					int lastIndex = fundTradeAmount.indexOf(".");
					boolean isContainPoint=true;
					if (lastIndex == 0 || fundTradeAmount.length() - lastIndex == 1) {
						isContainPoint=false;
					}
					if (lastIndex != -1) {
						// When the integer part is longer than 14 characters, the character just
						// before the dot is deleted.
						if (fundTradeAmount.substring(0, lastIndex).length() > 14) {
							s.delete(lastIndex - 1, lastIndex);
						}
						// When there are more than two decimals, the third decimal is deleted: for
						// "1.234", lastIndex is 1 and 5-1-1=3>2, so delete(4,5) leaves "1.23".
						if (fundTradeAmount.length() - lastIndex - 1 > 2) {
							s.delete(lastIndex + 3, lastIndex + 4);
						}
					} else {
						// Without a dot, anything past 14 digits loses its last character.
						if (fundTradeAmount.length() > 14) {
							s.delete(fundTradeAmount.length() - 1, fundTradeAmount.length());
						}
					}
					// A trimmed text has already been shown by the call the delete made.
					if (s.length() != fundTradeAmount.length()) {
						return;
					}
					// For a usable amount, the text with "份" appended is converted into Chinese
					// capital wording for display, and the next button is enabled.
					if(fundTradeAmount.length() > 0&&isContainPoint){
						//进行大写转换
						Double fundTradeAmountValue = Double.parseDouble(str);
						BigDecimal big = new BigDecimal(fundTradeAmountValue);
						String mm = NumberConverter.myNumBerGoCN(str+"份");
						share_super_case_value.setText(mm);
						btn_next_step.setEnabled(true);
					}else{
						share_super_case_value.setText("");
						btn_next_step.setEnabled(false);
					}
				}
			}
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 closes this screen whatever the request was; result code 19 carries the
		// chosen target fund.
		if(1==resultCode)
		{
			this.finish();
		}
		else if (19 == resultCode) {
			initSelectedTargetFund(data);
		}
		// Request 2 is the preview screen; its result 2 is passed up to this screen's caller
		// before closing.
		if (requestCode == 2 && resultCode == 2) {
			setResult(2);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void initSelectedTargetFund(Intent data) {
		// Reads the "targetFund" JSON; if Gson yields null, the earlier selection and label stay
		// unchanged. Labels longer than 15 characters are shrunk to 14sp.
		String targetFundInfo = data.getExtras().getString("targetFund");
		FundInfo oSelectedTargetFundIfo = new com.google.gson.Gson().fromJson(
				targetFundInfo, FundInfo.class);
		if (oSelectedTargetFundIfo != null) {
			target_fund_tv.setText(oSelectedTargetFundIfo.getFundname() + " "
					+ oSelectedTargetFundIfo.getFundcode());
			if (target_fund_tv.getText().toString().length() > 15) {
				target_fund_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
			selectedTargetFundIfo=oSelectedTargetFundIfo;
		}

	}

	/**
	 * 查询风险匹配
	 */
	public void getRiskmatch(String riskVaule) {
		// applyshare is the raw text of the amount field; the reply comes back through
		// dataCallBack tagged R.id.riskmatch.
		progressBar.setVisibility(View.VISIBLE);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accesstoken", oAccount.getAccesstoken());
		map.put("applyshare", transfer_amount_et.getText().toString());
		map.put("fundcode", selectedTargetFundIfo.getFundcode());
		map.put("businflag", riskVaule);
		map.put("sharetype", selectedTargetFundIfo.getSharetype());
		HttpRequestDispatcher.requestPostByHttp("system/riskmatch.action",
				map, this, R.id.riskmatch, getApplicationContext());
	}

	@Override
	public void dataCallBack(Object paramObject, int tag, int fromType) {
		// Both branches hide the progress bar and parse the reply into hMap. State 1 moves to the
		// next step; any other code except 1111 shows the server's description and passes the code
		// to sessionLogout; 1111 gets no message. Exceptions are printed, and the flow stops
		// there.
		switch (tag) {
		case R.id.tradelimitquery:

			try {
				progressBar.setVisibility(View.GONE);
				hMap=ResponseParser.parseNetWorkData(paramObject, fromType, this);
				int stateCodeValue=Integer.valueOf((Integer) hMap.get(AppConstants.ParamKeys.stateCode));
				if (stateCodeValue==1) {
					CommonUtils.systemOutPrintln("11dd4541212", "tradelimitquery=" + paramObject.toString());
					applyTradeLimits(paramObject.toString());
				} else if(!(stateCodeValue+"").equals("1111")){
					CommonUtils.showToast(getApplicationContext(), (String)hMap.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(this,getApplicationContext(), stateCodeValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
			
		case R.id.riskmatch:

			try {
				progressBar.setVisibility(View.GONE);
				hMap=ResponseParser.parseNetWorkData(paramObject, fromType, this);
				int stateCodeValue=Integer.valueOf((Integer) hMap.get(AppConstants.ParamKeys.stateCode));
				if (stateCodeValue==1) {
					showRiskPopup(paramObject.toString());
				} else if(!(stateCodeValue+"").equals("1111")){
					CommonUtils.showToast(getApplicationContext(), (String)hMap.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(this,getApplicationContext(), stateCodeValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}
	/**
	 * Uses only the first element of "limits"; a missing "limits" key throws and is caught, so
	 * nothing happens next.
	 */
	private void applyTradeLimits(String info)
	{
		try {
			JSONObject obj=new JSONObject(info);
			JSONArray arr=obj.getJSONArray("limits");
			JSONObject zoneObj;
			if(arr!=null&&arr.length()>0)
			{
				zoneObj=arr.getJSONObject(0);
				minvalue=CommonUtils.parseDataOfRemoteService(zoneObj, "minvalue");
				maxvalue=CommonUtils.parseDataOfRemoteService(zoneObj, "maxvalue");
			}
			else
			{
				minvalue="1";
				maxvalue="99999999999";
			}
			// If either limit is empty, no check is made and the flow stops without a message.
			if(TextUtils.isEmpty(minvalue)||TextUtils.isEmpty(maxvalue))
			{
				
			}
			else
			{
				// Example: with minvalue "100", an amount of "50.5" shows the minimum toast; an
				// amount between the limits goes on to the risk query, but only while a current
				// account exists.
				if(Float.valueOf(transfer_amount_et.getText().toString())<Float.valueOf(minvalue))
				{
					CommonUtils.showToast(this, "低于最低购买限额"+minvalue+"元");
				}
				else if(Float.valueOf(transfer_amount_et.getText().toString())>Float.valueOf(maxvalue))
				{
					CommonUtils.showToast(this, "高于最大购买限额"+maxvalue+"元");
				}
				else
				{
					//判断用户是否已经登录
					if(AccountDao.ifExistCurrentAccount(getApplicationContext()))
					{
						//查询风险匹配
						getRiskmatch(RISK_ZHAN_HUAN);
					}
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void showRiskPopup(String info)
	{
		try {
		JSONObject zoneObj=new JSONObject(info);
			// riskflag "01" goes straight to the preview. Any other flag shows the riskmsg popup
			// with cancel and continue buttons routed to handler; if there is no riskmsg, nothing
			// happens.
			if(zoneObj.getString("riskflag").equals("01"))
			{
				gotoNextActivity();
			}
		else
		{
			if (zoneObj.has("riskmsg")) {
				final PopupWindow mPopupwindow= UiHelper.getPopWindow(zoneObj.getString("riskmsg"), "取消", "继续购买", R.color.pop_btn, handler, true, this);
				mPopupwindow.showAtLocation(btn_next_step,Gravity.BOTTOM, 0, 0);
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	public void gotoNextActivity(){
		Intent intent = new Intent(this,FundTradeTransferPreviewActivity.class);
		Bundle bundle = new Bundle();
		// The Channel passed on carries only the source asset's trade account. The other extras
		// copy the on-screen texts, so the preview receives them exactly as they were displayed.
		bundle.putString("sourceAsset", new com.google.gson.Gson().toJson(assets));
		Channel channel=new Channel();
		channel.setTradeacco(assets.getTradeacco());
		bundle.putString("channelSelected", new com.google.gson.Gson().toJson(channel));
		bundle.putString("selectedTargetFundIfo", new com.google.gson.Gson().toJson(selectedTargetFundIfo));
		 bundle.putString("belong_channel_tv",belong_channel_tv.getText().toString());
		 bundle.putString("can_use_share_value", can_use_share_value.getText().toString());
		 bundle.putString("transfer_amount_et", transfer_amount_et.getText().toString());
		 bundle.putString("share_super_case_value", share_super_case_value.getText().toString());
		 // A blank broker field is sent as an empty string.
		 bundle.putString("broker", TextUtils.isEmpty(broker_name_et.getText().toString())?"":broker_name_et.getText().toString()); //经纪人
	     intent.putExtras(bundle);
	     // Request code 2 matches the check in onActivityResult that passes a result of 2 further
	     // up.
	     startActivityForResult(intent, 2);
	}
	/**
	 * 基金列表
	 */
	public void getMyFundPopupWindow() {
		try {
			if (myFundPopupWindow != null) {
				myFundPopupWindow.dismiss();
			}
			CommonUtils.hideSystemKeyBoard(this);
			// The popup fills the whole screen over a transparent background and takes focus, so
			// it receives key and touch input before the screen beneath it.
			View popView = getLayoutInflater().inflate(R.layout.pop_withdrawbanklist, null);
			popView.setBackgroundResource(R.drawable.tm1);
			Animation mAnimation = AnimationUtils.loadAnimation(this,R.anim.popup_up);
			RelativeLayout menuLayout = (RelativeLayout) popView.findViewById(R.id.latbutton);
			menuLayout.setAnimation(mAnimation);
			((TextView)popView.findViewById(R.id.popTitle)).setText("请选择基金");
			myFundPopupWindow = new PopupWindow(popView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			myFundPopupWindow.setBackgroundDrawable(dw);
			myFundPopupWindow.setFocusable(true);

			//关闭
			popView.findViewById(R.id.cancleBtn).setOnClickListener(new BankTradeTransferDetailDismissClick(this));
			// Each popup listener is built with this activity, which lets it reach the popup and
			// the fund list.
			popView.findViewById(R.id.vCancle).setOnClickListener(new BankTradeTransferDetailHideKeyboardClick(this));
			//确定
			popView.findViewById(R.id.vSure).setOnClickListener(new BankTradeTransferFundSelectListener(this));
			//在这来装基金名称
			if (fundList != null) {
				PopListView	bankList = (PopListView)popView.findViewById(R.id.bankList);
				WithdrawBankAdapter adp = new WithdrawBankAdapter(fundList, this);
				bankList.setAdapter(adp);
				bankList.setOnScrollListener(new BankTradeTransferFundScrollListener(this,bankList));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the view, account and selection references after the framework has finished
		// destroying the activity.
		clearViews();
	}

	private void clearViews() {
		btn_back = null;
		fund_name_lay = null;
		fund_name_tv = null;
		target_fund_lay = null;
		target_fund_tv = null;
		belong_channel_tv = null;
		can_use_share_value = null;
		transfer_amount_et = null;
		share_super_case_value = null;
		btn_next_step = null;
		oAccount = null;
		assetList = null;
		assets = null;
		myFundPopupWindow = null;
		fundList = null;
		progressBar = null;
		this.hMap = null;
		this.selectedTargetFundIfo = null;
	}
}
