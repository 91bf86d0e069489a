/*
 * Collects a new account holder's identity document, name, bank, card number and phone number,
 * checks them, and asks the server to validate them before opening the code-entry screen. On
 * creation it requests the bank list, and dataCallBack fills the shared static bank lists and
 * preselects the first bank. Text watchers on the four inputs keep the next button enabled only
 * while all four pass their checks. A click then checks the fields again, requires the agreement
 * checkbox, posts the fields and keeps the button disabled until the validation reply arrives. A
 * successful reply opens RegisterCodeActivity with the entered values and the returned token, and
 * result code 2 coming back from it closes this screen as well.
 */
package com.dl.orientfund.controller.account.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.adapter.WithdrawBankAdapter;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.dao.BankTradeAccoDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.KeyBoardHelper;
import com.dl.orientfund.utils.PopListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 输入身份证，户名、账号等信息UI
 * 
 */
public class RegisterActivity extends BaseFragmentActivity implements DataCallback {
	/**
	 * Minimum gap in milliseconds between two handled clicks, compared against lastOnClick by
	 * ButtonClickListener.
	 */
	private final static long INTERVAL = 1000L;
	/**
	 * Static, so the one-second click gap is shared by every instance of this screen, not kept per
	 * window.
	 */
	private static long lastOnClick = 0;

	private EditText broker_name_et;

	private Button btn_back, btn_nextStep2;
	private RelativeLayout lay_identify, lay_bankcard;
	TextView tvIdentify, tvBankCard;
	EditText etName, etBankCardNum, etPhone;
	EditText etIdentifyNum;
	private ImageButton btn_check;
	private LinearLayout layProtocal;
	private LinearLayout layProtocal1;
	private LinearLayout layProtocal_lay_02;

	private TextView tvQuityProtocol;
	private TextView tvTradeProtocol;
	TextView tvQuickPaymentProtocol;
	TextView tvPuFaBankProtocol;
	/**
	 * Static mirror of the checkbox view's tag: "1" means the agreement is accepted and "0" means
	 * it is not; the next-step click refuses to submit while it is "0".
	 */
	private static String tag_btnCkeck;
	/**
	 * Replaced with a fresh map on each submit, so keys from an earlier attempt are never resent.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();

	KeyBoardHelper keyBoard;
	private String name, identifyNum, bankcardNum, token;

	/**
	 * Identity type code sent as identitytype. "0" is the type whose number is checked with rule 1
	 * of verifyInputByType; any other code only needs a non-empty number.
	 */
	String selectedIdentifyNo = "0", selectedIdentifyType = "身份证",
			selectedBankCardName = "", selectedBankCardNo = "0";
	/**
	 * Bank chosen for the card; it stays null until the bank-list reply sets it, and while it is
	 * null the next step shows a prompt instead of submitting.
	 */
	Channel selectedBankCardChannel = null;

	ImageView bankLogo;

	Activity activity;

	/**
	 * Public and static, so the bank names and channels outlive this screen and are shared with
	 * any other code that reads them; the query reply clears both before refilling so entries are
	 * not duplicated. Index i of banCackNameList, banCackChannelList and bankCardNoList refers to
	 * the same bank.
	 */
	public static List<String> banCackNameList = new ArrayList<String>();;
	public static List<Channel> banCackChannelList = new ArrayList<Channel>();;

	private ProgressBar progressBar;

	List<String> bankCardNoList;
	private WithdrawBankAdapter bankCardAdapter;

	public final int returnFromNext = 1;

	/**
	 * Holds the parsed validation reply, which carries the state code, its description and the
	 * data token.
	 */
	private HashMap<String, Object> hMap = new HashMap<String, Object>();

	public String[] identifyType = { "", "身份证", "中国护照", "军官证", "士兵证",
			"出生证/户口本", "其他", "" };
	InputMethodManager inputManager;

	int firstVisibleItem = 0, selectBankItem = 0;
	// 验证是否输入了证件类型是否输入了证件号码否输入了姓名是否选择了银行卡是否输入了电话号码
	private boolean identifyEnable = false, nameEnable = false,
			cardEnable = false, phoneEnable = false;

