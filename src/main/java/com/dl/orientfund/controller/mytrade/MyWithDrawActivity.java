/*
 * Withdraws shares from a cash fund account. Channels with a positive usable share are built from
 * locally stored assets, the user picks one in a bottom popup, enters an amount, confirms with a
 * trade password, and a sale request is posted. Every network reply comes back through
 * dataCallBack, switched on the request id: the next-work-date reply fills the arrival hint, the
 * sale reply opens the success screen or reports the failure, and failure code 123646 triggers one
 * syskey fetch that resends the sale. selectedChannel, the amount field and tradepassword must all
 * be set, in that order, before purchaseByNetWork runs.
 */
package com.dl.orientfund.controller.mytrade;

import android.app.Dialog;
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.BankCardAdapter2;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeBuySuccessActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.BankTradeAccoDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.PopListView;
import com.dl.orientfund.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 我的-取出
 */
public class MyWithDrawActivity extends BaseFragmentActivity implements DataCallback{
	private UserAccount oAccount;				// 客户信息
	private TextView tv_wallet;        			// 钱包内资产

	private ImageView zc_logo;           					// 银行logo
	private TextView text_bankName;       	 			// 基金银行名称
	private TextView text_bankNum;    					// 基金银行卡号
	private Button btn_expendIdentify; 					// 更多
	private RelativeLayout lay_bank; 					// 选择银行
 	private TextView tv_yuan; 							// 元
 	private EditText text_money; 						// 取出金额
 	private Button btn_moneyone;						// 快速输入金额
	private Button btn_moneytwo;						// 快速输入金额
	private Button btn_moneythree;						// 快速输入金额
	private Button btn_moneyfour;						// 全部
 	private ProgressBar progressBar; 					// 进度条
 	private TextView slow_hint ;						// 预计金额到帐时间
 	
 	private Button btn_nextStep;						// 下一步	
	private Button btn_back; 		 					// 返回
	/**
	 * Filled only by loadChannels; the popup adapter and selectedChannelItem both index into it.
	 */
	public List<Channel> channelList;					// 渠道列表
	
	PopupWindow channelPopupWindow;						// 渠道弹出框
	Channel selectedChannel;							// 选中的渠道
	int firstChannelItem = 0;
	/**
	 * Index into channelList that showSelectedChannel reads; it starts at 0, so the first loaded
	 * channel is shown.
	 */
	int selectedChannelItem = 0;
	private BankCardAdapter2 bankListChildAdapter;		// 渠道选择adapter

	/**
	 * Each callback overwrites this with its own parse, so it holds only the latest reply and
	 * should be read only inside the case that parsed it.
	 */
	private HashMap<String, Object> fromNetDataMap;		// 网络返回的包含stateCode的结果
	private AssetDao oAssetsDaoImpl;					//  资产信息
	
