/*
 * Tests the market home tab for guests and logged-in users: the cash fund figures, the recommended
 * carousel, the ad pages, and their buy routes. The static helpers home, buyRecommended and
 * callPage reach the home fragment, tap a carousel page's buy button, and call the web page's
 * JavaScript bridge as the page itself would. Guests are always routed to login, while a logged-in
 * user reaches the buy screen with the right fund in the intent.
 */
package com.dl.orientfund.controller.maket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.account.login.LoginActivity;
import com.dl.orientfund.controller.mytrade.MyDepositActivity;
import com.dl.orientfund.controller.mytrade.MyFundBuyAcitivity;
import com.dl.orientfund.controller.mytrade.MyWithDrawActivity;
import com.dl.orientfund.model.FundInfo;
import com.google.gson.Gson;

@RunWith(RobolectricTestRunner.class)
public class MarketHomeTest {

	/**
	 * Takes the home fragment from page 0 of MainActivity's vPager adapter.
	 */
	public static MarketHomeFragment home(MainActivity main) {
		return (MarketHomeFragment) ((FragmentPagerAdapter) main.vPager.getAdapter()).getItem(0);
	}

	/** Taps the buy button of the first carousel page showing the recommended fund at the index; returns its code. */
	public static String buyRecommended(Phone phone, MarketHomeFragment home, int index) {
		ViewPager carousel = (ViewPager) home.getView().findViewById(R.id.vPager);
		// Carousel pages can wrap or be reordered, so the code is matched against each laid-out
		// page's fund_code_tv instead of using the index as a page position.
		String code = home.recommendFundList.get(index).getFundcode();
		for (int i = 0; i < carousel.getChildCount(); i++) {
			View page = carousel.getChildAt(i);
			if (code.equals(((TextView) page.findViewById(R.id.fund_code_tv)).getText().toString())) {
				page.findViewById(R.id.fund_buy_btn).performClick();
				phone.run(1000);
				return code;
			}
		}
		throw new AssertionError("no carousel page for " + code);
	}

	static void callPage(Phone phone, String fundcode) throws Exception {
		WebView web = (WebView) phone.current().findViewById(R.id.webview);
		// Fetches the object registered on the WebView under "myJavaScriptinterface" and checks
		// that its method carries @JavascriptInterface.
		Object bridge = shadowOf(web).getJavascriptInterface("myJavaScriptinterface");
		java.lang.reflect.Method call = bridge.getClass().getMethod("javaScriptCallAndroid", String.class);
		assertTrue(call.isAnnotationPresent(JavascriptInterface.class));
		// The message is JSON with gotoBuy "true" and data.fundcode, the shape the page sends to
		// start a purchase.
		call.invoke(bridge, "{\"gotoBuy\":\"true\",\"data\":{\"fundcode\":\"" + fundcode + "\"}}");
		phone.run(1000);
	}

