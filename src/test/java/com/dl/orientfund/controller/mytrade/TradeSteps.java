/*
 * Walks a Phone through the screens the trade tests share. It logs in, types the trade password
 * into the latest dialog and deposits, and it reads balances, card totals and transaction records
 * back as text. Each reading helper opens a screen, collects its texts and presses back, so the
 * caller ends on the screen it started from. find and within search a view tree depth first; they
 * locate list widgets and the buttons inside one fund's row.
 */
package com.dl.orientfund.controller.mytrade;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.account.login.GestureActivity;
import com.dl.orientfund.controller.account.login.LoginActivity;
import com.dl.orientfund.controller.assets.combine.AssetBankActivity;
import com.dl.orientfund.controller.assets.combine.AssetTradeRecodeActivity;

/** Steps the trade tests share: what a user does to start a trade, confirm it, and read the account after it. */
public final class TradeSteps {

	private TradeSteps() {
	}

	/** From the launcher to the main screen with the seeded customer logged in and the gesture skipped. */
	public static Phone loggedIn() {
		Phone phone = new Phone();
		phone.toMain();
		phone.login("135790");
		phone.click(R.id.vJump);
		phone.runUntil(MainActivity.class, 3000);
		// runUntil only waits for the activity itself; the extra 1.5 seconds lets the main
		// screen's loading settle before callers read it.
		phone.run(1500);
		return phone;
	}

	/** The main screen after logging in as 李四 of the stand-in server, who has closed his cards and has no orders. */
	public static Phone loggedInWithoutCards() {
		Phone phone = new Phone();
		phone.toMain();
		phone.click(R.id.lay_fund);
		phone.runUntil(LoginActivity.class, 2000);
		phone.type(R.id.text_identifyNum, "110105199003074536").type(R.id.text_password, "135790").click(R.id.btn_login);
		phone.runUntil(GestureActivity.class, 3000);
		phone.click(R.id.vJump);
		phone.runUntil(MainActivity.class, 3000);
		phone.run(1500);
		return phone;
	}

	/** Types the trade password into the dialog on screen and confirms it. */
	public static void password(Phone phone, String password) {
		// Only the dialog shown most recently is used, so the password dialog must be the last one
		// opened; setText fills the field directly instead of typing key by key.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.pass_word_edit)).setText(password);
		dialog.findViewById(R.id.ok_btn).performClick();
		phone.run(300);
	}

	/** From the market home, deposits the amount with the trade password once the card is shown. */
	public static void deposit(Phone phone, String amount, String password) {
		phone.click(R.id.fund_deposit_btn);
		phone.runUntil(MyDepositActivity.class, 2000);
		// The amount is typed only once the bank name is non-empty, that is, after the card has
		// loaded.
		phone.runUntil(() -> phone.text(R.id.text_bankName).length() > 0, 3000);
		phone.type(R.id.text_money, amount).click(R.id.btn_nextStep);
		password(phone, password);
	}

	/** The cash account's balance as the withdraw screen shows it: the home's 取出 asks the server first. */
	public static double cashBalance(Phone phone) {
		phone.click(R.id.fund_withdraw_btn);
		phone.runUntil(MyWithDrawActivity.class, 5000);
		double balance = money(phone.text(R.id.tv_wallet));
		// Back returns to the screen the withdraw screen was opened from, so the caller stays
		// where it was.
		phone.click(R.id.btn_back);
		return balance;
	}

	/** The total a bank card holds, as the cards screen shows it (cut to cents) under the card's last four digits. */
	public static double cardTotal(Phone phone, String lastFour) {
		openCards(phone);
		List<String> texts = Phone.texts(phone.current().getWindow().getDecorView());
		// The total is the text that comes right after the card's tail label in screen order; for
		// example, texts ..., "(尾号5678)", "1,000.00元" give 1000.0.
		double total = money(texts.get(texts.indexOf("(尾号" + lastFour + ")") + 1));
		phone.click(R.id.btn_back);
		return total;
	}

	/** Opens the cards screen (理财/支付卡) from the assets page and waits for its list. */
	public static ExpandableListView openCards(Phone phone) {
		phone.click(R.id.asset_card_lay);
		phone.runUntil(AssetBankActivity.class, 3000);
		ExpandableListView list = find(phone.current().getWindow().getDecorView(), ExpandableListView.class);
		// The wait lasts until the adapter is set and holds more than one group, that is, until
		// the cards have loaded.
		phone.runUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 1, 5000);
		return list;
	}

	/** The texts of the transaction records screen, opened from the assets page. */
	public static List<String> records(Phone phone) {
		phone.click(R.id.asset_trade_record_lay);
		phone.runUntil(AssetTradeRecodeActivity.class, 3000);
		// A fixed wait covers the records request, because no single view signals that it has
		// finished.
		phone.run(2500);
		List<String> texts = Phone.texts(phone.current().getWindow().getDecorView());
		phone.click(R.id.btn_back);
		return texts;
	}

	/** Whether the records show a pending order of the fund for the amount, e.g. "1,000.00". */
	public static boolean pending(List<String> records, String fundname, String amount) {
		// i + 5 < size keeps the six-text window from i to i+5 inside the list, so a record too
		// near the end to have six texts is never matched.
		for (int i = 0; i + 5 < records.size(); i++) {
			// A record matches when the fund name sits at i, the amount two texts later, and 未处理
			// anywhere among the six texts that start at the name.
			if (records.get(i).equals(fundname) && records.get(i + 2).equals(amount) && records.subList(i, i + 6).contains("未处理")) {
				return true;
			}
		}
		return false;
	}

	/** "20,356.42元" or "20,356.42份" as a number. */
	public static double money(String text) {
		// Strips everything except digits, dots and minus signs, so "20,356.42元" becomes
		// "20356.42"; text with no digits left makes parseDouble throw NumberFormatException.
		return Double.parseDouble(text.replaceAll("[^0-9.\\-]", ""));
	}

	/**
	 * Searches depth first in pre-order: it returns the view itself if it matches, otherwise the
	 * first match among the children in order, otherwise null.
	 */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The view of the given id inside the part of the screen that also shows the text, e.g. a fund's buy button. */
	public static View within(View view, String text, int id) {
		if (!(view instanceof ViewGroup)) {
			return null;
		}
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			View found = within(((ViewGroup) view).getChildAt(i), text, id);
			if (found != null) {
				return found;
			}
		}
		View target = view.findViewById(id);
		return target != null && Phone.texts(view).contains(text) ? target : null;
	}

	public static String text(View view, int id) {
		// Throws ClassCastException if the view with that id is not a TextView, and
		// NullPointerException if no view has the id.
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
