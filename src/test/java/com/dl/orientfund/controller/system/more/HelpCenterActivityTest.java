/*
 * Opens the help center from the main screen and taps each of its three rows in turn. Each row
 * must open WebActivity with the matching file under the app's assets and that file must exist;
 * the back button must finish the page and bring the help center back to the front.
 */
package com.dl.orientfund.controller.system.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.webkit.WebView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.controller.system.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {

	@Test
	public void eachRowOpensItsPageFromTheAssets() throws IOException {
		Phone phone = new Phone();
		phone.toMain();
		phone.click(R.id.lay_safe).click(R.id.ll_help);
		phone.runUntil(HelpCenterActivity.class, 2000);
		int[] rows = { R.id.business_rule_lay, R.id.benefit_calculate_lay, R.id.bank_rule_lay };
		// Matched to rows by index.
		String[] pages = { "business_rule.html", "benefit_calculate.html", "payment_statement_of bank.html" };
		for (int i = 0; i < rows.length; i++) {
			phone.click(rows[i]);
			WebActivity web = (WebActivity) phone.runUntil(WebActivity.class, 2000);
			assertEquals("file:///android_asset/" + pages[i],
					shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
			// AssetManager.open throws IOException when the file is absent, which is why the test
			// declares it.
			web.getAssets().open(pages[i]).close();
			assertEquals("协议详情", phone.text(R.id.title_tv));
			phone.click(R.id.btn_back);
			assertTrue(web.isFinishing());
			// The finished web screen is stopped and the help center resumed during this run,
			// before the next row is tapped.
			phone.runUntil(HelpCenterActivity.class, 1000);
		}
	}
}
