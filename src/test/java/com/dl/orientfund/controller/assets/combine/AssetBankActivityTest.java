/*
 * Checks the card screen reached from the assets summary. Each card group, once expanded, lists
 * only holdings bought through that card, and their shares times net value add up to the card's
 * total. Each card's last holding row carries buttons that open the trade screens and that card's
 * record list. toCards opens the screen and waits for its data. expand opens a group and returns
 * positions that both tests pass to getChildAt. getChildAt only sees rows that are laid out, so
 * the tests rely on the very tall screen set in @Config to keep every row on screen.
 */
package com.dl.orientfund.controller.assets.combine;

import static com.dl.orientfund.controller.assets.AssetSummaryFragmentTest.money;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.controller.assets.AssetSummaryFragmentTest;
import com.dl.orientfund.controller.assets.record.BankTradeRecordActivity;
import com.dl.orientfund.controller.assets.recorddetail.TranscationDetailActivity;
import com.dl.orientfund.controller.mytrade.BankModifyBonusActivity;
import com.dl.orientfund.controller.mytrade.BankTradBuyDetailAcitivity;
import com.dl.orientfund.controller.mytrade.BankTradeSaleActivity;
import com.dl.orientfund.controller.mytrade.BankTradeTransferDetailActivity;

/** Job 23: the customer's cards, each with the holdings bought through it and its own trade buttons and records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AssetBankActivityTest {

	/**
	 * The activity appears before its list is filled, so the wait for the card tail text keeps
	 * bankList and groupAssetByBankNameList from being read while still empty.
	 */
	private static AssetBankActivity toCards(Phone phone) {
		phone.click(R.id.asset_card_lay);
		AssetBankActivity cards = (AssetBankActivity) phone.runUntil(AssetBankActivity.class, 2000);
		phone.runUntil(() -> phone.screen().contains("(尾号5678)"), 4000);
		return cards;
	}

	/** Opens the card with this tail (if closed) and returns the list positions of its group and its holdings. */
	private static int[] expand(Phone phone, AssetBankActivity cards, String tail) {
		// Returns { index of the group row among visible children, number of holdings in the
		// group, group index }; a holding i (from 1) is at visible index first + i.
		ExpandableListView list = (ExpandableListView) cards.findViewById(R.id.list_xlv);
		for (int g = 0; g < cards.bankList.size(); g++) {
			// The first group whose account ends with the tail is taken, so a tail shared by two
			// cards would always pick the earlier one.
			if (cards.bankList.get(g).getBankacco().endsWith(tail)) {
				if (!list.isGroupExpanded(g)) {
					// The group's packed position is turned into a flat list position, and the
					// clicked view is looked up relative to the first visible row, because
					// getChildAt counts only visible children.
					int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
					list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, g);
					// Gives the expansion time to lay out its child rows before positions are
					// read.
					phone.run(300);
				}
				// Computed after any expansion so it matches the layout the caller will read.
				int first = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)) - list.getFirstVisiblePosition();
				return new int[] { first, cards.groupAssetByBankNameList.get(g).size(), g };
			}
		}
		throw new AssertionError("no card " + tail);
	}

	@Test
	public void eachCardShowsItsHoldingsAndTheirValue() {
		Phone phone = AssetSummaryFragmentTest.toAssets();
		double total = money(phone.text(R.id.total_asset_value_tv));
		AssetBankActivity cards = toCards(phone);
		ExpandableListView list = (ExpandableListView) cards.findViewById(R.id.list_xlv);
		double all = 0;
		for (String tail : new String[] { "5678", "5432" }) {
			int[] at = expand(phone, cards, tail);
			View group = list.getChildAt(at[0]);
			double cardTotal = money(((TextView) group.findViewById(R.id.bank_sum_asset_tv)).getText().toString());
			assertEquals("(尾号" + tail + ")", ((TextView) group.findViewById(R.id.bank_last_code__tv)).getText().toString());
			// Shares and totals come rounded to cents and show cut to cents: each within 0.015.
			double sum = 0, error = 0.015;
			// Starts at 1 because offset 0 is the group row itself.
			for (int i = 1; i <= at[1]; i++) {
				View holding = list.getChildAt(at[0] + i);
				// Each holding listed under a card was bought through that card.
				com.dl.orientfund.model.Assets asset = cards.groupAssetByBankNameList.get(at[2]).get(i - 1);
				assertEquals(asset.getFundname(), ((TextView) holding.findViewById(R.id.bank_fund_name_tv)).getText().toString());
				assertTrue(asset.getFundname(), asset.getBankacco().endsWith(tail));
				double shares = money(((TextView) holding.findViewById(R.id.bank_fund_share_tv)).getText().toString());
				double nav = money(((TextView) holding.findViewById(R.id.bank_fund_profit_tv)).getText().toString());
				sum += shares * nav;
				// A share count off by 0.015 moves shares × nav by 0.015 × nav; with two holdings
				// at nav 1.2 and 2.0 the tolerance becomes 0.015 + 0.018 + 0.030 = 0.063.
				error += 0.015 * nav;
			}
			assertEquals(tail, cardTotal, sum, error);
			// The summary total and the two card totals can each be off by 0.015, which gives the
			// 0.015 × 3 tolerance used after the loop.
			all += cardTotal;
		}
		// The two cards hold all the assets.
		assertEquals(total, all, 0.015 * 3);
	}

	@Test
	public void aCardsButtonsStartItsTradeScreensAndListItsRecords() {
		Phone phone = AssetSummaryFragmentTest.toAssets();
		AssetBankActivity cards = toCards(phone);
		ExpandableListView list = (ExpandableListView) cards.findViewById(R.id.list_xlv);
		// The buttons and screens arrays pair up by index: button_1 opens the buy screen, button_2
		// sale, button_3 bonus change and button_4 transfer.
		int[] buttons = { R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4 };
		Class<?>[] screens = { BankTradBuyDetailAcitivity.class, BankTradeSaleActivity.class, BankModifyBonusActivity.class,
				BankTradeTransferDetailActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// Called on every pass so the group is reopened if it is collapsed, and its positions
			// are read again, after returning from a trade screen.
			int[] at = expand(phone, cards, "5678");
			// The card's buttons are under its last holding.
			list.getChildAt(at[0] + at[1]).findViewById(buttons[i]).performClick();
			@SuppressWarnings("unchecked")
			Activity opened = phone.runUntil((Class<? extends Activity>) screens[i], 2000);
			// Each screen is finished so the card screen is current again before the next button
			// is tapped.
			opened.finish();
			phone.run(300);
			assertEquals(cards, phone.current());
		}
		int[] at = expand(phone, cards, "5678");
		list.getChildAt(at[0] + at[1]).findViewById(R.id.button_5).performClick();
		BankTradeRecordActivity records = (BankTradeRecordActivity) phone.runUntil(BankTradeRecordActivity.class, 2000);
		// Gives the record list time to load its first page.
		phone.run(1500);
		assertTrue(phone.screen(), phone.screen().contains("****5678 包含的交易记录"));
		ListView rows = (ListView) records.findViewById(R.id.list_xlv);
		// The card's past orders, ten to a page: the footer brings the other two; none of the other card.
		assertEquals(10, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
		// Scrolls half a screen at a time until the last row, the footer, is visible, capped at 20
		// scrolls.
		for (int i = 0; i < 20 && rows.getLastVisiblePosition() < rows.getCount() - 1; i++) {
			rows.scrollListBy(rows.getHeight() / 2);
			phone.run(100);
		}
		rows.getChildAt(rows.getChildCount() - 1).performClick();
		phone.run(1500);
		// 10 from the first page plus the 2 the footer loaded.
		assertEquals(12, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
		// This is the fund bought through card 5432, so it must not appear among card 5678's
		// records.
		assertTrue(Phone.texts(rows).toString(), !Phone.texts(rows).contains("精选成长混合"));
		rows.setSelection(0);
		phone.run(300);
		// Position 1 with id 0 is the first record, just after the list's header row.
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		phone.runUntil(TranscationDetailActivity.class, 2000);
		phone.run(500);
		List<String> detail = Phone.texts(phone.current().getWindow().getDecorView());
		// The detail shows the card's bank with its tail and the transaction number.
		assertTrue(detail.toString(), detail.contains("工商银行 5678") && detail.contains("T00000001"));
	}
}
