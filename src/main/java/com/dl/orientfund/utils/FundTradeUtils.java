/*
 * Logic shared by the fund trade screens. It maps share-type and confirm-flag codes through
 * AppConstants tables and sends buy actions through login when needed. It decides which asset
 * buttons to show or enable from "1" state flags and usable share. It also sorts fund lists,
 * formats fees and rates, and shows a one-button dialog. Numbers go through CommonUtils, so the
 * same truncation and comma rules apply as elsewhere.
 */
package com.dl.orientfund.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.controller.account.login.LoginActivity;
import com.dl.orientfund.controller.account.login.LoginRemenberAccountForSetupActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.BankTradeAccoDao;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.FundProfit;
import com.dl.orientfund.model.PayInfo;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 基金交易相关的公共处理
 */
public class FundTradeUtils {

	/** 份额类别(如 "AB")转成收费方式名称列表 */
	public static List<String> parseSharetype(String fundSharetype) {
		List<String> list = new ArrayList<String>();
		if (fundSharetype == null) {
			return list;
		}
		// Each character is looked up on its own. Unknown letters are skipped and repeated names
		// are kept once, so "AAB" gives two names in first-seen order.
		for (char c : fundSharetype.toCharArray()) {
			String name = AppConstants.fundShareTypeHashMap.get(String.valueOf(c));
			if (name != null && !list.contains(name)) {
				list.add(name);
			}
		}
		return list;
	}

	/** 收费方式名称 → 份额类别 A B C */
	public static String getShareType(String name) {
		// Reverse lookup of fundShareTypeHashMap; returns "" when no value matches.
		for (Map.Entry<String, String> entry : AppConstants.fundShareTypeHashMap.entrySet()) {
			if (entry.getValue().equals(name)) {
				return entry.getKey();
			}
		}
		return "";
	}

	/** 确认标识 → 交易状态，未知标识为"" */
	public static String transferConfirmFlag(String confirmflag) {
		String text = AppConstants.confirmflagHM.get(confirmflag);
		return text == null ? "" : text;
	}

	/**
	 * 判断是否登录后进入买入界面：已登录直接打开买入界面，未登录先去登录
	 */
	public static void judgeIsLoginFromBuy(Button button, Activity activity, int requestCode, Intent buyIntent,
			boolean fromBuy) {
		// When logged in, the buy intent opens directly. Otherwise it is not started, and the
		// login screen receives only the fromBuy flag.
		if (AccountDao.ifExistCurrentAccount(activity)) {
			activity.startActivity(buyIntent);
			return;
		}
		// A remembered account that is not logged in gets the remembered-account login screen;
		// otherwise the full login screen opens.
		Intent intent = new Intent(activity, PreferenceCache.ifExistRemenberButNotLoginAccount(activity)
				? LoginRemenberAccountForSetupActivity.class : LoginActivity.class);
		intent.putExtra(AppConstants.IntentKeys.fromFundTradeBuyActivityDetail, fromBuy);
		activity.startActivity(intent);
	}

	/** 银行卡下的按钮：有交易账号时显示 */
	public static boolean judgeAssetBankButtonStatus(Assets bankAsset, TextView button) {
		// A null or empty tradeacco hides the button with GONE, so it takes no layout space.
		boolean show = !TextUtils.isEmpty(bankAsset.getTradeacco());
		button.setVisibility(show ? View.VISIBLE : View.GONE);
		return show;
	}

	/** 有可申购或可认购的基金 */
	public static boolean judgeAssetBankOfBuyButtonStatus(List<Assets> assetsList) {
		for (Assets assets : assetsList) {
			if (canBuy(assets)) {
				return true;
			}
		}
		return false;
	}

	/** 有可赎回且有可用份额的基金 */
	public static boolean judgeAssetBankOfShuihuiButtonStatus(List<Assets> assetsList, UserAccount account) {
		for (Assets assets : assetsList) {
			// Withdrawal needs both the state "1" and a usable share above zero. A missing or
			// unparsable share counts as 0.
			if ("1".equals(assets.getWithdrawstate()) && hasUsableShare(assets)) {
				return true;
			}
		}
		return false;
	}

	/** 有可修改分红方式的基金 */
	public static boolean judgeAssetBankOfFenHongButtonStatus(List<Assets> assetsList, UserAccount account) {
		for (Assets assets : assetsList) {
			if ("1".equals(assets.getBonusstate())) {
				return true;
			}
		}
		return false;
	}

	/** 有可转换且有可用份额的基金 */
	public static boolean judgeAssetBankOfZhuanHuanButtonStatus(List<Assets> assetsList, UserAccount account) {
		for (Assets assets : assetsList) {
			if ("1".equals(assets.getTargetstate()) && hasUsableShare(assets)) {
				return true;
			}
		}
		return false;
	}

