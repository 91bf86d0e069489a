/*
 * Sells 50 shares of the mixed fund on the card ending 5432 back to that card, then checks both
 * card totals and the remaining shares. The class also holds static helpers other card tests
 * share: toAssetBank reaches the cards screen, card expands a card and taps a button under it, row
 * finds a list row by its text, and held and total read numbers out of rows. They all look only at
 * rows the list has laid out, which is why a tall screen is configured.
 */
package com.dl.orientfund.controller.mytrade;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.View;
import android.widget.ExpandableListView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.assets.combine.AssetBankActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeBuySuccessActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeSalePreViewActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BankTradeSaleActivityTest {

	@Test
	public void sellsSharesOfACardToTheCard() {
		Phone phone = new Phone();
		toAssetBank(phone);
		// Both totals are read before the sale so the checks after it compare differences.
		double icbc = total(phone, "中国工商银行"), cmb = total(phone, "招商银行");
		card(phone, "招商银行", R.id.button_2);
		BankTradeSaleActivity sale = (BankTradeSaleActivity) phone.runUntil(BankTradeSaleActivity.class, 2000);
		assertEquals("精选成长混合 901002", phone.text(R.id.fund_name_tv));
		// The available shares text carries thousands separators and a 份 suffix; for example
		// "1,234.50份" becomes 1234.5.
		double shares = Double.parseDouble(phone.text(R.id.can_use_share_value).replace(",", "").replace("份", ""));
		assertEquals("金账簿", phone.text(R.id.charge_method_tv));
		phone.click(R.id.select_charge_method_lay);
		// Setting the wheel's selected index to 1, its second row, before tapping the confirm
		// button chooses payment to the card instead of the method shown first.
		sale.firstshuiHuiItem = 1;
		Phone.popup().findViewById(R.id.vSure).performClick();
		assertEquals("银行卡", phone.text(R.id.charge_method_tv));
		phone.type(R.id.sale_amount_et, "50").click(R.id.btn_next_step);
		phone.runUntil(FundTradeSalePreViewActivity.class, 2000);
		assertEquals("招商银行5432", phone.text(R.id.belong_channel_tv));
		phone.click(R.id.btn_next_step);
		TradeSteps.password(phone, "135790");
		phone.runUntil(FundTradeBuySuccessActivity.class, 3000);
		assertEquals("基金赎回申请提交成功!", phone.text(R.id.first_tv));

		phone.click(R.id.btn_gohome);
		phone.runUntil(AssetBankActivity.class, 2000);
		phone.run(2000);
		// The card holds 50 shares less; the money goes to the card, so the cash account on the other card is unchanged.
		// (Each card total is within 0.015 of its exact value.)
		assertEquals(cmb - 50 * 1.2876, total(phone, "招商银行"), 0.03);
		assertEquals(icbc, total(phone, "中国工商银行"), 0.001);
		card(phone, "招商银行", 0);
		// card with button 0 only expands the card, so its holdings rows can be read.
		assertEquals(shares - 50, held(phone, "精选成长混合"), 0.001);
	}

	/** From the launcher to the seeded customer's cards with their holdings. */
	static AssetBankActivity toAssetBank(Phone phone) {
		phone.toMain();
		phone.login("135790");
		phone.click(R.id.vJump);
		phone.runUntil(MainActivity.class, 2000);
		phone.click(R.id.asset_card_lay);
		phone.runUntil(AssetBankActivity.class, 2000);
		phone.run(2000);
		return (AssetBankActivity) phone.current();
	}

	/** Opens the card of this bank and taps one of the trade buttons under its holdings (none for 0). */
	static void card(Phone phone, String bank, int button) {
		ExpandableListView list = (ExpandableListView) phone.current().findViewById(R.id.list_xlv);
		View group = row(phone, bank);
		// getPositionForView gives the flat position of the group row; turning it into a packed
		// position yields the group index that isGroupExpanded needs.
		int at = list.getPositionForView(group);
		// A click on a group row toggles it, so it is clicked only while the group is closed;
		// clicking an open card would hide its holdings.
		if (!list.isGroupExpanded(ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(at)))) {
			list.performItemClick(group, at, 0);
			phone.run(300);
		}
		// The row is looked up again because expanding lays the children out anew. The scan starts
		// at the row after the card and taps the first shown view with that id; with button 0 the
		// loop never runs and the method returns after expanding.
		for (int i = list.indexOfChild(row(phone, bank)) + 1; button != 0 && i < list.getChildCount(); i++) {
			View tap = list.getChildAt(i).findViewById(button);
			if (tap != null && tap.isShown()) {
				tap.performClick();
				return;
			}
		}
		if (button != 0) {
			throw new AssertionError("no button on " + bank);
		}
	}

	/** The row of the card list that shows this text. */
	static View row(Phone phone, String text) {
		ExpandableListView list = (ExpandableListView) phone.current().findViewById(R.id.list_xlv);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only laid-out children are searched, so a row scrolled out of view is reported as
			// missing.
			if (Phone.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not in " + phone.screen());
	}

	/** The shares shown for the fund among the holdings of the opened card, 0 when it has none. */
	static double held(Phone phone, String fundname) {
		ExpandableListView list = (ExpandableListView) phone.current().findViewById(R.id.list_xlv);
		for (int i = 0; i < list.getChildCount(); i++) {
			java.util.List<String> texts = Phone.texts(list.getChildAt(i));
			if (texts.contains(fundname)) {
				// The share count is the text right after the fund name within that row.
				return Double.parseDouble(texts.get(texts.indexOf(fundname) + 1));
			}
		}
		return 0;
	}

	/** The total shown for the card of this bank. */
	static double total(Phone phone, String bank) {
		// The total is the row's third text with commas removed, so "12,345.67" gives 12345.67.
		return Double.parseDouble(Phone.texts(row(phone, bank)).get(2).replace(",", ""));
	}
}
