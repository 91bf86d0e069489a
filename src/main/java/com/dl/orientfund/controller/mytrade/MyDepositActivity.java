/*
 * Screen for depositing an amount into the account's cash fund (business flag 022, share type A)
 * from a chosen bank channel. On creation it sends two separate posts, a trade-limit query and a
 * prepare-order query, and each response comes back through dataCallBack keyed by its request id.
 * The limits fill minvalue and maxvalue, and the prepared order fills channelList, whose first
 * entry becomes the selected channel. The next-step button checks the typed amount against those
 * limits and opens a trade-password dialog, whose OK button submits the purchase. A purchase
 * answered with code 123646 triggers one system-key fetch and an automatic resubmission; success
 * opens DepositSucessActivity, and its result code 2 closes this screen.
 */
package com.dl.orientfund.controller.mytrade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.BankCardAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.BankTradeAccoDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.PopListView;
import com.dl.orientfund.utils.UiHelper;
import com.dl.orientfund.utils.comparator.ChannelComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
  * 
  * Description: 存入
  */
public class MyDepositActivity extends BaseFragmentActivity implements DataCallback{
	
	private Button btn_back, btn_nextStep, btn_expendIdentify;
	TextView view_cardNum;
	private RelativeLayout lay_bank;
	
	/**
	 * Overwritten by each response's parse in dataCallBack, so it only holds the latest reply's
	 * status, description and data.
	 */
	private HashMap<String, Object> fromNetDataMap;
	/**
	 * Read once in initData; queryTradeLimit and getPrepareorder send nothing when it is null.
	 */
	private UserAccount oAccount;
	
	ImageView zc_logo;
	TextView text_bankName;
	private ProgressBar progressBar;
	private BankCardAdapter bankListChildAdapter;	//银行卡列表
	PopupWindow myChannelPopupWindow;//渠道列表弹窗
	/**
	 * Filled by parseChannels and kept in ChannelComparator order; refreshSelectedChannel always
	 * takes its first entry.
	 */
	public List<Channel> channelList;
	/**
	 * Supplies the trade account and capital mode for the purchase; null until a prepare-order
	 * response yields a channel, and while null the password dialog is not offered.
	 */
	Channel selectedChannel;
	int firstChannelItem = 0;
	int selectedChannelItem = 0;
	private AssetDao oAssetsDaoImpl;
	private EditText text_money; //要转入的金额
	
	/**
	 * Holds whichever dialog was opened last, the password dialog or the limit reminder; the
	 * cancel and OK handlers dismiss whatever it currently references.
	 */
	Dialog dialog;
	EditText password_edit;
	/**
	 * Set by the password dialog's OK button and reused unchanged if the purchase is resubmitted
	 * after a system-key fetch.
	 */
	private String tradepassword;//交易密码
	
	/**
	 * Sent as sharetype in the limit, prepare-order and purchase requests.
	 */
	private String SHARE_TYPE= "A";
	/**
	 * Recomputed on every edit of the amount field and copied into the next-step button's enabled
	 * state.
	 */
	private boolean moneyEnable = false;
	
	/**
	 * Both stay null until a successful limit query; the next-step handler skips its checks and
	 * the dialog while either is empty.
	 */
	private String maxvalue;
	private String minvalue;
	
	/**
	 * Cleared as soon as any getsyskey response arrives, so a purchase is retried after a key
	 * fetch at most once per screen instance.
	 */
	private boolean getSyskeyState = true; // 是否还可重新获取系统key值
	
