/*
 * Shows a redemption form for fund holdings passed in through the intent. The user picks a fund
 * and a destination for the proceeds, the entered share count is checked, and the order is handed
 * to a preview screen. onCreate wires the views, sends a next-working-day query whose answer comes
 * back through dataCallBack, then filters the intent's asset list and shows its first entry.
 * assetList and fundList are parallel lists indexed by selectedFundInfoItem, and the current
 * Assets plus selectedshuiHuiItem drive every label and the bundle built on the next step.
 * AmountWatcher trims input and toggles the next button, and ClickHandler validates again before
 * launching the preview with request code 2.
 */
package com.dl.orientfund.controller.mytrade;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.dl.orientfund.controller.funds.trade.FundTradeSalePreViewActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.NumberConverter;
import com.dl.orientfund.utils.PopListView;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements DataCallback so HttpRequestDispatcher can return the work-date response through
 * dataCallBack, tagged with a request id.
 */
public class BankTradeSaleActivity extends BaseFragmentActivity implements
		DataCallback {

	private Button btn_back;
	private ProgressBar progressBar;
	private LinearLayout select_fund_lay;
	TextView fund_name_tv;
	TextView belong_channel_tv;
	TextView can_use_share_value;
	TextView share_super_case_value;
	EditText sale_amount_et;// 赎回份额
	Button btn_next_step;
	LinearLayout select_charge_method_lay;
	TextView charge_method_tv;
	private UserAccount oAccount;
	/**
	 * Holds the map most recently parsed from a network response; dataCallBack reads its state
	 * code and description.
	 */
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	/**
	 * Redeemable holdings, filtered in place by initData; fundList holds one label per entry in
	 * the same order.
	 */
	List<Assets> assetList;
	/**
	 * The holding currently shown; showSelectedFund replaces it and the next step serializes it.
	 */
	Assets assets;
	List<String> fundList;

	int firstFundInfoItem = 0;
	/**
	 * Index into both assetList and fundList; showSelectedFund reads it.
	 */
	int selectedFundInfoItem = 0;// 第一个基金 显示
	PopupWindow myFundPopupWindow;

	/**
	 * Built with this activity during field initialization, before onCreate runs; showSelectedFund
	 * reads entries 0 and 1.
	 */
	public List<String> shuihuiList = new ChannelTypeList(this);
	PopupWindow shuiHuiPopupWindow;
	int firstshuiHuiItem = 0;
	/**
	 * Index of the chosen destination in shuihuiList; showSelectedFund forces 1 when switching is
	 * locked, and parseWorkDate shows the earnings note only while it is 0.
	 */
	int selectedshuiHuiItem = 0;

	TextView workdate_tv;
	/**
	 * Sent as the saleway extra: 1 when the shown method text is exactly 金账簿, 0 for any other
	 * text.
	 */
	private String SALE_TO_BANKCARD = "0";
	private String SALE_TO_CASH = "1";// 金账簿
	/**
	 * Set by setPayAmoutToastString to the bound-violation message shown on the next step.
	 */
	private String toastTextString = "";
	private EditText broker_name_et;
	/**
	 * Bounds for setPayAmoutToastString; a maxAmount of 0 turns that check off. AmountWatcher uses
	 * its own range of 1 to 50,000,000 to enable the button.
	 */
	public double minAmount = 1;
	public double maxAmount = 99999999999d;
	/**
	 * Next working day from the server, reformatted to MM-dd; reset to empty when parsing fails.
	 */
	String workdate = new String();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_trade_sale_activity);
		SysApplication.getInstance().addActivity(this);
		initViews();
		// getNextWorkDate shows progressBar, so initViews has to run before it.
		getNextWorkDate();
		initData();
	}

	private void initViews() {
		// Declared further down the class, next to showSelectedFund.
		charge_arrow_bank_im = (ImageView) findViewById(R.id.charge_arrow_bank_im);
		broker_name_et = (EditText) findViewById(R.id.broker_name_et);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		workdate_tv = (TextView) findViewById(R.id.workdate_tv);
		ClickHandler clickHandler = new ClickHandler();
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(clickHandler);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		fund_name_tv = (TextView) findViewById(R.id.fund_name_tv);

		select_fund_lay = (LinearLayout) findViewById(R.id.select_fund_lay);
		select_fund_lay.setOnClickListener(clickHandler);

		belong_channel_tv = (TextView) findViewById(R.id.belong_channel_tv);
		can_use_share_value = (TextView) findViewById(R.id.can_use_share_value);
		share_super_case_value = (TextView) findViewById(R.id.share_super_case_value);

		sale_amount_et = (EditText) findViewById(R.id.sale_amount_et);
		// The watcher keeps its own reference so afterTextChanged can tell which field fired.
		AmountWatcher saleWatcher = new AmountWatcher(sale_amount_et);
		sale_amount_et.addTextChangedListener(saleWatcher);

		select_charge_method_lay = (LinearLayout) findViewById(R.id.select_charge_method_lay);
		select_charge_method_lay.setOnClickListener(clickHandler);

		charge_method_tv = (TextView) findViewById(R.id.charge_method_tv);

		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		btn_next_step.setOnClickListener(clickHandler);
		// Starts disabled; only AmountWatcher enables it, once a value from 1 to 50,000,000 is
		// typed.
		btn_next_step.setEnabled(false);
	}

	private void initData() {
		assets = new Assets();
		assetList = new ArrayList<Assets>();
		AccountDao accountDao = new AccountDao(this);
		// The broker field is prefilled only when an account exists and its broker is non-empty.
		oAccount = accountDao.getCurrentAccount(BankTradeSaleActivity.this);
		if (null != oAccount && !TextUtils.isEmpty(oAccount.getBroker())) {
			broker_name_et.setText(oAccount.getBroker());
		}
		// 初始化基金和赎回方式数据
		assetList = new ArrayList<Assets>();
		fundList = new ArrayList<String>();
		// Replaces the empty list just created with the caller's list; if the extra is missing,
		// assetList becomes null, both helpers do nothing, and the fund label stays blank.
		assetList = (List<Assets>) getIntent().getSerializableExtra(
				"bankAssetList");
		// Filtering must come before fillFundNames so every label index matches its holding.
		filterWithdrawableAssets(assetList);
		fillFundNames();
	}

	/**
	 * 过滤出可赎回份额 >0 且可赎回的基金
	 */
	private void filterWithdrawableAssets(List<Assets> assetList) {
		// Rebuilds the caller's list in place instead of returning a new one, so the field itself
		// shrinks. For example, holdings with withdrawstate 1, 1, 0 and usable shares 10, 0, 5
		// leave only the first.
		if (null != assetList && assetList.size() > 0) {
			List<Assets> filterList = new ArrayList<Assets>();
			for (Assets a : assetList) {
				if ("1".equals(a.getWithdrawstate())
						&& hasUsableShare(a)) {
					filterList.add(a);
				}
			}
			assetList.clear();
			assetList.addAll(filterList);
		}
	}

	/**
	 * 可赎回份额>0
	 */
	private boolean hasUsableShare(Assets a) {
		// A missing or non-numeric usable share throws inside Double.valueOf and yields false, so
		// the holding is dropped; "0.00" parses to 0 and is dropped too.
		boolean flag = false;
		try {
			double usableShare = Double
					.valueOf(a.getUsableremainshare());
			if (usableShare > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 将基金名称和基金代码拼接起来填充
	 */
	private void fillFundNames() {
		try {
			if (null != assetList && assetList.size() > 0) {
				for (Assets a : assetList) {
					// Each label is the name, a space, then the code; showSelectedFund later tests
					// this label, not the code field, for 400005.
					String fundNamePlusCode = a.getFundname() + " "
							+ a.getFundcode();
					fundList.add(fundNamePlusCode + "");
				}
				// With selectedFundInfoItem still 0, this shows the first holding.
				showSelectedFund();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	ImageView charge_arrow_bank_im;

	private void showSelectedFund() {
		try {
			// An index out of range for either list throws before assets is replaced, and the
			// outer catch leaves the previous labels in place.
			assets = assetList.get(selectedFundInfoItem);
			fund_name_tv.setText(fundList.get(selectedFundInfoItem));
			int showLen = fund_name_tv.getText().toString().length();
			// Labels longer than 13 characters drop to 15sp; no branch here sets a larger size
			// back for a later, shorter label.
			if (showLen > 13) {
				fund_name_tv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			}
			// A label containing 400005 locks the destination to entry 1, disables the selector
			// and hides its arrow, whatever issupporttargetfunds holds.
			if (fundList.get(selectedFundInfoItem).contains(
					"400005")) {
				select_charge_method_lay.setEnabled(false);
				selectedshuiHuiItem = 1;
				charge_method_tv.setText(shuihuiList.get(selectedshuiHuiItem));
				charge_arrow_bank_im.setVisibility(View.INVISIBLE);
				StringBuilder sb = new StringBuilder();
				// Bank name followed by the account number passed through spitStr with 4.
				sb.append(assets.getBankname());
				if (!TextUtils.isEmpty(assets.getBankacco())) {
					sb.append(CommonUtils.spitStr(assets.getBankacco(),
							4));
				}
				belong_channel_tv.setText(sb.toString());
				// The usable share goes through parsedoc2Last, then addCommaToMoney, then gets the
				// 份 suffix; the numeral line below is built from this displayed text, suffix
				// included.
				can_use_share_value.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(assets.getUsableremainshare())) + "份");
				String upperCaseStr = new String();
				try {
					// If conversion throws, upperCaseStr stays empty and the numeral line is
					// cleared.
					upperCaseStr = NumberConverter.myNumBerGoCN(can_use_share_value
							.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				share_super_case_value.setText(upperCaseStr);
				int bigShow = share_super_case_value.getText().toString()
						.length();
				if (bigShow > 13) {
					share_super_case_value.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 15);
				}
			} else {

				// Only the exact string 0 locks the selector; null or any other value leaves
				// switching enabled with entry 0 preselected.
				if("0".equals(assets.getIssupporttargetfunds())) {  //不支持金账簿
					select_charge_method_lay.setEnabled(false);
					selectedshuiHuiItem = 1;
					charge_method_tv.setText(shuihuiList.get(selectedshuiHuiItem));
					charge_arrow_bank_im.setVisibility(View.INVISIBLE);
				} else { //支持金账簿
					select_charge_method_lay.setEnabled(true);
					selectedshuiHuiItem = 0;
					charge_method_tv.setText(shuihuiList.get(selectedshuiHuiItem));
					charge_arrow_bank_im.setVisibility(View.VISIBLE);
				}
				
				// Same channel, share and numeral rendering as the 400005 branch.
				StringBuilder sb = new StringBuilder();
				sb.append(assets.getBankname());
				if (!TextUtils.isEmpty(assets.getBankacco())) {
					sb.append(CommonUtils.spitStr(assets.getBankacco(),
							4));
				}
				belong_channel_tv.setText(sb.toString());
				can_use_share_value.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(assets.getUsableremainshare())) + "份");
				String upperCaseStr = new String();
				try {
					upperCaseStr = NumberConverter.myNumBerGoCN(can_use_share_value
							.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				share_super_case_value.setText(upperCaseStr);
				int bigShow = share_super_case_value.getText().toString()
						.length();
				if (bigShow > 13) {
					share_super_case_value.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 15);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getNextWorkDate() {
		try {
			// Stays visible until dataCallBack handles the reply.
			progressBar.setVisibility(View.VISIBLE);
			HashMap<String, String> params = new HashMap<String, String>();
			// Sends n=1 to the TplusN work-date action; the id R.id.workdatequeryTplusN routes the
			// reply to the matching case in dataCallBack.
			params.put("n", "1");
			HttpRequestDispatcher.requestPostByHttp(
					"system/workdatequery!TplusN.action", params,
					BankTradeSaleActivity.this, R.id.workdatequeryTplusN,
					getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dataCallBack(Object data, int flag, int type) {
		// Only the work-date id is handled; replies with any other id are ignored.
		switch (flag) {
		case R.id.workdatequeryTplusN:
			try {
				progressBar.setVisibility(View.GONE);
				hMap = ResponseParser.parseNetWorkData(data, type,
						BankTradeSaleActivity.this);
				// A missing state code makes this unboxing throw, and the catch below only prints
				// it.
				int state = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
				CommonUtils.systemOutPrintln("dd4541212", "workdatequeryTplusN="
						+ data.toString());
				// State 1 is success; any other state shows the server's description and passes
				// the state on to sessionLogout.
				if (state == 1) {
					parseWorkDate(data.toString());
				} else {
					CommonUtils.showToast(
							BankTradeSaleActivity.this.getApplicationContext(),
							(String) hMap.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(BankTradeSaleActivity.this,
							BankTradeSaleActivity.this
									.getApplicationContext(), state);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	private void parseWorkDate(String data) {
		try {
			JSONObject jo = new JSONObject(data);
			workdate = CommonUtils.parseDataOfRemoteService(jo, "workdate");
			if (!TextUtils.isEmpty(workdate)) {
				// Converts a yyyyMMdd value to MM-dd; if this or the JSON parsing throws, the
				// catch resets workdate and leaves workdate_tv unchanged.
				workdate = CommonUtils.formatDate(workdate, "yyyyMMdd",
						"MM-dd");
				// The note depends on selectedshuiHuiItem at the moment the reply is parsed.
				if (selectedshuiHuiItem == 0) {
					workdate_tv.setText("预计" + workdate + "起享金帐簿收益");
				} else {
					workdate_tv.setText("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			workdate = new String();
		}
	}

	private class ClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.select_fund_lay:
				CommonUtils.systemOutPrintln("11111111", "ddd");
				// The popup is rebuilt on every tap.
				getMyFundPopupWindow();
				if (null != myFundPopupWindow) {
					myFundPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
				break;
			case R.id.btn_next_step:
				String assetShare = sale_amount_et.getText()
						.toString();
				// The range check runs first and supplies its own message through toastTextString.
				if (!setPayAmoutToastString()) {
					Toast.makeText(BankTradeSaleActivity.this,
							toastTextString, 500).show();
				} else {
					// Then the share is compared as raw strings against the usable share; when
					// compareTowNumStr returns true, the entry is rejected as larger than the
					// usable share.
					if (CommonUtils.compareTowNumStr(assetShare, assets.getUsableremainshare())) {
						Toast.makeText(BankTradeSaleActivity.this, "赎回份额不能大于可用份额", 500).show();
						CommonUtils.systemOutPrintln("2222222", "ddd1");
					} else {
						CommonUtils.systemOutPrintln("2222222", "ddd2");
						// The preview opens only when a current account exists; otherwise the tap
						// has no further effect.
						if (AccountDao.ifExistCurrentAccount(getApplicationContext())) {
							CommonUtils.systemOutPrintln("2222222", "ddd2");
							Intent intent = new Intent(BankTradeSaleActivity.this,
							FundTradeSalePreViewActivity.class);
					Bundle bundle = new Bundle();
					
					bundle.putString("fund", new Gson().toJson(assets));
					String charge_method_value = charge_method_tv.getText().toString();
					bundle.putString("belong_channel_tv", belong_channel_tv
							.getText().toString());
					bundle.putString("sale_share_value", sale_amount_et
							.getText().toString());
					bundle.putString("share_super_case_value",
							share_super_case_value.getText().toString());
					bundle.putString("charge_method_tv", charge_method_tv
							.getText().toString());
					// The entered text goes out twice, as sale_share_value and applysum.
					bundle.putString("applysum",
							sale_amount_et.getText().toString());
					bundle.putString("tradeacco", assets.getTradeacco());
					bundle.putString("broker", TextUtils
							.isEmpty(broker_name_et.getText().toString()) ? ""
							: broker_name_et.getText().toString());
					Channel channel = new Channel();
					// The channel's cash balance comes from currentremainshare, not from the
					// usable share checked above.
					channel.setCashBalance(assets.getCurrentremainshare());
					channel.setBankacco(assets.getBankacco());
					channel.setBankname(assets.getBankname());
					bundle.putString("channelSelectedStr", new Gson()
							.toJson(channel));
					// The method is read back from the displayed text, so saleway depends on the
					// shuihuiList entry matching 金账簿 exactly.
					if (charge_method_value.equals("金账簿")) {
						bundle.putString("saleway", SALE_TO_CASH);
					} else {
						bundle.putString("saleway", SALE_TO_BANKCARD);
					}
					intent.putExtras(bundle);
					// Request code 2 is the one onActivityResult checks.
					startActivityForResult(intent, 2);
						}
					}
				} 
				break;
			case R.id.select_charge_method_lay:
				getShuhuiPopWindow();
				if (null != shuiHuiPopupWindow) {
					shuiHuiPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
				break;
			default:
				break;
			}
		}

	}

	class AmountWatcher implements TextWatcher {

		private EditText editText;

		public AmountWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			String tempStr = editable.toString();
			// Acts only for sale_amount_et; any other field passed in is ignored.
			if (editText == sale_amount_et) {
				// A snapshot taken before the trimming below, so every length check uses the
				// pre-edit text.
				String a = editText.getText().toString();
				a.replace(" ", "");
				int position = a.indexOf(".");
				boolean amoutFormatOk = true;
				// A leading or trailing dot, as in ".5" or "12.", marks the value incomplete and
				// skips the enable check below.
				if (position == 0
						|| (position != -1 && a.length() - position == 1)) {
					amoutFormatOk = false;
				}
				if (position != -1) {
					// More than 14 digits before the dot deletes the digit just before it, so a
					// 15-digit integer part loses its last digit.
					if (a.substring(0, position).length() > 14) {
						editable.delete(position - 1, position);
					}
					// More than two decimals deletes the third; typing 12.345 removes index 5 and
					// leaves 12.34. Editing the Editable here calls afterTextChanged again, so
					// trimming repeats until the text fits.
					if ((a.length() - position - 1) > 2) {
						editable.delete(position + 3, position + 4);
					}
				} else {
					// Without a dot, more than 14 digits drops the last one typed.
					if (a.length() > 14) {
						editable.delete(a.length() - 1, a.length());
					}
				}
				if (a.length() > 0 && amoutFormatOk) {
					// Parses the already trimmed Editable, not the earlier snapshot a.
					Double value1 = Double.parseDouble(editable.toString());
					BigDecimal bg1 = new BigDecimal(value1);
					// From 1 to 50,000,000 inclusive enables the button; 0.5 disables it. Empty
					// text skips this block and leaves the button as it was, and
					// setPayAmoutToastString then rejects the click.
					if (value1 >= 1 && value1 <= 50000000) {
						btn_next_step.setEnabled(true);
					} else {
						btn_next_step.setEnabled(false);
					}
				}
			}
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

	// 检查金额
	public boolean setPayAmoutToastString() {
		CommonUtils.systemOutPrintln("minAmount:=", minAmount + "" + "---"
				+ maxAmount);
		boolean ifCanContinue = true;
		// A maxAmount of 0 skips every check and returns true.
		if (maxAmount != 0) {
			Double value1 = 0.0;
			try {
				// Empty or unparseable text leaves value1 at 0.0, which fails the minimum check;
				// an empty field gets the lower-bound message.
				value1 = Double
						.parseDouble(sale_amount_et.getText().toString().trim());
				BigDecimal bg1 = new BigDecimal(value1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (value1 < minAmount) {
				// The bound is formatted by parsedocXLast to two places.
				toastTextString = "赎回的份额不得低于"
						+ CommonUtils.parsedocXLast(minAmount + "", 2) + "份";
				ifCanContinue = false;

			} else {
				if (value1 > maxAmount) {
					toastTextString = "赎回的份额不得高于"
							+ CommonUtils.parsedocXLast(maxAmount + "", 2)
							+ "份";
					ifCanContinue = false;
				} else {
					ifCanContinue = true;
				}
			}
		}
		// toastTextString is updated only when a check fails.
		return ifCanContinue;
	}

	public void getShuhuiPopWindow() {
		try {
			// Any earlier popup is dismissed before its reference is replaced.
			if (null != shuiHuiPopupWindow) {
				shuiHuiPopupWindow.dismiss();
			}
			CommonUtils.hideSystemKeyBoard(this);
			View contentView = getLayoutInflater().inflate(
					R.layout.pop_withdrawbanklist, null);
			contentView.setBackgroundResource(R.drawable.tm1);
			Animation menuAnimationIn = AnimationUtils.loadAnimation(this,
					R.anim.popup_up);
			RelativeLayout latbutton = (RelativeLayout) contentView
					.findViewById(R.id.latbutton);
			latbutton.setAnimation(menuAnimationIn);
			((TextView) contentView.findViewById(R.id.popTitle))
					.setText("请选择转入渠道");
			// The popup covers the whole window.
			shuiHuiPopupWindow = new PopupWindow(contentView,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);// 转载popupWindow的外部背景，也就是主体的背景色
			shuiHuiPopupWindow.setBackgroundDrawable(dw);// 转载popupWindow的外部背景
			shuiHuiPopupWindow.setFocusable(true);
			// Each of the three buttons gets its own listener object, built with this activity.
			contentView.findViewById(R.id.cancleBtn).setOnClickListener(
					new ShuiHuiDismissListener(this));
			contentView.findViewById(R.id.vCancle).setOnClickListener(
					new ShuiHuiDismissHideKeyboardListener(this));
			contentView.findViewById(R.id.vSure).setOnClickListener(
					new ShuiHuiSelectListener(this));
			if (null != shuihuiList) {
				PopListView pop_fund_tpye_list = (PopListView) contentView
						.findViewById(R.id.bankList);
				// The list shows shuihuiList through WithdrawBankAdapter.
				pop_fund_tpye_list.setAdapter(new WithdrawBankAdapter(
						shuihuiList, this));
				pop_fund_tpye_list
						.setOnScrollListener(new ShuiHuiScrollListener(this,
								pop_fund_tpye_list));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same layout and steps as getShuhuiPopWindow, but titled for fund choice and backed by
	 * fundList with the fund listeners.
	 */
	public void getMyFundPopupWindow() {
		try {
			if (null != myFundPopupWindow) {
				myFundPopupWindow.dismiss();
			}
			CommonUtils.hideSystemKeyBoard(this);
			View contentView = getLayoutInflater().inflate(
					R.layout.pop_withdrawbanklist, null);
			contentView.setBackgroundResource(R.drawable.tm1);
			Animation menuAnimationIn = AnimationUtils.loadAnimation(this,
					R.anim.popup_up);
			RelativeLayout latbutton = (RelativeLayout) contentView
					.findViewById(R.id.latbutton);
			latbutton.setAnimation(menuAnimationIn);
			((TextView) contentView.findViewById(R.id.popTitle)).setText("请选择基金");
			myFundPopupWindow = new PopupWindow(contentView,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);// 转载popupWindow的外部背景，也就是主体的背景色
			myFundPopupWindow.setBackgroundDrawable(dw);// 转载popupWindow的外部背景
			myFundPopupWindow.setFocusable(true);
			contentView.findViewById(R.id.cancleBtn).setOnClickListener(
					new FundPopupDismissListener(this));
			contentView.findViewById(R.id.vCancle).setOnClickListener(
					new BankTradeSaleFundDismissClick(this));
			contentView.findViewById(R.id.vSure).setOnClickListener(
					new BankTradeSaleFundSelectListener(this));
			if (null != fundList) {
				PopListView pop_fund_tpye_list = (PopListView) contentView
						.findViewById(R.id.bankList);
				pop_fund_tpye_list.setAdapter(new WithdrawBankAdapter(
						fundList, this));
				pop_fund_tpye_list
						.setOnScrollListener(new BankTradeSaleFundScrollListener(
								this, pop_fund_tpye_list));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the preview, launched with request 2, returns result 2, this screen passes result 2
		// up and closes too.
		if (requestCode == 2 && resultCode == 2) {
			setResult(2);
			CommonUtils.systemOutPrintln("dddqoejqkjrk32i", "dddddd2");
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseViews();
	}

	private void releaseViews() {
		// After these fields are nulled, a late network reply would hit a null progressBar;
		// dataCallBack's try/catch only prints that exception.
		btn_back = null;
		progressBar = null;
		fund_name_tv = null;
		select_fund_lay = null;
		belong_channel_tv = null;
		can_use_share_value = null;
		share_super_case_value = null;
		sale_amount_et = null;
		btn_next_step = null;
		select_charge_method_lay = null;
		charge_method_tv = null;
		oAccount = null;
		hMap = null;
		assetList = null;
		assets = null;
		myFundPopupWindow = null;
		fundList = null;
		shuiHuiPopupWindow = null;
	}
}
