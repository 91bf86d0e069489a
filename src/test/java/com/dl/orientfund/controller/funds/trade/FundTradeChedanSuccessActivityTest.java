/*
 * Places a sale of 123 shares, then withdraws it from today's trade records. First a wrong trade
 * password is tried, then the right one. The test checks the record's status and button before and
 * after, and that the holdings return to their starting shares. The holding helpers from
 * FundTradeSaleActivityTest locate rows and read shares; order walks the record pager's visible
 * lists.
 */
package com.dl.orientfund.controller.funds.trade;

import static com.dl.orientfund.controller.funds.trade.FundTradeSaleActivityTest.holding;
import static com.dl.orientfund.controller.funds.trade.FundTradeSaleActivityTest.shares;
import static com.dl.orientfund.controller.funds.trade.FundTradeSaleActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.View;
import android.widget.ListView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.assets.combine.AssetDetailActivity;
import com.dl.orientfund.controller.assets.combine.AssetTradeRecodeActivity;
import com.dl.orientfund.controller.assets.recorddetail.TranscationDetailActivity;
import com.dl.orientfund.controller.mytrade.TradeSteps;

/**
 * A 2000dp-tall screen lays out every list row, which matters because the helpers scan only the
 * children that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FundTradeChedanSuccessActivityTest {

	@Test
	public void cancelsTodaysSaleFromTheRecordsAndGetsTheSharesBack() {
		Phone phone = new Phone();
		FundTradeSaleActivityTest.toAssetDetail(phone);
		// Starting shares are saved so the final checks can prove the withdrawal restored them
		// exactly.
		double bond = shares(phone, "901001"), cash = shares(phone, "400005");
		// The pending order: a sale of 123 shares into the cash account.
		holding(phone, "901001").findViewById(R.id.button_2).performClick();
		phone.runUntil(FundTradeSaleActivity.class, 2000);
		phone.type(R.id.sale_amount_et, "123").click(R.id.btn_next_step);
		phone.runUntil(FundTradeSalePreViewActivity.class, 2000);
		phone.click(R.id.btn_next_step);
		TradeSteps.password(phone, "135790");
		phone.runUntil(FundTradeBuySuccessActivity.class, 3000);
		phone.click(R.id.btn_gohome);
		phone.runUntil(AssetDetailActivity.class, 2000);
		// shown polls until the reloaded detail reflects the sale, here bond minus 123.
		assertEquals(bond - 123, shown(phone, "901001", bond - 123), 0.001);

		phone.click(R.id.btn_back);
		phone.runUntil(MainActivity.class, 1000);
		phone.click(R.id.asset_trade_record_lay);
		phone.runUntil(AssetTradeRecodeActivity.class, 2000);
		today(phone);
		View order = order(phone);
		assertTrue(Phone.texts(order).contains("未处理"));
		// A pending order shows the 撤单 button. After the withdrawal, the same button must be
		// hidden.
		assertTrue(order.findViewById(R.id.chedan_btn).isShown());
		order.findViewById(R.id.chedan_btn).performClick();
		phone.runUntil(TranscationDetailActivity.class, 2000);
		phone.run(500);
		String preview = phone.screen();
		assertTrue(preview, preview.contains("撤单预览") && preview.contains("稳健双利债券A") && preview.contains("123.00份"));
		phone.click(R.id.btn_next_step);
		// A wrong password ends on the fail page, and back returns to the withdrawal preview so it
		// can be retried.
		TradeSteps.password(phone, "135791");
		phone.runUntil(FundTradeFailActivity.class, 3000);
		assertEquals("交易密码错误", phone.text(R.id.first_tv));
		phone.click(R.id.btn_back);
		phone.runUntil(TranscationDetailActivity.class, 1000);
		phone.click(R.id.btn_next_step);
		TradeSteps.password(phone, "135790");
		phone.runUntil(FundTradeChedanSuccessActivity.class, 3000);

		// Back to the records on today's tab: the order is withdrawn and can no longer be.
		phone.click(R.id.btn_gohome);
		phone.runUntil(AssetTradeRecodeActivity.class, 2000);
		phone.run(1500);
		order = order(phone);
		assertTrue(Phone.texts(order).contains("已撤销交易"));
		assertFalse(order.findViewById(R.id.chedan_btn).isShown());

		phone.click(R.id.btn_back);
		phone.runUntil(MainActivity.class, 1000);
		phone.click(R.id.total_asset_rl);
		phone.runUntil(AssetDetailActivity.class, 2000);
		// Both holdings must be back at their starting shares within 0.001.
		assertEquals(bond, shown(phone, "901001", bond), 0.001);
		assertEquals(cash, shares(phone, "400005"), 0.001);
	}

	/** Shows the records of today. */
	private static void today(Phone phone) {
		// Tab views are found by the tag "tab2" anywhere in the window, not by id.
		phone.current().getWindow().getDecorView().findViewWithTag("tab2").performClick();
		phone.run(1500);
	}

	/** Today's record of the sale of 123 shares of 稳健双利债券A. */
	private static View order(Phone phone) {
		View page = phone.current().findViewById(R.id.vPager);
		for (ListView list : lists(page)) {
			// Only laid-out children are scanned, which relies on the tall screen. The first row
			// with both texts wins.
			for (int i = 0; i < list.getChildCount(); i++) {
				List<String> texts = Phone.texts(list.getChildAt(i));
				if (texts.contains("稳健双利债券A") && texts.contains("123.00")) {
					return list.getChildAt(i);
				}
			}
		}
		throw new AssertionError("no order in " + phone.screen());
	}

	/**
	 * Collects ListViews depth first, keeping only shown ones, so lists on hidden pager pages are
	 * skipped. It does not descend into a ListView's own children.
	 */
	private static List<ListView> lists(View view) {
		List<ListView> lists = new java.util.ArrayList<ListView>();
		if (view instanceof ListView && view.isShown()) {
			lists.add((ListView) view);
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				lists.addAll(lists(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return lists;
	}
}
