/*
 * Exercises the fund detail screen end to end under Robolectric, driving the app through the Phone
 * helper as a user would. Every test reaches the detail through openDetail, which taps the fund's
 * row on the funds tab and returns that row's texts. The assertions then compare the detail
 * against the list row: index 3 is the date, index 5 the net value, and index 7 the cash fund's
 * percent. The rows and data helpers read what the screen draws by unwrapping list adapters and
 * reading a chart's private data field by reflection.
 */
package com.dl.orientfund.controller.funds.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.account.login.LoginActivity;
import com.dl.orientfund.controller.mytrade.MyFundBuyAcitivity;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;

@RunWith(RobolectricTestRunner.class)
public class FundsDetailActivityTest {

	/**
	 * JUnit creates a fresh instance for each test method, so each test starts with its own Phone
	 * and no open screens.
	 */
	Phone phone = new Phone();

	/** From the funds tab, taps the list row of the fund; returns the row's texts. */
	List<String> openDetail(String fundcode) {
		// With no screen yet, the app is started. Otherwise the test has already opened screens,
		// for example through login and vJump, and the running MainActivity is waited for instead.
		MainActivity main = phone.screens.isEmpty() ? phone.toMain() : (MainActivity) phone.runUntil(MainActivity.class, 3000);
		phone.run(1000);
		phone.click(R.id.lay_discovery);
		phone.run(1500);
		ViewPager pager = (ViewPager) main.findViewById(R.id.vPager_fund);
		// Rows come from the first page fragment of vPager_fund. Each row's second text, at index
		// 1, is the fund code that is matched.
		for (View row : rows((ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.xlistview))) {
			if (Phone.texts(row).get(1).equals(fundcode)) {
				row.findViewById(R.id.fund_lay).performClick();
				phone.runUntil(FundsDetailActivity.class, 1000);
				phone.run(1500);
				// The texts are read again after the click. Callers index into them, so a change
				// to the row layout's text order breaks every test here.
				return Phone.texts(row);
			}
		}
		// Reached only when no row carries the code, so a fund missing from the list fails the
		// test here rather than further on.
		throw new AssertionError("not listed: " + fundcode);
	}

