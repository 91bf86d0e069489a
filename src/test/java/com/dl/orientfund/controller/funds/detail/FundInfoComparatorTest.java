package com.dl.orientfund.controller.funds.detail;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dl.orientfund.model.FundInfo;

/** The fund list's sort: equal and empty values compare as equal both ways, so a long list sorts. */
@RunWith(RobolectricTestRunner.class)
public class FundInfoComparatorTest {

	private static FundInfo fund(String code, String dayinc) {
		FundInfo fund = new FundInfo();
		fund.setFundcode(code);
		fund.setDayinc(dayinc);
		return fund;
	}

	@Test
	public void tiesAndEmptyValuesCompareAsEqualAndAListOfThemSorts() {
		FundInfoComparator byCode = new FundInfoComparator(0), byDay = new FundInfoComparator(1);
		assertEquals(0, byCode.compare(fund("901001", ""), fund("901001", "")));
		assertEquals(0, byCode.compare(fund("", ""), fund("", "")));
		assertEquals(0, byDay.compare(fund("1", "0.50"), fund("2", "0.50")));
		assertEquals(0, byDay.compare(fund("1", ""), fund("2", "")));
		// Many funds of equal daily return, with a few empty ones: best first, empty ones between gains and losses.
		List<FundInfo> funds = new ArrayList<FundInfo>();
		for (int i = 0; i < 200; i++) {
			funds.add(fund(String.valueOf(i), i % 7 == 0 ? "" : i % 3 == 0 ? "-0.20" : i % 2 == 0 ? "0.10" : "0.30"));
		}
		Collections.sort(funds, byDay);
		StringBuilder order = new StringBuilder();
		for (FundInfo f : funds) {
			String d = f.getDayinc();
			char c = d.isEmpty() ? 'e' : d.startsWith("-") ? 'n' : d.equals("0.10") ? 'l' : 'h';
			if (order.length() == 0 || order.charAt(order.length() - 1) != c) {
				order.append(c);
			}
		}
		assertEquals("hlen", order.toString());
	}
}
