/*
 * Shows a bank's transaction limits. Three text views carry the chosen channel, capital mode and
 * charge method, and a panel renders the chosen bank's limit description as a table of label and
 * amount cells. State is shared through quotaList and the selection indexes: setViewQuotaData,
 * getBankLoginAndBankLogo and getChargeMethodPopWindow all read a BankSupport by index from that
 * list. initViews must run before any method that touches a view, and dataCallBack's only reaction
 * to a callback is hiding the progress bar. Bank and charge-method choices use full-screen popup
 * windows built from one shared layout, whose buttons and list scrolling are handed to listener
 * classes that receive this activity.
 */
package com.dl.orientfund.controller.mytrade;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.BankChannelAdapter;
import com.dl.orientfund.adapter.SimpleTextAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.model.BankSupport;
import com.dl.orientfund.model.KeyValuePair;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.PopListView;
import com.dl.orientfund.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class BankTradeQuotaActivity extends BaseFragmentActivity implements
		DataCallback {
	private Button btn_back;
	private TextView belong_channel_tv;
	private LinearLayout belong_channel_lay;
	private ImageView channel_arrow_bank_im;
	private TextView pay_method_tv;
	private LinearLayout pay_method_lay;
	TextView charge_method_tv;// 充值方式
	private LinearLayout charge_method_lay;
	private ProgressBar progressBar;

	private LinearLayout limit_desc_lay;// 快捷非快捷规则布局
	private TextView limit_desc_title_tv;// 上半部分文本部分最上面标题
	private TextView limit_desc_content_tv;// 上半部分内容
	private TableLayout shuhui_rateArray_tv;// 存放规则的表格
	private TextView limit_desc_bottom_tv;// 上半部分最下面的文本
	private Button quota_sure_btn;

	public PopupWindow myBankPopupWindow;
	private PopupWindow myPayMethodPopupWindow;
	PopupWindow myChargeMethodPopupWindow;
	/**
	 * Each popup keeps a pair of indexes, both starting at 0. selectedBankItem is the position
	 * that setViewQuotaData and getBankLoginAndBankLogo read from quotaList, so it must stay below
	 * quotaList.size().
	 */
	int firstBankItem = 0;// 第一条被选中
	int selectedBankItem = 0;// 第0个item的被激活
	private int firstPayMethodItem = 0;// 第一条被选中
	private int selectedPayMethodItem = 0;// 第0个item的被激活
	int firstChargeMethod = 0;// 第一条被选中
	int selectedChargeMethod = 0;// 第0个item的被激活
	/**
	 * Created empty in initData and set to null in recycleMemory, so lookups by index only work
	 * between those two points.
	 */
	private List<BankSupport> quotaList;// 银行信息
	/**
	 * getBankLoginAndBankLogo builds a local map of the same name, so it does not fill this field.
	 */
	private HashMap<String, Object> paramMap;

	/**
	 * Keeps its initial value when the intent carries no extras, because initData swallows the
	 * failure.
	 */
	private String bankNameStr = "";// 由上个页面传递过来的银行名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up before data is read, because later methods assume the view fields
		// are already set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_trade_quota);
		SysApplication.getInstance().addActivity(this);
		initViews();
		initData();
	}

	private void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new EmptyClickListener());

		belong_channel_tv = (TextView) findViewById(R.id.belong_channel_tv);
		belong_channel_lay = (LinearLayout) findViewById(R.id.belong_channel_lay);
		belong_channel_lay.setOnClickListener(new EmptyClickListener());
		pay_method_tv = (TextView) findViewById(R.id.pay_method_tv);
		pay_method_lay = (LinearLayout) findViewById(R.id.pay_method_lay);
		pay_method_lay.setOnClickListener(new EmptyClickListener());
		charge_method_tv = (TextView) findViewById(R.id.charge_method_tv);
		charge_method_lay = (LinearLayout) findViewById(R.id.charge_method_lay);
		charge_method_lay.setOnClickListener(new EmptyClickListener());

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		// Visible from creation until dataCallBack hides it.
		progressBar.setVisibility(View.VISIBLE);
		quota_sure_btn = (Button) findViewById(R.id.quota_sure_btn);
		quota_sure_btn.setOnClickListener(new EmptyClickListener());

		limit_desc_lay = (LinearLayout) this.findViewById(R.id.limit_desc_lay);
		limit_desc_title_tv = (TextView) findViewById(R.id.limit_desc_title_tv);
		limit_desc_content_tv = (TextView) findViewById(R.id.limit_desc_content_tv);
		shuhui_rateArray_tv = (TableLayout) findViewById(R.id.shuhui_rateArray_tv);
		limit_desc_bottom_tv = (TextView) findViewById(R.id.limit_desc_bottom_tv);
		channel_arrow_bank_im = (ImageView) findViewById(R.id.channel_arrow_bank_im);

		// ChargeMethodWatcher is an inner class of UiHelper, so it needs a UiHelper instance to be
		// created. It receives the row layout and the arrow image along with the text view it
		// watches.
		charge_method_tv.addTextChangedListener((new UiHelper())
				.new ChargeMethodWatcher(charge_method_lay, charge_method_tv,
				channel_arrow_bank_im));
	}

	private void initData() {
		paramMap = new HashMap<String, Object>();
		quotaList = new ArrayList<>();
		try {
			// getExtras returns null when the intent has no extras. The resulting
			// NullPointerException is caught and ignored.
			Bundle mBundle = this.getIntent().getExtras();
			bankNameStr = mBundle.getString("bankNameStr");
		} catch (Exception e) {
		}
	}

	/**
	 * 组装获取银行登录信息与银行图标的请求参数
	 *
	 * @param isClear 为true时填入当前所选银行与支付方式
	 */
	public void getBankLoginAndBankLogo(boolean isClear) {
		// With isClear false the map stays empty.
		HashMap<String, Object> paramMap = new HashMap<>();
		if (isClear) {
			// Requires quotaList to hold an entry at selectedBankItem, or get throws
			// IndexOutOfBoundsException.
			paramMap.put("bankserial", quotaList.get(selectedBankItem)
					.getBankserial());
			// The capital mode is derived from the label currently shown in pay_method_tv, not
			// from the BankSupport object.
			paramMap.put("capitalmode",
					CommonUtils.getcapitalmodeByMap(pay_method_tv.getText()
							.toString()));
		}
	}

	@Override
	public void dataCallBack(Object dataObj, int what, int arg2) {
		try {
			// The catch branch repeats the same call, so a failure there is not retried any
			// differently.
			progressBar.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/***
	 * 将银行信息的渠道、支付方式、充值方式绑定显示
	 */
	public void initViewData(BankSupport quotaObject) {
		belong_channel_tv.setText(quotaObject.getBankname());
		pay_method_tv.setText(quotaObject.getCpaitalmodename());
		// Codes "2" and "3" both display the non-quick label but keep different tags, so only the
		// tag can tell them apart. Any other code leaves both text and tag as they were.
		if ("1".equals(quotaObject.getIsrapid())) {
			charge_method_tv.setTag("1");
			charge_method_tv.setText("快捷");
		} else if ("2".equals(quotaObject.getIsrapid())) {
			charge_method_tv.setTag("2");
			charge_method_tv.setText("非快捷");
		} else if ("3".equals(quotaObject.getIsrapid())) {
			charge_method_tv.setTag("3");
			charge_method_tv.setText("非快捷");
		}
	}

	/***
	 * 更换渠道时隐藏限额说明布局
	 */
	public void clearViewData() {
		// INVISIBLE keeps the panel's space in the layout, unlike GONE.
		limit_desc_lay.setVisibility(View.INVISIBLE);
	}

	/***
	 * 对view符合布局显示其对应的数据
	 */
	public void setViewQuotaData() {
		BankSupport quotaObject = quotaList.get(selectedBankItem);
		limit_desc_lay.setVisibility(View.VISIBLE);
		limit_desc_title_tv.setVisibility(View.VISIBLE);
		limit_desc_bottom_tv.setVisibility(View.VISIBLE);
		// The branch is chosen by the displayed text, not the tag. For example, a bank with
		// israpid "3" shows the non-quick label and so gets getLimitdesc. An empty description
		// shows the content text, hides the table and removes the bottom text from the layout with
		// GONE.
		if ("快捷".equals(charge_method_tv.getText().toString())) {
			if (TextUtils.isEmpty(quotaObject.getRapidlimitdesc())) {
				limit_desc_content_tv.setVisibility(View.VISIBLE);
				shuhui_rateArray_tv.setVisibility(View.INVISIBLE);
				limit_desc_bottom_tv.setVisibility(View.GONE);
				// 无数据时显示统一数据
			} else {
				limit_desc_content_tv.setVisibility(View.INVISIBLE);
				shuhui_rateArray_tv.setVisibility(View.VISIBLE);
				limit_desc_bottom_tv.setVisibility(View.VISIBLE);
				addTableShengouRow(quotaObject.getRapidlimitdesc(),
						shuhui_rateArray_tv, 1);
			}
		} else {
			if (TextUtils.isEmpty(quotaObject.getLimitdesc())) {
				shuhui_rateArray_tv.setVisibility(View.INVISIBLE);
				limit_desc_content_tv.setVisibility(View.VISIBLE);
				limit_desc_bottom_tv.setVisibility(View.GONE);
				// 无数据时显示统一数据
			} else {
				limit_desc_content_tv.setVisibility(View.INVISIBLE);
				shuhui_rateArray_tv.setVisibility(View.VISIBLE);
				limit_desc_bottom_tv.setVisibility(View.VISIBLE);
				addTableShengouRow(quotaObject.getLimitdesc(),
						shuhui_rateArray_tv, 1);
			}
		}
	}

	/**
	 * Every character of splist is a separate delimiter, and runs of delimiters yield no empty
	 * tokens. For example, "a:5000\r\nb：20000" with ":：\r\n" gives [a, 5000, b, 20000]. A null
	 * oldString makes the tokenizer constructor throw.
	 */
	public String[] stringAnalytical(String oldString, String splist) {
		int i = 0;
		StringTokenizer mStringTokenizer = new StringTokenizer(oldString,
				splist);
		String[] mStringArray = new String[mStringTokenizer.countTokens()];
		while (mStringTokenizer.hasMoreTokens()) {
			mStringArray[i] = new String();
			mStringArray[i] = mStringTokenizer.nextToken();
			i++;
		}
		return mStringArray;
	}

	/**
	 * Rebuilds the table from a text of alternating labels and amounts. size is the number of
	 * label/amount pairs per row. Any exception, including an odd token count that makes
	 * sourceStrArray[i + 1] run past the end, is caught after the old rows are removed, leaving
	 * only the first child.
	 */
	public void addTableShengouRow(String rateArray, TableLayout shuhui_rateArray_tv2, int size) {
		try {
			// Stops at index 1, so child 0 of the table survives every rebuild.
			for (int i = shuhui_rateArray_tv2.getChildCount() - 1; i > 0; i--) {
				shuhui_rateArray_tv2.removeViewAt(i);
			}
			TableRow tableRow = null;

			List<KeyValuePair> mList = new ArrayList<>();
			// Delimiters are the ASCII colon, the full-width colon, carriage return and line feed,
			// so "label:amount" lines split into consecutive tokens.
			String[] sourceStrArray = stringAnalytical(rateArray, ":：\r\n");
			for (int i = 0; i < sourceStrArray.length; i = i + 2) {
				mList.add(new KeyValuePair(sourceStrArray[i], sourceStrArray[i + 1]));
			}
			CommonUtils.systemOutPrintln("dddddd", "size=" + mList.size());
			int num = 0;// 当前行号
			boolean newLine = false;
			for (int i = 0; i < mList.size(); i++) {
				// num counts rows from 1, so each new row is inserted after the kept child 0. With
				// size 2, pairs 0 and 1 share row 1 and pairs 2 and 3 form row 2.
				if (i % size == 0) {//每行的第一列 新建行tr
					tableRow = new TableRow(this);
					num++;
					newLine = true;
				}
				KeyValuePair data = mList.get(i);
				if (data != null) {
					TextView keyTv = new TextView(this);
					TableRow.LayoutParams keyParams2 = new TableRow.LayoutParams();
					// Width 0 with weight 1 makes every cell in a row take an equal share of the
					// width.
					keyParams2.width = 0;
					keyParams2.height = CommonUtils.dip2px(this, 45);// itemheigth
					keyParams2.weight = 1;
					// The label goes to even column 2*(i % size) and the value to the next column.
					// With size 2 and i = 1, these are columns 2 and 3.
					keyParams2.column = ((i * 2) % (2 * size));
					// Half-dip top and left margins leave thin gaps between neighbouring cells.
					int margin = CommonUtils.dip2px(this, 0.5f);
					keyParams2.topMargin = margin;
					keyParams2.leftMargin = margin;
					keyTv.setLayoutParams(keyParams2);
					keyTv.setBackgroundColor(getResources().getColor(R.color.gray_bg));
					keyTv.setGravity(Gravity.CENTER);
					keyTv.setText("  " + data.key + "  ");
					keyTv.setTextColor(getResources().getColor(R.color.color_textgray));
					keyTv.setTextSize(15);
					tableRow.addView(keyTv);

					TextView valeTv = new TextView(this);
					TableRow.LayoutParams params2 = new TableRow.LayoutParams();
					params2.width = 0;
					params2.height = CommonUtils.dip2px(this, 45);// itemheigth
					params2.weight = 1;
					params2.column = ((i * 2 + 1) % (2 * size));
					params2.topMargin = margin;
					params2.leftMargin = margin;
					valeTv.setLayoutParams(params2);
					valeTv.setBackgroundColor(getResources().getColor(R.color.gray_bg));
					valeTv.setGravity(Gravity.CENTER);
					// Amounts are shown with the yuan unit appended.
					valeTv.setText(data.value + "元");
					valeTv.setTextColor(getResources().getColor(R.color.bg_blue_new));
					valeTv.setTextSize(15);
					tableRow.addView(valeTv);
				}

				// The row is attached once, when its first pair is added. Later pairs in the same
				// row are added to the already attached row.
				if (newLine) {
					TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
							TableRow.LayoutParams.WRAP_CONTENT);
					shuhui_rateArray_tv2.addView(tableRow, num, params);
					newLine = false;
				}
			}
			shuhui_rateArray_tv2.setOrientation(LinearLayout.VERTICAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据json数据创建一个key
	 */
	public KeyValuePair getKey(JSONObject jso) {
		try {
			// getString throws JSONException when either key is missing. The method then logs the
			// exception and returns null.
			String key = jso.getString("itemkey");
			String value = jso.getString("itemvalue");
			return new KeyValuePair(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, so the view references are dropped last.
		recycleMemory();
	}

	/**
	 * 释放内存
	 */
	public void recycleMemory() {
		// Swapping in an empty layout detaches the old view tree. Any method that touches these
		// fields afterwards gets a NullPointerException. The selection indexes and bankNameStr are
		// not reset.
		setContentView(R.layout.view_null);
		btn_back = null;
		paramMap = null;
		belong_channel_tv = null;
		belong_channel_lay = null;
		pay_method_tv = null;
		pay_method_lay = null;
		charge_method_tv = null;
		charge_method_lay = null;
		myBankPopupWindow = null;
		quotaList = null;
		myPayMethodPopupWindow = null;
		myChargeMethodPopupWindow = null;
		quota_sure_btn = null;
		progressBar = null;
		limit_desc_lay = null;
		limit_desc_title_tv = null;
		limit_desc_bottom_tv = null;
		limit_desc_content_tv = null;
		shuhui_rateArray_tv = null;
	}

	/***
	 * 创建充值方式弹出popwindow
	 */
	public void getChargeMethodPopWindow(final int currentBankPosition) {
		try {
			final List<String> mData = new ArrayList<String>();
			mData.clear();
			// israpid 1 offers only quick, 2 only non-quick, and 3 both; any other number leaves
			// the list empty. A non-numeric or null code makes Integer.valueOf throw, which is
			// caught before any popup is built.
			switch (Integer.valueOf(quotaList.get(currentBankPosition)
					.getIsrapid())) {
				case 1:
					mData.add("快捷");
					break;
				case 2:
					mData.add("非快捷");
					break;
				case 3:
					mData.add("快捷");
					mData.add("非快捷");
					break;
				default:
					break;
			}
			// Any earlier popup is dismissed before its reference is replaced, so an old window is
			// not left on screen.
			if (myChargeMethodPopupWindow != null) {
				myChargeMethodPopupWindow.dismiss();
			}
			CommonUtils.hideSystemKeyBoard(this);
			View view = this.getLayoutInflater().inflate(
					R.layout.pop_withdrawbanklist, null);
			view.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tm1));
			Animation popAnimation = AnimationUtils.loadAnimation(this,
					R.anim.popup_up);
			RelativeLayout layout = (RelativeLayout) view
					.findViewById(R.id.latbutton);
			layout.setAnimation(popAnimation);
			TextView popTitleTV = (TextView) view.findViewById(R.id.popTitle);
			popTitleTV.setText("请选择支付方式");
			myChargeMethodPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			// A transparent background plus focusable lets the popup take key input, including
			// back, while the inflated view draws its own backdrop.
			ColorDrawable cd = new ColorDrawable(0);
			myChargeMethodPopupWindow.setBackgroundDrawable(cd);
			myChargeMethodPopupWindow.setFocusable(true);
			View dismissBtn = view.findViewById(R.id.cancleBtn);
			dismissBtn.setOnClickListener(new ChargeCancelClickListener(this));
			View vCancleBtn = view.findViewById(R.id.vCancle);
			vCancleBtn.setOnClickListener(new ChargeSureCancelClickListener(
					this));
			View vSureBtn = view.findViewById(R.id.vSure);
			// The confirm listener receives the same option list that the adapter shows.
			vSureBtn.setOnClickListener(new ChargeSureClickListener(this, mData));
			if (mData != null) {
				PopListView banksList = (PopListView) view
						.findViewById(R.id.bankList);
				banksList.setAdapter(new SimpleTextAdapter(mData, this));
				banksList
						.setOnScrollListener(new ChargeListScrollListener(this,
								banksList));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 创建银行列表弹出popwindow
	 */
	public void getBankPopWindow(List<BankSupport> bankTradeQuotaList) {
		// Uses the same layout and dismiss-first pattern as the charge-method popup.
		if (myBankPopupWindow != null) {
			myBankPopupWindow.dismiss();
		}
		CommonUtils.hideSystemKeyBoard(this);
		View view = this.getLayoutInflater().inflate(
				R.layout.pop_withdrawbanklist, null);
		view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tm1));
		Animation popAnimation = AnimationUtils.loadAnimation(this,
				R.anim.popup_up);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.latbutton);
		layout.setAnimation(popAnimation);
		TextView popTitleTV = (TextView) view.findViewById(R.id.popTitle);
		popTitleTV.setText("请选择银行卡");
		myBankPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		ColorDrawable cd = new ColorDrawable(0);
		myBankPopupWindow.setBackgroundDrawable(cd);
		myBankPopupWindow.setFocusable(true);
		View dismissBtn = view.findViewById(R.id.cancleBtn);
		dismissBtn.setOnClickListener(new BankPopupDismissListener(this));
		View vCancleBtn = view.findViewById(R.id.vCancle);
		vCancleBtn.setOnClickListener(new BankSureCancelClickListener(this));
		View vSureBtn = view.findViewById(R.id.vSure);
		// The confirm listener gets the list even when it is null, but the list view is only
		// filled when it is non-null.
		vSureBtn.setOnClickListener(new BankSureClickListener(this, bankTradeQuotaList));
		if (bankTradeQuotaList != null) {
			PopListView banksList = (PopListView) view
					.findViewById(R.id.bankList);
			banksList.setAdapter(new BankChannelAdapter(bankTradeQuotaList, this));
			banksList.setOnScrollListener(new BankListScrollListener(this, banksList));
		}
	}

	private class EmptyClickListener implements View.OnClickListener {
		public EmptyClickListener() {
		}

		@Override
		public void onClick(View v) {
		}
	}
}
