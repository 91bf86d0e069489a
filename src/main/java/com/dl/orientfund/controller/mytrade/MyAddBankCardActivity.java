/*
 * Lets a logged-in user bind a new bank card. It first loads the user's already-bound trade
 * accounts, then the banks that can open one, keeps only the banks not yet bound, and preselects
 * the first of them. The user may pick another channel from a popup, enter a card number and
 * phone, tick the protocol and press next, which sends a signature validation. All replies come
 * back through dataCallBack, keyed by request id, in a fixed chain: querytradeacco, then querybank
 * (started only on its success), then validatesignature. On success the entered details go to
 * MyAddBankCardVerifyActivity, and a result of 7 from it also closes this screen.
 */
package com.dl.orientfund.controller.mytrade;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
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

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.BankCardAdapter2;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.account.register.ProtocolActivity;
import com.dl.orientfund.controller.system.WebActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.BankTradeAccount;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.BankTradeAccoDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.PopListView;
import com.dl.orientfund.utils.UiHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAddBankCardActivity extends BaseFragmentActivity implements DataCallback {

	private TextView title_tv;
	private Button btn_back;
	private RelativeLayout lay_bankcard;
	private ImageView bank_image_iv;
	private TextView bank_card_tv;
	private EditText bank_card_number_et;
	private EditText phone_et;
	private ImageView check_protocal_iv;
	private Button btn_nextStep;
	private TextView check_quota_tv;
	private ProgressBar progressBar;
	private LinearLayout protocal_two_lay;
	private UserAccount oAccount;
	private HashMap<String, Object> hMap;
	private String bankCardNumber;
	private String phoneNumber;
	private String status_check_protocal_iv;
	private BankCardAdapter2 bankListChildAdapter;// 渠道列表适配器
	/**
	 * Replaced by the querytradeacco reply; parseBankCardList uses it to drop banks the user has
	 * already bound.
	 */
	private List<BankTradeAccount> bankTradeAccoList = new ArrayList<BankTradeAccount>();// 列表
	PopupWindow myChannelPopupWindow;
	TextView tvQuickPaymentProtocol,tvPuFaBankProtocol;

	private boolean isFromWithDraw=false;//true:是从提现页面跳转进来。
	int firstChannelItem = 0;
	int selectedChannelItem = 0;
	Channel selectedChannel;
	public List<Channel> banCackChannelList;// 可添加的银行渠道列表

	/**
	 * Both start false and are set only by InputTextWatcher, so the next button stays disabled
	 * until each field has passed its check at least once.
	 */
	private boolean isBankNumEnable,isPhoneEnable;
	private boolean isChannelNull = true;
	/**
	 * identitytype and identityno are filled in requestValidatesignature and forwarded by
	 * startVerifyActivity, so they are only meaningful after a validation request.
	 */
	private String custname, identitytype, identityno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_add_bank_card);
		SysApplication.getInstance().addActivity(this);
		initViews();
		initData();

	}

	private void initViews() {
		title_tv = (TextView) findViewById(R.id.title_tv);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new ViewClickListener());
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		bank_image_iv = (ImageView) findViewById(R.id.bank_image_iv);
		bank_card_tv = (TextView) findViewById(R.id.bank_card_tv);
		lay_bankcard = (RelativeLayout) findViewById(R.id.lay_bankcard);
		lay_bankcard.setOnClickListener(new ViewClickListener());

		bank_card_number_et = (EditText) findViewById(R.id.bank_card_number_et);
		// The card and phone fields go through CommonUtils.numAddSpace, and
		// requestValidatesignature strips every space from their text before sending, so spaces in
		// the fields never reach the server.
		CommonUtils.numAddSpace(bank_card_number_et, false);
		bank_card_number_et
				.addTextChangedListener(new InputTextWatcher(bank_card_number_et));

		phone_et = (EditText) findViewById(R.id.phone_et);
		CommonUtils.numAddSpace(phone_et, true);
		phone_et.addTextChangedListener(new InputTextWatcher(phone_et));

		check_protocal_iv = (ImageView) findViewById(R.id.check_protocal_iv);
		check_protocal_iv.setOnClickListener(new ViewClickListener());
		// The protocol checkbox keeps its state as the view tag, "1" or "0", starting from
		// whatever the layout sets; this field caches it for the click handlers.
		status_check_protocal_iv = (String) check_protocal_iv.getTag();

		tvQuickPaymentProtocol= (TextView) this
				.findViewById(R.id.tvQuickPaymentProtocol);
		tvPuFaBankProtocol= (TextView) this
				.findViewById(R.id.tvPuFaBankProtocol);
		tvQuickPaymentProtocol.setOnClickListener(new ViewClickListener());
		tvPuFaBankProtocol.setOnClickListener(new ViewClickListener());
		
		protocal_two_lay = (LinearLayout) findViewById(R.id.protocal_two_lay);
		protocal_two_lay.setOnClickListener(new ViewClickListener());
		btn_nextStep = (Button) findViewById(R.id.btn_nextStep);
		btn_nextStep.setOnClickListener(new ViewClickListener());
		// 默认不能点击
		btn_nextStep.setEnabled(false);
		check_quota_tv = (TextView) findViewById(R.id.check_quota_tv);
		check_quota_tv.setOnClickListener(new ViewClickListener());
	}

	private void initData() {
		banCackChannelList = new ArrayList<Channel>();
		hMap = new HashMap<String, Object>();
		// If no current account is found, oAccount stays null, queryTradeAcco sends nothing and
		// the channel list stays empty.
		oAccount = new AccountDao(this).getCurrentAccount(this);

		Intent mIntent = this.getIntent();
		// When true, the title changes here, and later the verify screen is started with request
		// code 7 instead of 2.
		isFromWithDraw=mIntent.getBooleanExtra("fromWithDrawHpToAddBankCard", false);
		if(isFromWithDraw){
			title_tv.setText("添加银行卡");
		}
		queryTradeAcco();
	}

	/**
	 * Sends no progress-bar change of its own: the bar shown by queryTradeAcco stays up until the
	 * querybank reply hides it.
	 */
	private void queryBank() {
		try {
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("busitype", "OPENTRADEACCO");
			HttpRequestDispatcher.requestPostByHttp("account/querybank.action",
					paramMap, this, R.id.querybank, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first request in the chain; its success in dataCallBack triggers queryBank.
	 */
	public void queryTradeAcco() {
		try {
			if (oAccount != null) {		
				progressBar.setVisibility(View.VISIBLE);
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("accesstoken", oAccount.getAccesstoken());
				HttpRequestDispatcher.requestPostByHttp(
						"query/querytradeacco.action", paramMap, this,
						R.id.querytradeacco, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 弹框银行卡列表 */
	public void getBankPopWindow() {

		// A fresh popup is built on every open, so any earlier one is dismissed first so that two
		// cannot stack.
		if (myChannelPopupWindow != null)
			myChannelPopupWindow.dismiss();

		LayoutInflater mLayoutInflater = (LayoutInflater)  getSystemService(LAYOUT_INFLATER_SERVICE);
		View myChannelViewGroup = mLayoutInflater.inflate(R.layout.pop_withdrawbanklist, null);
		myChannelViewGroup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.tm1));
		// 加载动画
		Animation menuAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_up);
		RelativeLayout menuLayout = (RelativeLayout) myChannelViewGroup.findViewById(R.id.latbutton);
		// 动画效果
		menuLayout.setAnimation(menuAnimation);
		// 弹框标题
		((TextView) myChannelViewGroup.findViewById(R.id.popTitle)).setText("选择所在渠道");

		// A full-screen window with a fully transparent ColorDrawable background; being focusable
		// lets it take touches and keys away from the activity.
		myChannelPopupWindow = new PopupWindow(myChannelViewGroup, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);// 创建PopupWindow实例
		ColorDrawable dw = new ColorDrawable(0);
		myChannelPopupWindow.setBackgroundDrawable(dw);
		myChannelPopupWindow.setFocusable(true);

		// 关闭
		myChannelViewGroup.findViewById(R.id.cancleBtn).setOnClickListener(new MyAddBankCardChannelDismissClick(this));
		// 确定（选择）银行卡
		myChannelViewGroup.findViewById(R.id.vSure).setOnClickListener(new MyAddBankCardChannelSelectListener(this));
		// 隐藏键盘
		myChannelViewGroup.findViewById(R.id.vCancle).setOnClickListener(new MyAddBankCardChannelHideKeyboardClick(this));

		// The adapter wraps banCackChannelList itself, so the popup lists exactly the unbound
		// channels collected by parseBankCardList.
		if (banCackChannelList != null) {
			PopListView scrollListView = (PopListView) myChannelViewGroup.findViewById(R.id.bankList);
			bankListChildAdapter = new BankCardAdapter2(banCackChannelList, this);
			scrollListView.setAdapter(bankListChildAdapter);
			scrollListView.setOnScrollListener(new MyAddBankCardChannelScrollListener(this,scrollListView));
		}

		// 监听弹框消失事件
		myChannelPopupWindow.setOnDismissListener(new MyAddBankCardChannelDismissListener(this));
	}

	/**
	 * Any exception is swallowed, so with no selectedChannel the views are simply left unchanged;
	 * unlike selectFirstChannel it shows the full bank name without cutZhongguo.
	 */
	protected void setViewData() {
		try {
			BankTradeAccoDao.getFundChannelIcon(bank_image_iv, selectedChannel.getBankname());//获取基金渠道图标
			bank_card_tv.setText(selectedChannel.getBankname());
		} catch (Exception e) {
		}

	}

	/**
	 * One handler serves every clickable view and dispatches on the view id; it holds no state of
	 * its own, so a new instance per view behaves the same.
	 */
	class ViewClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.btn_back:
				CommonUtils.hideSystemKeyBoard(MyAddBankCardActivity.this);
				MyAddBankCardActivity.this.finish();
				break;
			case R.id.check_quota_tv:
				intent = new Intent(getApplicationContext(), WebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("gotarget",
						"file:///android_asset/payment_statement_of bank.html");
				bundle.putString("title", "协议详情");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.lay_bankcard:
				CommonUtils.hideSystemKeyBoard(MyAddBankCardActivity.this);
				// The popup is rebuilt from the current channel list each time, then anchored to
				// the bottom of the screen.
				getBankPopWindow();

				if (myChannelPopupWindow != null) {
					myChannelPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
				break;
			case R.id.check_protocal_iv:
				// Toggles between "1" (ticked, zc_06) and "0" (unticked, zc_12); the cached status
				// is re-read from the tag afterwards so the two never disagree.
				if (status_check_protocal_iv.equals("1")) {
					check_protocal_iv.setBackgroundResource(R.drawable.zc_12);
					check_protocal_iv.setTag("0");
				} else {
					check_protocal_iv.setBackgroundResource(R.drawable.zc_06);
					check_protocal_iv.setTag("1");
				}

				status_check_protocal_iv = (String) check_protocal_iv.getTag();
				break;
			case R.id.tvQuickPaymentProtocol:   //快捷支付协议
				intent = new Intent(MyAddBankCardActivity.this, ProtocolActivity.class);
				bundle = new Bundle();
				bundle.putString("protocol", "QuickPayment");
				intent.putExtras(bundle);
				MyAddBankCardActivity.this.startActivity(intent);
				break;
			case R.id.tvPuFaBankProtocol:  //浦发银行协议
				intent = new Intent(MyAddBankCardActivity.this, ProtocolActivity.class);
				bundle = new Bundle();
				bundle.putString("protocol", "PuFaBank");
				intent.putExtras(bundle);
				MyAddBankCardActivity.this.startActivity(intent);
				break;
			case R.id.btn_nextStep:
				// Does nothing until a channel has been selected; with the protocol unticked ("0")
				// it only shows a reminder dialog.
				if (selectedChannel != null) {
					CommonUtils.hideSystemKeyBoard(MyAddBankCardActivity.this);
					if (status_check_protocal_iv.equals("0")) {
						new AlertDialog.Builder(MyAddBankCardActivity.this)
								.setMessage("请阅读服务协议并同意")
								.setPositiveButton("好的，我知道了", null).create()
								.show();
					} else {
						requestValidatesignature();
						// Disabled so a second tap cannot send a duplicate request; the
						// validatesignature reply enables it again.
						btn_nextStep.setEnabled(false);// 设置不可点击
					}
				}
				break;
			default:
				break;
			}
		}
	}

	class InputTextWatcher implements TextWatcher {

		private EditText editText;

		public InputTextWatcher(EditText editText) {
			super();
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable s) {
			String content = s.toString();
			// The watcher tells the two fields apart by object identity, because each instance is
			// bound to one EditText.
			if (editText == bank_card_number_et) {
				// A non-empty string from verifyInputByType marks the input invalid; an empty one
				// sets the flag true.
				isBankNumEnable = CommonUtils.verifyInputByType(3, content)
						.length() > 0 ? false : true;
				
			}
			if (editText == phone_et) {
				isPhoneEnable = CommonUtils.verifyInputByType(4, content)
						.length() > 0 ? false : true;
			}
			// Enabled only while both flags are true; for example, a valid card number with a
			// phone still being typed keeps the button off.
			btn_nextStep.setEnabled((isBankNumEnable & isPhoneEnable &isBankNumEnable)?true:false);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}

	@Override
	public void dataCallBack(Object result, int id, int responseCode) {
		// Replies are routed by the request id passed to requestPostByHttp; a stateCode of 1 is
		// treated as success in every branch.
		switch (id) {
		case R.id.querytradeacco:
			try {
				hMap = ResponseParser.parseQuerytradeacco(result, responseCode, oAccount, this);
				int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
				if (stateCode == 1) {			
					bankTradeAccoList = (List<BankTradeAccount>) hMap
							.get(AppConstants.ParamKeys.data);
					// The bound list must be stored before queryBank runs, because
					// parseBankCardList filters against it.
					queryBank();
				} else {
					progressBar.setVisibility(View.GONE);
					String stateDes = (String) hMap
							.get(AppConstants.ParamKeys.stateDes);
					// Session-timeout messages are not toasted here; other failures are.
					if(!stateDes.contains("登录已超时")){
						CommonUtils.showToast(this, stateDes);
					}	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.querybank:
			try {
				// Hidden first so the bar goes away whether the reply succeeds or fails.
				progressBar.setVisibility(View.GONE);			
				hMap = ResponseParser.parseNetWorkData(result, responseCode, this);
				int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
				if (stateCode == 1) {			
					CommonUtils.systemOutPrintln("aa1452","querybank=="+result.toString());
					parseBankCardList(result.toString());
				} else {
					CommonUtils.showToast(getApplicationContext(),
							(String) hMap.get(AppConstants.ParamKeys.stateDes));
					// On failure the stateCode is also handed to sessionLogout, alongside the
					// toast.
					CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.validatesignature:
			try {
				progressBar.setVisibility(View.GONE);
				hMap = ResponseParser.parseNetWorkData(result, responseCode,
						this);
				int stateCode = (Integer) hMap
						.get(AppConstants.ParamKeys.stateCode);	
				// 响应中含有验证令牌，只记录状态码
				CommonUtils.systemOutPrintln("aa1452","validatesignature=="+stateCode);
				if (stateCode == 1) {
					startVerifyActivity(result.toString());
				} else {
					CommonUtils.showToast(getApplicationContext(),
							(String) hMap.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);
				}
				// Re-enabled after both success and failure so the user can try again.
				btn_nextStep.setEnabled(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each card entry becomes a Channel and is kept only if no bound account has the same
	 * bankserial + capitalmode concatenation; for example a bound account "A" + "1" hides a bank
	 * entry "A" + "1". Matches are appended to banCackChannelList, which is never cleared.
	 */
	private void parseBankCardList(String result) {
		try {
			JSONObject jsonObjectTemp = new JSONObject(result);
			JSONArray cardlistArry = jsonObjectTemp.getJSONArray("cardlist");
			for (int i = 0; i < cardlistArry.length(); i++) {
				JSONObject jsonObject = cardlistArry.getJSONObject(i);
				Channel channelTemp = new Channel(
						CommonUtils.parseDataOfRemoteService(jsonObject, "alias"),// 银行
						CommonUtils.parseDataOfRemoteService(jsonObject, "bankname"),// 银行名称
						CommonUtils.parseDataOfRemoteService(jsonObject,"bankserial"),	// 行号
						CommonUtils.parseDataOfRemoteService(jsonObject,"capitalmode"),	// 渠道编号
						CommonUtils.parseDataOfRemoteService(jsonObject,"capitalmode_prefix"),// 渠道编号前缀							
						CommonUtils.parseDataOfRemoteService(jsonObject,"suprestpwd"));
				// 若该银行卡未绑定，则显示进页面列表，否则不显示
				boolean isExist = false;
				// The scan continues after a match; isExist only ever turns true, so the result is
				// the same either way.
				if (bankTradeAccoList != null && bankTradeAccoList.size() > 0) {
					for (BankTradeAccount bta : bankTradeAccoList) {
						String chaName = bta.getBankserial() + bta.getCapitalmode();
						String chaName2 = channelTemp.getBankserial() + channelTemp.getCapicalmode();
						if (chaName.equals(chaName2)) {
							isExist = true;
						}
					}
				}

				if (!isExist) {// 未绑定该银行
					banCackChannelList.add(channelTemp);//加入渠道列表
				}
			}

			// 默认显示第一条
			selectFirstChannel();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 显示第一个渠道 */
	private void selectFirstChannel() {

		// With no unbound channels nothing is selected, so selectedChannel stays null and the next
		// button stays inactive.
		if (banCackChannelList != null && banCackChannelList.size() > 0) {
			selectedChannel = banCackChannelList.get(0);
			
			bank_card_tv.setText(BankTradeAccoDao
					.cutZhongguo(selectedChannel.getBankname()));

			BankTradeAccoDao.getFundChannelIcon(bank_image_iv, selectedChannel.getBankname());//获取基金渠道图标
			// The second protocol block is shown only for this bank, and nothing here hides it
			// again.
			if(selectedChannel.getBankname().contains("浦发银行")){
				protocal_two_lay.setVisibility(View.VISIBLE);
			}
			
			isChannelNull = false;
		}
	}

	/**
	 * Reads cdcard and accoreqserial from the reply and passes the whole reply string as "token".
	 * The channel is serialised with Gson, and the card and phone come from the values saved in
	 * requestValidatesignature. Any exception is swallowed, so on a parsing error nothing is
	 * launched.
	 */
	private void startVerifyActivity(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String cdcard = CommonUtils.parseDataOfRemoteService(jsonObject, "cdcard");
			String accoreqserial = CommonUtils.parseDataOfRemoteService(jsonObject, "accoreqserial");
	
			Intent intent = new Intent(MyAddBankCardActivity.this,MyAddBankCardVerifyActivity.class);
			intent.putExtra("bank_no", selectedChannel.getBankserial());
			intent.putExtra("bankacco", bankCardNumber);
			intent.putExtra("token", result);
			
			String channeljson = new Gson().toJson(selectedChannel);
			intent.putExtra("selectedBankCardChannel", channeljson);
			intent.putExtra(AppConstants.IntentKeys.isFromRegester, false);
			intent.putExtra("custname", oAccount.getName());
			intent.putExtra(AppConstants.ParamKeys.identifyType, identitytype);
			intent.putExtra(AppConstants.ParamKeys.identifyNum, identityno);
			intent.putExtra("mobile_no", phoneNumber);
			intent.putExtra("cdcard", cdcard);
			intent.putExtra("accoreqserial", accoreqserial);
			// Request code 7 marks the withdraw flow so onActivityResult can unwind it; otherwise
			// 2 is used.
			if(isFromWithDraw){
				intent.putExtra(AppConstants.IntentKeys.isFromWithDraw, true);
				MyAddBankCardActivity.this.startActivityForResult(intent, 7);
			}else{
				MyAddBankCardActivity.this.startActivityForResult(intent, 2);
			}
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Callers check that selectedChannel is set. Spaces are removed from both inputs, so "6222
	 * 0000 1111" is sent as "622200001111".
	 */
	public void requestValidatesignature() {
		try {
			if (oAccount != null) {
				progressBar.setVisibility(View.VISIBLE);
				bankCardNumber = bank_card_number_et.getText().toString()
						.trim();
				bankCardNumber = bankCardNumber.replace(" ", "");
				phoneNumber = phone_et.getText().toString().trim();
				phoneNumber = phoneNumber.replace(" ", "");
				
				custname = oAccount.getName();
				identityno = oAccount.getIdcard_num();
				identitytype = new String();
				// Fund accounts always send identity type "0"; other accounts send their own id
				// type.
				if (UiHelper.isFundAccount(oAccount, this)) {
					identitytype = "0";
				} else {
					identitytype = oAccount.getIdtype();
				}
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("bankacco", bankCardNumber);
				paramMap.put("bankserial", selectedChannel.getBankserial());
				paramMap.put("capitalmode", selectedChannel.getCapicalmode());
				paramMap.put("mobile", phoneNumber);
				paramMap.put("identityno", identityno);
				paramMap.put("identitytype", identitytype);
				paramMap.put("custname", custname);
				paramMap.put("sendintent", "openacco");
				HttpRequestDispatcher.requestPostByHttp(
						"capital/validatesignature.action", paramMap, this,
						R.id.validatesignature, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either a request code of 7 or a returned result code of 7 passes 7 on to this screen's
		// caller and finishes it. Results for request code 2 with any other result code are
		// ignored.
		if (requestCode == 7 || resultCode == 7) {
			setResult(7);
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	private void releaseResources() {


	}
}
