/*
 * Checks a logged-in seeded customer's assets tab against the screens it opens. toAssets logs in,
 * skips the gesture and opens the tab. money, views and profitTotal read figures from the shown
 * text, so the totals can be compared with the detail list and the profit pages. The 3000dp-high
 * screen gives the lists room for their rows, because views only looks at a list's existing child
 * views.
 */
package com.dl.orientfund.controller.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.assets.combine.AssetBankActivity;
import com.dl.orientfund.controller.assets.combine.AssetDetailActivity;
import com.dl.orientfund.controller.assets.combine.AssetTradeRecodeActivity;
import com.dl.orientfund.controller.assets.profit.AllProfitAcitivity;
import com.dl.orientfund.controller.system.SafeSubPassWordManage;

/** Job 19: the assets tab shows the customer's total assets, yesterday's and total income, as the server computes them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AssetSummaryFragmentTest {

	/** From the program's start: log in, skip the gesture, the assets tab. */
	public static Phone toAssets() {
		Phone phone = new Phone();
		phone.toMain();
		phone.login("135790");
		phone.click(R.id.vJump);
		phone.run(1000);
		phone.click(R.id.lay_fund);
		phone.run(1500);
		return phone;
	}

	/** "12,345.67" as a number. */
	public static double money(String text) {
		// Strips thousands separators and the yuan and share units, so "12,345.67元" becomes
		// 12345.67. Any other leftover text, or nothing at all, makes parseDouble throw.
		return Double.parseDouble(text.replace(",", "").replace("元", "").replace("份", "").trim());
	}

	/** The views with this id inside the rows of a list. */
	public static List<TextView> views(View list, int id) {
		List<TextView> found = new ArrayList<TextView>();
		ViewGroup rows = (ViewGroup) list;
		for (int i = 0; i < rows.getChildCount(); i++) {
			View v = rows.getChildAt(i).findViewById(id);
			// Only rows where the view exists and is shown are counted; rows without the id are
			// skipped.
			if (v != null && v.isShown()) {
				found.add((TextView) v);
			}
		}
		return found;
	}

	/** The header total of the profit page titled title (e.g. "昨日收益(元)"). */
	static String profitTotal(Phone phone, String title) {
		List<String> texts = Phone.texts(phone.current().getWindow().getDecorView());
		// Takes the text right after the title. If the title is missing, indexOf gives -1 and this
		// reads the first text instead.
		return texts.get(texts.indexOf(title) + 1);
	}

	@Test
	public void theTotalsAreWhatTheDetailAndProfitScreensAddUpTo() {
		Phone phone = toAssets();
		MainActivity main = (MainActivity) phone.current();
		// The assets tab is pager page 1.
		assertEquals(1, main.vPager.getCurrentItem());
		assertEquals("张三", phone.text(R.id.asset_user_name_tv));
		// The date is shown as yyyy-MM-dd.
		assertTrue(phone.text(R.id.asset_current_date_tv).matches("\\d{4}-\\d{2}-\\d{2}"));
		String total = phone.text(R.id.total_asset_value_tv);
		String yesterday = phone.text(R.id.yeasterday_earn_value_tv);
		String income = phone.text(R.id.total_earn_value_tv);
		assertTrue(total, money(total) > 0);

		// The holdings' market values add up to the total assets: each figure, sent rounded to cents
		// and shown cut to cents, is within 0.015 of its exact value.
		phone.click(R.id.total_asset_rl);
		phone.runUntil(AssetDetailActivity.class, 2000);
		// Waits until some text on screen contains the share unit, which only the holdings rows
		// carry.
		phone.runUntil(() -> phone.screen().contains("份"), 3000);
		double sum = 0;
		List<TextView> values = views(phone.current().findViewById(R.id.list_xlv), R.id.property_value);
		for (TextView value : values) {
			sum += money(value.getText().toString());
		}
		// The tolerance grows with the number of rows: with 3 holdings it is 0.015 * 4 = 0.06, one
		// share of 0.015 for each value plus one for the total.
		assertEquals(money(total), sum, 0.015 * (values.size() + 1));
		phone.click(R.id.btn_back);

		// Yesterday's income opens the profit screen on its first page, with the same total.
		phone.click(R.id.yeasterday_earn_lay);
		AllProfitAcitivity profit = (AllProfitAcitivity) phone.runUntil(AllProfitAcitivity.class, 2000);
		phone.run(1500);
		assertEquals(0, ((android.support.v4.view.ViewPager) profit.findViewById(R.id.vPager)).getCurrentItem());
		// The profit header must match the tile's text exactly, not just in value.
		assertEquals(yesterday, profitTotal(phone, "昨日收益(元)"));
		phone.click(R.id.btn_back);
		// Total income opens it on the last page.
		phone.click(R.id.total_earn_lay);
		profit = (AllProfitAcitivity) phone.runUntil(AllProfitAcitivity.class, 2000);
		phone.run(1500);
		// Total income opens the profit pager on page 3, its last page.
		assertEquals(3, ((android.support.v4.view.ViewPager) profit.findViewById(R.id.vPager)).getCurrentItem());
		assertEquals(income, profitTotal(phone, "累计收益(元)"));
	}

	@Test
	public void eachTileOpensItsScreen() {
		Phone phone = toAssets();
		int[] tiles = { R.id.asset_supplement_lay, R.id.asset_card_lay, R.id.asset_trade_record_lay, R.id.user_info_lay };
		Class<?>[] screens = { AssetDetailActivity.class, AssetBankActivity.class, AssetTradeRecodeActivity.class, SafeSubPassWordManage.class };
		// Each tile is paired by index with the screen it must open, so both arrays must keep the
		// same length and order.
		for (int i = 0; i < tiles.length; i++) {
			phone.click(tiles[i]);
			@SuppressWarnings("unchecked")
			Activity opened = phone.runUntil((Class<? extends Activity>) screens[i], 2000);
			// Finishing the opened screen returns to main before the next tile is tapped, so every
			// tap starts from the assets tab.
			opened.finish();
			phone.run(300);
			assertEquals(MainActivity.class, phone.current().getClass());
		}
	}
}