	private Dialog dialog;
	EditText password_edit;								// 交易密码输入框
	private String tradepassword;						// 交易密码
	/**
	 * Tracks whether the amount field holds a usable value; AmountTextWatcher recomputes it on
	 * every edit and drives btn_nextStep from it.
	 */
	private boolean moneyEnable = false;
	/**
	 * Set to false as soon as any syskey reply arrives, so a later 123646 sale failure goes to the
	 * toast and logout path instead of fetching again.
	 */
	private boolean getSyskeyState = true;			// 控制只重复一次
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_withdraw);
		SysApplication.getInstance().addActivity(this);
		initViews();
		initData();
	}
	
	private void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new ButtonClickListener());

		/*****************************取出方式弹出选择框*************************************************/
		lay_bank = (RelativeLayout)findViewById(R.id.lay_bank);
		zc_logo = (ImageView)findViewById(R.id.zc_logo);
		text_bankName = (TextView)findViewById(R.id.text_bankName);
		text_bankNum = (TextView)findViewById(R.id.text_bankNum);
		btn_expendIdentify = (Button)findViewById(R.id.btn_expendIdentify);
		lay_bank.setOnClickListener(new ButtonClickListener());
		
		/*****************************输入金额**********************************************************/
		tv_wallet = (TextView)findViewById(R.id.tv_wallet);	//钱包内资产
		tv_yuan = (TextView) findViewById(R.id.vYuan);		//元
		text_money = (EditText)findViewById(R.id.text_money);	
		text_money.addTextChangedListener(new AmountTextWatcher(text_money));
		btn_moneyone = (Button)findViewById(R.id.btn_moneyone);
		btn_moneytwo = (Button)findViewById(R.id.btn_moneytwo);
		btn_moneythree = (Button)findViewById(R.id.btn_moneythree);
		btn_moneyfour = (Button)findViewById(R.id.btn_moneyfour);
		btn_moneyone.setOnClickListener(new ButtonClickListener());
		btn_moneytwo.setOnClickListener(new ButtonClickListener());
		btn_moneythree.setOnClickListener(new ButtonClickListener());
		btn_moneyfour.setOnClickListener(new ButtonClickListener());
		slow_hint = (TextView) findViewById(R.id.slow_hint);
		
		btn_nextStep = (Button)findViewById(R.id.btn_nextStep);
		// Starts disabled; only AmountTextWatcher and the end of the sale callback enable it
		// again.
		btn_nextStep.setEnabled(false);
		btn_nextStep.setOnClickListener(new ButtonClickListener());
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
	}
	
	private void initData() {
		fromNetDataMap = new HashMap<String, Object>();
		channelList = new ArrayList<Channel>();
		
		oAssetsDaoImpl = new AssetDao(this);
		// Must run before loadChannels, which reads the cash fund code and ID card number from
		// this account.
		oAccount = new AccountDao(this).getCurrentAccount(this);
		
		// loadChannels reads the local database synchronously, while getNextWorkDate only posts a
		// request whose answer arrives later in dataCallBack.
		loadChannels();
		getNextWorkDate();
	}
	
	/**
	 * 查询T+N日方法
	 */

	public void getNextWorkDate(){
		HashMap<String, String> params = new HashMap<String, String>();
		/*预计返回工作日个数*/
		params.put("n", "1");
		// The reply arrives in dataCallBack under R.id.workdatequeryTplusN.
		HttpRequestDispatcher.requestPostByHttp("system/workdatequery!TplusN.action",
				params, this, R.id.workdatequeryTplusN,getApplicationContext());
	}
	
	private void loadChannels() {
		// Assets are looked up by the account's cash fund code and ID card number; each row's
		// usable share must parse as a number, because Double.valueOf throws otherwise and nothing
		// here catches it.
		List<Assets> assetsList = oAssetsDaoImpl.getAssetsByIdcardnumAndFundcodeByCapitalType(oAccount.getCash_fund_code(),oAccount.getIdcard_num(), this);
		
		channelList.clear();
		if (assetsList != null && assetsList.size() > 0) {
			for (Assets assets : assetsList) {
				CommonUtils.systemOutPrintln("ddddd54521e", "assets=" + assets.toString());
				double syyeAry = Double.valueOf(assets.getUsableremainshare());
				// Rows with a zero or negative usable share are skipped, so channelList holds only
				// channels with shares to withdraw; the usable share becomes the channel's cash
				// balance.
				if(syyeAry > 0){
					// 账户中的渠道(用于递交支付请求时渠道选择)
					Channel channel = new Channel(assets.getBankname(),
							assets.getTradeacco(), assets.getBankacco(),
							"", "", "", String.valueOf(syyeAry), assets.getSharetype(), assets.getUnpaidincome());
					channelList.add(channel);
				}
			}
					
			// 显示帐户列表中的第一个账户
			showSelectedChannel();
		}
	}
	
	/**
	 * Copies entry selectedChannelItem of channelList into selectedChannel, then shows its logo,
	 * name, masked account number and balance; any exception, such as an out-of-range index, is
	 * swallowed and leaves the previous display in place.
	 */
	final void showSelectedChannel() {
		try {
			selectedChannel = channelList.get(selectedChannelItem);
			
			BankTradeAccoDao.getFundChannelIcon(zc_logo,selectedChannel.getBankname());
			
			text_bankName.setText(selectedChannel.getBankname());
			
			String bankNum = selectedChannel.getBankacco();
			// Account numbers of four characters or fewer are shown unchanged; longer ones are
			// passed through CommonUtils.spitStr with 4 and prefixed with 尾号.
			if (bankNum != null && bankNum.length() > 4) 
				bankNum = "尾号"+CommonUtils.spitStr(bankNum, 4);
			
			text_bankNum.setText(bankNum);
			
			// The balance goes through parsedoc2Last, then addCommaToMoney, and gets the suffix 份
			// because it is a share count.
			tv_wallet.setText(new StringBuilder(String.valueOf(CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(selectedChannel.getCashBalance())))).append("份").toString());
						
		} catch (Exception e) {
		}
	}
	
	
	/***
	 * 网络接口回调
	 */
	@Override
	public void dataCallBack(Object result, int tranResultCode,int responeCode) {
		switch (tranResultCode) {
		/**
		 * 查询下T+N接口
		 */	
		case R.id.workdatequeryTplusN:
			try {
				fromNetDataMap = ResponseParser.parseWorkdatequery(result, responeCode,this);
				// The cast expects an Integer under stateCode; a missing value throws, the
				// exception is caught below, and the hint stays unchanged.
				int responsestateCode = (Integer) fromNetDataMap
						.get(AppConstants.ParamKeys.stateCode);	
				if (responsestateCode == 1) {
					try {
						JSONObject jsobj = new JSONObject(result.toString());
						// workdate is read from the raw reply, not from the parsed map; it is
						// expected as yyyyMMdd and shown as MM-dd.
						String getNextWorkDate = jsobj.getString("workdate");
						
						//格式化日期
						String workDate = CommonUtils.formatDate(getNextWorkDate, "yyyyMMdd", "MM-dd");
						// A null or empty formatted date leaves the hint's visibility as it was.
						if(workDate!=null && workDate.length()>0){
							slow_hint.setVisibility(View.VISIBLE);
							slow_hint.setText("预计"+ workDate+ "到达银行卡");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					slow_hint.setVisibility(View.GONE);
					CommonUtils.showToast(getApplicationContext(),(String) fromNetDataMap.get(AppConstants.ParamKeys.stateDes));
					//重新登陆以后此后的所有跳转到登陆
					CommonUtils.sessionLogout(MyWithDrawActivity.this, getApplicationContext(), 
							responsestateCode);	
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}	
				
			break;
		/**
		 * 获取syskey
		 */
		case R.id.getsyskey:
			try {
				// Cleared before parsing, so even a failed or unparsable syskey reply uses up the
				// single retry.
				getSyskeyState = false;
				fromNetDataMap = ResponseParser.parseNetWorkData(result.toString(), responeCode,getApplicationContext());
				int stateCode = (Integer) fromNetDataMap.get(AppConstants.ParamKeys.stateCode);				
				if (stateCode == 1) {
					JSONObject jsonObject = new JSONObject(result.toString());
					String Syskey = jsonObject.getString("syskey");	
					// The key is stored before the sale is resent, so it is in place when the
					// retried request goes out.
					PreferenceCache.saveSharedPreferencesValue(getApplicationContext(), "ShareRF_getsyskey", Syskey);	
					
					progressBar.setVisibility(View.VISIBLE);
					// Resends the sale with the tradepassword still held from the dialog, so the
					// user is not asked for it again.
					purchaseByNetWork();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

			/**
			 * 现金宝赎回
			 */
			case R.id.sale:
				try {
					// The bar is hidden first, so it goes away on success, on failure and on the
					// retry path alike.
					progressBar.setVisibility(View.GONE);
					fromNetDataMap = ResponseParser.parseSale(result, responeCode,this);
							
					int stateCode = (Integer) fromNetDataMap	.get(AppConstants.ParamKeys.stateCode);
					CommonUtils.systemOutPrintln("ddd124225", "sale=" + result.toString());
					if (stateCode == 1) {
						Intent intent = new Intent(this,FundTradeBuySuccessActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("result", fromNetDataMap.get(AppConstants.ParamKeys.data).toString());
						bundle.putString("tradeType", "取出");
						// saleway 0 matches the value sent in purchaseByNetWork.
						bundle.putString("saleway", "0");
						String bankNum = selectedChannel.getBankacco();
						if (bankNum != null && bankNum.length() > 4) 
							bankNum = CommonUtils.spitStr(bankNum, 4);
						bundle.putString("lashcode",bankNum);
						bundle.putString("bankName", selectedChannel.getBankname());
						intent.putExtras(bundle);
						// Request code 2 pairs with onActivityResult, which closes this screen
						// when the success screen returns result code 2.
						startActivityForResult(intent, 2);
					} else {
						// When the failure helper reports that it handled the code, the method
						// returns before btn_nextStep is enabled again.
						if(UiHelper.gotoFundTradeFailActivity(stateCode, (String) fromNetDataMap
								.get(AppConstants.ParamKeys.stateDes),"",this)){
							return;
						}
						// Trace: the first sale fails with 123646 while getSyskeyState is true, so
						// getsyskey runs and the button stays disabled; the syskey reply clears
						// the flag and resends the sale; if that fails with 123646 again, the
						// toast below is shown.
						if(getSyskeyState){
							if(stateCode == Integer.parseInt("123646")){
								getsyskey();
								return;
							}
						}		
						
						CommonUtils.showToast(getApplicationContext(),(String) fromNetDataMap.get(AppConstants.ParamKeys.stateDes));
						//重新登陆以后此后的所有跳转到登陆
						CommonUtils.sessionLogout(MyWithDrawActivity.this, getApplicationContext(), stateCode);
					}
					// Reached after success and after failures handled by the toast, so the user
					// can submit again.
					btn_nextStep.setEnabled(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
		}
	}
	
	
	/**
	 * Copies the pressed quick-amount button's label into the amount field, which fires
	 * AmountTextWatcher.
	 */
	public void setSelectMoney(View v) {
		Button moneyButton = (Button) v;
		text_money.setText(moneyButton.getText());
	}
	
	/**
	 * 交易密码弹出框
	 */
	public void createDialog() {
		// A new Dialog is built on every call, including the re-prompt after an empty password,
		// and password_edit is rebound to the new dialog's field.
		dialog = new Dialog(this, R.style.dialog1);
		dialog.setContentView(R.layout.pass_word_edit);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		password_edit = (EditText) dialog.findViewById(R.id.pass_word_edit);
		myButtomButtom cancel_btn = (myButtomButtom) dialog
				.findViewById(R.id.cancel_btn);
		myButtomButtom ok_btn = (myButtomButtom) dialog
				.findViewById(R.id.ok_btn);
		ok_btn.setTextViewText("确定");
				
		password_edit.setFocusable(true);
		password_edit.setFocusableInTouchMode(true);
		password_edit.requestFocus();

		// 就是获取焦点 手动打开键盘
			
		cancel_btn.setOnClickListener(new ButtonClickListener());
		ok_btn.setOnClickListener(new ButtonClickListener());

		Timer timer = new Timer();
		// The 300 ms delay comes after the dialog is shown and the field is focused; the one-shot
		// Timer is not kept.
		timer.schedule(new MyWithDrawShowKeyboardTask(this), 300);
	
	}
		
	/**
	 * 取出请求
	 */
	public void purchaseByNetWork() {
		// Disabled before posting so a second tap cannot send a duplicate sale; dataCallBack
		// enables it again.
		btn_nextStep.setEnabled(false);
		// Parameters come from the account (token, fund code), from selectedChannel (trade
		// account, share type) and from the form (amount with commas stripped, so 1,000.50 is sent
		// as 1000.50, and tradepassword); saleway is fixed at 0.
		HashMap<String, String> params = new HashMap<String, String>();
		/*客户accesstoken*/
		params.put("accesstoken", oAccount.getAccesstoken());
		/*基金交易账号*/
		params.put("tradeacco", selectedChannel.getTradeacco());
		/*基金代码*/
		params.put("fundcode", oAccount.getCash_fund_code());
		/*份额分类*/
		params.put("sharetype", selectedChannel.getShareType());
		/*赎回份额*/
		params.put("applysum", text_money.getText().toString().replace(",", ""));
		/*取出方式*/
		params.put("saleway", "0");
		/*交易密码*/
		params.put("tradepassword", tradepassword);
		// Answered in dataCallBack under R.id.sale.
		HttpRequestDispatcher.requestPostByHttp("trade/sale.action",
				params, this, R.id.sale,getApplicationContext());		
	}
	/**
	 * 获取syskey
	 */

	public void getsyskey(){	
		HashMap<String, String> params = new HashMap<String, String>();
		/*客户accesstoken*/
		params.put("accesstoken", oAccount.getAccesstoken());
		// Answered in dataCallBack under R.id.getsyskey, which resends the sale on success.
		HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action",
				params, this,R.id.getsyskey,getApplicationContext());	

	}
	
	/*
	 * 弹出银行渠道的window
	 */
	public void getBankPopWindow(){
		// 关闭软键盘
		CommonUtils.hideSystemKeyBoard(this);		
		// Any open popup is dismissed before a new one replaces the field, so only one window is
		// referenced at a time.
		if (channelPopupWindow != null) {
			channelPopupWindow.dismiss();
		}

		LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View channelView = mLayoutInflater.inflate(R.layout.pop_withdrawbanklist, null);
		// 加载背景图片
		channelView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tm1));	
		// 为弹出框底部的布局设置进入动画
		Animation myAnimation_Translate = AnimationUtils.loadAnimation(this, R.anim.popup_up);
		RelativeLayout layout = (RelativeLayout) channelView.findViewById(R.id.latbutton);
		layout.setAnimation(myAnimation_Translate);	
		// 弹出框主题
		TextView bank_name = (TextView) channelView.findViewById(R.id.popTitle);
		bank_name.setText("选择所在渠道");
		
		// 生成动态窗口
		channelPopupWindow = new PopupWindow(channelView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		ColorDrawable cd = new ColorDrawable(0000000000);
		channelPopupWindow.setBackgroundDrawable(cd);

		// 响应 键 / 触摸事件
		channelPopupWindow.setFocusable(true);
				
		View btn = channelView.findViewById(R.id.cancleBtn);
		btn.setOnClickListener(new MyWithDrawDismissClickListener(this));
		
		View vSure = channelView.findViewById(R.id.vSure);
		vSure.setOnClickListener(new MyWithDrawChannelConfirmClickListener(this));
		
		View vCancle = channelView.findViewById(R.id.vCancle);	
		vCancle.setOnClickListener(new MyWithDrawHideKeyboardClickListener(this));
		
		// channelList is created in initData, so after onCreate the adapter is always set up; an
		// empty list gives an empty popup.
		if(channelList!=null) {
			// 银行卡列表
			PopListView bankList = (PopListView) channelView.findViewById(R.id.bankList);
			bankListChildAdapter = new BankCardAdapter2(channelList,this);
			bankListChildAdapter.setUnit("份");
			bankList.setAdapter(bankListChildAdapter);
			bankList.setOnScrollListener(new MyWithDrawChannelScrollListener(this,bankList));
		}
	
		// This method only builds the window; the lay_bank click handler shows it at the bottom of
		// the screen.
		channelPopupWindow.setOnDismissListener(new MyWithDrawPopupDismissListener(this));
	}
	
	/**
	 * 按钮监听事件
	 */
	class ButtonClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// One listener class handles every button on the screen and in the password dialog,
			// dispatched by view id.
			switch (v.getId()) {
			case R.id.btn_moneyone:// 快速输入
			case R.id.btn_moneytwo:
			case R.id.btn_moneythree:
				setSelectMoney(v);
				break;
			case R.id.btn_moneyfour:// 快速输入
				if(selectedChannel != null){
					// Fills in the whole balance as formatted by parsedoc2Last; nothing happens
					// until a channel is selected.
					text_money.setText(CommonUtils.parsedoc2Last(selectedChannel.getCashBalance()));
				}
				break;		
			case R.id.btn_back:
				finish();
				break;
			case R.id.lay_bank: // 银行卡选择
				getBankPopWindow();			
				if (channelPopupWindow != null) 
					channelPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.btn_nextStep: // 下一步
				if(selectedChannel != null){
					// Checks run in order: numeric, not above the balance, at least 0.01. For
					// example, 1,000.5 against a balance of 800 fails the balance check, and
					// non-numeric input shows the minimum-amount message.
					String money = text_money.getText().toString().replaceAll(",", "")
							.trim();
					if(!CommonUtils.isNumeric(money)){
						CommonUtils.showToast(MyWithDrawActivity.this, "取出金额不能小于0.01元");
						return;
					}	
					Double moneyAry = Double.parseDouble(money);					
					double syyeAry = Double.valueOf(selectedChannel.getCashBalance());
					if(moneyAry > syyeAry){			
							CommonUtils.showToast(MyWithDrawActivity.this, "您的可用余额不足");
							return;
					}
					if(moneyAry < 0.01){		
						CommonUtils.showToast(MyWithDrawActivity.this, "取出金额不能小于0.01元");
						return;
					}					
					createDialog();									
				}
				break;
			case R.id.ok_btn: // 输入框 确定
				if (dialog != null)
					dialog.dismiss();
				// password_edit belongs to the dialog just dismissed; its text can still be read
				// after dismissal.
				tradepassword = password_edit.getText().toString();
				if (tradepassword != null && !tradepassword.equals("")) {
					progressBar.setVisibility(View.VISIBLE);
					purchaseByNetWork();
				} else {
					// An empty password opens a fresh dialog and shows the empty-password message
					// instead of sending.
					createDialog();
					Toast.makeText(MyWithDrawActivity.this, AppConstants.passwordIsNull,
							500).show();
				}
				break;
			case R.id.cancel_btn: // 输入框 取消
				if (dialog != null)
					dialog.dismiss();
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 2; any other return leaves this screen open.
		if(requestCode == 2 && resultCode == 2){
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
	
	class AmountTextWatcher implements TextWatcher {

		private EditText editText;

		public AmountTextWatcher(EditText text) {
			this.editText = text;
		}

		public void afterTextChanged(Editable s) {
			String amount = s.toString();
			// For the amount field, emptiness sets the flag first, and a parsable value then
			// replaces it with a positive test. For example, 0 disables, 5 enables, and 1,000
			// fails to parse and stays enabled from the length check.
			if (editText == text_money) {
				moneyEnable = amount.length() > 0 ? true : false;
			}
			try {
				double moneyAmount = Double.valueOf(amount);
				moneyEnable = moneyAmount > 0 ? true : false;
			} catch (Exception e) {
			}
			// Next step and the 元 label follow the flag; the label is made INVISIBLE, which keeps
			// its space in the layout.
			btn_nextStep.setEnabled(moneyEnable);
			if (moneyEnable) {
				tv_yuan.setVisibility(View.VISIBLE);
			} else {
				tv_yuan.setVisibility(View.INVISIBLE);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
	
	/**
	 * 重新加载资产 获得最新数据
	 */
	public void queryProperty(UserAccount oAccount){
		
		// A null account sends nothing; otherwise the progress bar is shown and a query with
		// querytype 5 is posted under R.id.queryproperty.
		try {
			if(oAccount != null){
				progressBar.setVisibility(View.VISIBLE);
				HashMap<String, String> params = new HashMap<String, String>();
				
				/*客户accesstoken*/
				params.put("accesstoken", oAccount.getAccesstoken());
				/*查询分类*/
				params.put("querytype", "5");
				HttpRequestDispatcher.requestPostByHttp(
						"query/queryproperty.action", params, this,
						R.id.queryproperty, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
  }
}
