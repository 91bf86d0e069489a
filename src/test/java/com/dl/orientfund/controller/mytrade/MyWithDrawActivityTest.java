/*
 * Checks the withdraw screen reached from the market home's 取出 button. One test withdraws 100 from
 * the cash fund to the bound card. It reads the wallet balance before the withdrawal and after
 * returning home, through TradeSteps.cashBalance and the transaction records. The other test
 * checks the bounds on the typed amount and the button that fills in the whole balance.
 */
package com.dl.orientfund.controller.mytrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeBuySuccessActivity;

@RunWith(RobolectricTestRunner.class)
public class MyWithDrawActivityTest {

	@Test
	public void withdrawFromTheMarketHomeRedeemsTheCashFundToTheCard() {
		Phone phone = TradeSteps.loggedIn();
		phone.click(R.id.fund_withdraw_btn);
		phone.runUntil(MyWithDrawActivity.class, 5000);
		double before = TradeSteps.money(phone.text(R.id.tv_wallet));
		assertEquals("工商银行", phone.text(R.id.text_bankName));
		assertEquals("尾号5678", phone.text(R.id.text_bankNum));
		// The next business day, from system/workdatequery!TplusN.
		phone.runUntil(() -> phone.text(R.id.slow_hint).startsWith("预计"), 3000);

		// btn_moneyone has to fill in 100, because the checks below expect exactly 100 less and a
		// pending record of 100.00.
		phone.click(R.id.btn_moneyone).click(R.id.btn_nextStep);
		TradeSteps.password(phone, "135790");
		phone.runUntil(FundTradeBuySuccessActivity.class, 3000);
		assertTrue(phone.screen(), phone.screen().contains("普通取现成功！"));

		phone.click(R.id.btn_gohome);
		phone.runUntil(MainActivity.class, 2000);
		// The 0.001 tolerance absorbs double rounding when a parsed balance such as 20256.42 is
		// compared with 20356.42 - 100.
		assertEquals(before - 100, TradeSteps.cashBalance(phone), 0.001);
		List<String> records = TradeSteps.records(phone);
		assertTrue(records.toString(), TradeSteps.pending(records, "金账簿货币A", "100.00"));
	}

	@Test
	public void withdrawAmountMustBeWithinTheBalance() {
		Phone phone = TradeSteps.loggedIn();
		phone.click(R.id.fund_withdraw_btn);
		phone.runUntil(MyWithDrawActivity.class, 5000);
		double balance = TradeSteps.money(phone.text(R.id.tv_wallet));

		// One unit above the balance must be refused by a toast before any password dialog is
		// shown.
		phone.type(R.id.text_money, String.valueOf(balance + 1)).click(R.id.btn_nextStep);
		assertEquals("您的可用余额不足", ShadowToast.getTextOfLatestToast());
		// 0.001 lies below the 0.01 minimum, so the lower bound is checked as well.
		phone.type(R.id.text_money, "0.001").click(R.id.btn_nextStep);
		assertEquals("取出金额不能小于0.01元", ShadowToast.getTextOfLatestToast());
		// 全部 fills in the whole balance.
		phone.click(R.id.btn_moneyfour);
		assertEquals(balance, Double.parseDouble(phone.text(R.id.text_money)), 0.001);
	}
}
