/*
 * Buys an index fund from the logged-in home and makes the stored syskey stale before the password
 * step. The purchase must then still succeed and the stored key must be replaced, which means the
 * key was renewed and the order sent again.
 */
package com.dl.orientfund.controller.funds.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.mytrade.DepositSucessActivity;
import com.dl.orientfund.controller.mytrade.MyFundBuyAcitivity;
import com.dl.orientfund.controller.mytrade.TradeSteps;
import com.dl.orientfund.preferences.PreferenceCache;

@RunWith(RobolectricTestRunner.class)
public class FundTradeBuyPreviewActivityTest {

	@Test
	public void aStaleSyskeyIsRenewedOnceAndThePurchaseSentAgain() {
		// TradeSteps.loggedIn returns a Phone already logged in on the home screen.
		Phone phone = TradeSteps.loggedIn();
		TradeSteps.within(phone.current().getWindow().getDecorView(), "沪深300指数", R.id.fund_buy_btn).performClick();
		phone.runUntil(MyFundBuyAcitivity.class, 2000);
		// Waits until the channel text is filled in, meaning the buy screen's data has arrived,
		// before typing an amount.
		phone.runUntil(() -> phone.text(R.id.belong_channel_tv).length() > 0, 3000);
		phone.type(R.id.buy_amount_et, "55").click(R.id.btn_next_step);
		phone.run(1000);
		// 沪深300指数 is riskier than the customer: go on past the warning.
		Phone.popup().findViewById(R.id.risk_btn).performClick();
		phone.runUntil(FundTradeBuyPreviewActivity.class, 2000);
		// The fee is asked for here when the buy screen did not ask for it.
		phone.runUntil(() -> phone.text(R.id.fee_tv).length() > 0, 3000);
		assertEquals("0.66元", phone.text(R.id.fee_tv));

		// The syskey the password is encrypted with has gone stale: the server answers "ke".
		PreferenceCache.saveSharedPreferencesValue(phone.current(), "ShareRF_getsyskey", "stale0000000000");
		phone.click(R.id.btn_next_step);
		TradeSteps.password(phone, "135790");
		phone.runUntil(DepositSucessActivity.class, 4000);
		// The cached key differs from the one planted, so a new one was fetched and stored.
		assertNotEquals("stale0000000000", PreferenceCache.getSharedPreferencesValue(phone.current(), "ShareRF_getsyskey"));

		phone.click(R.id.btn_gohome);
		phone.runUntil(MainActivity.class, 2000);
		// The records list a pending purchase of 55.00 in 沪深300指数, which shows the resent order
		// went through.
		assertTrue(TradeSteps.pending(TradeSteps.records(phone), "沪深300指数", "55.00"));
	}
}
