/*
 * Adds a bank card through the add screen and the SMS verify screen, typing the code FundServer
 * last sent to the mobile number. toCards and addCard are shared with the card delete test:
 * toCards logs in and opens the cards screen, and addCard runs the whole add flow from there and
 * waits until the new card is listed. The second test walks the same screens through their
 * refusals.
 */
package com.dl.orientfund.controller.mytrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.controller.assets.combine.AssetBankActivity;

import fundserver.FundServer;

/** Job 24: a card of a bank not yet bound is signed by SMS code and then listed among the cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MyAddBankCardActivityTest {

	/** From the program's start to the cards screen of the logged-in customer. */
	static Phone toCards() {
		Phone phone = new Phone();
		phone.toMain();
		phone.login("135790");
		phone.click(R.id.vJump);
		phone.run(1000);
		phone.click(R.id.lay_fund);
		phone.click(R.id.asset_card_lay);
		phone.runUntil(AssetBankActivity.class, 3000);
		phone.run(1500);
		return phone;
	}

	/** On the cards screen: adds the card through the add and verify screens; returns the bank offered first. */
	static String addCard(Phone phone, String cardNo, String mobile) {
		phone.click(R.id.bank_add);
		phone.runUntil(MyAddBankCardActivity.class, 2000);
		phone.run(1500);
		// The bank offered is read before anything is typed, so the caller learns the bank the new
		// card is listed under.
		String bank = phone.text(R.id.bank_card_tv);
		phone.type(R.id.bank_card_number_et, cardNo).type(R.id.phone_et, mobile);
		phone.click(R.id.check_protocal_iv);
		phone.click(R.id.btn_nextStep);
		phone.runUntil(MyAddBankCardVerifyActivity.class, 3000);
		// The code comes from FundServer's record for this mobile, so the flow needs no real SMS.
		phone.type(R.id.verfify_code_et, FundServer.lastSmsCode(mobile));
		phone.click(R.id.btn_nextStep);
		// The wait looks for the card's last four digits in its (尾号....) label; for
		// 6222600011112222333 that is (尾号2333).
		phone.runUntil(() -> phone.current() instanceof AssetBankActivity && phone.screen().contains("(尾号" + cardNo.substring(cardNo.length() - 4) + ")"), 5000);
		return bank;
	}

	@Test
	public void aNewCardIsSignedBySmsCodeAndListedAmongTheCards() {
		Phone phone = toCards();
		String cards = phone.screen();
		// The two seeded cards end 5678 and 5432.
		assertTrue(cards, cards.contains("(尾号5678)") && cards.contains("(尾号5432)"));
		String bank = addCard(phone, "6228480012345678901", "13911112222");
		// The customer's banks (工商, 招商) are not offered again; 建设 does not open trade accounts.
		assertTrue(bank, bank.equals("农业银行") || bank.equals("交通银行"));
		String after = phone.screen();
		// The new card is listed alongside the old ones, under the bank that was offered.
		assertTrue(after, after.contains(bank) && after.contains("(尾号8901)") && after.contains("(尾号5678)"));
	}

	@Test
	public void theScreensCheckTheCardNumberTheProtocolAndTheSmsCode() {
		Phone phone = toCards();
		phone.click(R.id.bank_add);
		phone.runUntil(MyAddBankCardActivity.class, 2000);
		phone.run(1500);
		// 下一步 waits for a card number and a mobile number of the right form.
		phone.type(R.id.bank_card_number_et, "62284800").type(R.id.phone_et, "13922223333");
		assertFalse(phone.current().findViewById(R.id.btn_nextStep).isEnabled());
		phone.type(R.id.bank_card_number_et, "6228480099998888777");
		assertTrue(phone.current().findViewById(R.id.btn_nextStep).isEnabled());
		// The protocol is not agreed yet: nothing is sent.
		phone.click(R.id.btn_nextStep);
		// The refusal comes as an alert dialog and the screen does not move on.
		assertEquals("请阅读服务协议并同意", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(MyAddBankCardActivity.class, phone.current().getClass());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Agreeing to the protocol is what lets the same tap send the request.
		phone.click(R.id.check_protocal_iv);
		phone.click(R.id.btn_nextStep);
		phone.runUntil(MyAddBankCardVerifyActivity.class, 3000);
		// The mobile is masked, keeping its first three and last four digits.
		assertTrue(phone.screen(), phone.screen().contains("安全验证短信已发送至139****3333"));
		// A wrong code is refused by the server and the screen lets the user try again.
		String code = FundServer.lastSmsCode("13922223333");
		// Typing 111111 only when the real code is 000000, and 000000 otherwise, makes the typed
		// code always differ from the one sent.
		phone.type(R.id.verfify_code_et, code.equals("000000") ? "111111" : "000000");
		phone.click(R.id.btn_nextStep);
		phone.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 3000);
		assertEquals(MyAddBankCardVerifyActivity.class, phone.current().getClass());
		// After the refusal the button is enabled again so the user can retry.
		assertTrue(phone.current().findViewById(R.id.btn_nextStep).isEnabled());
	}
}
