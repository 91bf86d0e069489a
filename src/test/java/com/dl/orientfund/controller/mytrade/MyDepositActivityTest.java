/*
 * Deposits into the cash account from the market home. The deposit screen fills in the customer's
 * first card, the amount is checked against that card's limits, the trade password is asked, and
 * the success screen leads back to a home that shows the new balance. A customer with no card is
 * sent to add one instead.
 */
package com.dl.orientfund.controller.mytrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MyDepositActivityTest {

	@Test
	public void depositFromTheMarketHomeBuysTheCashFundByCard() {
		Phone phone = TradeSteps.loggedIn();
		double before = TradeSteps.cashBalance(phone);

		phone.click(R.id.fund_deposit_btn);
		phone.runUntil(MyDepositActivity.class, 2000);
		// The bank name appears only after the screen's query answers, so the test waits for it
		// before reading.
		phone.runUntil(() -> phone.text(R.id.text_bankName).length() > 0, 3000);
		assertEquals("工商银行", phone.text(R.id.text_bankName));
		assertEquals("尾号5678", phone.text(R.id.view_cardNum));
		phone.type(R.id.text_money, "123.45").click(R.id.btn_nextStep);
		TradeSteps.password(phone, "135790");
		phone.runUntil(DepositSucessActivity.class, 3000);
		List<String> shown = Phone.texts(phone.current().getWindow().getDecorView());
		// The success screen's whole window is searched for the confirmation and for the amount as
		// typed.
		assertTrue(shown.toString(), shown.contains("你已成功提交基金交易申请") && shown.contains("123.45元"));
		// The arrival day, from the confirm date the server answers.
		assertTrue(phone.text(R.id.three_tv), phone.text(R.id.three_tv).matches("\\d\\d-\\d\\d 星期."));

		// 返回首页 closes the success and deposit screens.
		phone.click(R.id.btn_gohome);
		phone.runUntil(MainActivity.class, 2000);
		// The cash balance grows by the full 123.45.
		assertEquals(before + 123.45, TradeSteps.cashBalance(phone), 0.001);
		assertTrue(TradeSteps.pending(TradeSteps.records(phone), "金账簿货币A", "123.45"));
	}

	@Test
	public void todaysTradesAfterADepositShowTheHomeWithTheNewBalance() {
		Phone phone = TradeSteps.loggedIn();
		// The balance is read from the home's asset label before depositing 20.
		double before = TradeSteps.money(phone.text(R.id.books_of_asset_value_tv));
		TradeSteps.deposit(phone, "20", "135790");
		phone.runUntil(DepositSucessActivity.class, 3000);
		// 查看交易记录 (btn_queryToday) closes the success screen; back from the deposit screen, the home is reloaded.
		phone.click(R.id.btn_queryToday);
		phone.runUntil(MyDepositActivity.class, 2000);
		phone.click(R.id.btn_back);
		MainActivity main = (MainActivity) phone.runUntil(MainActivity.class, 2000);
		phone.run(1500);
		// The reloaded home shows its first page.
		assertEquals(0, main.vPager.getCurrentItem());
		assertEquals(before + 20, TradeSteps.money(phone.text(R.id.books_of_asset_value_tv)), 0.001);
	}

	@Test
	public void depositAmountMustBeGivenAndWithinTheCardsLimits() {
		Phone phone = TradeSteps.loggedIn();
		phone.click(R.id.fund_deposit_btn);
		phone.runUntil(MyDepositActivity.class, 2000);
		phone.runUntil(() -> phone.text(R.id.text_bankName).length() > 0, 3000);
		// With no amount typed 下一步 is disabled.
		assertFalse(phone.current().findViewById(R.id.btn_nextStep).isEnabled());

		phone.type(R.id.text_money, "5").click(R.id.btn_nextStep);
		Dialog remind = ShadowDialog.getLatestDialog();
		// 5 is under the additional investment minimum of 10, which the reminder's title shows in
		// brackets.
		assertEquals(" 申请值太小，低于追加投资限额\n[10]", TradeSteps.text(remind.getWindow().getDecorView(), R.id.title_tv));
		remind.findViewById(R.id.confirm_btn).performClick();

		// A lone dot has no digits, so it counts as no amount and is refused with a toast rather
		// than a reminder.
		phone.type(R.id.text_money, ".").click(R.id.btn_nextStep);
		assertEquals("请输入存入金额", ShadowToast.getTextOfLatestToast());

		phone.type(R.id.text_money, "500000.01").click(R.id.btn_nextStep);
		// 500000.01 is one cent over the 500000 maximum.
		assertEquals(" 申请值太大，高于追加投资限额\n[500000]", TradeSteps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title_tv));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();

		// An empty trade password asks again.
		phone.type(R.id.text_money, "20").click(R.id.btn_nextStep);
		Dialog first = ShadowDialog.getLatestDialog();
		TradeSteps.password(phone, "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// The toast comes with a new password dialog, not the first one left open.
		assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aCustomerWithoutACardIsSentToAddOne() {
		Phone phone = TradeSteps.loggedInWithoutCards();
		phone.click(R.id.fund_deposit_btn);
		MyDepositActivity deposit = (MyDepositActivity) phone.runUntil(MyDepositActivity.class, 2000);
		phone.run(1500);
		// With no card the channel list is empty and no bank name is shown.
		assertTrue(deposit.channelList.isEmpty());
		assertEquals("", phone.text(R.id.text_bankName));
		phone.type(R.id.text_money, "100").click(R.id.btn_nextStep);
		// 下一步 then opens the add-card screen instead of asking for the password.
		phone.runUntil(MyAddBankCardActivity.class, 2000);
	}
}
