/*
 * Walks a first start on the simulated phone from the splash and welcome screens to the main
 * screen, and checks the guest home's figures as the server sends them. It then taps the bottom
 * tabs and expects the pager to follow each one. The assets tab is the exception: without a login
 * it leaves the pager where it was and opens the login screen.
 */
package com.dl.orientfund.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.controller.account.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstOpenLeadsThroughTheGuideToTheMarketHomeAndItsTabs() {
		Phone phone = new Phone();
		MainActivity main = phone.toMain();
		assertEquals(SplashActivity.class, phone.screens.get(0).getClass());
		assertEquals(WelcomeActivity.class, phone.screens.get(1).getClass());
		phone.run(1000);
		// The cash fund's yield and the recommended funds, as the server gives them to a guest.
		assertEquals("2.43%", phone.text(R.id.qiri_yield_value_error_tv));
		String home = phone.screen();
		assertTrue(home, home.contains("稳健双利债券A") && home.contains("金账簿货币A"));

		phone.click(R.id.lay_discovery);
		// The discovery tab is page 2 and the safe tab is page 3. The assets test expects page 1
		// for lay_fund once a customer is logged in.
		assertEquals(2, main.vPager.getCurrentItem());
		phone.click(R.id.lay_safe);
		assertEquals(3, main.vPager.getCurrentItem());
		// Nobody is logged in: the assets tab leads to the login screen instead.
		phone.click(R.id.lay_fund);
		assertEquals(3, main.vPager.getCurrentItem());
		phone.runUntil(LoginActivity.class, 2000);
	}
}
