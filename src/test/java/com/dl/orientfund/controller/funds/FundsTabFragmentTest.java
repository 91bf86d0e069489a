/*
 * Drives the funds tab of the main screen through a Phone: each test reaches it through the
 * welcome guide and the discovery button, then reads the pager's fragments directly. rows asks the
 * list's wrapped adapter for a fresh view of each item, and codes reads one text from each of
 * those views. The tests check the type filters and the period sort, that a pull on the list
 * returns at once and its header closes during the following run, and that following a fund stores
 * it locally and lists it on the follows page.
 */
package com.dl.orientfund.controller.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.model.FundInfo;

@RunWith(RobolectricTestRunner.class)
public class FundsTabFragmentTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own Phone, which
	 * starts the server and clears the in-memory account again.
	 */
	Phone phone = new Phone();
	/**
	 * Set only by openFundsTab, so page and every test need that call first.
	 */
	MainActivity main;

	Fragment page(int index) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.vPager_fund);
		// Index 0 is the fund list and index 1 the follows page, matching the pager's current item
		// after the follows tab is tapped.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
	}

	static List<View> rows(Fragment page) {
		ListView list = (ListView) page.getView().findViewById(R.id.xlistview);
		// Unwrapping the HeaderViewListAdapter leaves out the pull header and footer, so only fund
		// rows are counted.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convert view makes the adapter build a new row for each position, so rows
			// scrolled out of sight are included too.
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	static List<String> codes(Fragment page) {
		List<String> codes = new ArrayList<String>();
		for (View row : rows(page)) {
			// Index 1 is the text the tests compare with fund codes; a row showing fewer than two
			// texts throws IndexOutOfBoundsException.
			codes.add(Phone.texts(row).get(1));
		}
		return codes;
	}

	void tap(Fragment page, int tabs, String tag) {
		// The tab is looked up by its tag inside the given tab bar, and the 500 ms run lets the
		// list redraw before it is read.
		page.getView().findViewById(tabs).findViewWithTag(tag).performClick();
		phone.run(500);
	}

	void openFundsTab() {
		main = phone.toMain();
		phone.run(1000);
		phone.click(R.id.lay_discovery);
		phone.run(1500);
	}

	@Test
	public void theFundListFiltersByTypeAndSortsByThePeriodChosen() {
		openFundsTab();
		Fragment list = page(0);
		// First load: every fund, in code order.
		assertEquals(Arrays.asList("400005", "901001", "901002", "901003", "901004"), codes(list));

		tap(list, R.id.fund_type_myTab, "tab2");
		assertEquals(Arrays.asList("901001"), codes(list));
		tap(list, R.id.fund_type_myTab, "tab3");
		assertEquals(Arrays.asList("400005"), codes(list));
		assertTrue(Phone.texts(rows(list).get(0)).contains("七日年化"));
		tap(list, R.id.fund_type_myTab, "tab1");
		// Three funds remain, and 400005 and 901004 are both left out.
		assertEquals(3, codes(list).size());
		assertTrue(!codes(list).contains("400005") && !codes(list).contains("901004"));

		// All funds by one month's change: best first, the money fund after the others.
		tap(list, R.id.fund_type_myTab, "tab0");
		tap(list, R.id.fund_yeji_myTab, "tab3");
		List<View> rows = rows(list);
		// The money fund is fifth even though its rows show a seven-day yield instead of a monthly
		// change.
		assertEquals("400005", Phone.texts(rows.get(4)).get(1));
		// Starting at the largest double lets the first row pass, and each later change must be no
		// greater than the one before, for example 3.2 then 1.5 then -0.4.
		double last = Double.MAX_VALUE;
		for (View row : rows.subList(0, 4)) {
			List<String> texts = Phone.texts(row);
			assertEquals("月涨跌", texts.get(8));
			// Text 8 is the label and text 9 its value, whose "%" is stripped before parsing.
			double change = Double.parseDouble(texts.get(9).replace("%", ""));
			assertTrue(texts.toString(), change <= last);
			last = change;
		}
	}

	@Test
	public void aPullOnTheFundListClosesItsHeaderASecondLaterWithoutHoldingTheScreen() {
		openFundsTab();
		ListView list = (ListView) page(0).getView().findViewById(R.id.xlistview);
		long start = System.currentTimeMillis();
		Phone.pull(list);
		// Measured in wall-clock time, so the touch events must not wait a second on the test
		// thread.
		assertTrue(System.currentTimeMillis() - start < 1000);
		View header = list.getChildAt(0);
		assertTrue(header.getLayoutParams().height > 0);
		phone.run(1500);
		// The header is still open after the pull and reaches height 0 only once the looper has
		// run for 1.5 s.
		assertEquals(0, header.getLayoutParams().height);
	}

	@Test
	public void aFollowedFundIsKeptLocallyAndListedUnderMyFollows() {
		openFundsTab();
		Fragment list = page(0);
		// Row 2 is 901002 in the first-load order checked by the first test.
		rows(list).get(2).findViewById(R.id.store_im).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		List<FundInfo> kept = new FundInfoDao(main).getFundInfoListByIsAttended(true, RuntimeEnvironment.getApplication());
		assertEquals(1, kept.size());
		assertEquals("901002", kept.get(0).getFundcode());

		main.findViewById(R.id.myTab).findViewWithTag("tab1").performClick();
		phone.run(1000);
		Fragment follows = page(1);
		assertEquals(1, ((ViewPager) main.findViewById(R.id.vPager_fund)).getCurrentItem());
		assertEquals(Arrays.asList("901002"), codes(follows));
		assertEquals(View.GONE, follows.getView().findViewById(R.id.no_record_lay).getVisibility());

		// Unfollowing there drops it from the list and from the local store.
		rows(follows).get(0).findViewById(R.id.store_im).performClick();
		phone.run(300);
		assertTrue(codes(follows).isEmpty());
		assertTrue(new FundInfoDao(main).getFundInfoListByIsAttended(true, main).isEmpty());
		main.findViewById(R.id.myTab).findViewWithTag("tab0").performClick();
		// Switching away and back before the check; the empty-state layout is expected to be
		// visible only after this round trip.
		main.findViewById(R.id.myTab).findViewWithTag("tab1").performClick();
		phone.run(1000);
		assertEquals(View.VISIBLE, follows.getView().findViewById(R.id.no_record_lay).getVisibility());
	}
}
