/*
 * Collects helpers shared by trading and account screens. The confirm prompt is built by
 * createHintView and shown either as a PopupWindow or as a Dialog. Both forms wire the same
 * HintClickListener, which dismisses its container and, for the right button only, notifies the
 * caller's Handler. The other methods either route to another screen by intent or read figures
 * from Assets and Channel through AssetDao and CommonUtils.
 */
package com.dl.orientfund.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.controller.account.login.LoginActivity;
import com.dl.orientfund.controller.account.login.LoginForSetUpActivity;
import com.dl.orientfund.controller.account.login.LoginRemenberAccountActivity;
import com.dl.orientfund.controller.account.login.LoginRemenberAccountForSetupActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeFailActivity;
import com.dl.orientfund.controller.mytrade.MyAddBankCardActivity;
import com.dl.orientfund.controller.mytrade.MyDepositActivity;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.PayInfo;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;

import java.util.Collections;
import java.util.List;

/**
 * 界面相关的公共处理
 */
public class UiHelper {

	/** 交易失败(TPE)，由交易失败界面展示 */
	private static final int TRADE_FAIL_CODE = 123645;

	/**
	 * 充值方式(快捷/非快捷)变化时，只有两种方式都支持(israpid为3)才能点开选择
	 */
	public class ChargeMethodWatcher implements TextWatcher {
		private final LinearLayout layout;
		private final TextView textView;
		private final ImageView arrow;

