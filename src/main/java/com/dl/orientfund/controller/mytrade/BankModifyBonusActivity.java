/*
 * Lets the user switch one held fund between cash dividends and reinvested dividends. Assets
 * arrive in the launching intent and are filtered to those whose bonusstate is "1". The first one
 * is shown, and a popup list lets the user pick among the fund names. Next step opens a
 * trade-password dialog, and its OK button posts the opposite dividend method to
 * trade/bonus.action. Responses come back through dataCallBack. On the first failure with the
 * syskey error code, a new syskey is fetched, saved, and the request is resubmitted once. Success
 * opens the trade success screen under request code 2, and its result code 2 is passed back to
 * this activity's caller.
 */
package com.dl.orientfund.controller.mytrade;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.dl.orientfund.controller.funds.trade.FundTradeBuySuccessActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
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
 * 基金分红修改界面
 * 
 */
public class BankModifyBonusActivity  extends BaseFragmentActivity implements DataCallback {
	private Button btn_back, btn_next_step;
	private ImageView arrow_fund_iv;
	TextView fund_name_tv, bonus_tv, change_bonus_tv;
	private LinearLayout select_fund_lay;
	private UserAccount oAccount;
	/**
	 * Holds the parsed map of the most recent network response and is replaced on every callback.
	 */
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	List<Assets> assetList;
	Assets assets;
	PopupWindow myFundPopupWindow;
	List<String> fundList;
	private Dialog dialog;
	EditText password_edit;
	private ProgressBar progressBar;
	private String tradepassword;
	int firstFundInfoItem = 0; // 当前显示popupwindow时，基金列表显示的第一项
	int selectedFundInfoItem = 0;// 当前选中项基金的position

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.bank_modify_bonus_activity);
		SysApplication.getInstance().addActivity(this);
		initViews();
		initData();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new ButtonClickListener());

		fund_name_tv = (TextView) findViewById(R.id.fund_name_tv);
		arrow_fund_iv = (ImageView) findViewById(R.id.arrow_fund_iv);
		bonus_tv = (TextView) findViewById(R.id.bonus_tv);
		change_bonus_tv = (TextView) findViewById(R.id.change_bonus_tv);

		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		btn_next_step.setOnClickListener(new ButtonClickListener());

		select_fund_lay = (LinearLayout) findViewById(R.id.select_fund_lay);
		select_fund_lay.setOnClickListener(new ButtonClickListener());
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		assets = new Assets();
		assetList = new ArrayList<Assets>();
		oAccount = new AccountDao(this).getCurrentAccount(this);
		assetList = new ArrayList<Assets>();
		fundList = new ArrayList<String>();
		// This replaces the empty list created above. filterBonusAssets then edits this same list
		// object, so the field already holds the filtered contents afterwards.
		assetList = (List<Assets>) getIntent().getSerializableExtra(
				"bankAssetList");
		// A null extra passes through the filter and the logs unchanged and leaves the screen
		// without a fund.
		filterBonusAssets(assetList);// 过滤只显示当前可调整分红方式的资产
		CommonUtils.systemOutPrintln("1111", "size=" + (assetList == null ? 0 : assetList.size()));
		CommonUtils.systemOutPrintln("1111", "data=" + assetList);
		if (assetList != null && assetList.size() > 0) {
			assets = assetList.get(0);
			fund_name_tv.setText(assets.getFundname() + " "
					+ assets.getFundcode());
			// Names longer than 13 characters, counting the code and the separating space, get a
			// smaller 15sp font.
			if (fund_name_tv.getText().toString().length() > 13) {
				fund_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			}
			// A melonmethod of "1" is shown as the current cash option with reinvestment as the
			// target, and "0" is the reverse. Any other value leaves both labels as they are in
			// the layout.
			if ("1".equals(assets.getMelonmethod())) {
				bonus_tv.setText("现金分红");
				change_bonus_tv.setText("红利再投");
			} else if ("0".equals(assets.getMelonmethod())) {
				bonus_tv.setText("红利再投");
				change_bonus_tv.setText("现金分红");
			}

			// Built in the same order as assetList, so a popup row index is also an index into
			// assetList.
			for (Assets datas : assetList) {
				String str = datas.getFundname() + " " + datas.getFundcode();
				fundList.add("" + str);
			}
		}
	}

	/**
	 * 过滤只显示当前可调整分红方式的资产
	 */
	private void filterBonusAssets(List<Assets> assetList2) {
		// Copies the matches first and then clears and refills the caller's own list. Nothing new
		// is returned. A null or empty list is left untouched.
		if (null != assetList2 && assetList2.size() > 0) {
			List<Assets> temp = new ArrayList<Assets>();
			for (Assets asset : assetList2) {
				if ("1".equals(asset.getBonusstate())) {
					temp.add(asset);
				}
			}
			assetList2.clear();
			assetList2.addAll(temp);
		}
	}

	/**
	 * 按钮点击监听事件
	 * 
	 */
	private class ButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			// One listener class serves both the screen buttons and the password dialog's cancel
			// and OK buttons, so a single switch covers both.
			switch (arg0.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_next_step:
				// Checks the currently shown asset again, so a filtered-out or empty selection
				// never reaches the password dialog.
				if ("1".equals(assets.getBonusstate())) {
					createDialog();
				} else {
					CommonUtils.showToast(BankModifyBonusActivity.this,"当前基金不可以修改分红方式");
				}
				break;
			case R.id.select_fund_lay:
				CommonUtils.systemOutPrintln("11111111", "ddd");
				getMyFundPopupWindow();
				if (myFundPopupWindow != null) {
					myFundPopupWindow.showAtLocation(arg0, Gravity.BOTTOM, 0, 0);
				}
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

				// The dialog is dismissed before the input is checked. An empty password then
				// builds a fresh dialog and shows a toast instead of sending anything.
				tradepassword = password_edit.getText().toString();
				if (tradepassword != null && !tradepassword.equals("")) {
					progressBar.setVisibility(View.VISIBLE);
					purBonusByNetWork();
				} else {
					createDialog();
					Toast.makeText(BankModifyBonusActivity.this,
							AppConstants.passwordIsNull, 500).show();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 调用基金修改分红方式的接口
	 */
	public void purBonusByNetWork() {
		// Disabled here and re-enabled only in dataCallBack's bonus branch after success or a
		// toast. The fail-activity and syskey-retry paths return before that point.
		btn_next_step.setEnabled(false);// 禁用按钮
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accesstoken", oAccount.getAccesstoken());
		// Sends the opposite of the current method. Only "0" maps to "1"; "1", null or any other
		// value sends "0".
		if ("0".equals(assets.getMelonmethod())) {
			params.put("melonmethod", "1");
		} else {
			params.put("melonmethod", "0");
		}
		params.put("fundcode", assets.getFundcode());
		params.put("tradepassword", tradepassword);
		params.put("tradeacco", assets.getTradeacco());
		params.put("sharetype", assets.getSharetype());
		// The reply reaches dataCallBack with requestId R.id.bonus.
		HttpRequestDispatcher.requestPostByHttp("trade/bonus.action", params,
				this, R.id.bonus, getApplicationContext());
	}

	/**
	 * 弹出输入密码框的Dialog
	 */
	public void createDialog() {
		// Every call creates a new Dialog and rebinds password_edit, so ok_btn always reads the
		// newest dialog's field.
		dialog = new Dialog(BankModifyBonusActivity.this, R.style.dialog1);
		dialog.setContentView(R.layout.pass_word_edit);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		// Dialog界面View初始化
		password_edit = (EditText) dialog.findViewById(R.id.pass_word_edit);
		myButtomButtom cancel_btn = (myButtomButtom) dialog.findViewById(R.id.cancel_btn);
		myButtomButtom ok_btn = (myButtomButtom) dialog.findViewById(R.id.ok_btn);
		ok_btn.setTextViewText("确定");

		password_edit.setFocusable(true);
		password_edit.setFocusableInTouchMode(true);
		password_edit.requestFocus();
		cancel_btn.setOnClickListener(new ButtonClickListener());
		ok_btn.setOnClickListener(new ButtonClickListener());
		// 延时弹出软键盘
		new Timer().schedule(new KeyboardShowTask(this), 300L);
	}

	/**
	 * 网络请求后回调函数
	 * 
	 * @param result
	 *            请求结果
	 * @param requestId
	 *            请求标识
	 * @param stateCode
	 *            状态码
	 */
	@Override
	public void dataCallBack(Object result, int requestId, int stateCode) {
		try {
			// A syskey reply only resubmits the bonus request when its state is 1. Any other state
			// just ends the callback.
			if (requestId == R.id.getsyskey) {
				// Cleared as soon as a syskey reply arrives, so the syskey retry below happens at
				// most once for this activity instance.
				getSyskeyState = false;
				hMap = ResponseParser.parseNetWorkData(result.toString(),
						stateCode, getApplicationContext());
				int state = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
				if (state == 1) {
					String sysKey = new JSONObject(result.toString())
							.getString("syskey");
					// Saved under "ShareRF_getsyskey" before resubmitting, so that the resubmitted
					// request can pick it up.
					PreferenceCache.saveSharedPreferencesValue(
							getApplicationContext(), "ShareRF_getsyskey",
							sysKey);
					progressBar.setVisibility(View.VISIBLE);
					purBonusByNetWork();
				}
			}

			if (requestId == R.id.bonus) {
				progressBar.setVisibility(View.GONE);
				hMap = ResponseParser.parseBonus(result, stateCode,
						BankModifyBonusActivity.this);
				int state = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
				// State 1 opens the success screen with the server's data and the trade type
				// label. Request code 2 matches the check in onActivityResult.
				if (state == 1) {
					Intent intent = new Intent(BankModifyBonusActivity.this,
							FundTradeBuySuccessActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("result", hMap.get(
							AppConstants.ParamKeys.data).toString());
					bundle.putString("tradeType", "修改分红方式");
					intent.putExtras(bundle);
					startActivityForResult(intent, 2);
				} else {
					// Failures are handled in priority order. First, gotoFundTradeFailActivity may
					// take over and return true. Next, a one-time syskey refresh runs for code
					// 123646. Otherwise a toast shows the server description and sessionLogout is
					// given the state.
					if (UiHelper.gotoFundTradeFailActivity(
							state,
							(String) hMap
									.get(AppConstants.ParamKeys.stateDes), "",
							BankModifyBonusActivity.this)) {
						return;
					} else if (getSyskeyState
							&& state == Integer.parseInt("123646")) {
						// syskey失效时，重新请求syskey后再提交
						requestSysKey();
						return;
					} else {
						CommonUtils
								.showToast(
										getApplicationContext(),
										(String) hMap
												.get(AppConstants.ParamKeys.stateDes));
						CommonUtils.sessionLogout(
								BankModifyBonusActivity.this,
								getApplicationContext(), state);
					}
				}
				// Reached after success or the toast path, so the next-step button can be used
				// again.
				btn_next_step.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts true and is set false by the first syskey reply. It gates the single retry in
	 * dataCallBack.
	 */
	private boolean getSyskeyState = true;

	/**
	 * 请求syskey
	 */
	private void requestSysKey() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accesstoken", oAccount.getAccesstoken());
		// The reply is routed back to dataCallBack under R.id.getsyskey.
		HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action", params,
				BankModifyBonusActivity.this, R.id.getsyskey,
				getApplicationContext());
	}

	/**
	 * 弹窗基金列表选择
	 */
	public void getMyFundPopupWindow() {
		try {
			// A previous popup is dismissed and a new one is inflated on every open, so listeners
			// and the adapter are attached fresh each time.
			if (myFundPopupWindow != null) {
				myFundPopupWindow.dismiss();
			}
			CommonUtils.hideSystemKeyBoard(BankModifyBonusActivity.this);
			// 利用layoutInflater获得View
			LayoutInflater inflater = getLayoutInflater();

			View view = inflater.inflate(R.layout.pop_withdrawbanklist, null);
			view.setBackgroundResource(R.drawable.tm1);
			Animation anim = AnimationUtils.loadAnimation(
					BankModifyBonusActivity.this, R.anim.popup_up);
			RelativeLayout latbutton = (RelativeLayout) view
					.findViewById(R.id.latbutton);
			latbutton.setAnimation(anim);
			TextView tv_PopTitle = (TextView) view.findViewById(R.id.popTitle);
			tv_PopTitle.setText("请选择基金");
			myFundPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			// 设置PopupWindow的背景
			ColorDrawable dw = new ColorDrawable(0);
			// A transparent background combined with setFocusable(true) lets the full-screen popup
			// take focus over the activity.
			myFundPopupWindow.setBackgroundDrawable(dw);
			// 设置PopupWindow可获得焦点
			myFundPopupWindow.setFocusable(true);
			view.findViewById(R.id.cancleBtn).setOnClickListener(
					new BankModifyBonusDismissClick(this));

			view.findViewById(R.id.vCancle).setOnClickListener(
					new BankModifyBonusCloseListener(this));

			view.findViewById(R.id.vSure).setOnClickListener(
					new BankModifyBonusFundSelectClickListener(this));

			// With a null fundList the popup still opens, but without an adapter or scroll
			// listener.
			if (fundList != null) {

				PopListView bankListView = (PopListView) view
						.findViewById(R.id.bankList);

				bankListView.setAdapter(new WithdrawBankAdapter(fundList, this));
				bankListView
						.setOnScrollListener(new BankModifyBonusFundScrollListener(
								this, bankListView));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 from the success screen started with request code 2 is passed on to this
		// activity's caller before it closes.
		if (requestCode == 2) {
			if (resultCode == 2) {
				setResult(2);
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearViews();
	}

	/**
	 * 释放资源
	 */
	private void clearViews() {
		// Drops references to views, account data, lists and the dialog once the activity is
		// destroyed.
		btn_back = null;
		fund_name_tv = null;
		arrow_fund_iv = null;
		bonus_tv = null;
		change_bonus_tv = null;
		btn_next_step = null;
		select_fund_lay = null;
		oAccount = null;
		hMap = null;
		assetList = null;
		assets = null;
		myFundPopupWindow = null;
		fundList = null;
		dialog = null;
		password_edit = null;
		progressBar = null;
		tradepassword = null;
	}

}
