/*
 * Checks the holdings detail screen. Each holding's value equals its shares times net value, and
 * the values add up to the summary's total. The fund-type percentages add to 100, and the currency
 * label matches the share held in type "2" holdings. Each holding's buttons open the buy, sale,
 * bonus and convert screens. toDetail waits until both the type breakdown and the rows have
 * loaded. row finds a holding by its name and code text, and an offset of 1 reaches the child row
 * shown once that holding is expanded.
 */
package com.dl.orientfund.controller.assets.combine;

import static com.dl.orientfund.controller.assets.AssetSummaryFragmentTest.money;
import static com.dl.orientfund.controller.assets.AssetSummaryFragmentTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import com.dl.orientfund.controller.assets.AssetSummaryFragmentTest;
import com.dl.orientfund.controller.assets.FundTypeClass;
import com.dl.orientfund.controller.funds.trade.FundTradeSaleActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeTransferDetailActivity;
import com.dl.orientfund.controller.mytrade.MyFundBuyAcitivity;
import com.dl.orientfund.controller.mytrade.MyFundModifyBonusActivity;
import com.dl.orientfund.model.Assets;

/** Job 20: the holdings by fund type and one by one, each with the buttons into the trade screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AssetDetailActivityTest {

	private static AssetDetailActivity toDetail(Phone phone) {
		phone.click(R.id.total_asset_rl);
		AssetDetailActivity detail = (AssetDetailActivity) phone.runUntil(AssetDetailActivity.class, 2000);
		// Waits for both sources: fundTypeValue feeds the pie, and "份" shows only once holding
		// rows are drawn.
		phone.runUntil(() -> !detail.fundTypeValue.isEmpty() && phone.screen().contains("份"), 4000);
		return detail;
	}

	/** The row of the list holding this text, and the row after it (the expanded child, if any). */
	private static View row(Activity screen, String text, int offset) {
		ViewGroup list = (ViewGroup) screen.findViewById(R.id.list_xlv);
		// Only attached children are searched, which relies on the tall screen qualifier to keep
		// every row attached.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Phone.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i + offset);
			}
		}
		throw new AssertionError("no row " + text + " in " + Phone.texts(list));
	}

	@Test
	public void theHoldingsAreShownByFundTypeAndOneByOne() {
		Phone phone = AssetSummaryFragmentTest.toAssets();
		double total = money(phone.text(R.id.total_asset_value_tv));
		AssetDetailActivity detail = toDetail(phone);
		View list = detail.findViewById(R.id.list_xlv);
		// One row per holding: name and code, net value, shares, value, income so far.
		assertEquals(detail.assetsList.size(), views(list, R.id.fund_name_tv).size());
		double sum = 0, money = 0;
		for (Assets a : detail.assetsList) {
			// Rows are matched by name and code joined by one space, as the group row shows them.
			View group = row(detail, a.getFundname() + " " + a.getFundcode(), 0);
			double value = money(((TextView) group.findViewById(R.id.property_value)).getText().toString());
			double shares = money(((TextView) group.findViewById(R.id.share_value)).getText().toString());
			double nav = money(((TextView) group.findViewById(R.id.jingzhi_value)).getText().toString());
			// Shares and values come rounded to cents and show cut to cents: each within 0.015.
			assertEquals(shares * nav, value, 0.015 * (nav + 1));
			assertTrue(((TextView) group.findViewById(R.id.leiji_profit_value)).getText().toString().endsWith("元"));
			sum += value;
			// Only holdings whose type is "2" are summed into money, which the currency percentage
			// label is later checked against.
			if ("2".equals(a.getFundtype())) {
				money += value;
			}
		}
		// One 0.015 for each holding's value plus one for the summary total.
		assertEquals(total, sum, 0.015 * (detail.assetsList.size() + 1));
		// Without at least one type "2" holding the currency percentage check would be trivial.
		assertTrue(detail.assetsList.toString(), money > 0);
		// The pie: one slice per fund type held, its share of the total shown by the type's label.
		double percent = 0;
		for (FundTypeClass type : detail.fundTypeValue) {
			percent += type.percentage;
		}
		// Each percentage is rounded, so the sum is allowed to drift by 0.05.
		assertEquals(100, percent, 0.05);
		String shown = ((TextView) detail.findViewById(R.id.tv_percent_currency)).getText().toString();
		// The label is read without its "%"; for example, money 2,000 of a 10,000 total must show
		// about 20.
		assertEquals(money / total * 100, Double.parseDouble(shown.replace("%", "")), 0.02);
		assertEquals(View.GONE, detail.findViewById(R.id.no_record_lay).getVisibility());
	}

	@Test
	public void eachHoldingsButtonStartsItsTradeScreen() {
		Phone phone = AssetSummaryFragmentTest.toAssets();
		AssetDetailActivity detail = toDetail(phone);
		String bond = "稳健双利债券A 901001";
		row(detail, bond, 0).findViewById(R.id.button_1).performClick();
		// Each trade screen is finished before the next tap so the detail screen is current again.
		phone.runUntil(MyFundBuyAcitivity.class, 2000).finish();
		phone.run(300);
		row(detail, bond, 0).findViewById(R.id.button_2).performClick();
		phone.runUntil(FundTradeSaleActivity.class, 2000).finish();
		phone.run(300);
		// The bonus and convert buttons are in the row that opens under the holding.
		row(detail, bond, 0).findViewById(R.id.expend_group_lay).performClick();
		phone.run(300);
		// Offset 1 reaches the child row only after the expend_group_lay tap above has opened it.
		row(detail, bond, 1).findViewById(R.id.button_3).performClick();
		phone.runUntil(MyFundModifyBonusActivity.class, 2000).finish();
		phone.run(300);
		row(detail, bond, 1).findViewById(R.id.button_4).performClick();
		phone.runUntil(FundTradeTransferDetailActivity.class, 2000).finish();
		phone.run(300);
		assertEquals(detail, phone.current());
		// The cash fund pays no dividends, so its bonus button is off.
		String cash = "金账簿货币A 400005";
		// The cash holding has to be expanded in the same way before its child row's buttons can
		// be read.
		row(detail, cash, 0).findViewById(R.id.expend_group_lay).performClick();
		phone.run(300);
		assertFalse(row(detail, cash, 1).findViewById(R.id.button_3).isEnabled());
		assertTrue(row(detail, cash, 1).findViewById(R.id.button_4).isEnabled());
	}
}
