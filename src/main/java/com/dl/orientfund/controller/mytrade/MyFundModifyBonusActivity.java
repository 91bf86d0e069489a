/*
 * Lets the user switch a held fund's dividend method between reinvestment and cash payout for one
 * sales channel. onCreate binds the views, parses the fund from the JSON "fund" intent extra and
 * starts a background load of the fund's channels. The user picks a channel from a popup list, and
 * that choice sets the current and target labels. The user then enters a trade password in a
 * dialog, and purBonusByNetWork posts the opposite dividend method. dataCallBack routes each
 * response by request id; state code 123646 fetches a syskey and resends the request, and success
 * opens the result screen.
 */
package com.dl.orientfund.controller.mytrade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.adapter.BankCardAdapter2;
import com.dl.orientfund.controller.funds.trade.FundTradeBuySuccessActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.PopListView;
import com.dl.orientfund.utils.UiHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 修改分红方式
 * 
 */
public class MyFundModifyBonusActivity extends BaseFragmentActivity implements DataCallback{
	protected static final int SELECT_DB_SUCCESS=0;
	private Button btn_back;
	ProgressBar progressBar;
	private TextView fundname_tv, belong_channel_tv, current_bonus_tv, target_bonus_tv;
	private ImageView arrow_bank_im;
	private LinearLayout belong_channel_lay;
	private Button btn_next_step;
	/**
	 * Rebuilt every time the channel list opens; getBankPopWindow dismisses the previous instance
	 * before replacing it.
	 */
	public PopupWindow myChannelPopupWindow;
	private Dialog dialog;
	UserAccount oAccount;
	AssetDao oAssetsDaoImpl;
	Assets oAssets=null;
	EditText password_edit;
	private String tradepassword;
	/**
	 * Starts empty rather than null, so the popup adapter and selectChannel's index lookups always
	 * have a list to read.
	 */
	public List<Channel>  channelList=new ArrayList<Channel>();
	int firstChannelItem=0;
	/**
	 * Stays null until selectChannel runs, and purBonusByNetWork reads its melonmethod, trade
	 * account and share type.
	 */
	public Channel selectedChannel;
	int selectedChannelItem=0;
	Handler handler=new MyFundModifyBonusDataHandler(MyFundModifyBonusActivity.this);
	private HashMap<String, Object> hMap;
	/**
	 * True until the first syskey response arrives. While true, state code 123646 from the bonus
	 * request triggers getsyskey; after that the code is shown as an ordinary error.
	 */
	private boolean getSyskeyState=true;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_fund_modify_bonus);
		SysApplication.getInstance().addActivity(this);
		initViews();
		// Runs after initViews because it writes the fund name into fundname_tv and the channel
		// load shows progressBar.
		loadFundData();
	}

	private void initViews(){
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new ButtonClickListener());
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		fundname_tv = (TextView) findViewById(R.id.fundname_tv);
		belong_channel_lay = (LinearLayout) findViewById(R.id.belong_channel_lay);
		belong_channel_lay.setOnClickListener(new ButtonClickListener());
		belong_channel_tv = (TextView) findViewById(R.id.belong_channel_tv);
		arrow_bank_im = (ImageView) findViewById(R.id.arrow_bank_im);
		current_bonus_tv = (TextView) findViewById(R.id.current_bonus_tv);
		target_bonus_tv = (TextView) findViewById(R.id.target_bonus_tv);
		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		btn_next_step.setOnClickListener(new ButtonClickListener());
	}

	private void loadFundData(){
		try {
			// The account supplies the access token for both requests; if it is null, the
			// next-step button and purBonusByNetWork do nothing.
			oAccount = new AccountDao(MyFundModifyBonusActivity.this)
					.getCurrentAccount(MyFundModifyBonusActivity.this);
			oAssetsDaoImpl = new AssetDao(MyFundModifyBonusActivity.this);
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			// With no extras, bundle is null and this throws; the catch only prints it, so the
			// fund name stays blank and no channels load.
			String fundData = bundle.getString("fund");
			Gson gson = new Gson();
			oAssets = gson.fromJson(fundData, Assets.class);
				fundname_tv.setText(oAssets.getFundname() + " "
						+ oAssets.getFundcode());
			getFundChannel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从数据库里获取基金对应的代销渠道列表
	 */
	public void getFundChannel() {
		try {
			progressBar.setVisibility(View.VISIBLE);
			// The channel query runs off the UI thread in a runnable that holds this activity.
			Thread getFundChannelThread=new Thread(new MyFundModifyBonusLoadRunnable(this));
			getFundChannelThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据列表位置,选择对应的渠道
	 */
	final void selectChannel(int position) {
		try {
			selectedChannel = channelList.get(position);
			// A melonmethod of "0" shows 红利再投 as the current method and 现金分红 as the target. Any
			// other value, including null, shows the reverse.
			if ("0".equals(selectedChannel.getMelonmethod())) {
				current_bonus_tv.setText("红利再投");
				target_bonus_tv.setText("现金分红");
			} else {
				current_bonus_tv.setText("现金分红");
				target_bonus_tv.setText("红利再投");
			}
			String bankaccount = selectedChannel.getBankacco();
			// Only account numbers longer than 4 characters go through spitStr with 4. Shorter
			// ones are shown unchanged, and a null one appears as the text "null".
			if (null!=bankaccount&&bankaccount.length()>4) {
				bankaccount = CommonUtils.spitStr(bankaccount,4);
			}
			belong_channel_tv.setText(selectedChannel.getBankname() + " " + bankaccount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getsyskey(){
		try{
			if(oAccount != null){
				HashMap<String, String > params = new HashMap<String, String>();			
				params.put("accesstoken", oAccount.getAccesstoken());
				// The reply comes back to dataCallBack under the request id R.id.getsyskey.
				HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action",params ,MyFundModifyBonusActivity.this,R.id.getsyskey,getApplicationContext());			
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void dataCallBack(Object result, int reqId, int position) {
		switch ((Integer) reqId) {
		case R.id.getsyskey:
			try{
				// Cleared before parsing, so even a failed or unparsable syskey reply stops any
				// further syskey fetches.
				getSyskeyState=false;
				hMap=ResponseParser.parseNetWorkData(result.toString(),position, getApplicationContext());
				int stateCode = (Integer) hMap.get(ParamKeys.stateCode);
				// On success the key is saved under "ShareRF_getsyskey" and the bonus request is
				// resent with the password already entered. Any other state code leaves the
				// progress bar and the button as they were.
				if (stateCode == 1) {
					JSONObject jsonObject=new JSONObject(result.toString());
					String syskey=jsonObject.getString("syskey");
					PreferenceCache.saveSharedPreferencesValue(getApplicationContext(), "ShareRF_getsyskey", syskey);
					progressBar.setVisibility(View.VISIBLE);
					purBonusByNetWork();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.bonus:
			try {
				// Hidden before parsing, so the bar also disappears when parsing throws.
				progressBar.setVisibility(View.GONE);
				hMap=ResponseParser.parseBonus(result,position, MyFundModifyBonusActivity.this);
				int stateCode = (Integer) hMap.get(ParamKeys.stateCode);
				if (stateCode == 1) {
					Intent intent = new Intent(MyFundModifyBonusActivity.this,
							FundTradeBuySuccessActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("result", hMap.get(ParamKeys.data).toString());
					bundle.putString("tradeType", "修改分红方式");
					intent.putExtras(bundle);
					// Request code 2 pairs with the check in onActivityResult.
					startActivityForResult(intent, 2);
				} else {
					String errorMessage=(String) hMap.get(ParamKeys.stateDes);
					String tradeAcount="";
					// When UiHelper handles the code and returns true, the early return skips
					// re-enabling btn_next_step below.
					if(UiHelper.gotoFundTradeFailActivity(stateCode, errorMessage, tradeAcount, MyFundModifyBonusActivity.this))
						return;
					// The 123646 branch keeps the button disabled while the syskey fetch and the
					// resend are pending.
					if(getSyskeyState&&stateCode==Integer.parseInt("123646")){
						getsyskey();
						return;
					}else{
						CommonUtils.showToast(getApplicationContext(),(String) hMap.get(ParamKeys.stateDes));
						// The state code is also passed to sessionLogout, which decides from it
						// what to do with the session.
						CommonUtils.sessionLogout(MyFundModifyBonusActivity.this, getApplicationContext(), stateCode);
					}
				}
				// Reached after a success or a displayed error, and lets the user submit again.
				btn_next_step.setEnabled(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	public void getBankPopWindow() {
		CommonUtils.hideSystemKeyBoard(MyFundModifyBonusActivity.this);
		// Closes any popup still showing so that two channel lists are never stacked.
		if (myChannelPopupWindow != null) {
			myChannelPopupWindow.dismiss();
		}
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.pop_withdrawbanklist, null);
		view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.tm1));
		Animation animation = AnimationUtils.loadAnimation(
				MyFundModifyBonusActivity.this, R.anim.popup_up);
		RelativeLayout relativeLayout = (RelativeLayout) view
				.findViewById(R.id.latbutton);
		relativeLayout.setAnimation(animation);
		TextView popTitle = (TextView) view.findViewById(R.id.popTitle);
		popTitle.setText("选择所在渠道");
		// 实例化PopupWindow
		myChannelPopupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置让点击框外时，可以退出对话框
		ColorDrawable dw = new ColorDrawable(0x00000000);
		myChannelPopupWindow.setBackgroundDrawable(dw);
		myChannelPopupWindow.setFocusable(true);
		// 取消按钮
		View cancleBtn = view.findViewById(R.id.cancleBtn);
		cancleBtn.setOnClickListener(new MyFundModifyBonusDismissClickListener(MyFundModifyBonusActivity.this));
		// 确定按钮
		View vSure = view.findViewById(R.id.vSure);
		vSure.setOnClickListener(new MyFundModifyBonusChannelConfirmClickListener(MyFundModifyBonusActivity.this));
		// 取消交易
		View vCancle = view.findViewById(R.id.vCancle);
		vCancle.setOnClickListener(new MyFundModifyBonusHideKeyboardClickListener(MyFundModifyBonusActivity.this));
		if (channelList != null) {
			PopListView bankList = (PopListView) view
					.findViewById(R.id.bankList);
			BankCardAdapter2 bankAdapter = new BankCardAdapter2(channelList,
					MyFundModifyBonusActivity.this);
			bankAdapter.setUnpaidincomeState(true);
			bankList.setAdapter(bankAdapter);
			// The scroll listener receives the list view itself together with the activity.
			MyFundModifyBonusChannelScrollListener listener = new MyFundModifyBonusChannelScrollListener(MyFundModifyBonusActivity.this, bankList);
			bankList.setOnScrollListener(listener);
		}
		myChannelPopupWindow
				.setOnDismissListener(new MyFundModifyBonusPopupDismissListener(MyFundModifyBonusActivity.this));
	}

	class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				MyFundModifyBonusActivity.this.finish();
				break;
			case R.id.belong_channel_lay:
				// 显示渠道列表
				getBankPopWindow();
				if (myChannelPopupWindow != null) {
					myChannelPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0,
							0);
				}
				break;
			case R.id.btn_next_step:
				// Without a current account, tapping next step does nothing.
				if (oAccount != null) {
					 createDialog();
				}
				break;
			// 确定
			case R.id.ok_btn:
				if (dialog != null) {
					dialog.dismiss();
				}
				// The dialog is already dismissed, but password_edit still refers to its EditText,
				// so the typed text can still be read.
				tradepassword = password_edit.getText().toString();
				// An empty password reopens a fresh dialog and shows a toast instead of sending
				// the request.
				if (tradepassword != null&&!tradepassword.equals("")) {
					purBonusByNetWork();
				}else{
					// 未输入密码时重新弹出该dialog
					createDialog();
					 Toast.makeText(MyFundModifyBonusActivity.this,
					AppConstants.passwordIsNull, 500).show();
				}
				break;
			// 取消
			case R.id.cancel_btn:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			}
		};
	}

	public void createDialog() {
		 // Each call builds a new dialog and overwrites the field, so the ok and cancel handlers
		 // only act on the latest one.
		 dialog = new Dialog(this, R.style.dialog1);
		 dialog.setContentView(R.layout.pass_word_edit);
		 dialog.show();
		 dialog.setCanceledOnTouchOutside(false);
		 
		 
		 password_edit = (EditText) dialog.findViewById(R.id.pass_word_edit);
		 myButtomButtom cancel_btn = (myButtomButtom) dialog.findViewById(R.id.cancel_btn);
		 myButtomButtom ok_btn = (myButtomButtom) dialog.findViewById(R.id.ok_btn);
		 ok_btn.setTextViewText("确定");// 设置按钮的内容
		 password_edit.setFocusable(true);
		 password_edit.setFocusableInTouchMode(true);

		 password_edit.requestFocus();
		 // 按钮注册点击监听事件
		 cancel_btn.setOnClickListener(new ButtonClickListener());
		 ok_btn.setOnClickListener(new ButtonClickListener());
		 Timer timer = new Timer();
		 // The keyboard task runs 300 ms later, once the dialog and its focused field are on
		 // screen.
		 timer.schedule(new MyFundModifyBonusShowKeyboardTask(this), 300);

	}

	/**
	 * Requests the opposite of the selected channel's current melonmethod. For example, "0" sends
	 * "1", and any other value sends "0". A null selectedChannel, when no channel has been chosen,
	 * throws and is only printed, leaving the progress bar visible and the button disabled.
	 */
	public void purBonusByNetWork(){
		try{
			if(oAccount != null){
					// The button stays disabled until the bonus response re-enables it in
					// dataCallBack.
					progressBar.setVisibility(View.VISIBLE);
					btn_next_step.setEnabled(false);
					HashMap<String, String > params = new HashMap<String, String>();			
					params.put("accesstoken", oAccount.getAccesstoken());
					if ("0".equals(selectedChannel.getMelonmethod())) {
						params.put("melonmethod", "1");
					} else {
						params.put("melonmethod", "0");
					}
					params.put("fundcode", oAssets.getFundcode());
					params.put("tradepassword", tradepassword);
					// Trade account and share type come from the selected channel, so the change
					// applies only to that channel's holding.
					params.put("tradeacco", selectedChannel.getTradeacco());
					params.put("sharetype", selectedChannel.getShareType());
					// The reply comes back to dataCallBack under the request id R.id.bonus.
					HttpRequestDispatcher.requestPostByHttp("trade/bonus.action",params ,MyFundModifyBonusActivity.this,R.id.bonus,getApplicationContext());			
				}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode,data);
		// When the success screen returns code 2, the same code is passed back to this screen's
		// caller and this screen closes.
		if(requestCode==2&&resultCode==2){
			setResult(2);
			this.finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	private void releaseResources(){
	}
}
