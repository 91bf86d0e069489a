/*
 * Redeems fund shares from the seeded customer's asset detail: to the cash account, as a fast
 * cash-fund withdrawal, and to the bank card with bad inputs rejected. The public static helpers
 * are shared by the other trade tests. toAssetDetail opens the screen; holding, shares, shown and
 * more read holding rows. All of them assume AssetDetailActivity is the current screen.
 */
package com.dl.orientfund.controller.funds.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.ExpandableListView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.assets.combine.AssetDetailActivity;
import com.dl.orientfund.controller.mytrade.TradeSteps;

/**
 * The tall screen lets every holding row of the expandable list be laid out, so holding finds them
 * by scanning children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FundTradeSaleActivityTest {

	@Test
	public void sellsSharesIntoTheCashAccountFromTheAssetDetail() {
		Phone phone = new Phone();
		toAssetDetail(phone);
		// Starting shares of the bond fund and of the cash fund, used for the expected values
		// after the sale.
		double bond = shares(phone, "901001"), cash = shares(phone, "400005");
		holding(phone, "901001").findViewById(R.id.button_2).performClick();
		phone.runUntil(FundTradeSaleActivity.class, 2000);
		assertEquals("金账簿", phone.text(R.id.charge_method_tv));
		assertEquals("工商银行 5678", phone.text(R.id.belong_channel_tv));
		phone.type(R.id.sale_amount_et, "100").click(R.id.btn_next_step);
		phone.runUntil(FundTradeSalePreViewActivity.class, 2000);
		assertEquals("100.00份", phone.text(R.id.sale_share_value));
		phone.click(R.id.btn_next_step);
		TradeSteps.password(phone, "135790");
		phone.runUntil(FundTradeBuySuccessActivity.class, 3000);
		assertEquals("基金赎回申请提交成功!", phone.text(R.id.first_tv));

		phone.click(R.id.btn_gohome);
		phone.runUntil(AssetDetailActivity.class, 2000);
		// The detail reloads from the server: the shares left the fund, their value less the fee is in
		// the cash account.
		assertEquals(bond - 100, shown(phone, "901001", bond - 100), 0.001);
		// Worked example: 100 shares at 1.0544 is 105.44, and less the 0.1% fee gives 105.33456
		// added to the cash holding, checked within 0.01.
		assertEquals(cash + 100 * 1.0544 * (1 - 0.001), shown(phone, "400005", cash + 100 * 1.0544 * (1 - 0.001)), 0.01);
	}

	@Test
	public void redeemsTheCashFundFastOnceTheProtocolIsAccepted() {
		Phone phone = new Phone();
		toAssetDetail(phone);
		double cash = shares(phone, "400005");
		holding(phone, "400005").findViewById(R.id.button_2).performClick();
		phone.runUntil(FundTradeSaleActivity.class, 2000);
		phone.run(1000);
		// A money fund goes to the card only: normal redemption by default, fast on request.
		assertEquals("银行卡", phone.text(R.id.charge_method_tv));
		// Chooses the fast option and types an amount. With the protocol not yet accepted, next
		// stays disabled until protocal_im is tapped.
		phone.click(R.id.fast_lay).type(R.id.sale_amount_et, "500");
		assertFalse(phone.current().findViewById(R.id.btn_next_step).isEnabled());
		phone.click(R.id.protocal_im);
		assertTrue(phone.current().findViewById(R.id.btn_next_step).isEnabled());
		phone.click(R.id.btn_next_step);
		phone.runUntil(FundTradeSalePreViewActivity.class, 2000);
		phone.click(R.id.btn_next_step);
		TradeSteps.password(phone, "135790");
		phone.runUntil(FundTradeBuySuccessActivity.class, 3000);
		assertEquals("快速取现成功！", phone.text(R.id.first_tv));
		assertEquals("预计今天24:00前到账", phone.text(R.id.second_tv));

		phone.click(R.id.btn_gohome);
		phone.runUntil(AssetDetailActivity.class, 2000);
		assertEquals(cash - 500, shown(phone, "400005", cash - 500), 0.001);
	}

	@Test
	public void refusesAnEmptyOrTooLargeShareCountAndAWrongPassword() {
		Phone phone = new Phone();
		toAssetDetail(phone);
		double mixed = shares(phone, "901002");
		holding(phone, "901002").findViewById(R.id.button_2).performClick();
		FundTradeSaleActivity sale = (FundTradeSaleActivity) phone.runUntil(FundTradeSaleActivity.class, 2000);
		// Redeemed to the card instead of the cash account, picked from the method wheel.
		phone.click(R.id.charge_method_lay);
		// Sets the activity's wheel position field directly instead of scrolling the wheel, so
		// vSure confirms item 1, 银行卡.
		sale.methodfirstVisibleItem = 1;
		Phone.popup().findViewById(R.id.vSure).performClick();
		assertEquals("银行卡", phone.text(R.id.charge_method_tv));

		View next = phone.current().findViewById(R.id.btn_next_step);
		// An empty amount and zero both keep next disabled. An amount one above the holding is
		// refused with a toast, and the app stays on the sale screen.
		phone.type(R.id.sale_amount_et, "");
		assertFalse(next.isEnabled());
		phone.type(R.id.sale_amount_et, "0");
		assertFalse(next.isEnabled());
		phone.type(R.id.sale_amount_et, String.valueOf(mixed + 1)).click(R.id.btn_next_step);
		assertEquals("赎回金额不能大于可用份额", ShadowToast.getTextOfLatestToast());
		assertEquals(FundTradeSaleActivity.class, phone.current().getClass());

		phone.type(R.id.sale_amount_et, "10").click(R.id.btn_next_step);
		phone.runUntil(FundTradeSalePreViewActivity.class, 2000);
		assertEquals("银行卡", phone.text(R.id.charge_method_tv));
		phone.click(R.id.btn_next_step);
		// An empty password raises a toast and sends nothing; a wrong one ends on the fail page.
		TradeSteps.password(phone, "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		TradeSteps.password(phone, "135791");
		phone.runUntil(FundTradeFailActivity.class, 3000);
		assertEquals("交易密码错误", phone.text(R.id.first_tv));

		// Three backs unwind the fail, preview and sale screens, returning to the asset detail.
		phone.click(R.id.btn_back);
		phone.click(R.id.btn_back);
		phone.click(R.id.btn_back);
		phone.runUntil(AssetDetailActivity.class, 1000);
		phone.click(R.id.btn_back);
		phone.runUntil(MainActivity.class, 1000);
		phone.click(R.id.total_asset_rl);
		phone.runUntil(AssetDetailActivity.class, 2000);
		phone.run(2000);
		// After a fresh reload, the holding still shows its starting shares, so the failed
		// redemption changed nothing.
		assertEquals(mixed, shares(phone, "901002"), 0.001);
	}

	/** From the launcher to the seeded customer's asset detail with its holdings. */
	public static AssetDetailActivity toAssetDetail(Phone phone) {
		// Logs in with the seeded trade password, jumps to the home, opens total assets, and waits
		// 2 s so the holdings list can load.
		phone.toMain();
		phone.login("135790");
		phone.click(R.id.vJump);
		phone.runUntil(MainActivity.class, 2000);
		phone.click(R.id.total_asset_rl);
		phone.runUntil(AssetDetailActivity.class, 2000);
		phone.run(2000);
		return (AssetDetailActivity) phone.current();
	}

	/** The row of the holding of this fund in the asset detail list. */
	public static View holding(Phone phone, String fundcode) {
		ExpandableListView list = (ExpandableListView) phone.current().findViewById(R.id.list_xlv);
		for (int i = 0; i < list.getChildCount(); i++) {
			// List.toString joins texts with ", ", so the leading space matches a text that starts
			// with the code. The very first text, which follows "[", is never matched.
			if (Phone.texts(list.getChildAt(i)).toString().contains(" " + fundcode)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(fundcode + " not in " + phone.screen());
	}

	/** The shares shown for the holding of this fund. */
	public static double shares(Phone phone, String fundcode) {
		for (String text : Phone.texts(holding(phone, fundcode))) {
			if (text.endsWith("份")) {
				// Example: "1234.56份" parses to 1234.56. A text with a thousands separator would
				// throw NumberFormatException.
				return Double.parseDouble(text.replace("份", ""));
			}
		}
		throw new AssertionError("no shares for " + fundcode);
	}

	/** The shares shown for the holding once the reloaded detail shows the expected ones, or after 5 seconds. */
	public static double shown(Phone phone, String fundcode, double expected) {
		// Polls every 200 ms, at most 25 times, stopping once the shown shares are within 0.01 of
		// expected. The final read is returned either way, so the caller's assert reports any
		// mismatch.
		for (int t = 0; t < 5000 && Math.abs(shares(phone, fundcode) - expected) > 0.01; t += 200) {
			phone.run(200);
		}
		return shares(phone, fundcode);
	}

	/** The button under the holding's row, shown once its "more" strip is opened. */
	public static View more(Phone phone, String fundcode, int button) {
		// Expanding the row's strip adds a child view right after the holding's row, and the
		// button is looked up in that child.
		holding(phone, fundcode).findViewById(R.id.expend_group_lay).performClick();
		phone.run(300);
		ExpandableListView list = (ExpandableListView) phone.current().findViewById(R.id.list_xlv);
		int row = list.indexOfChild(holding(phone, fundcode));
		return list.getChildAt(row + 1).findViewById(button);
	}
}
