package com.dl.orientfund.controller.assets.combine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.controller.assets.AssetSummaryFragmentTest;
import com.dl.orientfund.controller.assets.recorddetail.TranscationDetailActivity;
import com.dl.orientfund.controller.mytrade.DepositSucessActivity;
import com.dl.orientfund.controller.mytrade.TradeSteps;
import com.dl.orientfund.thirdparty.xlistview.XListView;

import fundserver.FundServer;

/** Job 22: past, today's, cash-account and dividend records, paged, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AssetTradeRecodeActivityTest {

	/** The lists of the four tabs, in tab order (the pager keeps all four). */
	private static XListView[] lists(AssetTradeRecodeActivity records) {
		XListView[] lists = new XListView[4];
		ViewGroup pager = (ViewGroup) records.findViewById(R.id.vPager);
		android.support.v4.view.PagerAdapter adapter = ((android.support.v4.view.ViewPager) pager).getAdapter();
		for (int i = 0; i < 4; i++) {
			lists[i] = (XListView) ((android.support.v4.app.FragmentPagerAdapter) adapter).getItem(i).getView().findViewById(R.id.list_xlv);
		}
		return lists;
	}

	/** Scrolls to the list's end and taps its footer, "查看更多". */
	private static void more(Phone phone, ListView list) {
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
			phone.run(100);
		}
		View footer = list.getChildAt(list.getChildCount() - 1);
		assertEquals(List.of("查看更多"), Phone.texts(footer));
		footer.performClick();
		phone.run(1500);
		list.setSelection(0);
		phone.run(300);
	}

	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Taps the first row showing all these texts (by its own click target, else as a list item) and returns the detail's texts. */
	private static List<String> open(Phone phone, ListView list, String... texts) {
		list.setSelection(0);
		phone.run(300);
		for (int pass = 0; pass < 20; pass++) {
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				if (Phone.texts(row).containsAll(List.of(texts))) {
					View target = row.findViewById(R.id.record_LY);
					if (target != null && target.hasOnClickListeners()) {
						target.performClick();
					} else {
						list.performItemClick(row, list.getFirstVisiblePosition() + i, list.getFirstVisiblePosition() + i - 1);
					}
					phone.runUntil(TranscationDetailActivity.class, 2000);
					phone.run(500);
					List<String> detail = Phone.texts(phone.current().getWindow().getDecorView());
					phone.current().finish();
					phone.run(300);
					return detail;
				}
			}
			list.scrollListBy(list.getHeight() / 2);
			phone.run(100);
		}
		throw new AssertionError(List.of(texts) + " not in " + Phone.texts(list));
	}

	@Test
	public void pastRecordsArePagedAndEachTabOpensItsDetail() {
		Phone phone = AssetSummaryFragmentTest.toAssets();
		phone.click(R.id.asset_trade_record_lay);
		AssetTradeRecodeActivity records = (AssetTradeRecodeActivity) phone.runUntil(AssetTradeRecodeActivity.class, 2000);
		phone.run(2500);
		XListView[] lists = lists(records);
		int today = rows(lists[1]);
		// 全部: today's orders, then the past ones ten at a time; the footer loads the next page.
		assertEquals(today + 10, rows(lists[0]));
		more(phone, lists[0]);
		assertEquals(today + 13, rows(lists[0]));
		List<String> bought = open(phone, lists[0], "精选成长混合", "确认成功");
		assertTrue(bought.toString(), bought.containsAll(List.of("申购", "精选成长混合", "901002", "招商银行 5432", "3,000.00份",
				"4,000.00元", "24.00元", "A0000000013", "T00000002")));
		// 金账簿: the cash fund's deposits and withdrawals, eleven in two pages.
		phone.click(R.id.tab_lay_3);
		assertEquals(10, rows(lists[2]));
		more(phone, lists[2]);
		assertEquals(11, rows(lists[2]));
		List<String> deposit = open(phone, lists[2], "20,000.00");
		assertTrue(deposit.toString(), deposit.containsAll(List.of("金账簿货币A", "400005", "A0000000002", "20,000.00元")));
		// 历史分红: the dividend of the bond fund, paid in cash.
		phone.click(R.id.tab_lay_4);
		assertEquals(1, rows(lists[3]));
		assertTrue(Phone.texts(lists[3]).toString(), Phone.texts(lists[3]).contains("190.00"));
		List<String> bonus = open(phone, lists[3], "稳健双利债券A 901001");
		assertTrue(bonus.toString(), bonus.containsAll(List.of("稳健双利债券A901001", "T00000001", "现金分红", "190.00元", "9,500.00份")));
		// Past the last page the list says so.
		phone.click(R.id.tab_lay_1);
		more(phone, lists[0]);
		assertEquals("已经加载完所有数据", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(today + 13, rows(lists[0]));
	}

	@Test
	public void recordsStillLoadAfterAFailedFirstQuery() {
		Phone phone = AssetSummaryFragmentTest.toAssets();
		// The server is busy for the two tabs' queries of today's orders and for the dividends' query, once each.
		FundServer.failNext("query/todayappquery.action", 2);
		FundServer.failNext("query/bonusquery.action", 1);
		try {
			phone.click(R.id.asset_trade_record_lay);
			AssetTradeRecodeActivity records = (AssetTradeRecodeActivity) phone.runUntil(AssetTradeRecodeActivity.class, 2000);
			phone.run(2500);
			XListView[] lists = lists(records);
			// 全部: the past orders come all the same, and the footer brings the rest.
			assertEquals(10, rows(lists[0]));
			more(phone, lists[0]);
			assertEquals(13, rows(lists[0]));
			// 历史分红: a pull asks again.
			phone.click(R.id.tab_lay_4);
			assertEquals(0, rows(lists[3]));
			Phone.pull(lists[3]);
			phone.run(1500);
			assertEquals(1, rows(lists[3]));
		} finally {
			FundServer.failNext("query/todayappquery.action", 0);
			FundServer.failNext("query/bonusquery.action", 0);
		}
	}

	@Test
	public void anOrderPlacedTodayIsListedUnderTodayWithItsDetail() {
		Phone phone = AssetSummaryFragmentTest.toAssets();
		phone.click(R.id.lay_assets);
		TradeSteps.deposit(phone, "123.45", "135790");
		phone.runUntil(DepositSucessActivity.class, 3000);
		phone.click(R.id.btn_gohome);
		phone.click(R.id.lay_fund);
		phone.click(R.id.asset_trade_record_lay);
		AssetTradeRecodeActivity records = (AssetTradeRecodeActivity) phone.runUntil(AssetTradeRecodeActivity.class, 2000);
		phone.run(2500);
		phone.click(R.id.tab_lay_2);
		ListView today = lists(records)[1];
		assertTrue(Phone.texts(today).toString(), Phone.texts(today).contains("123.45"));
		List<String> detail = open(phone, today, "123.45");
		assertTrue(detail.toString(), detail.containsAll(List.of("金账簿货币A", "400005")));
		assertTrue(detail.toString(), detail.toString().contains("123.45"));
	}

	@Test
	public void aCustomerWithoutTradesGetsNoListOnTheTodayAndCashTabs() {
		Phone phone = TradeSteps.loggedInWithoutCards();
		phone.click(R.id.lay_fund);
		phone.run(1500);
		phone.click(R.id.asset_trade_record_lay);
		AssetTradeRecodeActivity records = (AssetTradeRecodeActivity) phone.runUntil(AssetTradeRecodeActivity.class, 2000);
		phone.run(2500);
		XListView[] lists = lists(records);
		assertEquals(View.GONE, lists[1].getVisibility());
		assertEquals(View.GONE, lists[2].getVisibility());
	}
}