		/**
		 * ChargeMethodWatcher is an inner, non-static class, so it is created through a UiHelper
		 * instance, as new UiHelper().new ChargeMethodWatcher(...).
		 */
		public ChargeMethodWatcher(LinearLayout layout, TextView textView, ImageView arrow) {
			this.layout = layout;
			this.textView = textView;
			this.arrow = arrow;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The mode comes from the TextView's tag, not from the edited text, so the tag must be
			// set before the text changes. Any tag other than the string "3", null included,
			// disables the row and hides the arrow.
			boolean selectable = "3".equals(textView.getTag());
			layout.setEnabled(selectable);
			arrow.setVisibility(selectable ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * 底部确认弹窗(需调用showAtLocation显示)。点确认时关闭并给handler发消息，点取消只关闭；
	 * flag为false时只有确认按钮。
	 */
	public static PopupWindow getPopWindow(String msg, String leftText, String rightText, int colorRes,
			Handler handler, boolean flag, Context context) {
		View view = createHintView(msg, leftText, rightText, colorRes, flag, context);
		PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// With a transparent background, outside-touchable and focusable set, a touch outside or
		// the back key closes the popup without any button.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// later_btn only closes. risk_btn closes and then notifies the handler, which may be null
		// for a prompt with no follow-up.
		view.findViewById(R.id.later_btn).setOnClickListener(new HintClickListener(popupWindow, null, null));
		view.findViewById(R.id.risk_btn).setOnClickListener(new HintClickListener(popupWindow, null, handler));
		return popupWindow;
	}

	public static PopupWindow getPopWindowNew(String msg, String leftText, String rightText, int colorRes,
			Handler handler, boolean flag, Context context) {
		return getPopWindow(msg, leftText, rightText, colorRes, handler, flag, context);
	}

	/** 同getPopWindow，以对话框形式直接显示 */
	public static void createDialog(String msg, String leftText, String rightText, int colorRes, Handler handler,
			boolean flag, Context context) {
		View view = createHintView(msg, leftText, rightText, colorRes, flag, context);
		// The layout goes into a Dialog with style dialog1, whose buttons get the same listener
		// with the dialog in place of a popup.
		Dialog dialog = new Dialog(context, R.style.dialog1);
		dialog.setContentView(view);
		view.findViewById(R.id.later_btn).setOnClickListener(new HintClickListener(null, dialog, null));
		view.findViewById(R.id.risk_btn).setOnClickListener(new HintClickListener(null, dialog, handler));
		dialog.show();
	}

	private static View createHintView(String msg, String leftText, String rightText, int colorRes, boolean flag,
			Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_account_risk, null);
		((TextView) view.findViewById(R.id.textView1)).setText(msg);
		// The right button's inner textView1 takes colorRes as a color resource id, not a color
		// value.
		myButtomButtom leftBtn = (myButtomButtom) view.findViewById(R.id.later_btn);
		myButtomButtom rightBtn = (myButtomButtom) view.findViewById(R.id.risk_btn);
		leftBtn.setTextViewText(leftText);
		rightBtn.setTextViewText(rightText);
		((TextView) rightBtn.findViewById(R.id.textView1)).setTextColor(context.getResources().getColor(colorRes));
		if (!flag) {
			leftBtn.setVisibility(View.GONE);
		}
		return view;
	}

	private static class HintClickListener implements View.OnClickListener {
		private final PopupWindow popupWindow;
		private final Dialog dialog;
		private final Handler handler;

		HintClickListener(PopupWindow popupWindow, Dialog dialog, Handler handler) {
			this.popupWindow = popupWindow;
			this.dialog = dialog;
			this.handler = handler;
		}

		@Override
		public void onClick(View v) {
			// Callers pass exactly one of popupWindow and dialog. sendEmptyMessage queues what 0
			// after the dismissal, so the handler runs later with the prompt already closed.
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * 特殊错误码(交易失败TPE)时打开交易失败界面并返回true，其他错误码返回false
	 */
	public static boolean gotoFundTradeFailActivity(int stateCode, String stateDes, String tradeAcco,
			Activity activity) {
		// Only this one code starts the failure screen. A true result tells the caller the error
		// is already shown.
		if (stateCode != TRADE_FAIL_CODE) {
			return false;
		}
		Intent intent = new Intent(activity, FundTradeFailActivity.class);
		// A null description is sent as an empty string, so failMSG always carries a value.
		intent.putExtra("failMSG", stateDes == null ? "" : stateDes);
		activity.startActivity(intent);
		return true;
	}

	/** 是否用基金账号(证件类型8)登录 */
	public static boolean isFundAccount(UserAccount account, Context context) {
		// Reads the ID type saved under ShareRF_ident_no followed by the account's ID number, and
		// compares it with fundIdentifyNo.
		return AppConstants.fundIdentifyNo.equals(PreferenceCache.getSharedPreferencesValue(context,
				"ShareRF_ident_no" + account.getIdcard_num()));
	}

	public static void judgeChannelSupportState(Channel channel, String text, TextView textView, String viewKind) {
		textView.setText(text);
	}

	/** 持仓总资产：(可用+冻结份额+未付收益)×净值 */
	public static double GetTotalProperty(Assets assets) {
		// The single asset is wrapped in a list for AssetDao.getAssetsSum, whose string result is
		// parsed back, so a non-numeric sum throws NumberFormatException.
		return Double.parseDouble(AssetDao.getAssetsSum(Collections.singletonList(assets)));
	}

	/** 持有份额 */
	public static String getHoldShare(Assets assets) {
		return assets.getCurrentremainshare();
	}

	/** 货币基金可赎回金额：份额加未付收益 */
	public static double getBalanceNum(Channel channel) {
		return CommonUtils.toDouble(channel.getCashBalance()) + CommonUtils.toDouble(channel.getUnpaidincome());
	}

	/** 金账簿是否有可用余额 */
	public static boolean judgeCashUsableRemainShare(List<Channel> cashChannels) {
		// Returns on the first strictly positive balance; an empty list gives false.
		for (Channel channel : cashChannels) {
			if (CommonUtils.toDouble(channel.getCashBalance()) > 0) {
				return true;
			}
		}
		return false;
	}

	/** isDiscount为true时显示优惠费率，否则显示手续费 */
	public static void displayFare(PayInfo payInfo, TextView textView, boolean isDiscount, Activity activity) {
		if (isDiscount) {
			FundTradeUtils.displayDiscountrate(payInfo, textView, activity);
		} else {
			FundTradeUtils.displayFare(payInfo, textView, activity);
		}
	}

	/**
	 * 打开登录界面：有记住的账户时用记住账户登录，否则用账号登录。从首页控件(view不为空)进入的用
	 * ForSetup界面，登录后回到首页。
	 */
	public static void login(View view, Context context, int currentViewPagerIndex) {
		boolean remembered = PreferenceCache.ifExistRemenberButNotLoginAccount(context);
		Intent intent;
		// There are four targets. For example, a home widget with a remembered account opens
		// LoginRemenberAccountForSetupActivity with Intent_fromHpToRemenberLogin set.
		if (view == null) {
			intent = new Intent(context, remembered ? LoginRemenberAccountActivity.class : LoginActivity.class);
		} else {
			intent = new Intent(context, remembered ? LoginRemenberAccountForSetupActivity.class
					: LoginForSetUpActivity.class);
			intent.putExtra(AppConstants.IntentKeys.Intent_fromHpToRemenberLogin, true);
		}
		intent.putExtra("currentViewPagerIndex", currentViewPagerIndex);
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
		// is not an Activity, such as the Application.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 客户类型为4或2(未开通快捷支付)时弹出提示并返回true，确认后由handler处理；否则返回false
	 */
	public static boolean judgeAccountCusttype(Button button, UserAccount account, String msg, int buttonCount,
			int colorRes, String action, Handler handler, Context context) {
		// A null account or any other custtype returns false before a prompt is built.
		if (account == null || !("4".equals(account.getCusttype()) || "2".equals(account.getCusttype()))) {
			return false;
		}
		// Only buttonCount 2 shows the 取消 button. The popup appears in the button's window at its
		// bottom edge.
		getPopWindow(msg, "取消", "确定", colorRes, handler, buttonCount == 2, context).showAtLocation(button,
				Gravity.BOTTOM, 0, 0);
		return true;
	}

	/** 开通快捷支付：去绑定银行卡 */
	public static Intent judgeAccountCusttypeToActivity(UserAccount account, String action, Context context) {
		// Ignores account and action: the intent always targets MyAddBankCardActivity.
		return new Intent(context, MyAddBankCardActivity.class);
	}

	/**
	 * 存入时没有可用银行卡则打开添加银行卡界面并返回true
	 */
	public static boolean GoToAddBankCardActivity(Button button, Activity activity) {
		// Only a MyDepositActivity whose channelList is empty is redirected; any other activity
		// returns false without starting anything.
		if (activity instanceof MyDepositActivity && ((MyDepositActivity) activity).channelList.isEmpty()) {
			Intent intent = new Intent(activity, MyAddBankCardActivity.class);
			intent.putExtra("fromWithDrawHpToAddBankCard", true);
			activity.startActivityForResult(intent, 7);
			return true;
		}
		return false;
	}
}
