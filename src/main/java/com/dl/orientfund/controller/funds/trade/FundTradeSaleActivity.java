/*
 * Lets the user redeem shares of one fund, which arrives as Gson JSON under the "fund" extra, and
 * passes the chosen channel, amount and settlement code to FundTradeSalePreViewActivity.
 * Redeemable channels come from two sources: local asset rows fill ChannelListBank, and a property
 * query reply fills ChannelListCash, valued at shares times net value. setChannelList copies one
 * of these into ChannelList and sorts it, and iniChannel then selects its first entry for display.
 * The next button's state is recomputed from moneyEnable (set by the amount watcher), the string
 * tags on the fast, slow and protocol buttons, and whether ChannelList has entries. initView must
 * run before the other setup calls, because they write to the views it looks up.
 */
package com.dl.orientfund.controller.funds.trade;

import android.app.Activity;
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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.dl.orientfund.adapter.BankCardAdapter2;
import com.dl.orientfund.adapter.DayListAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.account.register.ProtocolActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.NumberConverter;
import com.dl.orientfund.utils.PopListView;
import com.dl.orientfund.utils.UiHelper;
import com.dl.orientfund.utils.comparator.ChannelComparator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 赎回页面
 */
public class FundTradeSaleActivity extends BaseFragmentActivity implements
		DataCallback {

	private Button btn_next_step;// 下一步按钮
	private EditText sale_amount_et;// 赎回份额金额
	private TextView bottom_toast1, bottom_toast2, bottom_toast3;// 结算方式提示信息
	private TextView share_super_case_value;// 可用份额大写
	private TextView can_use_share_value;// 可用份额
	private LinearLayout charge_method_lay;
	TextView charge_method_tv;// 结算方式
	private Context pContext;
	private EditText broker_name_et;
	public PopupWindow popChannelList;// 可赎回银行列表
	private RelativeLayout lay_two;
	private LinearLayout lay_two_and_bottom_hint_lay;
	private TextView fast_hint, slow_hint;
	private LinearLayout fast_lay, slow_lay;
	private LinearLayout bottom_toast1_lay, bottom_hint_lay;
	private ImageView charge_arrow_bank_im;
	private ImageButton slow_checkButton, fast_checkButton, protocal_im;
	/**
	 * Set by AmountTextWatcher when the amount text is non-empty and does not start or end with a
	 * dot; it is cleared again when the value parses to zero or less.
	 */
	private boolean moneyEnable;
	private Button btn_back;
	private TextView fundname;// 基金名称
	private TextView belong_channel_tv;// 所属渠道
	private TextView protocal_tv, protocal_link_tv;
	Channel channelSelected;
	private BankCardAdapter2 bankListChildAdapter;// 可使用赎回渠道适配器
	private boolean moneyStte = false;
	int firstVisibleItem = 0;
	int selectBankItem = 1;
	int methodfirstVisibleItem = 0;
	int methodselectBankItem = 0;
	/**
	 * The list the channel popup and the next-button checks read; setChannelList refills this same
	 * instance in place instead of replacing it.
	 */
	public List<Channel> ChannelList = new ArrayList<Channel>();// 可赎回的渠道列表
	/** 可赎回的银行卡列表*/
	public List<Channel> ChannelListBank = new ArrayList<Channel>();
	/** 可赎回的金账簿列表 **/
	public List<Channel> ChannelListCash = new ArrayList<Channel>();
	

	private ProgressBar progress;// 进度条

	/** 结算方式适配器 ***/
	DayListAdapter payMethodAdapter;
	// 选择交易方式
	public PopupWindow popWindowPayMehtod;// 选择交易方式
	/**
	 * Choices for the settlement-method popup; SalePayMethodConfirmListener and
	 * SalePayMethodScrollListener receive this same list.
	 */
	public List<String> payMethodList = new SaleAccountTypeList(
			FundTradeSaleActivity.this);// 结算方式列表
	/** 结算方式弹窗确认按钮 ***/
	TextView popWindowSure;
	/**
	 * Filled in inidata and serialized back into the preview intent; a fund type of "2" (a money
	 * fund, per the comments below) changes the validation, saleway, hint and popup logic.
	 */
	Assets oFundInfo = null;

	private UserAccount oAccount;
	private AssetDao oAssetsDaoImpl;

	private Activity pActivity;
	/** 赎回到银行卡 */
	private String SALE_TO_BANKCARD = "0";
	private String SALE_TO_CASH = "1";// 赎回到金账簿
	private String FASTA_SALE_TO_CASH = "3";// 金账簿快速赎回
	/**
	 * Any child result equal to this value closes the screen in onActivityResult, whatever the
	 * request code.
	 */
	private int RESULT_CODE = 1;
	private HashMap<String, Object> hMap = new HashMap<String, Object>();

	/**
	 * Set only from the next-work-date reply; when false, the hints that would show workdate are
	 * cleared or hidden.
	 */
	private boolean nextWorkDateState = false;// 是否有下一个工作日
	private String workdate = "";// 下一个工作日
	/**
	 * Filled by setPayAmoutToastString or the amount watcher, and shown by the next-step click
	 * when validation fails.
	 */
	private String toastTextString = "";
	/**
	 * Bounds for setPayAmoutToastString; a maxAmount of 0 turns that whole check off.
	 */
	public double minAmount = 1.0;
	public double maxAmount = 9.9999999999E10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The work-date request is asynchronous; its reply later rewrites slow_hint or
		// bottom_toast1, so those views must already exist.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_trade_sale);
		SysApplication.getInstance().addActivity(this);
		initView();
		getNextWorkDate();
		inidata();
	}

	/**
	 * 控件初始化
	 */
	public void initView() {
		broker_name_et = (EditText) findViewById(R.id.broker_name_et);
		pContext = FundTradeSaleActivity.this;
		pActivity = FundTradeSaleActivity.this;
		// Each view gets its own TradeClickListener, but the listener dispatches on the view id,
		// so these instances behave the same.
		findViewById(R.id.btn_back).setOnClickListener(new TradeClickListener());
		findViewById(R.id.belong_channel_lay).setOnClickListener(
				new TradeClickListener());
		charge_method_lay = (LinearLayout) findViewById(R.id.charge_method_lay);
		charge_method_lay.setOnClickListener(new TradeClickListener());
		fundname = (TextView) findViewById(R.id.fundname);
		belong_channel_tv = (TextView) findViewById(R.id.belong_channel_tv);
		can_use_share_value = (TextView) findViewById(R.id.can_use_share_value);
		share_super_case_value = (TextView) findViewById(R.id.share_super_case_value);
		charge_method_tv = (TextView) findViewById(R.id.charge_method_tv);
		bottom_toast1 = (TextView) findViewById(R.id.bottom_toast1);
		bottom_toast2 = (TextView) findViewById(R.id.bottom_toast2);
		bottom_toast3 = (TextView) findViewById(R.id.bottom_toast3);
		sale_amount_et = (EditText) findViewById(R.id.sale_amount_et);

		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		btn_next_step.setOnClickListener(new TradeClickListener());
		lay_two = (RelativeLayout) findViewById(R.id.lay_two);
		lay_two_and_bottom_hint_lay = (LinearLayout) findViewById(R.id.lay_two_and_bottom_hint_lay);
		fast_hint = (TextView) findViewById(R.id.fast_hint);
		slow_hint = (TextView) findViewById(R.id.slow_hint);
		protocal_tv = (TextView) findViewById(R.id.protocal_tv);
		protocal_link_tv = (TextView) findViewById(R.id.protocal_link_tv);
		fast_lay = (LinearLayout) findViewById(R.id.fast_lay);
		slow_lay = (LinearLayout) findViewById(R.id.slow_lay);
		bottom_toast1_lay = (LinearLayout) findViewById(R.id.bottom_toast1_lay);
		bottom_hint_lay = (LinearLayout) findViewById(R.id.bottom_hint_lay);

		// These ImageButtons carry string tags, "1" for selected and "0" otherwise; the click
		// handlers and the watcher cast getTag() to String and compare it, so a string tag is
		// expected from the start.
		slow_checkButton = (ImageButton) findViewById(R.id.slow_checkButton);// 预计到达银行卡to金账簿时间checkButton
		fast_checkButton = (ImageButton) findViewById(R.id.fast_checkButton);// 实时到账to/金账簿checkButton

		protocal_im = (ImageButton) findViewById(R.id.protocal_im);// 协议checkButton

		fast_lay.setOnClickListener(new TradeClickListener());
		slow_lay.setOnClickListener(new TradeClickListener());
		slow_checkButton.setOnClickListener(new TradeClickListener());
		fast_checkButton.setOnClickListener(new TradeClickListener());
		protocal_im.setOnClickListener(new TradeClickListener());
		protocal_tv.setOnClickListener(new TradeClickListener());
		protocal_link_tv.setOnClickListener(new TradeClickListener());
		charge_arrow_bank_im = (ImageView) findViewById(R.id.charge_arrow_bank_im);// 向下的箭头指示

		progress = (ProgressBar) findViewById(R.id.progress);
	}

	/**
	 * 控件数据初始化
	 */
	public void inidata() {
		// oAccount may be null; getCashChannel then only clears its list, and getNetWorkData sends
		// nothing.
		oAccount = new AccountDao(pContext).getCurrentAccount(pContext);
		//填入券商帐号
		if (oAccount != null && !TextUtils.isEmpty(oAccount.getBroker())) {
			broker_name_et.setText(oAccount.getBroker());
		}
		oAssetsDaoImpl = new AssetDao(pContext);
		/** 初始化下一步布局状态 **/
		btn_next_step.setEnabled(false);

		// Every later branch reads oFundInfo, so the "fund" extra must hold Assets JSON.
		String sFundInfo = this.getIntent().getExtras().getString("fund");
		com.google.gson.Gson gson = new com.google.gson.Gson();
		oFundInfo = gson.fromJson(sFundInfo, Assets.class);

		// 加载基金名称
		fundname.setText(oFundInfo.getFundname() + " "
				+ oFundInfo.getFundcode());
		// A 10-character name plus a space and a 6-character code gives 17 characters, which is
		// over 13, so the text drops to 15sp.
		if (fundname.getText().toString().length() > 13) {
			fundname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}

		sale_amount_et.addTextChangedListener(new AmountTextWatcher(
				sale_amount_et));
		/** 加载数据 **/
		isSupportTargetFunds(oFundInfo.getIssupporttargetfunds());

	}

	/**
	 * 是否支持目标基金(是否可转换金账簿)
	 * */
	public void isSupportTargetFunds(String issupporttargetfunds) {
		// 不是可转换的基金 银行卡赎回
		if ("0".equals(issupporttargetfunds)) {
			// Funds that cannot convert use a fixed bank-card method, with the method row disabled
			// and its arrow hidden. ChannelList is built only when the property reply reaches
			// parseQueryproperty.
			charge_method_lay.setEnabled(false);
			charge_method_tv.setText("银行卡");
			charge_arrow_bank_im.setVisibility(View.INVISIBLE);
			getNetWorkData(oAccount);
			getCashChannel();// 从本地数据库查询
		} else {
			// 货币基金 银行卡赎回
			if ("2".equals(oFundInfo.getFundtype())) {
				// Money funds take the same fixed bank-card path as non-convertible funds.
				charge_method_lay.setEnabled(false);
				charge_method_tv.setText("银行卡");
				charge_arrow_bank_im.setVisibility(View.INVISIBLE);
				getNetWorkData(oAccount);
				getCashChannel();// 从本地数据库查询
			} else {
				// No property query runs on this path, so ChannelListCash stays empty and
				// setChannelList falls back to the local bank channels. A channel is selected
				// immediately, and the fast/slow section is hidden.
				charge_method_lay.setEnabled(true);
				charge_method_tv.setText("金账簿");
				getCashChannel();// 从本地数据库查询
				setChannelList();
				iniChannel();
				charge_arrow_bank_im.setVisibility(View.VISIBLE);
				lay_two_and_bottom_hint_lay.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 判断最小金额最大金额是否合法
	 */
	public boolean setPayAmoutToastString() {
		// Returns false and fills toastTextString when the amount lies outside [minAmount,
		// maxAmount]. For example, "0.5" with minAmount 1.0 yields the "不得低于" message built from
		// the formatted minimum.
		boolean istrue = true;
		CommonUtils.systemOutPrintln("minAmount:=", minAmount + "---"
				+ maxAmount);
		if (maxAmount != 0) {
			Double sAmount = 0d;
			// Text that does not parse leaves sAmount at 0, which fails the minimum check whenever
			// minAmount is above 0.
			try {
				sAmount = Double.parseDouble(sale_amount_et.getText().toString()
						.trim());
				BigDecimal bigDecimal = new BigDecimal(sAmount);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (sAmount < minAmount) {
				toastTextString = "赎回金额不得低于" + CommonUtils.parsedocXLast(minAmount + "", 2)
						+ "元";
				return false;
			} else if (sAmount > maxAmount) {
				toastTextString = "赎回金额不得高于"
						+ CommonUtils.parsedocXLast(maxAmount + "", 2) + "元";
				return false;
			} else {
				istrue = true;
			}
		}
		return istrue;
	}

	private class TradeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.belong_channel_lay: {// 选择所属渠道
				// The popup is rebuilt on every click from the current ChannelList, so it reflects
				// the latest fast/slow choice.
				getChannelPopWindow(ChannelList);
				if (popChannelList != null) {
					popChannelList.showAtLocation(v, Gravity.BOTTOM, 0, 0);

				}
				break;
			}
			case R.id.charge_method_lay: {// 结算方式
				getPayMehtodPopWindow(payMethodList);
				if (popWindowPayMehtod != null) {
					popWindowPayMehtod.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
				break;
			}
			case R.id.btn_next_step:
				/** 点击下一步按钮 **/
				String sale_share_value = sale_amount_et.getText().toString();
				// The comparison base differs by fund type: money funds use UiHelper.getBalanceNum
				// on the selected channel, and other funds use its cash-balance string.
				String sCanUseShareValue = "";
				if (oFundInfo.getFundtype().equals("2")) {
					// channelSelected is only null while ChannelList is empty. Every place that
					// enables this button first requires a non-empty ChannelList, and
					// setChannelList is always followed by iniChannel.
					double balanceNum = UiHelper.getBalanceNum(channelSelected);
					sCanUseShareValue = balanceNum + "";
				} else {
					sCanUseShareValue = channelSelected.getCashBalance();
				}
				// The range check runs first, then CommonUtils.compareTowNumStr against the
				// available amount; a true result from it blocks the redemption.
				if (!setPayAmoutToastString()) {
					Toast.makeText(pContext, toastTextString, 500).show();
					return;
				} else if (CommonUtils.compareTowNumStr(sale_share_value,
						sCanUseShareValue)) {
					Toast.makeText(pContext, "赎回金额不能大于可用份额", 500).show();
					return;
				}

				// Without a current account the click ends here with no message.
				if (AccountDao.ifExistCurrentAccount(getApplicationContext())) {
					Intent intent = new Intent(pContext,
							FundTradeSalePreViewActivity.class);
					Bundle b = new Bundle();
					com.google.gson.Gson gson = new com.google.gson.Gson();
					String sFundInfo = gson.toJson(oFundInfo);
					b.putString("fund", sFundInfo);

					String charge_method_tv_text = charge_method_tv.getText()
							.toString();
					b.putString("belong_channel_tv", belong_channel_tv.getText()
							.toString());
					b.putString("sale_share_value", sale_amount_et.getText()
							.toString());
					b.putString("share_super_case_value",
							share_super_case_value.getText().toString());
					b.putString("charge_method_tv", charge_method_tv.getText()
							.toString());
					// "sale_share_value" and "applysum" both carry the same typed amount, under
					// two keys for the preview screen.
					b.putString("applysum", sale_amount_et.getText().toString());// 赎回金额
					b.putString("tradeacco", channelSelected.getTradeacco());
					String channelSelectedStr = new com.google.gson.Gson().toJson(channelSelected);
					b.putString("channelSelectedStr", channelSelectedStr);
					b.putString("broker", TextUtils.isEmpty(broker_name_et.getText().toString())?"":broker_name_et.getText().toString());
					// The saleway code follows the displayed method text. 金账簿 maps to SALE_TO_CASH
					// ("1"); a money fund with fast redemption ticked maps to FASTA_SALE_TO_CASH
					// ("3"), and everything else to SALE_TO_BANKCARD ("0").
					if (charge_method_tv_text.equals("金账簿")) {
						b.putString("saleway", SALE_TO_CASH);
					} else {
						// 银行卡
						if (oFundInfo.getFundtype().equals("2")) {
							String nowTime = (String) fast_checkButton.getTag();
							b.putString("saleway", "1".equals(nowTime) ? FASTA_SALE_TO_CASH : SALE_TO_BANKCARD);
						} else {
							b.putString("saleway", SALE_TO_BANKCARD);
						}
					}

					intent.putExtras(b);
					// Request code 2 is matched in onActivityResult, where a result of 2 is passed
					// back to this screen's caller.
					startActivityForResult(intent, 2);
				}
				break;

			/** 原货币基金 赎回下方布局 ***/
			case R.id.fast_lay:
			// Selects fast redemption and deselects slow. The next button is enabled only when the
			// protocol is ticked, the amount is valid and channels exist. ChannelList is then
			// rebuilt, because fast mode prefers cash channels.
			case R.id.fast_checkButton:
				final String tag = (String) fast_checkButton.getTag();
				// 此方法如果点击快速赎回就将快速赎回的checkbutton打开，否则相反；同时处理TextView的显示和隐藏

				fast_checkButton.setTag("1");
				fast_checkButton.setImageResource(R.drawable.zc_06);
				slow_checkButton.setTag("0");
				slow_checkButton.setImageResource(R.drawable.zc_12);

				fast_hint.setVisibility(View.VISIBLE);
				slow_hint.setVisibility(View.GONE);
				bottom_hint_lay.setVisibility(View.VISIBLE);
				// When moneyEnable is false, a ticked protocol leaves the button's current state
				// untouched.
				if (((String) protocal_im.getTag()).equals("1")) {
					if (moneyEnable) {
						if (ChannelList != null && ChannelList.size() > 0) {
							btn_next_step.setEnabled(true);
						} else {
							btn_next_step.setEnabled(false);
						}
					}
				} else {
					btn_next_step.setEnabled(false);
				}
				setChannelList();
				iniChannel();

				break;
			// Slow redemption needs no protocol. Its hint shows only when a next work date was
			// received, and the list is rebuilt, because leaving fast mode returns to bank
			// channels.
			case R.id.slow_lay:
			case R.id.slow_checkButton:
				// 选中普通赎回，取消快速赎回；同时处理TextView的显示和隐藏
				slow_checkButton.setTag("1");
				slow_checkButton.setImageResource(R.drawable.zc_06);
				fast_checkButton.setTag("0");
				fast_checkButton.setImageResource(R.drawable.zc_12);
				fast_hint.setVisibility(View.GONE);
				if (nextWorkDateState) {
					slow_hint.setVisibility(View.VISIBLE);
				} else {
					slow_hint.setVisibility(View.GONE);
				}
				bottom_hint_lay.setVisibility(View.GONE);
				if (moneyEnable) {
					if (ChannelList != null && ChannelList.size() > 0) {
						btn_next_step.setEnabled(true);
					} else {
						btn_next_step.setEnabled(false);
					}
				}
				setChannelList();
				iniChannel();

				break;
			// Unticking always disables the next button. Ticking enables it only with a valid
			// amount and a non-empty ChannelList, whichever of fast or slow is chosen.
			case R.id.protocal_im:
			case R.id.protocal_tv:
				String protocal_im_tag = (String) protocal_im.getTag();
				if (protocal_im_tag.equals("1")) {
					// 取消勾选协议
					protocal_im.setTag("0");
					protocal_im.setImageResource(R.drawable.rectangle_off);
					btn_next_step.setEnabled(false);
				} else {
					if (moneyEnable) {
						if (ChannelList != null && ChannelList.size() > 0) {
							btn_next_step.setEnabled(true);
						} else {
							btn_next_step.setEnabled(false);
						}
					}
					protocal_im.setTag("1");
					protocal_im.setImageResource(R.drawable.rectangle_on);
				}
				break;
			// Opens a bundled asset page in ProtocolActivity, passing the title and URL as extras.
			case R.id.protocal_link_tv:
				Intent intentLink = new Intent(FundTradeSaleActivity.this,
						ProtocolActivity.class);
				Bundle bLink = new Bundle();
				bLink.putString("title", "协议详情");
				bLink.putString("webUrl",
						"file:///android_asset/kuai_su_shu_hui.html");
				intentLink.putExtras(bLink);
				startActivity(intentLink);
				break;
			}

		}

	}

	/**
	 * 从本地资产中获取可赎回的银行卡渠道
	 */
	public void getCashChannel() {
		// Fills ChannelListBank from local asset rows for this fund and the account's ID number.
		if (oAccount == null) {
			ChannelListBank.clear();
			return;
		}
		List<Assets> oAssetsList = oAssetsDaoImpl
				.getAssetsByIdcardnumAndFundcodeByCapitalType(
						oFundInfo.getFundcode(), oAccount.getIdcard_num(),
						pContext);
		ChannelListBank.clear();
		for (Assets oAssets : oAssetsList) {

			// Only rows with positive usable remaining shares become channels, and the share count
			// is stored as the balance string: 1200 shares gives "1200.0". Double.valueOf throws
			// on a null or non-numeric value.
			double d = Double.valueOf(oAssets.getUsableremainshare());
			if (d > 0) {
				Channel channel = new Channel(oAssets.getBankname(),
						oAssets.getTradeacco(), oAssets.getBankacco(), "", "",
						"", d + "", oAssets.getSharetype(),
						oAssets.getUnpaidincome());
				ChannelListBank.add(channel);
			}
		}
	}

	/**
	 * 根据赎回方式设置赎回渠道列表
	 */
	public void setChannelList() {
		// 快速赎回时候赎回通道只需要显示金账簿
		if (((String) (fast_checkButton.getTag())).equals("1")
				&& ChannelListCash != null && ChannelListCash.size() > 0) {
			// Cash channels are used only when fast is ticked and at least one exists. Fast mode
			// with no cash channels therefore shows the bank channels.
			ChannelList.clear();
			ChannelList.addAll(ChannelListCash);
		} else {
			ChannelList.clear();
			ChannelList.addAll(ChannelListBank);
		}
		ChannelComparator comparator = new ChannelComparator();
		// Sorting decides which channel iniChannel picks as the default.
		Collections.sort(ChannelList, comparator);
		// With no channels, placeholder texts replace the name and share display.
		if (ChannelList == null || ChannelList.size() == 0) {
			belong_channel_tv.setText("暂无可赎回渠道");
			can_use_share_value.setText("暂无可赎回份额");
		}
	}

	/**
	 * 默认选择第一条渠道
	 */
	public void iniChannel() {
		// Always selects the first channel of the sorted list; with an empty list channelSelected
		// keeps its previous value.
		if (ChannelList != null && ChannelList.size() > 0) {
			channelSelected = ChannelList.get(0);
			setChnneel();
		}
	}

	/** 显示渠道名和银行卡号 **/
	public void setChnneel() {
		String bankaccoStr = channelSelected.getBankacco();

		// Account numbers longer than 4 characters pass through CommonUtils.spitStr with 4 before
		// display.
		if (bankaccoStr != null && bankaccoStr.length() > 4)
			bankaccoStr = CommonUtils.spitStr(bankaccoStr, 4);

		belong_channel_tv.setText(channelSelected.getBankname() + " "
				+ bankaccoStr);
		// Labels longer than 15 characters use 14sp, and shorter ones 18sp.
		if (belong_channel_tv.getText().toString().length() > 15)
			belong_channel_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		else
			belong_channel_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		String sTextString = channelSelected.getCashBalance();
		// The balance is formatted to two decimals with thousands commas; an empty result is shown
		// as "0".
		sTextString = CommonUtils.addCommaToMoney(CommonUtils
				.parsedoc2Last(sTextString));
		if (sTextString.equals("")) {
			sTextString = "0";
		}
		can_use_share_value.setText(sTextString + "份");

		String topStr = "";
		try {
			// NumberConverter receives the displayed text, "份" suffix included, and its result
			// fills share_super_case_value; if it throws, that view is set to an empty string.
			topStr = NumberConverter.myNumBerGoCN(can_use_share_value.getText()
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		share_super_case_value.setText(topStr);
		// 设置长短字体

		if (share_super_case_value.getText().toString().length() > 13)
			share_super_case_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		else
			share_super_case_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
	}

	@Override
	protected void onResume() {
		// Runs on each return to the screen, for example after the preview activity, so the bottom
		// hints follow the current method text.
		setBottomText(charge_method_tv.getText().toString());
		super.onResume();
	}

	/**
	 * 可赎回渠道选择弹窗
	 */
	private PopupWindow getChannelPopWindow(List<Channel> ChannelList) {
		// Any open popup is dismissed and a new one is built on each call. The Sale* listener
		// classes receive this activity and, for the confirm button, the list.
		if (popChannelList != null)
			popChannelList.dismiss();
		CommonUtils.hideSystemKeyBoard(FundTradeSaleActivity.this);
		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popwindowBankList = layoutInflater.inflate(
				R.layout.pop_withdrawbanklist, null);
		popwindowBankList.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.tm1));

		Animation anim_in = AnimationUtils.loadAnimation(
				FundTradeSaleActivity.this, R.anim.popup_up);
		RelativeLayout mainLayout_pop_popwindow = (RelativeLayout) popwindowBankList
				.findViewById(R.id.latbutton);
		mainLayout_pop_popwindow.setAnimation(anim_in);
		TextView popTitle = (TextView) popwindowBankList
				.findViewById(R.id.popTitle);
		popTitle.setText("选择支付银行卡");
		popChannelList = new PopupWindow(popwindowBankList,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		ColorDrawable dw2 = new ColorDrawable(0);
		popChannelList.setBackgroundDrawable(dw2);
		// Focusable, so the popup takes key and touch input while shown.
		popChannelList.setFocusable(true);

		popwindowBankList.findViewById(R.id.cancleBtn).setOnClickListener(
				new SaleChannelDismissClickListener(this));
		popwindowBankList.findViewById(R.id.vSure).setOnClickListener(
				new SaleChannelConfirmListener(this, ChannelList));
		popwindowBankList.findViewById(R.id.vCancle).setOnClickListener(
				new SaleChannelCancelListener(this));
		if (ChannelList != null) {
			final PopListView bankListView = (PopListView) popwindowBankList
					.findViewById(R.id.bankList);
			bankListChildAdapter = new BankCardAdapter2(ChannelList,
					FundTradeSaleActivity.this);

			bankListChildAdapter.setUnit("份");
			bankListView.setAdapter(bankListChildAdapter);
			bankListView.setOnScrollListener(new SaleChannelScrollListener(this,
					bankListView));
		}

		popChannelList
				.setOnDismissListener(new SaleChannelPopDismissListener(this));
		return popChannelList;
	}

	/**
	 * 结算方式选择弹窗
	 */
	public PopupWindow getPayMehtodPopWindow(List<String> payMehtodList) {
		// Builds the method popup the same way as the channel popup, with SalePayMethod*
		// listeners.
		if (popWindowPayMehtod != null)
			popWindowPayMehtod.dismiss();
		CommonUtils.hideSystemKeyBoard(FundTradeSaleActivity.this);
		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popwindowBankList = layoutInflater.inflate(
				R.layout.pop_withdrawbanklist, null);
		popwindowBankList.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.tm1));

		Animation anim_in = AnimationUtils.loadAnimation(
				FundTradeSaleActivity.this, R.anim.popup_up);
		RelativeLayout mainLayout_pop_popwindow = (RelativeLayout) popwindowBankList
				.findViewById(R.id.latbutton);
		mainLayout_pop_popwindow.setAnimation(anim_in);
		TextView popTitle = (TextView) popwindowBankList
				.findViewById(R.id.popTitle);
		popTitle.setText("选择银行卡");
		if (popWindowPayMehtod != null)
			popWindowPayMehtod.dismiss();
		popWindowPayMehtod = new PopupWindow(popwindowBankList,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		ColorDrawable dw2 = new ColorDrawable(0);
		popWindowPayMehtod.setBackgroundDrawable(dw2);
		popWindowPayMehtod.setFocusable(true);

		popwindowBankList.findViewById(R.id.cancleBtn).setOnClickListener(
				new SalePayMethodDismissClickListener(this));
		popWindowSure = (TextView) popwindowBankList.findViewById(R.id.vSure);
		popWindowSure.setOnClickListener(new SalePayMethodConfirmListener(this,
				payMehtodList));
		popwindowBankList.findViewById(R.id.vCancle).setOnClickListener(
				new SalePayMethodCancelListener(this));
		if (payMehtodList != null) {
			final PopListView bankListView = (PopListView) popwindowBankList
					.findViewById(R.id.bankList);
			payMethodAdapter = new DayListAdapter(payMethodList, this);
			// Money funds see the 金账簿 item and the confirm text greyed, which matches the fixed
			// bank-card method set in isSupportTargetFunds.
			if (oFundInfo.getFundtype().equals("2")) {
				payMethodAdapter.setGrayText("金账簿");
				popWindowSure.setTextColor(getResources().getColor(
						R.color.color_small_gray3));
			}
			bankListView.setAdapter(payMethodAdapter);
			bankListView.setOnScrollListener(new SalePayMethodScrollListener(
					this, bankListView, payMehtodList));
		}

		popWindowPayMehtod
				.setOnDismissListener(new SalePayMethodPopDismissListener(this));
		return popWindowPayMehtod;
	}

	/**
	 * 底部提示布局改变
	 */
	public void setBottomText(String charge_method_tv_text) {
		// For 金账簿 with a known work date, money funds show the arrival date on slow_hint and other
		// funds show the income-start date on bottom_toast1; without a date both texts are
		// cleared. toast2 and toast3 are hidden either way.
		if (charge_method_tv_text.equals("金账簿")) {
			CommonUtils.systemOutPrintln("anyhowToast", nextWorkDateState + "");
			if (nextWorkDateState == true) {
				if (oFundInfo.getFundtype().equals("2")) {
					slow_hint.setText("预计" + workdate + "到达银行卡");
					bottom_toast1.setVisibility(View.GONE);
				} else {
					bottom_toast1.setVisibility(View.VISIBLE);
					bottom_toast1.setText("预计" + workdate + "起享金账簿收益");
				}
			} else {
				slow_hint.setText("");
				bottom_toast1.setText("");
			}
			bottom_toast2.setVisibility(View.GONE);
			bottom_toast3.setVisibility(View.GONE);
		} else {
			// For bank card, the first toast row is hidden for money funds. All three toast texts
			// are cleared but their views made visible.
			if (oFundInfo.getFundtype().equals("2")) {
				bottom_toast1_lay.setVisibility(View.GONE);
			} else {
				bottom_toast1_lay.setVisibility(View.VISIBLE);
			}
			bottom_toast1.setText("");
			bottom_toast2.setText("");
			bottom_toast3.setText("");
			bottom_toast1.setVisibility(View.VISIBLE);
			bottom_toast2.setVisibility(View.VISIBLE);
			bottom_toast3.setVisibility(View.VISIBLE);
		}
	}

	/** 获取下一个工作日 **/
	public void getNextWorkDate() {
		// Requests the next work date with n set to 1; the reply is routed by
		// R.id.workdatequeryTplusN to dataCallBack.
		HashMap<String, String> sPostValues = new HashMap<String, String>();
		sPostValues.put("n", "1");
		HttpRequestDispatcher.requestPostByHttp("system/workdatequery!TplusN.action", sPostValues,
				this, R.id.workdatequeryTplusN, getApplicationContext());
	}

	/**
	 * 网络查询可用份额
	 * 
	 * @param account
	 */
	public void getNetWorkData(UserAccount account) {
		// 当oAccount不为空的时候才能去网络请求数据
		if (oAccount != null) {
			// The spinner stays visible until dataCallBack handles the queryproperty reply, which
			// hides it for any state code.
			progress.setVisibility(View.VISIBLE);
			// 通过HashMap来处理所传递的数据
			HashMap<String, String> sPostValues = new HashMap<String, String>();
			sPostValues.put("accesstoken", account.getAccesstoken());
			sPostValues.put("querytype", "5");
			sPostValues.put("fundcode", oFundInfo.getFundcode());
			HttpRequestDispatcher.requestPostByHttp(
					"query/queryproperty.action", sPostValues, this,
					R.id.queryproperty, getApplicationContext()
							.getApplicationContext());
		}
	}

	/**
	 * 网络请求回调
	 */
	@Override
	public void dataCallBack(Object response, int id, int code) {
		// Replies are dispatched on the request id passed to HttpRequestDispatcher. A state code
		// of 1 is handled as success on both paths.
		if (id == R.id.workdatequeryTplusN) {
			hMap = ResponseParser.parseWorkdatequery(response, code, this);
			int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
			if (stateCode == 1) {
				JSONObject jsonObject =null;
				try {
					jsonObject = new JSONObject(response.toString());
					// "workdate" is read as yyyyMMdd and reformatted to MM-dd before being placed
					// in the hints. A parse failure leaves nextWorkDateState false.
					workdate = jsonObject.getString("workdate");
					workdate = CommonUtils.formatDate(workdate, "yyyyMMdd",
							"MM-dd");
					if (workdate != null && workdate.length() > 0) {
						nextWorkDateState = true;
						// 货币基金 直接提示到账银行卡
						if (oFundInfo.getFundtype().equals("2")) {
							slow_hint.setText("预计" + workdate + "到达银行卡");
						} else {
							if (charge_method_tv.getText().toString()
									.equals("金账簿")) {
								bottom_toast1.setText("预计" + workdate + "起享金账簿收益");
							}
						}
					} else {
						nextWorkDateState = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					nextWorkDateState = false;
				}
			} else {
				// Other state codes show the server message, and the code is passed to
				// CommonUtils.sessionLogout.
				CommonUtils.showToast(getApplicationContext(),
						(String) hMap.get(AppConstants.ParamKeys.stateDes));
				CommonUtils.sessionLogout(FundTradeSaleActivity.this,
						getApplicationContext(), stateCode);

			}
		} else if (id == R.id.queryproperty) {

			progress.setVisibility(View.GONE);
			hMap = ResponseParser.parseNetWorkData(response, code,
					FundTradeSaleActivity.this);
			int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
			if (stateCode == 1) {
				// stateCode 2222 is ignored without any message; other non-success codes show the
				// message and go to sessionLogout.
				parseQueryproperty(response.toString());
			} else if (stateCode == 2222) {

			} else {
				CommonUtils.showToast(pContext, (String) hMap.get(AppConstants.ParamKeys.stateDes));
				CommonUtils.sessionLogout(FundTradeSaleActivity.this, pContext,
						stateCode);
			}
		}
	}

	/**
	 * 解析可赎回的银行卡份额和信息
	 */
	public void parseQueryproperty(String data) {

		// Rebuilds ChannelListCash from "returnlist". Each channel's balance is usable shares
		// times net value, so 1000 shares at 1.25 gives "1250.0"; rows with zero shares are
		// skipped.
		JSONArray returnlist;
		try {
			JSONObject totalAssets = new JSONObject(data);
			returnlist = totalAssets.getJSONArray("returnlist");
			ChannelListCash.clear();
			for (int i = 0; i < returnlist.length(); i++) {
				JSONObject oJsonObject = returnlist.getJSONObject(i);
				// 可用份额
				double usableremainshareFloat = Double.valueOf(oJsonObject
						.getString("usableremainshare"));
				// 单位净值
				double pernetvaluate = Double.valueOf(oJsonObject
						.getString("pernetvalue"));
				double cashNum = usableremainshareFloat * pernetvaluate;
				if (usableremainshareFloat > 0) {
					Channel channel = new Channel(
							oJsonObject.getString("bankname"),
							oJsonObject.getString("tradeacco"),
							oJsonObject.getString("bankacco"), "", "", "",
							cashNum + "",
							oJsonObject.getString("sharetype"),
							oJsonObject.getString("unpaidincome"));
					ChannelListCash.add(channel);
				}

			}
			// 设置渠道
			setChannelList();
			iniChannel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据返回结果关闭当前页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both checks run on every result, so a result of 1 from any child closes this screen.
		if (RESULT_CODE == resultCode) {
			finish();
		}
		if (requestCode == 2 && resultCode == 2) {
			setResult(2);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Limits the amount to 14 integer digits and 2 decimals by editing the Editable, which calls
	 * afterTextChanged again. It also recomputes moneyEnable and the next button state.
	 */
	class AmountTextWatcher implements TextWatcher {

		private EditText editText;

		public AmountTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			String str = editable.toString();
			if (editText == sale_amount_et) {
				// 赎回金额输入相关 需要判断下一步是否可用
				String editStr = editText.getText().toString();
				editStr.replace(" ", "");
				int index_dian = editStr.indexOf(".");
				boolean canMoney = true;

				// A dot in first place (".5") or last place ("12.") marks the amount unusable.
				if (index_dian == 0
						|| editStr.length() - index_dian == 1) {
					canMoney = false;
				}
				if (index_dian != -1) {
					// 点前面字符大于14个或点后面字符大于2时删除多余字符
					if (editStr.substring(0, index_dian).length() > 14) {
						// Deletes the character just before the dot when the integer part exceeds
						// 14 digits.
						editable.delete(index_dian - 1 , index_dian);
					}
					if (editStr.length() - index_dian - 1 > 2) {
						// "1.234" has its dot at 1 and 3 decimals, so delete(4,5) removes the
						// third decimal, giving "1.23".
						editable.delete(index_dian + 2 +1 , index_dian + 3+1);
					}
				} else {
					if (editStr.length() > 14) {
						// Without a dot, a 15th digit is removed from the end.
						editable.delete(editStr.length() - 1, editStr.length());
					}
				}
				if (editStr.length() > 0 && canMoney) {
					moneyEnable = true;
				} else {
					moneyEnable = false;
				}
			}

			if (moneyEnable) {
				double money_d = 0;
				str = editable.toString();
				Double _sAmount = Double.parseDouble(str);
				BigDecimal bigDecimal = new BigDecimal(_sAmount);
				money_d = bigDecimal.doubleValue();
				// 判断金额范围
				if (money_d >= 1 && money_d <= 50000000) {
					moneyStte = true;
				} else {
					moneyStte = false;
					if (money_d < 1) {
						toastTextString = "购买金额不低于1元";
					} else if (money_d > 50000000) {
						toastTextString = "购买金额不高于50,000,000.00元";
					}
				}
				// For money funds, the button follows moneyEnable only when fast plus protocol, or
				// slow, is selected; otherwise its state is left unchanged.
				if (oFundInfo.getFundtype().equals("2")) {
					String nowTime = (String) fast_checkButton.getTag();
					String protocalStr = (String) protocal_im.getTag();
					String slow_checkButton_tag = (String) slow_checkButton
							.getTag();
					if (nowTime.equals("1") && protocalStr.equals("1")) {
						btn_next_step.setEnabled(moneyEnable);
					} else if (slow_checkButton_tag.equals("1")) {
						btn_next_step.setEnabled(moneyEnable);
					}
				} else {
					btn_next_step.setEnabled(moneyEnable);
				}
				// An empty channel list overrides everything above and keeps the button disabled.
				if (ChannelList == null || ChannelList.size() == 0) {
					btn_next_step.setEnabled(false);
				}
			} else {
				moneyStte = false;
				btn_next_step.setEnabled(false);
			}
			if (str != null && str.length() > 0) {

			}
			try {
				double sale_amount_num = Double.valueOf(sale_amount_et
						.getText().toString());
				// A value such as "0.00" passes the dot checks but is zero, so the button and
				// moneyEnable are switched off. Non-numeric text is caught and changes nothing.
				if (sale_amount_num <= 0) {
					btn_next_step.setEnabled(false);
					moneyEnable = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

	}
}