	private TextView vYuan;
	/**
	 * Sent unchanged as the purchase's capsource parameter.
	 */
	private String CAPSOURCE = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_deposit);
		SysApplication.getInstance().addActivity(this);
		// Views must exist before initData, because the prepare-order request shows progressBar at
		// once and the responses write into the bank views.
		initViews();
		initData();
	}
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new ButtonClickListener());
		zc_logo = (ImageView) findViewById(R.id.zc_logo);
		text_bankName = (TextView) findViewById(R.id.text_bankName);
		view_cardNum = (TextView) findViewById(R.id.view_cardNum);
		btn_expendIdentify = (Button) findViewById(R.id.btn_expendIdentify);
		btn_expendIdentify.setOnClickListener(new ButtonClickListener());
		lay_bank = (RelativeLayout) findViewById(R.id.lay_bank);
		lay_bank.setOnClickListener(new ButtonClickListener());
		
		text_money = (EditText) findViewById(R.id.text_money);
		text_money.addTextChangedListener(new AmountTextWatcher(text_money));//监听输入的金额值
		
		btn_nextStep = (Button) findViewById(R.id.btn_nextStep);
		btn_nextStep.setOnClickListener(new ButtonClickListener());
		// Starts disabled; AmountTextWatcher enables it once the field holds a positive number or
		// text that does not parse.
		btn_nextStep.setEnabled(false);	
		vYuan = (TextView) findViewById(R.id.vYuan);
	}
	
	private void initData() {
		fromNetDataMap = new HashMap<String, Object>();
		channelList = new ArrayList<Channel>();
		oAssetsDaoImpl = new AssetDao(this);
		oAccount = new AccountDao(this).getCurrentAccount(this);
		// Both requests are in flight together and may answer in either order; dataCallBack
		// handles each on its own.
		queryTradeLimit(oAccount);
		getPrepareorder(oAccount);
	}
	
		private void queryTradeLimit(UserAccount oaccount){
			try {
				if(oaccount != null) {
					HashMap<String, String> params = new HashMap<String, String>();
					// The token comes from the oAccount field, not the parameter; every caller
					// here passes that same field.
					params.put("accesstoken", oAccount.getAccesstoken());
					params.put("businflag",  "022");
					params.put("fundcode",  oaccount.getCash_fund_code());
					params.put("sharetype",  SHARE_TYPE);
					HttpRequestDispatcher.requestPostByHttp("query/tradelimitquery.action",params,
							this, R.id.tradelimitquery, this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	// 获取初始化交易信息
		public void getPrepareorder(UserAccount oaccount) {
			try {
				if (oaccount != null) {
					// Hidden again only in the prepareorder branch of dataCallBack.
					progressBar.setVisibility(View.VISIBLE);
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("accesstoken", oaccount.getAccesstoken());
					params.put("businflag", "022");
					params.put("fundcode",  oaccount.getCash_fund_code());
					params.put("sharetype", SHARE_TYPE);
					HttpRequestDispatcher.requestPostByHttp("trade/prepareorder.action",params,
							this, R.id.prepareorder, this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void dataCallBack(Object result, int method, int type) {
			try {
		   // method is the request id given to requestPostByHttp, which ties each response to the
		   // call that made it.
		   switch (method) {
		case R.id.prepareorder:	// 获取初始化交易信息
			
			progressBar.setVisibility(View.GONE);
			// 解析交易返回参数
			fromNetDataMap = ResponseParser.parsePrepareorder(result, type, this);
			// 判断状态码 【状态码 1 成功 其它失败】
			int stateCode = (Integer) fromNetDataMap.get(ParamKeys.stateCode);
			if (stateCode == 1) {
				CommonUtils.systemOutPrintln("aa145", "prepareorder==" + result.toString());
				parseChannels(result.toString());
			} else {
				   CommonUtils.showToast(getApplicationContext(), (String) fromNetDataMap.get(ParamKeys.stateDes));
				   // Every non-1 code gets a toast and is passed to sessionLogout.
				   CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);//session失效
			}
			break;
		    case R.id.purchase://提交存入委托单
		    	progressBar.setVisibility(View.GONE);
		    	fromNetDataMap = ResponseParser.parsePurchase(result,  type, this);
		    	CommonUtils.systemOutPrintln("ddddddd12", "deposit==" + result.toString());
		    	//判断状态码  【状态码  1  成功   其它失败】
		    	stateCode = (Integer) fromNetDataMap.get(ParamKeys.stateCode);
		    	if(stateCode == 1){
		    		progressBar.setVisibility(View.GONE);
		    		Intent intent = new Intent(this, DepositSucessActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("result", fromNetDataMap.get(ParamKeys.data).toString());
					bundle.putString("tradeType", "存入");
					// The amount is read from the field when the response arrives, not taken from
					// the sent order.
					bundle.putString("applysum", text_money.getText().toString());
					intent.putExtras(bundle);
					// Request code 2 pairs with onActivityResult, which finishes this screen when
					// the success page returns result code 2.
					startActivityForResult(intent, 2);
		    	}else{
		    		// A true result means the failure was handed to another screen; the return
		    		// also leaves the next-step button disabled.
		    		boolean b = UiHelper.gotoFundTradeFailActivity(stateCode, (String)fromNetDataMap.get(ParamKeys.stateDes), "", MyDepositActivity.this);
		    		if(b){
		    			return;
		    		}
		    		// Code 123646 gets one system-key fetch whose success resubmits the same
		    		// order; returning skips the button re-enable below.
		    		if(getSyskeyState && stateCode == Integer.parseInt("123646")){	    			
		    			getsyskey();
		    			return;
		    		}else{
		    			CommonUtils.showToast(getApplicationContext(), (String) fromNetDataMap.get(ParamKeys.stateDes));
						CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);//session失效
						progressBar.setVisibility(View.GONE);
						
		    		}
		    	}
		    	// Reached after success and after plain failures, so the button works again when
		    	// the user comes back to this screen.
		    	btn_nextStep.setEnabled(true);
		    	break;
		case R.id.tradelimitquery:
			fromNetDataMap = ResponseParser.parseNetWorkData(result, type, this);
			stateCode = (Integer) fromNetDataMap.get(ParamKeys.stateCode);
			
			if(stateCode == 1){
				CommonUtils.systemOutPrintln("dd4545421", "R.id.tradelimitquery==" + result.toString());
				
				parseTradelimitquery(result.toString());
			}else{
				
				// Code 1111 fails silently; any other failing code gets a toast and the session
				// check.
				if(!(stateCode + "").equals("1111")){
					CommonUtils.showToast(getApplicationContext(), (String) fromNetDataMap.get(ParamKeys.stateDes));
					CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);//session失效
				}
			}
			break;
		case R.id.getsyskey:
			// Set before parsing, so even a failed or unparsable key response blocks further
			// retries.
			getSyskeyState = false;
			fromNetDataMap = ResponseParser.parseNetWorkData(result.toString(), type, getApplicationContext());
			stateCode = (Integer) fromNetDataMap.get(ParamKeys.stateCode);
			if(stateCode == 1){
				// A missing syskey field throws and is caught by the outer handler, so no
				// resubmission happens.
				JSONObject jsonObject = new JSONObject(result.toString());
				String getsyskey = jsonObject.getString("syskey");
				// 将syskey值存储到本地
				PreferenceCache.saveSharedPreferencesValue(getApplicationContext(), "ShareRF_getsyskey",getsyskey);
				
				// Resubmits with selectedChannel, the amount text and tradepassword as they are
				// now.
				purchaseByNetWork();
			}
			break;
		default:
			break;
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
		}

		public void parseTradelimitquery(String result) {
			try{
				// Only the first entry of limits is read; an empty array throws before the
				// assignments and keeps the previous min and max.
				JSONObject jsonObject =new JSONObject(result).getJSONArray("limits").getJSONObject(0);
				
				minvalue= CommonUtils.parseDataOfRemoteService(jsonObject, "minvalue");
				maxvalue= CommonUtils.parseDataOfRemoteService(jsonObject, "maxvalue");
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * 解析初始化参数中的 item 列表
		 * @param result
		 */
		private void parseChannels(String result) {
			try {
					// Cleared first so a reload replaces the list; if parsing fails midway, the
					// list keeps what was added so far and refreshSelectedChannel is skipped.
					channelList.clear();
				JSONObject jsonObject = new JSONObject(result);
				// getString throws when issupmoneyfund is absent, which aborts the parse before
				// any channel is added.
				String issupmoneyfund=jsonObject.getString("issupmoneyfund");
				JSONArray arrayChild = jsonObject.getJSONArray("items");
				for (int j = 0; j < arrayChild.length(); j++) {
					JSONObject itemParse = arrayChild.getJSONObject(j);
					// 创建交易渠道实例
					Channel oChannel = new Channel(
							CommonUtils.parseDataOfRemoteService(itemParse, "bankname"), // 银行名称
							CommonUtils.parseDataOfRemoteService(itemParse, "tradeacco"), // 交易账号
							CommonUtils.parseDataOfRemoteService(itemParse, "bankacco"), // 银行账号
							CommonUtils.parseDataOfRemoteService(itemParse, "detailcapitalmode"),// 资金类型
							CommonUtils.parseDataOfRemoteService(itemParse, "bankserial"),
							CommonUtils.parseDataOfRemoteService(itemParse, "capicalmode"),// 资金渠道
							"", "");
					channelList.add(oChannel);
					// Re-sorting after each add leaves the list in comparator order at the end,
					// which refreshSelectedChannel relies on when it takes index 0.
					ChannelComparator oChannelComparator = new ChannelComparator();
					Collections.sort(channelList, oChannelComparator);
				}
			
				refreshSelectedChannel();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * 选中银行显示
		 */
		private void refreshSelectedChannel() {
			if (channelList != null && channelList.size() > 0) {
				
				// Always reselects the first sorted channel, so a reload drops any choice made in
				// the popup.
				selectedChannel = channelList.get(0);

				String tempBankAcco = selectedChannel.getBankacco();
				// Account numbers of four characters or fewer are shown as they are; longer ones
				// first pass through CommonUtils.spitStr with 4.
				if (tempBankAcco != null && tempBankAcco.length() > 4) {
					tempBankAcco = CommonUtils.spitStr(tempBankAcco, 4);
				}
				text_bankName.setText(selectedChannel.getBankname());
				if (tempBankAcco != null && tempBankAcco.length() > 0) {
					view_cardNum.setVisibility(View.VISIBLE);
					view_cardNum.setText("尾号" + tempBankAcco);
					bankLastCodeDisplay();
				}else{
					view_cardNum.setVisibility(View.GONE);
				}
				BankTradeAccoDao.getFundChannelIcon(zc_logo, selectedChannel.getBankname()); // 获取渠道图标
			}else{
				text_bankName.setText("");
				view_cardNum.setText("");
				BankTradeAccoDao.getFundChannelIcon(zc_logo, "");
			}
		}
		
		public void bankLastCodeDisplay() {
			// An 11-character bank name gives 12sp and a 10-character one 14sp.
			if (text_bankName.getText().toString().length() > 10) {
				view_cardNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			} else {
				view_cardNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
			// Passes the selected channel and the text just written, along with the view itself,
			// to UiHelper.judgeChannelSupportState.
			UiHelper.judgeChannelSupportState(selectedChannel,
					view_cardNum.getText().toString(), view_cardNum, "TextView");
		}
		/**
		 * 
		* Description:渠道选择弹窗
		 */
		public void getBankPopWindow()
		{
			// Any earlier popup is dismissed and a new one with a new adapter is built on each
			// call.
			if(myChannelPopupWindow != null){
			myChannelPopupWindow.dismiss();
			}
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View menuView = mLayoutInflater.inflate(R.layout.pop_withdrawbanklist, null);
			menuView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tm1));
			Animation mShowAction = AnimationUtils.loadAnimation(this, R.anim.popup_up);
			RelativeLayout latbutton=(RelativeLayout) menuView.findViewById(R.id.latbutton);
			latbutton.setAnimation(mShowAction);
			//标题
			TextView tvTitle = (TextView) menuView.findViewById(R.id.popTitle);
			tvTitle.setText("选择所在渠道");
			// A full-screen, focusable window with a transparent background; it is only built
			// here, and the click handler shows it.
			myChannelPopupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			myChannelPopupWindow.setBackgroundDrawable(dw);
			myChannelPopupWindow.setFocusable(true);
			
			(menuView.findViewById(R.id.cancleBtn)).setOnClickListener(new MyDepositChannelDismissClick(this));
			(menuView.findViewById(R.id.vSure)).setOnClickListener(new MyDepositChannelSelectListener(this));
			(menuView.findViewById(R.id.vCancle)).setOnClickListener(new MyDepositChannelHideKeyboardClick(this));
			if(channelList!=null) {
				PopListView bankList = (PopListView)menuView.findViewById(R.id.bankList);
				bankListChildAdapter = new BankCardAdapter(channelList,this);
				bankList.setAdapter(bankListChildAdapter);
				bankList.setOnScrollListener(new MyDepositChannelScrollListener(this, bankList));//ListView滚动监听
			}
			myChannelPopupWindow.setOnDismissListener(new MyDepositChannelDismissListener(this));
		}
		//输入交易密码Dialog
		public void createDialog(){
			// Each call builds a new dialog and replaces the dialog and password_edit fields, so
			// OK reads the newest password field.
			dialog = new Dialog(this,R.style.dialog1);  
			dialog.setContentView(R.layout.pass_word_edit);
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			password_edit = (EditText)dialog.findViewById(R.id.pass_word_edit);
			myButtomButtom cancel_btn = (myButtomButtom)dialog.findViewById(R.id.cancel_btn);
			myButtomButtom ok_btn = (myButtomButtom)dialog.findViewById(R.id.ok_btn);
			ok_btn.setTextViewText("确定");
			password_edit.setFocusable(true);
			password_edit.setFocusableInTouchMode(true);
			password_edit.requestFocus();
			cancel_btn.setOnClickListener(new ButtonClickListener());
			ok_btn.setOnClickListener(new ButtonClickListener());
			
			// The task runs once, 300 ms later, on the Timer's own thread rather than the UI
			// thread.
			Timer timer = new Timer();
			timer.schedule(new MyDepositShowKeyboardTask(this), 300);
		}
		
		
		
		/**
		 *	申购
		 */
		public void purchaseByNetWork(){
			try {
				if (selectedChannel != null) {
					progressBar.setVisibility(View.VISIBLE);
					// Only the first entry's key from the detailcapitalmode JSON array is sent:
					// for [{"key":"1"},{"key":"2"}] that is "1", and unparsable text leaves it
					// empty.
					String detailCapitalMode = "";
					try {
						JSONArray jsoArray = new JSONArray(selectedChannel.getDetailcapitalmode());
						if(jsoArray!=null&&jsoArray.length()>0){
							detailCapitalMode = jsoArray.getJSONObject(0).getString("key");
						}	
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Disabled while the order is in flight; dataCallBack re-enables it except
					// when the failure goes to another screen or a key fetch starts.
					btn_nextStep.setEnabled(false);
					if(selectedChannel!=null)
					{
					String tradeacco = selectedChannel.getTradeacco();
					}
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("accesstoken",
							oAccount.getAccesstoken());
					params.put("tradeacco",
							selectedChannel.getTradeacco());
					params.put("fundcode",
							oAccount.getCash_fund_code());
					params.put("sharetype",  SHARE_TYPE);
					// Sent as typed, untrimmed, although the click handler checked a trimmed copy.
					params.put("applysum", text_money.getText().toString());
					params.put("businflag","022");
					params.put("detailcapitalmode", detailCapitalMode);
					params.put("capsource", CAPSOURCE);
					params.put("tradepassword", tradepassword);
					
					HttpRequestDispatcher.requestPostByHttp(
							"trade/purchase.action", params, this,
							R.id.purchase, this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void showRemindDialog(String remind){
			// Replaces the dialog field, so afterwards it refers to this reminder rather than any
			// earlier password dialog.
			dialog = new Dialog(this,R.style.dialog1);  
			dialog.setContentView(R.layout.dialog_remind);
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			TextView title_tv = (TextView)dialog.findViewById(R.id.title_tv);
			myButtomButtom confirm_btn = (myButtomButtom)dialog.findViewById(R.id.confirm_btn);
			confirm_btn.setTextViewText("确定");
			confirm_btn.setOnClickListener(new MyDepositDialogDismissClick(this));
			title_tv.setText(remind);
		}
		
		//获取系统指定的key值
		public void getsyskey(){
			// The response is handled in the getsyskey branch of dataCallBack.
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("accesstoken", oAccount.getAccesstoken());
			HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action", params,
					this, R.id.getsyskey,this);
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			// 返回时重新加载限额和交易信息
			if(requestCode == 7 || resultCode == 7){
				queryTradeLimit(oAccount);
				getPrepareorder(oAccount);
			}
			// Only the success screen's result code 2 closes this screen; other returns keep it
			// open.
			if(requestCode == 2 && resultCode == 2){
				finish();
			}
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			clearResources();
		}
		private void clearResources() {
			
			
		}
		/**
		 * One listener class serves the page buttons and the password dialog's buttons, telling
		 * them apart by view id.
		 */
		class ButtonClickListener implements OnClickListener{

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_back:
					CommonUtils.hideSystemKeyBoard(MyDepositActivity.this);
					finish();
					break;

				case R.id.btn_nextStep:
					
					CommonUtils.clooseSoftKeyBord(MyDepositActivity.this, text_money);
					// When this returns true the click ends here, with no amount checks.
					if(UiHelper.GoToAddBankCardActivity(btn_nextStep, MyDepositActivity.this)){
						// 未添加银行卡,跳转到添加银行卡界面
					}else{
						String money = text_money.getText().toString().trim();
						// Empty text and text Double cannot parse get the same toast.
						if(money.length() <= 0){
							Toast.makeText(getApplicationContext(), "请输入存入金额", Toast.LENGTH_SHORT).show();
							return ;
						}
						try {
							Double.valueOf(money);
						} catch (NumberFormatException e) {
							Toast.makeText(getApplicationContext(), "请输入存入金额", Toast.LENGTH_SHORT).show();
							return ;
						}
						// Limits are checked only when both are known, and the password dialog
						// opens only inside this check, so until the limit query succeeds the
						// button does nothing visible. An amount that does not parse, such as ".",
						// is turned away above with a toast.
						if(!TextUtils.isEmpty(minvalue)&&!TextUtils.isEmpty(maxvalue)){
							// With minvalue 10 and maxvalue 50000, 5 shows the low-limit reminder,
							// 60000 the high one, and 100 opens the password dialog; the bounds
							// themselves pass.
							if(Double.valueOf(money)<Double.valueOf(minvalue)){
								showRemindDialog(" 申请值太小，低于追加投资限额\n["+minvalue+"]");
								return ;
							}else if(Double.valueOf(money)>Double.valueOf(maxvalue)){
								showRemindDialog(" 申请值太大，高于追加投资限额\n["+maxvalue+"]");
								return ;
							}
							if(selectedChannel != null){
								//输入交易密码
								createDialog();
							}
							else{
								CommonUtils.showToast(MyDepositActivity.this, "银行卡渠道还没有选中!");
							}
						}				
					}
					
					break;
				case R.id.lay_bank:
				case R.id.btn_expendIdentify:
					CommonUtils.clooseSoftKeyBord(MyDepositActivity.this, text_money);	
					getBankPopWindow();
					if(myChannelPopupWindow != null){
						// Shown at the bottom of the window that holds the tapped view.
						myChannelPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
					}
					break;
				case R.id.cancel_btn:
					if(dialog!=null){
						dialog.dismiss();
					}
					break;
				case R.id.ok_btn:
					if(dialog!=null){
					    dialog.dismiss();
				    }
				    // The dialog is dismissed before the text is read; the EditText still holds
				    // its content.
				    tradepassword = password_edit.getText().toString();
				    if(tradepassword!=null&&!tradepassword.equals("")){
				    	progressBar.setVisibility(View.VISIBLE);
				    	purchaseByNetWork();
				    }else{
				    	// An empty password opens a new, blank dialog along with the toast.
				    	createDialog();
				    	Toast.makeText(MyDepositActivity.this, AppConstants.passwordIsNull, 500).show();
				    }
					break;

				default:
					break;
				}
			}
			
		}
		
		/**
		 * Keeps the next-step button and the yuan label in step with the amount text.
		 */
		class AmountTextWatcher implements TextWatcher {
			private EditText editText;
			public AmountTextWatcher(EditText editText) {
				this.editText = editText;
			}

			public void afterTextChanged(Editable s) {
				s.toString();
				
				String contents = s.toString();
				if(editText == text_money){
					// Non-empty text enables the button first; the parse below overrides this for
					// numeric text, so text that does not parse, such as a lone dot, leaves it
					// enabled.
					moneyEnable = contents.length() >0;
				}
				try {
					// Empty text throws and keeps the false from the length check; "0" gives false
					// and "0.01" true.
					double f = Double.valueOf(contents);
					if(f>0){
						moneyEnable = true;
					}else{
						moneyEnable = false;
					}
				}catch(Exception e){
					
				}
				btn_nextStep.setEnabled(moneyEnable);
				
				// The yuan label is only ever made visible here, never hidden when the amount is
				// cleared.
				if(moneyEnable){
					vYuan.setVisibility(View.VISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		}
		
}