	static List<View> rows(ListView list) {
		// The list's adapter must be a HeaderViewListAdapter, or the cast throws. Unwrapping it
		// leaves only data rows, so header and footer views never show up as rows.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each view is built fresh with no convertView, so it reflects the adapter's data even
			// for rows that are scrolled off screen.
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	static Object data(View chart) throws Exception {
		// getDeclaredField looks only at the chart's own class, so mData must be declared there
		// and not inherited.
		Field data = chart.getClass().getDeclaredField("mData");
		data.setAccessible(true);
		return data.get(chart);
	}

	/**
	 * Only usable from a screen opened from the detail, because it waits for FundsDetailActivity
	 * to come back to the front.
	 */
	void back() {
		phone.click(R.id.btn_back);
		phone.runUntil(FundsDetailActivity.class, 1000);
	}

	@Test
	public void theDetailShowsTheFundItsChartsHistoryManagersPortfolioAndFees() throws Exception {
		List<String> listed = openDetail("901002");
		FundsDetailActivity detail = (FundsDetailActivity) phone.current();
		assertEquals("精选成长混合", phone.text(R.id.fund_name_tv));
		assertEquals(listed.get(5), phone.text(R.id.fund_pernetvalue_tv));
		assertEquals(listed.get(3), phone.text(R.id.fund_effectiveDate_tv));
		assertEquals("李明 赵磊 ", phone.text(R.id.manager_name_value_tv));
		assertEquals("1.5%", phone.text(R.id.standardrate_tv));
		assertEquals("2010-08-30", phone.text(R.id.fund_time_tv));
		// Each performance figure must look like "-1,234.56%" or "3.21%": an optional minus,
		// digits with commas, and exactly two decimals.
		for (int id : new int[] { R.id.fund_week_tv, R.id.fund_month_tv, R.id.fund_year_tv, R.id.fund_YTD_tv, R.id.fund_inception_tv }) {
			assertTrue(phone.text(id).matches("-?[\\d,]+\\.\\d\\d%"));
		}

		// Every range page draws the net values it got; 7 days are the last 7 NAV days.
		ViewPager charts = (ViewPager) detail.findViewById(R.id.vPager);
		// The test expects six range pages. Only page 0 is pinned to exactly 7 points, and every
		// longer range must have more.
		for (int page = 0; page < 6; page++) {
			charts.setCurrentItem(page);
			phone.run(1500);
			View chart = ((FragmentPagerAdapter) charts.getAdapter()).getItem(page).getView().findViewById(R.id.chart);
			LineData line = (LineData) data(chart);
			assertNotNull("page " + page, line);
			int points = line.getDataSets().get(0).getYVals().size();
			assertTrue("page " + page, page == 0 ? points == 7 : points > 7);
			// The last x label is the listed date without its first two characters and with dots,
			// so yyyy-MM-dd becomes yy.MM.dd.
			assertEquals(listed.get(3).substring(2).replace('-', '.'), line.getXVals().get(points - 1));
			assertEquals(Double.parseDouble(listed.get(5)), line.getDataSets().get(0).getYVals().get(points - 1).getVal(), 0.0001);
		}

		// Net value history: the last month, then a week further back on each load.
		phone.click(R.id.pernetvalue_history_lay);
		phone.runUntil(FundsHistoryPernetActivity.class, 1000);
		phone.run(1500);
		ListView history = (ListView) phone.current().findViewById(R.id.xlistview);
		List<String> dates = new ArrayList<String>();
		for (View row : rows(history)) {
			dates.add(Phone.texts(row).get(0));
		}
		assertEquals(listed.get(3), dates.get(0));
		((XListView.IXListViewListener) phone.current()).onLoadMore();
		phone.run(1500);
		List<View> more = rows(history);
		assertTrue(more.size() > dates.size());
		for (View row : more.subList(dates.size(), more.size())) {
			// Plain string comparison orders zero-padded yyyy-MM-dd dates correctly. Each new row
			// must be earlier than the last row shown before the load.
			assertTrue(Phone.texts(row).get(0).compareTo(dates.get(dates.size() - 1)) < 0);
		}
		back();

		phone.click(R.id.fund_manager_lay);
		phone.runUntil(FundsManagerActivity.class, 1000);
		String managers = phone.screen();
		assertTrue(managers, managers.contains("李明") && managers.contains("8年权益投资经验，专注成长股研究。"));
		back();

		// Portfolio of the latest report: the asset mix as a pie, the tables below it.
		phone.click(R.id.fund_portfolio_lay);
		phone.runUntil(FundsPortfolioActivity.class, 1000);
		phone.run(1500);
		PieData pie = (PieData) data(phone.current().findViewById(R.id.chart1));
		assertEquals(Arrays.asList("股票", "债券", "银行存款", "其他资产"), pie.getXVals());
		// The first pie value belongs to the first label, 股票.
		assertEquals(81.4, pie.getDataSet().getYVals().get(0).getVal(), 0.01);
		String portfolio = phone.screen();
		assertTrue(portfolio, portfolio.contains("数据来源:2026年第三季度") && portfolio.contains("118000 宁德时代"));
		// 查询 of the shown period draws each table once more in place of the old one.
		phone.click(R.id.query_btn).run(1500);
		// Unchanged screen text proves the tables were replaced, not appended, when 查询 is pressed.
		assertEquals(portfolio, phone.screen());
		back();

		phone.click(R.id.fund_trade_rate_lay);
		phone.runUntil(FundTradeRateActivity.class, 1000);
		phone.run(1000);
		String fees = phone.screen();
		assertTrue(fees, fees.contains("申购费, 全部金额, 1.50%") && fees.contains("赎回费, 全部持有期, 0.50%"));
		back();
	}

	@Test
	public void thePortfolioQuarterWheelPicksAnEarlierReport() throws Exception {
		openDetail("901002");
		phone.click(R.id.fund_portfolio_lay);
		phone.runUntil(FundsPortfolioActivity.class, 1000);
		phone.run(1500);
		phone.click(R.id.quarter_tv);
		((ListView) Phone.popup().findViewById(R.id.bankList)).setSelection(1);
		phone.run(200);
		Phone.popup().findViewById(R.id.vSure).performClick();
		assertEquals("第二季度", phone.text(R.id.quarter_tv));
		phone.click(R.id.query_btn).run(1500);
		// A first slice of 78.2 instead of 81.4 shows the query loaded the other quarter's report.
		assertEquals(78.2, ((PieData) data(phone.current().findViewById(R.id.chart1))).getDataSet().getYVals().get(0).getVal(), 0.01);
		assertTrue(phone.screen(), phone.screen().contains("2026-06-30"));
	}

	@Test
	public void followingSharingAndBuyingFromTheDetail() {
		openDetail("901001");
		FundsDetailActivity detail = (FundsDetailActivity) phone.current();
		phone.click(R.id.buttom_im);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The local fund table now lists 901001 first among the followed funds.
		assertEquals("901001", new FundInfoDao(detail).getFundInfoListByIsAttended(true, detail).get(0).getFundcode());

		// Unfollowed on the managers screen, the detail shows it on return.
		phone.click(R.id.fund_manager_lay);
		phone.runUntil(FundsManagerActivity.class, 1000);
		phone.click(R.id.buttom_im);
		back();
		// The follow button's tag holds the follow state. After the managers screen unfollows, it
		// is Boolean false on the detail.
		assertEquals(false, detail.findViewById(R.id.buttom_im).getTag());
		assertTrue(new FundInfoDao(detail).getFundInfoListByIsAttended(true, detail).isEmpty());

		phone.click(R.id.share_iv);
		// Sharing must not raise this toast, and the app stays on the detail.
		assertFalse(ShadowToast.showedToast("请检查您的程序是否安装"));
		assertEquals(FundsDetailActivity.class, phone.current().getClass());

		phone.click(R.id.goumai_btn);
		// A guest who taps buy is sent to login.
		phone.runUntil(LoginActivity.class, 1000);
	}

	@Test
	public void backFromTheBuyScreenTheDetailStillShowsItsFund() {
		phone.toMain();
		// Logging in first makes buy open MyFundBuyAcitivity. openDetail then waits for the
		// MainActivity that is already running.
		phone.login("135790");
		phone.click(R.id.vJump);
		openDetail("901001");
		phone.click(R.id.goumai_btn);
		phone.runUntil(MyFundBuyAcitivity.class, 2000);
		back();
		assertEquals("稳健双利债券A", phone.text(R.id.fund_name_tv));
	}

	@Test
	public void theCashFundShowsItsYieldAndAFundWithoutReportsShowsTheEmptyHints() {
		List<String> listed = openDetail("400005");
		assertEquals("万份收益", phone.text(R.id.fund_pernetvalueText_tv));
		assertEquals("七日年化", phone.text(R.id.fund_dayincText_tv));
		assertEquals(listed.get(5), phone.text(R.id.fund_pernetvalue_tv));
		// The yield shown on the detail starts with the listed figure stripped of its % sign, so
		// extra digits after it still pass.
		assertTrue(phone.text(R.id.fund_dayinc_tv).startsWith(listed.get(7).replace("%", "")));

		phone.click(R.id.fund_portfolio_lay);
		phone.runUntil(FundsPortfolioActivity.class, 1000);
		phone.run(1500);
		String portfolio = phone.screen();
		// A fund with no reports shows both empty hints instead of a pie and tables.
		assertTrue(portfolio, portfolio.contains("暂未公布资产配置信息") && portfolio.contains("暂未公布信息"));
	}
}