	@Test
	public void guestSeesTheCashFundTheAdsAndTheCarouselWhoseBuyAsksForLogin() {
		Phone phone = new Phone();
		MainActivity main = phone.toMain();
		phone.run(1000);
		MarketHomeFragment home = home(main);
		// Every request answered: the spinner is gone and the update check (no update) showed nothing.
		assertEquals(View.GONE, home.getView().findViewById(R.id.progressBar).getVisibility());
		// No dialog at all means the update check showed nothing.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(phone.text(R.id.qiri_yield_value_error_tv).matches("\\d+\\.\\d\\d%"));
		assertTrue(phone.text(R.id.wanfen_error_value_tv).matches("\\d+\\.\\d{4}"));
		assertFalse(phone.text(R.id.error_date_tv).isEmpty());
		// With no login, the deposit button stays disabled.
		assertFalse(main.findViewById(R.id.fund_deposit_btn).isEnabled());
		// The carousel: the server's three recommended funds, wrapped by a copy at each end.
		ViewPager carousel = (ViewPager) home.getView().findViewById(R.id.vPager);
		assertEquals(3, home.recommendFundList.size());
		assertEquals(5, carousel.getAdapter().getCount());
		// Three funds give five pages: a copy of the last fund before the first, and a copy of the
		// first after the last. The first real fund is at item 1.
		assertEquals(1, carousel.getCurrentItem());

		buyRecommended(phone, home, 0);
		phone.runUntil(LoginActivity.class, 1000);
		phone.click(R.id.btn_back);

		// The second ad opens its page; the page's buy call also goes through the login gate.
		phone.click(R.id.investment_strategy_iv);
		phone.runUntil(MartketHpWebActivity.class, 1000);
		assertTrue(shadowOf((WebView) phone.current().findViewById(R.id.webview)).getLastLoadedUrl().endsWith("page/strategy.html"));
		// The test method declares no checked exceptions, so reflection failures are rethrown as
		// AssertionError.
		try {
			callPage(phone, "901001");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		phone.runUntil(LoginActivity.class, 1000);
	}

	@Test
	public void loggedInHomeShowsTheCashAccountAndLeadsToDepositWithdrawAndBuy() {
		Phone phone = new Phone();
		phone.toMain();
		phone.run(1000);
		phone.login("135790");
		phone.click(R.id.vJump);
		MainActivity main = (MainActivity) phone.runUntil(MainActivity.class, 2000);
		phone.run(1500);
		MarketHomeFragment home = home(main);
		assertEquals("张三", phone.text(R.id.user_name_success_tv));
		assertTrue(phone.text(R.id.books_of_asset_value_tv), phone.text(R.id.books_of_asset_value_tv).matches("[\\d,]+\\.\\d\\d元"));
		assertTrue(phone.text(R.id.qiri_yield_value_tv).matches("\\d+\\.\\d{4}%"));
		assertTrue(phone.text(R.id.asset_date_success_tv).matches("\\d{4}-\\d\\d-\\d\\d"));
		// fundlist says the cash fund takes purchases, so deposits are open.
		assertTrue(main.findViewById(R.id.fund_deposit_btn).isEnabled());

		phone.click(R.id.fund_deposit_btn);
		phone.runUntil(MyDepositActivity.class, 1000);
		phone.click(R.id.btn_back);
		phone.click(R.id.fund_withdraw_btn);
		phone.runUntil(MyWithDrawActivity.class, 3000);
		phone.click(R.id.btn_back);

		// The carousel rebuilt from a list in another order (as the local table gives it): its pages
		// follow the new list, so the buy button opens the fund that its page shows.
		List<FundInfo> reordered = new ArrayList<FundInfo>(home.recommendFundList);
		Collections.reverse(reordered);
		// Sends message 0 with the reversed list to the fragment's handler, the same path a list
		// update takes.
		home.handler.obtainMessage(0, reordered).sendToTarget();
		phone.run(500);
		String code = buyRecommended(phone, home, 0);
		phone.runUntil(MyFundBuyAcitivity.class, 1000);
		// The buy screen receives the fund as JSON in the "fund" extra, and its code must match
		// the page that was tapped.
		assertEquals(code, new Gson().fromJson(phone.current().getIntent().getStringExtra("fund"), FundInfo.class).getFundcode());
		phone.click(R.id.btn_back);

		phone.click(R.id.buy_limit_iv);
		phone.runUntil(MartketHpWebActivity.class, 1000);
		try {
			callPage(phone, "901002");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		phone.runUntil(MyFundBuyAcitivity.class, 1000);
		assertEquals("901002", new Gson().fromJson(phone.current().getIntent().getStringExtra("fund"), FundInfo.class).getFundcode());
	}

	@Test
	public void aPageAskingToBuyAClosedFundGetsAToastAndGuestWithdrawDoesNothing() throws Exception {
		Phone phone = new Phone();
		MainActivity main = phone.toMain();
		phone.run(1000);
		phone.click(R.id.fund_withdraw_btn);
		// A guest's withdraw tap changes nothing, leaving MainActivity in front.
		assertEquals(MainActivity.class, phone.current().getClass());

		// 901004 is in the local fund table (from the fund list) but closed for purchase.
		phone.click(R.id.lay_discovery);
		// Opening the funds tab first fills the local fund table, so 901004 is known but closed
		// for purchase.
		phone.run(1500);
		phone.click(R.id.buy_limit_iv);
		phone.runUntil(MartketHpWebActivity.class, 1000);
		callPage(phone, "901004");
		// The closed fund only raises a toast, and the web page stays open.
		assertEquals("该基金当前不可申购/认购", ShadowToast.getTextOfLatestToast());
		assertEquals(MartketHpWebActivity.class, phone.current().getClass());
	}
}
