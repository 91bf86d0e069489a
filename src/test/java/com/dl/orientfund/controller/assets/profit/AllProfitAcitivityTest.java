/*
 * Checks the income screen's four period tabs. For each tab, the total equals the sum of the
 * per-fund incomes, the cash fund comes last under its own heading, and an end date is shown. page
 * walks the view tree depth-first and returns the first XListView whose texts include the tab's
 * header title, or null if none does. texts trims each TextView's text before it is compared or
 * parsed.
 */
package com.dl.orientfund.controller.assets.profit;

import static com.dl.orientfund.controller.assets.AssetSummaryFragmentTest.money;
import static com.dl.orientfund.controller.assets.AssetSummaryFragmentTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.controller.assets.AssetSummaryFragmentTest;
import com.dl.orientfund.thirdparty.xlistview.XListView;

/** Job 21: income by fund over yesterday, the last month, this year and all time, each with its total. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AllProfitAcitivityTest {

	/** The list of the page whose header reads title. */
	private static XListView page(View root, String title) {
		// The pager holds several pages at once, so the header title is what tells the pages
		// apart.
		if (root instanceof XListView && Phone.texts(root).contains(title)) {
			return (XListView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				XListView found = page(((ViewGroup) root).getChildAt(i), title);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static List<String> texts(List<TextView> views) {
		List<String> texts = new ArrayList<String>();
		for (TextView v : views) {
			texts.add(v.getText().toString().trim());
		}
		return texts;
	}

	@Test
	public void eachPeriodListsTheIncomeOfEachFundAndItsTotal() {
		Phone phone = AssetSummaryFragmentTest.toAssets();
		phone.click(R.id.yeasterday_earn_lay);
		AllProfitAcitivity profit = (AllProfitAcitivity) phone.runUntil(AllProfitAcitivity.class, 2000);
		phone.runUntil(() -> phone.screen().contains("金账簿货币A"), 4000);
		ViewPager pager = (ViewPager) profit.findViewById(R.id.vPager);
		int[] tabs = { R.id.tab_lay_1, R.id.tab_lay_2, R.id.tab_lay_3, R.id.tab_lay_4 };
		String[] titles = { "昨日收益(元)", "最近一月收益(元)", "今年以来收益(元)", "累计收益(元)" };
		for (int i = 0; i < tabs.length; i++) {
			phone.click(tabs[i]);
			// The tab click must have moved the pager to the same index.
			assertEquals(i, pager.getCurrentItem());
			XListView list = page(pager, titles[i]);
			// The period's total is the first total_asset_value_tv on that page.
			double total = money(texts(views(list, R.id.total_asset_value_tv)).get(0));
			List<String> funds = texts(views(list, R.id.fund_name_tv));
			List<String> incomes = texts(views(list, R.id.profit_value));
			assertEquals(funds.size(), incomes.size());
			double sum = 0;
			for (String income : incomes) {
				sum += money(income);
			}
			// Each income comes rounded to cents and shows cut to cents: within 0.015.
			assertEquals(titles[i], total, sum, 0.015 * (funds.size() + 1));
			// Funds of other types first, the cash fund last under its own heading.
			assertEquals("金账簿货币A", funds.get(funds.size() - 1));
			List<String> headings = texts(views(list, R.id.title_tv));
			assertEquals(titles[i], "货币基金", headings.get(headings.size() - 1));
			// Two headings when funds other than the cash fund are listed, one when the cash fund
			// is the only one; for example, a single fund gives 1.
			assertEquals(titles[i], funds.size() > 1 ? 2 : 1, headings.size());
			// The end date must be a yyyy-MM-dd date.
			assertTrue(texts(views(list, R.id.endtime_tv)).get(0).matches("\\d{4}-\\d{2}-\\d{2}"));
		}
	}
}