	private String phoneNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		SysApplication.getInstance().addActivity(this);
		keyBoard = new KeyBoardHelper();
		inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Looked up here, before initView, because initView attaches a text watcher to this field
		// and would fail if it were still null.
		etIdentifyNum = (EditText) findViewById(R.id.text_identifyNum);
		etIdentifyNum.setOnTouchListener(new KeyboardTouchListener(this));

		// ---initialize view---
		initView();

		// Sent after initView because the reply handler writes to tvBankCard and progressBar. The
		// reply comes back through dataCallBack with action id querybank.
		HttpRequestDispatcher.requestPostByHttp(
				"account/querybank.action", new HashMap<String, String>(),
				this, R.id.querybank, getApplicationContext());

	}

	public void initView() {

		broker_name_et = (EditText) findViewById(R.id.broker_name_et);

		activity = this;
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_nextStep2 = (Button) findViewById(R.id.btn_nextStep2);

		lay_identify = (RelativeLayout) findViewById(R.id.lay_identify);
		lay_bankcard = (RelativeLayout) findViewById(R.id.lay_bankcard);
		tvIdentify = (TextView) findViewById(R.id.text_identify);
		tvBankCard = (TextView) findViewById(R.id.text_bankCard);
		etName = (EditText) findViewById(R.id.text_name);
		etBankCardNum = (EditText) findViewById(R.id.text_bankCardNum);
		etPhone = (EditText) findViewById(R.id.text_phone);

		btn_check = (ImageButton) findViewById(R.id.checkButton);

		bankLogo = (ImageView) findViewById(R.id.zc_logo);

		layProtocal = (LinearLayout) findViewById(R.id.layProtocal);
		layProtocal1 = (LinearLayout) findViewById(R.id.layProtocal1);
		layProtocal_lay_02 = (LinearLayout) findViewById(R.id.layProtocal_lay_02);
		tvQuityProtocol = (TextView) findViewById(R.id.tvQuityProtocol);
		tvTradeProtocol = (TextView) findViewById(R.id.tvTradeProtocol);
		tvQuickPaymentProtocol = (TextView) findViewById(R.id.tvQuickPaymentProtocol);
		tvPuFaBankProtocol = (TextView) findViewById(R.id.tvPuFaBankProtocol);
		// Starts from the tag defined in the layout, so the checkbox's first state comes from the
		// layout file.
		tag_btnCkeck = (String) btn_check.getTag();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		CommonUtils.numAddSpace(etBankCardNum, false);
		CommonUtils.numAddSpace(etPhone, true);

		// Each view gets its own ButtonClickListener instance, but all of them share the static
		// lastOnClick, so the one-second gap also applies across different buttons.
		btn_back.setOnClickListener(new ButtonClickListener());
		btn_nextStep2.setOnClickListener(new ButtonClickListener());

		lay_identify.setOnClickListener(new ButtonClickListener());
		lay_bankcard.setOnClickListener(new ButtonClickListener());

		findViewById(R.id.btn_expendIdentify).setOnClickListener(
				new ButtonClickListener());
		findViewById(R.id.btn_expendCard).setOnClickListener(
				new ButtonClickListener());
		findViewById(R.id.checkButton).setOnClickListener(
				new ButtonClickListener());
		findViewById(R.id.layProtocal).setOnClickListener(
				new ButtonClickListener());
		tvQuityProtocol.setOnClickListener(new ButtonClickListener());
		tvTradeProtocol.setOnClickListener(new ButtonClickListener());
		tvQuickPaymentProtocol.setOnClickListener(new ButtonClickListener());
		tvPuFaBankProtocol.setOnClickListener(new ButtonClickListener());

		etName.setOnTouchListener(new KeyBoardTouchListener());
		etBankCardNum.setOnTouchListener(new KeyBoardTouchListener());
		etPhone.setOnTouchListener(new KeyBoardTouchListener());

		// Disabled until the text watchers find all four inputs valid.
		btn_nextStep2.setEnabled(false);

		etIdentifyNum.addTextChangedListener(new InputTextWatcher(
				etIdentifyNum));
		etName.addTextChangedListener(new InputTextWatcher(etName));
		etBankCardNum
				.addTextChangedListener(new InputTextWatcher(etBankCardNum));
		etPhone.addTextChangedListener(new InputTextWatcher(etPhone));

	}

	public class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A click is handled only if at least 1000 ms have passed since the last handled
			// click. For example, with handled clicks at 5000 and 5600, the second is dropped and
			// lastOnClick stays 5000, so a click at 6000 is handled.
			if ((System.currentTimeMillis() - lastOnClick) >= INTERVAL) {
				lastOnClick = System.currentTimeMillis();
			} else
				return;

			if (v.getId() == R.id.btn_back) {
				RegisterActivity.this.finish();
			} else if (v.getId() == R.id.checkButton) {
				// Flips the tag between "1" and "0" with a matching image, then copies the new tag
				// back into the static mirror that the submit path reads.
				if (tag_btnCkeck.equals("1")) {
					btn_check.setTag("0");
					btn_check.setImageResource(R.drawable.zc_12);
				} else {
					btn_check.setTag("1");
					btn_check.setImageResource(R.drawable.zc_06);
				}
				tag_btnCkeck = (String) btn_check.getTag();
			} else if (v.getId() == R.id.lay_identify
					|| v.getId() == R.id.btn_expendIdentify) {
				// 防止在在输入以后 点击证件类型跳转后 键盘还存在的情况
				hideKeyBoard();

				showIdentifyPopWindow(v);
			} else if (v.getId() == R.id.lay_bankcard
					|| v.getId() == R.id.btn_expendCard) {
				hideKeyBoard();
				// Without a loaded bank list there is nothing to pick, so the popup is not shown.
				if (banCackNameList != null && banCackNameList.size() > 0)
					getBankPopWindow(banCackNameList, v);
			} else if (v.getId() == R.id.btn_nextStep2) {
				CommonUtils.hideSystemKeyBoard(RegisterActivity.this);
				String prompt = "";
				boolean flag = true;
				// Checks run in a fixed order: identity number, name, card number, phone, chosen
				// bank, then the agreement. Each step runs only while flag is still true, so the
				// toast shows the first failure only. The name is read here, inside the checks,
				// and is sent later as custname.
				identifyNum = etIdentifyNum.getText().toString().trim();

				// For type "0", verifyInputByType returns an empty string when the number is valid
				// and a message otherwise. For every other type, only emptiness is checked.
				if (selectedIdentifyNo.equals("0")) {
					prompt = CommonUtils.verifyInputByType(1, identifyNum);
					if (prompt.length() > 0)
						flag = false;
				} else if (identifyNum.length() <= 0) {
					flag = false;
					prompt = "请输入证件号码";
				}

				if (flag) {
					name = etName.getText().toString().trim();
					prompt = CommonUtils.verifyInputByType(2, name);
					if (prompt.length() > 0) {
						flag = false;
					} else {
						prompt = CommonUtils
								.verifyInputByType(
										3,
										etBankCardNum.getText().toString()
												.trim());
						if (prompt.length() > 0) {
							flag = false;
						} else {
							prompt = CommonUtils
									.verifyInputByType(
											4,
											etPhone.getText().toString().trim());
							if (prompt.length() > 0)
								flag = false;
						}
					}

				}

				if (flag && selectedBankCardChannel == null) {
					flag = false;
					prompt = "请选择银行卡";
				}

				if (flag) {

					// With the agreement unchecked, the method returns at this point, so the
					// button below is not disabled.
					if (tag_btnCkeck.equals("0")) {

						new AlertDialog.Builder(RegisterActivity.this).setMessage("请阅读协议并同意")
								.setPositiveButton("好的，我知道了", null).create()
								.show();

						return;
					} else {
						// 需要用对密文进行签名验证
						progressBar.setVisibility(View.VISIBLE);
						// 验证签名的操作
						bankcardNum = etBankCardNum.getText().toString().trim()
								.replace(" ", "");
						identifyNum = etIdentifyNum.getText().toString().trim();
						phoneNum = etPhone.getText().toString().trim()
								.replace(" ", "");
						params = new HashMap<String, String>();
						params.put("bankacco", bankcardNum);
						// The bank serial and capital mode come from the chosen channel, and
						// verifyopenacco is fixed at "1" and sendintent at "openacco" for this
						// account-opening request.
						params.put("bankserial",
								selectedBankCardChannel.getBankserial());
						params.put("capitalmode",
								selectedBankCardChannel.getCapicalmode());
						params.put("mobile", phoneNum);
						params.put("identityno", identifyNum);
						params.put("identitytype", selectedIdentifyNo);
						params.put("custname", name);
						params.put("sendintent", "openacco");
						params.put("verifyopenacco", "1");

						HttpRequestDispatcher.requestPostByHttp(
								"capital/validatesignature.action", params,
								RegisterActivity.this, R.id.validatesignature,
								getApplicationContext());
					}

					// Reached only after the request has been sent; the button stays disabled
					// until dataCallBack handles the validatesignature reply, which stops
					// duplicate submissions.
					btn_nextStep2.setEnabled(false);

				} else {
					Toast.makeText(getApplicationContext(), prompt,
							Toast.LENGTH_SHORT).show();
				}
			} else if (v.getId() == R.id.tvQuityProtocol) {

				// All four protocol links open the same ProtocolActivity and differ only in the
				// "protocol" extra that names which text to show.
				Intent intent = new Intent(RegisterActivity.this,
						ProtocolActivity.class);// 跳转到弹出用户协议dialog的activity
				Bundle b = new Bundle();
				b.putString("protocol", "Quity");
				intent.putExtras(b);
				startActivity(intent);
			} else if (v.getId() == R.id.tvTradeProtocol) {
				Intent intent = new Intent(RegisterActivity.this,
						ProtocolActivity.class);// 跳转到弹出用户协议dialog的activity
				Bundle b = new Bundle();
				b.putString("protocol", "Trade");
				intent.putExtras(b);
				startActivity(intent);
			} else if (v.getId() == R.id.tvQuickPaymentProtocol) {
				Intent intent = new Intent(RegisterActivity.this,
						ProtocolActivity.class);// 跳转到弹出用户协议dialog的activity
				Bundle b = new Bundle();
				b.putString("protocol", "QuickPayment");
				intent.putExtras(b);
				startActivity(intent);
			} else if (v.getId() == R.id.tvPuFaBankProtocol) {
				Intent intent = new Intent(RegisterActivity.this,
						ProtocolActivity.class);// 跳转到弹出用户协议dialog的activity
				Bundle b = new Bundle();
				b.putString("protocol", "PuFaBank");
				intent.putExtras(b);
				startActivity(intent);
			}

		}
	}

	/***
	 * 触摸输入框时隐藏自定义键盘
	 */
	class KeyBoardTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			try {
				// Failures while hiding the custom keyboard are ignored. Returning false lets the
				// touch reach the field, so focus and cursor placement still work.
				keyBoard.hideKeyBoard();
			} catch (Exception e) {
			}
			return false;
		}
	}

	@Override
	public void dataCallBack(Object result, int actionID, int position) {
		// Runs for every reply, so the spinner shown by a submit is hidden whichever request
		// answered.
		progressBar.setVisibility(View.GONE);
		if (actionID == R.id.querybank) {
			bankCardNoList = new ArrayList<String>();
			banCackNameList.clear();
			banCackChannelList.clear();
			String jsString = (String) result;
			JSONArray jsonarry = new JSONArray();
			try {
				JSONObject json = new JSONObject(jsString);
				// Each cardlist entry must carry all six fields. A missing field makes getString
				// throw, which leaves the entries read so far in the lists but skips the default
				// selection below.
				jsonarry = json.getJSONArray("cardlist");
				if (jsonarry != null) {
					for (int i = 0; i < jsonarry.length(); i++) {
						JSONObject object = jsonarry.getJSONObject(i);
						String alias = object.getString("alias");
						String bankname = object.getString("bankname");
						String bankserial = object.getString("bankserial");
						String capitalmode = object.getString("capitalmode");
						String capitalmodeprefix = object
								.getString("capitalmode_prefix");
						String suprestpwd = object.getString("suprestpwd");
						Channel channel = new Channel(alias, bankname,
								bankserial, capitalmode, capitalmodeprefix,
								suprestpwd);
						banCackChannelList.add(channel);
						// The three lists are filled in step, so one index selects the matching
						// channel, serial and display name.
						bankCardNoList.add(bankserial);
						banCackNameList.add(BankTradeAccoDao
								.cutZhongguo(bankname));
					}
				}
				// If the bank list comes back empty, get(0) throws and the catch swallows it, so
				// selectedBankCardChannel stays null and tapping next then shows a prompt instead
				// of building params.
				selectedBankCardChannel = banCackChannelList.get(0);
				selectedBankCardNo = bankCardNoList.get(0);
				tvBankCard.setText(BankTradeAccoDao
						.cutZhongguo(banCackNameList.get(0)));

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (actionID == R.id.validatesignature) {
			hMap = ResponseParser.parseNetWorkData(result, position, this);
			// Code 1 means success; any other code shows the server's description and is also
			// passed to sessionLogout.
			int code = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
			if (code == 1) {

				// The data value is kept as a string for the next screen and also parsed below as
				// JSON for its cdcard and accoreqserial fields.
				token = hMap.get(AppConstants.ParamKeys.data).toString();

				Intent intent = new Intent(this, RegisterCodeActivity.class);
				intent.putExtra("bank_no",
						selectedBankCardNo);
				intent.putExtra("bankacco", bankcardNum);
				intent.putExtra("token", token);
				intent.putExtra("selectedBankCardChannel", new Gson().toJson(selectedBankCardChannel));
				/** 用于注册后等操作过完标识是否是从注册页面跳过去的 */
				intent.putExtra(AppConstants.IntentKeys.isFromRegester, true);
				intent.putExtra("custname", name);
				intent.putExtra(AppConstants.ParamKeys.identifyType,
						selectedIdentifyNo);
				intent.putExtra(AppConstants.ParamKeys.identifyNum, identifyNum);
				intent.putExtra("mobile_no", phoneNum);
				intent.putExtra("broker", broker_name_et.getText().toString().trim());

				// If the token is not JSON or lacks either field, those extras are left out but
				// the next screen still opens.
				try {
					JSONObject json = new JSONObject(token);
					intent.putExtra("cdcard", json.getString("cdcard"));
					intent.putExtra("accoreqserial",
							json.getString("accoreqserial"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Request code 2 is not checked in onActivityResult; only the result code matters
				// there.
				startActivityForResult(intent, 2);
			} else {
				CommonUtils.showToast(getApplicationContext(),
						(String) hMap.get(AppConstants.ParamKeys.stateDes));
				CommonUtils.sessionLogout(RegisterActivity.this,
						getApplicationContext(), code);
			}

			// Re-enabled whether validation succeeded or failed, so the user can retry.
			btn_nextStep2.setEnabled(true);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 2 from the next screen is passed back up and this screen finishes, so the
		// whole registration chain closes together.
		if (resultCode == 2) {
			setResult(2);
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			hideKeyBoard();
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Hides the custom keyboard first, then the system soft keyboard, and returns whether the
	 * system keyboard was hidden. With no focused view, getCurrentFocus returns null and the
	 * exception is swallowed, giving false. If the custom keyboard throws, the system keyboard is
	 * not hidden.
	 */
	public boolean hideKeyBoard() {
		boolean flag = false;
		try {
			keyBoard.hideKeyBoard();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			flag = imm.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {
		}
		return flag;
	}

	@Override
	protected void onResume() {
		// Clearing focus before the screen resumes keeps the identity field from starting out
		// focused.
		etIdentifyNum.clearFocus();
		super.onResume();
		// childActivity is an inherited field; this screen sets it each time it resumes.
		childActivity = "BackToMainWithNoLogin";
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	public void showIdentifyPopWindow(View v) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View popView = inflater.inflate(R.layout.pop_withdrawbanklist, null);

		popView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.tm1));

		// 动画
		Animation show_pop = AnimationUtils.loadAnimation(this,
				R.anim.popup_up);
		RelativeLayout RelativeLayout01 = (RelativeLayout) popView
				.findViewById(R.id.latbutton);

		RelativeLayout01.setAnimation(show_pop);

		TextView popTitle = (TextView) popView.findViewById(R.id.popTitle);
		popTitle.setText("选择证件");

		// Covers the whole screen, while the bank popup is only as tall as its content.
		final PopupWindow popWindow = new PopupWindow(popView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// 在touch事件之外，消失
		popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		// Applies the background, outside-touch and focus settings set above to the window.
		popWindow.update();
		// The list shows the identityType array in order, including its blank first and last
		// entries.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				activity.getApplicationContext(), R.layout.pop_identify_item,
				identifyType);
		final PopListView lv = (PopListView) popView
				.findViewById(R.id.bankList);
		lv.setAdapter(adapter);

		popView.findViewById(R.id.cancleBtn).setOnClickListener(
				new PopupDismissListener(this, popWindow));
		popView.findViewById(R.id.vSure).setOnClickListener(
				new IdentifyTypeSelectListener(this, popWindow));
		popView.findViewById(R.id.vCancle).setOnClickListener(
				new PopupCloseListener(this, popWindow));

		lv.setOnScrollListener(new PopListScrollListener(RegisterActivity.this,
				lv));

		if (popWindow != null && !popWindow.isShowing()) {
			// The popup is anchored to the tapped view and shown along the bottom edge of the
			// screen.
			popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);// 显示的时候从底部显示
		}
	}

	public void getBankPopWindow(List<String> bankList, View v) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(RegisterActivity.LAYOUT_INFLATER_SERVICE);

		View popView = inflater
				.inflate(R.layout.pop_withdrawbanklist, null);

		popView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.tm1));

		// 动画
		Animation show_pop = AnimationUtils.loadAnimation(this,
				R.anim.popup_up);
		RelativeLayout RelativeLayout01 = (RelativeLayout) popView
				.findViewById(R.id.latbutton);

		RelativeLayout01.setAnimation(show_pop);

		final PopupWindow popWindow = new PopupWindow(popView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// 在touch事件之外，消失
		popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		popWindow.update();

		final PopListView lv = (PopListView) popView
				.findViewById(R.id.bankList);
		// The adapter reads the shared static name list.
		bankCardAdapter = new WithdrawBankAdapter(banCackNameList, this);
		lv.setAdapter(bankCardAdapter);

		popView.findViewById(R.id.cancleBtn).setOnClickListener(
				new BankListCloseListener(this, popWindow));
		popView.findViewById(R.id.vSure).setOnClickListener(
				new BankListConfirmListener(this, popWindow));
		lv.setOnScrollListener(new BankListScrollListener(RegisterActivity.this,
				lv));
		if (popWindow != null && !popWindow.isShowing()) {
			popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);// 显示的时候从底部显示
		}
	}

	/**
	 * One watcher per field. Each change updates only that field's flag, then all four flags are
	 * checked together. For example, a valid phone typed while the name is empty leaves the button
	 * disabled. The bank choice and the agreement are not part of this check and are verified on
	 * click.
	 */
	class InputTextWatcher implements TextWatcher {

		private EditText editText;

		public InputTextWatcher(EditText et) {
			this.editText = et;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String value = s.toString();
			String prompt = "";
			// The identity rule follows the type chosen when the text changes; picking another
			// type later does not recompute this flag until the number is edited again.
			if (editText == etIdentifyNum) {
				if (selectedIdentifyNo.equals("0")) {
					prompt = CommonUtils
							.verifyInputByType(1, value);
					if (prompt.length() <= 0)
						identifyEnable = true;
					else
						identifyEnable = false;
				} else {
					if (s.length() > 0) {
						identifyEnable = true;
					} else
						identifyEnable = false;
				}

			}
			// The name needs only to be non-empty here, while the click also runs rule 2 of
			// verifyInputByType on it.
			if (editText == etName) {
				if (s.length() > 0) {
					nameEnable = true;
				} else
					nameEnable = false;
			}

			if (editText == etBankCardNum) {
				prompt = CommonUtils.verifyInputByType(3, value);
				if (prompt.length() <= 0)
					cardEnable = true;
				else
					cardEnable = false;
			}

			if (editText == etPhone) {
				prompt = CommonUtils.verifyInputByType(4, value);
				if (prompt.length() <= 0)
					phoneEnable = true;
				else
					phoneEnable = false;
			}

			// The button is enabled only when all four flags are true; any false flag disables it
			// again.
			if (identifyEnable && nameEnable && cardEnable && phoneEnable) {
				btn_nextStep2.setEnabled(true);
			} else {
				btn_nextStep2.setEnabled(false);
			}

		}

	}

}
