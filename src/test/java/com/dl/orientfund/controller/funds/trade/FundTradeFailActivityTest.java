/*
 * Deposits into the cash account with a wrong trade password, then checks the fail page and that
 * the cash balance is unchanged after returning home.
 */
package com.dl.orientfund.controller.funds.trade;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.mytrade.MyDepositActivity;
import com.dl.orientfund.controller.mytrade.TradeSteps;

@RunWith(RobolectricTestRunner.class)
public class FundTradeFailActivityTest {

	@Test
	public void aWrongTradePasswordEndsOnTheFailPageAndTradesNothing() {
		Phone phone = TradeSteps.loggedIn();
		// The balance is read before the deposit and compared with 0.001 tolerance at the end.
		double before = TradeSteps.cashBalance(phone);
		TradeSteps.deposit(phone, "77", "000000");
		phone.runUntil(FundTradeFailActivity.class, 3000);
		assertEquals("交易密码错误", phone.text(R.id.first_tv));
		// Even on failure the lay_success section is the visible one and lay_error is gone; the
		// error text appears in first_tv.
		assertEquals(View.VISIBLE, phone.current().findViewById(R.id.lay_success).getVisibility());
		assertEquals(View.GONE, phone.current().findViewById(R.id.lay_error).getVisibility());

		phone.click(R.id.btn_gohome);
		phone.runUntil(MyDepositActivity.class, 1000);
		phone.click(R.id.btn_back);
		phone.runUntil(MainActivity.class, 1000);
		assertEquals(before, TradeSteps.cashBalance(phone), 0.001);
	}
}
