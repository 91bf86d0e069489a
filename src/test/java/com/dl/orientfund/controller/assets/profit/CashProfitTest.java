/*
 * Checks the cash fund's yield chart and its daily income list. rows builds every adapter row with
 * getView, so rows outside the screen are included even without a tall screen. chartData reads the
 * chart view's private mData field by reflection. The tests compare the list and the chart for
 * seven days and then a month, page the income list with onLoadMore, and check that an expired
 * token shows a toast and returns to the guest home.
 */
package com.dl.orientfund.controller.assets.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.thirdparty.xlistview.XListView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

@RunWith(RobolectricTestRunner.class)
public class CashProfitTest {

	/** The rows of a list screen, each as its texts. */
	static List<List<String>> rows(Phone phone, int id) {
		ListView list = (ListView) phone.current().findViewById(id);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<List<String>> out = new ArrayList<List<String>>();
		for (int i = 0; i < rows.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each index.
			out.add(Phone.texts(rows.getView(i, null, list)));
		}
		return out;
	}

	static LineData chartData(Phone phone, int id) throws Exception {
		// getDeclaredField finds only fields declared by the runtime class itself, not by its
		// superclasses, and throws NoSuchFieldException otherwise.
		Field data = phone.current().findViewById(id).getClass().getDeclaredField("mData");
		data.setAccessible(true);
		return (LineData) data.get(phone.current().findViewById(id));
	}

	@Test
	public void theYieldChartShowsSevenDaysThenAMonthAndThePerTenThousandIncome() throws Exception {
		Phone phone = new Phone();
		phone.toMain();
		phone.run(1000);
		String homeYield = phone.text(R.id.qiri_yield_value_error_tv);
		phone.click(R.id.div_error_lay3);
		phone.runUntil(CashProfitActivity.class, 1000);
		phone.run(1500);
		// 7 days: the list, newest first, and the chart, oldest first, with yields in percent.
		List<List<String>> week = rows(phone, R.id.list_xlv);
		assertEquals(7, week.size());
		// The first row's second text is the yield without a percent sign; for example, 2.3456
		// formats to "2.35%" to match the home screen.
		assertEquals(homeYield, String.format("%.2f%%", Double.parseDouble(week.get(0).get(1))));
		LineData chart = chartData(phone, R.id.chart1);
		List<Entry> points = chart.getDataSets().get(0).getYVals();
		assertEquals(7, points.size());
		// The list is newest first and the chart oldest first, so list row 0 matches chart point
		// 6.
		assertEquals(Double.parseDouble(week.get(0).get(1)), points.get(6).getVal(), 0.0001);
		// The x label is the date without its first five characters, the year and its dash.
		assertEquals(week.get(0).get(0).substring(5), chart.getXVals().get(6));

		// 1 month: every day since the same date last month.
		phone.click(R.id.months_btn2);
		phone.run(1500);
		List<List<String>> month = rows(phone, R.id.list_xlv);
		assertTrue(month.size() > 7);
		// yyyy-MM-dd strings sort in date order, so compareTo checks that no row is older than a
		// month.
		String since = LocalDate.now().minusMonths(1).toString();
		for (List<String> row : month) {
			assertTrue(row.get(0), row.get(0).compareTo(since) >= 0);
		}

		// The second tab draws the per-10,000 income of the same month.
		phone.current().findViewById(R.id.tab_lay_2).performClick();
		phone.run(1500);
		points = chartData(phone, R.id.chart1).getDataSets().get(0).getYVals();
		assertEquals(month.size(), points.size());
		// Row 0 is the newest day and the chart's last point is also the newest; the row's third
		// text is the per-10,000 income.
		assertEquals(Double.parseDouble(month.get(0).get(2)), points.get(points.size() - 1).getVal(), 0.0001);
	}

	@Test
	public void theDailyIncomeListPagesBackInTime() {
		Phone phone = new Phone();
		phone.toMain();
		phone.run(1000);
		phone.login("135790");
		phone.click(R.id.vJump);
		phone.runUntil(MainActivity.class, 2000);
		phone.run(1500);
		// The newest date shown on the home screen must head the income list.
		String latest = phone.text(R.id.asset_date_success_tv);
		phone.click(R.id.book_of_earn_lay);
		phone.runUntil(CashProfitAllActivity.class, 1000);
		phone.run(1500);
		assertTrue(phone.text(R.id.total_profit_value_tv).matches("[\\d,]+\\.\\d\\d"));
		List<List<String>> page = rows(phone, R.id.list_xlv);
		assertEquals(15, page.size());
		assertEquals(latest, page.get(0).get(0));
		assertTrue(page.get(0).get(1).matches("\\d+\\.\\d\\d"));

		((XListView.IXListViewListener) phone.current()).onLoadMore();
		phone.run(1500);
		List<List<String>> more = rows(phone, R.id.list_xlv);
		assertTrue(more.size() > 15);
		// Paging appends rows: the first 15 are unchanged, and the next row is older than the last
		// row of the first page.
		assertEquals(page, more.subList(0, 15));
		assertTrue(more.get(15).get(0).compareTo(page.get(14).get(0)) < 0);
	}

	@Test
	public void anExpiredSessionEndsTheIncomeListAndLogsOut() {
		Phone phone = new Phone();
		phone.toMain();
		phone.run(1000);
		phone.login("135790");
		phone.click(R.id.vJump);
		phone.runUntil(MainActivity.class, 2000);
		phone.run(1000);
		// The shared account's token is replaced so that the next request is rejected.
		MainActivity.oAccount.setAccesstoken("expired");
		phone.click(R.id.book_of_earn_lay);
		phone.run(1500);
		assertTrue(ShadowToast.showedToast("您未登录或长时间未操作，为了您的账户安全，请重新登录"));
		phone.runUntil(MainActivity.class, 2000);
		phone.run(1000);
		// Back on the guest home.
		assertEquals("登录", Phone.texts(phone.current().findViewById(R.id.user_name_error_lay)).get(0));
	}
}
