/*
 * Stores six transactions and six dividends whose dates are out of order, then reads them back
 * through each DAO and expects them newest first, across two pages for transactions. Also checks
 * which unit string follows a redemption and a quick redemption.
 */
package com.dl.orientfund.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.dl.orientfund.model.BonusHistory;
import com.dl.orientfund.model.Transaction;

/**
 * The stored records are encrypted column by column, so their order comes from the decrypted
 * dates; the unit shown after a record's amount follows its business.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	/**
	 * Neither ascending nor descending, so the expected order can only come from sorting by date.
	 */
	private static final String[] DATES = { "20260311", "20261102", "20250720", "20260105", "20261201", "20240930" };
	/**
	 * The same six dates, from the latest down.
	 */
	private static final String[] NEWEST_FIRST = { "20261201", "20261102", "20260311", "20260105", "20250720", "20240930" };

	@Test
	public void pastTransactionsArePagedNewestFirst() {
		Context context = RuntimeEnvironment.getApplication();
		TransactionDao dao = new TransactionDao(context);
		for (int i = 0; i < DATES.length; i++) {
			Transaction t = new Transaction();
			t.setIdcard_num("110101199001011234");
			t.setFundcode("901001");
			t.setApplyserial("A" + i);
			t.setApplydate(DATES[i]);
			dao.insert(TransactionDao.encryption(t, context));
		}
		List<String> dates = new ArrayList<String>();
		// Pages of four: offset 0 gives the four newest and offset 4 the remaining two, so
		// together the six appear in order.
		for (String offset : new String[] { "0", "4" }) {
			for (Transaction t : dao.getTransactionByFundCode("901001", true, "110101199001011234", "4", offset, context)) {
				dates.add(t.getApplydate());
			}
		}
		assertEquals(List.of(NEWEST_FIRST), dates);
		// An offset past the last record returns null rather than an empty list.
		assertNull(dao.getTransactionByFundCode("901001", true, "110101199001011234", "4", "8", context));
	}

	@Test
	public void dividendsOfAFundComeNewestFirst() {
		Context context = RuntimeEnvironment.getApplication();
		HistoryBonusDao dao = new HistoryBonusDao(context);
		for (String date : DATES) {
			BonusHistory b = new BonusHistory();
			b.setIdcard_num("110101199001011234");
			b.setFundcode("901001");
			b.setConfirmdate(date);
			dao.saveOrUpdateTransction(b, context);
		}
		List<String> dates = new ArrayList<String>();
		// Here the id card comes before the flag and the fund code, unlike TransactionDao's query.
		for (BonusHistory b : dao.getTransactionByFundCode("110101199001011234", true, "901001", context)) {
			dates.add(b.getConfirmdate());
		}
		assertEquals(List.of(NEWEST_FIRST), dates);
	}

	@Test
	public void aQuickRedemptionCountsSharesAndARedemptionMoney() {
		assertEquals("份", FundInfoDao.getBusinFlagStrUnitWithFundCode("901001", "快速赎回"));
		// Same fund, different business: a quick redemption is counted in shares, an ordinary
		// redemption in money.
		assertEquals("元", FundInfoDao.getBusinFlagStrUnitWithFundCode("901001", "赎回"));
	}
}