	/** 交易记录：已登录即可查看 */
	public static boolean judgeAssetBankOfTradeLogButtonStatus(UserAccount account) {
		return account != null;
	}

	/** 持仓的购买按钮 */
	public static void judgeAssetDetailOfBuyButtonStatus(Assets assets, UserAccount account, TextView button) {
		button.setEnabled(canBuy(assets));
	}

	/** 持仓的赎回(button_2)、修改分红(button_3)、转换(button_4)按钮 */
	public static void judgeAssetDetailThreeButtonStatus(Assets assets, UserAccount account, TextView button) {
		// Branches on the view id; any other id leaves the button unchanged.
		int id = button.getId();
		if (id == R.id.button_2) {
			button.setEnabled("1".equals(assets.getWithdrawstate()) && hasUsableShare(assets));
		} else if (id == R.id.button_3) {
			button.setEnabled("1".equals(assets.getBonusstate()));
		} else if (id == R.id.button_4) {
			button.setEnabled("1".equals(assets.getTargetstate()) && hasUsableShare(assets));
		}
	}

	private static boolean canBuy(Assets assets) {
		// Buying is allowed when either the subscribe state or the declare state is "1".
		return "1".equals(assets.getSubscribestate()) || "1".equals(assets.getDeclarestates());
	}

	private static boolean hasUsableShare(Assets assets) {
		return CommonUtils.toDouble(assets.getUsableremainshare()) > 0;
	}

	/** 按基金类型排序，货币基金(类型2)排在最后，其余保持原顺序 */
	public static List<FundProfit> sortFundListByFundType(List<FundProfit> fundList) {
		Collections.sort(fundList, new Comparator<FundProfit>() {
			@Override
			public int compare(FundProfit lhs, FundProfit rhs) {
				// Boolean.compare puts false before true, so non-money funds come first.
				// Collections.sort is stable, so each group keeps its original order. The list is
				// sorted in place and also returned.
				return Boolean.compare("2".equals(lhs.getFundtype()), "2".equals(rhs.getFundtype()));
			}
		});
		return fundList;
	}

	/** 银行卡购买显示手续费 */
	public static void displayFare(PayInfo payInfo, TextView textView, Activity activity) {
		// parsedoc2Last truncates to two decimals, so "1234.509" → 1234.50 → "1,234.50元". An empty
		// fare gives "".
		String fare = CommonUtils.parsedoc2Last(payInfo.getFare());
		textView.setText(fare.length() > 0 ? CommonUtils.addCommaToMoney(fare) + "元" : "");
	}

	/** 金账簿支付显示优惠费率 */
	public static void displayDiscountrate(PayInfo payInfo, TextView textView, Activity activity) {
		String rate = payInfo.getDiscountrate();
		// The rate is a fraction: "0.006" → 0.6 → "0.60%".
		textView.setText(TextUtils.isEmpty(rate) ? ""
				: CommonUtils.parsedoc2Last(new BigDecimal(rate.trim()).movePointRight(2).toPlainString()) + "%");
	}

	/** 银行名称，去掉"中国"前缀 */
	public static String filterBankNameStartSet(String bankname) {
		return bankname == null ? "" : BankTradeAccoDao.cutZhongguo(bankname);
	}

	/** 单按钮提示框 */
	public static void showOneButtonDialog(Activity activity, String msg) {
		Dialog dialog = new Dialog(activity, R.style.dialog1);
		dialog.setContentView(R.layout.dialog_remind);
		// Touching outside does not close it; the confirm button dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		((TextView) dialog.findViewById(R.id.title_tv)).setText(msg);
		myButtomButtom confirmBtn = (myButtomButtom) dialog.findViewById(R.id.confirm_btn);
		confirmBtn.setTextViewText("确定");
		confirmBtn.setOnClickListener(new DismissClickListener(dialog));
	}

	private static class DismissClickListener implements View.OnClickListener {
		private final Dialog dialog;

		DismissClickListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	/** 金账簿可用余额(元)：可用份额×净值，保留两位小数 */
	public static String getCashUsableRemainShare(String usableremainshare, String pernetvalue) {
		// Multiplies exactly in BigDecimal before truncating: 1000.5 × 1.0234 = 1023.9117 →
		// 1023.91.
		return CommonUtils.parsedoc2Last(new BigDecimal(usableremainshare.trim())
				.multiply(new BigDecimal(pernetvalue.trim())).toPlainString());
	}

	/** 金账簿是否有可用余额 */
	public static boolean judgeCashUsableRemainShare(String usableremainshare) {
		// Uses the comma-tolerant parse, so null or non-numeric text counts as 0 and returns
		// false.
		return CommonUtils.toDouble(usableremainshare) > 0;
	}
}
