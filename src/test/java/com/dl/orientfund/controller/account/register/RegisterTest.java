/*
 * Takes a new customer through account opening on the simulated phone, starting from the login
 * screen's register button. The path covers identity, name, bank card and mobile, a bank chosen
 * from the server's list, the agreement, the SMS code read back from FundServer, the trade
 * password, the risk test and the first login. Identity tails, card numbers and mobiles are
 * random, so reruns do not collide with customers opened earlier. The second test checks each
 * refusal along the same path, including the seeded customer's identity, which already has an
 * account.
 */
package com.dl.orientfund.controller.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.controller.account.login.GestureActivity;
import com.dl.orientfund.controller.account.login.LoginActivity;
import com.dl.orientfund.controller.system.RiskAssessActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.model.UserAccount;

import fundserver.FundServer;

/** Job 6: a new customer opens an account with a bank card, sets the trade password and logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private static final Random RANDOM = new Random();

	/**
	 * Returns n random decimal digits, leading zeros allowed; for n of 0 the result is empty.
	 */
	static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}

	/** From the login screen to the filled-in first registration screen. */
	static RegisterActivity fillIn(Phone phone, String idno, String name, String mobile) {
		phone.toMain();
		phone.click(R.id.lay_fund);
		phone.runUntil(LoginActivity.class, 2000);
		phone.click(R.id.btn_register);
		RegisterActivity register = (RegisterActivity) phone.runUntil(RegisterActivity.class, 2000);
		phone.run(1000);
		phone.type(R.id.text_identifyNum, idno).type(R.id.text_name, name)
				.type(R.id.text_bankCardNum, "6225" + digits(12)).type(R.id.text_phone, mobile);
		return register;
	}

	/** Taps with the second between taps that the registration screen asks for. */
	static void tap(Phone phone, int id) {
		// The wait comes before the click, so even the first tap after fillIn is at least a second
		// after the previous step.
		phone.run(1000);
		phone.click(id);
	}

	@Test
	public void newCustomerOpensAnAccountTakesTheRiskTestAndLogsIn() {
		Phone phone = new Phone();
		// The identity number is 11010819900307 plus four random digits, 18 characters in all; the
		// mobile is 139 plus eight digits, 11 in all.
		String idno = "11010819900307" + digits(4), mobile = "139" + digits(8);
		RegisterActivity register = fillIn(phone, idno, "李四", mobile);

		// The bank comes from the server's list.
		tap(phone, R.id.lay_bankcard);
		ListView banks = (ListView) Phone.popup().findViewById(R.id.bankList);
		// Index 2 of the server's bank list must show as the chosen bank's name on the
		// registration screen.
		banks.setSelection(2);
		phone.run(200);
		Phone.popup().findViewById(R.id.vSure).performClick();
		assertEquals("招商银行", register.tvBankCard.getText().toString());

		tap(phone, R.id.tvQuityProtocol);
		Activity protocol = phone.runUntil(ProtocolActivity.class, 1000);
		// The agreement link opens a WebView on a bundled asset page. bBack returns to the same
		// registration screen before the checkbox is ticked.
		assertEquals("file:///android_asset/quan_yi_xu_zhi.html",
				shadowOf((WebView) protocol.findViewById(R.id.wvProtocal)).getLastLoadedUrl());
		phone.click(R.id.bBack);
		phone.runUntil(RegisterActivity.class, 1000);
		tap(phone, R.id.checkButton);

		tap(phone, R.id.btn_nextStep2);
		phone.run(1500);
		phone.runUntil(RegisterCodeActivity.class, 1000);
		// FundServer.lastSmsCode gives the code sent to this mobile, so the test can type it in as
		// the customer would.
		phone.type(R.id.et_code, FundServer.lastSmsCode(mobile)).click(R.id.btn_nextStep);
		phone.runUntil(RegisterSetPwdActivity.class, 2000);
		phone.type(R.id.text_pwd, "q1w2e3").type(R.id.text_pwdagain, "q1w2e3").click(R.id.btn_nextStep);
		phone.run(2500);
		// After the trade password is set, the latest dialog is the completion dialog that holds
		// the risk-test button.
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(done.isShowing());

		// "Do it now": the risk test for the new customer, then the login screen.
		done.findViewById(R.id.risk_btn).performClick();
		RiskAssessActivity risk = (RiskAssessActivity) phone.runUntil(RiskAssessActivity.class, 2000);
		phone.run(1500);
		ExpandableListView questions = (ExpandableListView) risk.findViewById(R.id.epdlv);
		// Selecting group 3 scrolls that question into view, so its answer row exists among the
		// list's child views.
		questions.setSelectedGroup(3);
		phone.run(200);
		// The packed position of child 2 in group 3 becomes a flat list position. Subtracting the
		// first visible position gives its index among the child views; for example, flat 9 with
		// first visible 7 gives child view 2.
		int flat = questions.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 2));
		questions.performItemClick(questions.getChildAt(flat - questions.getFirstVisiblePosition()), flat, 0);
		phone.click(R.id.btn_upload_answer).run(1500);
		Dialog level = ShadowDialog.getLatestDialog();
		assertTrue(Phone.texts(level.getWindow().getDecorView()).toString(),
				Phone.texts(level.getWindow().getDecorView()).contains("您的风险测评等级为:\n平衡型"));
		level.findViewById(R.id.confirm_btn).performClick();

		phone.runUntil(LoginActivity.class, 2000);
		phone.type(R.id.text_identifyNum, idno).type(R.id.text_password, "q1w2e3").click(R.id.btn_login);
		phone.runUntil(GestureActivity.class, 3000);
		UserAccount account = AccountDao.getAccount(phone.current());
		assertEquals("李四", account.getName());
		assertEquals(mobile, account.getMobile_no());
		// The risk level from the test is stored on the account at login.
		assertEquals("平衡型", account.getLevel());
	}

	@Test
	public void registrationScreensCheckTheirInput() {
		Phone phone = new Phone();
		String mobile = "137" + digits(8);
		// A name containing a digit is refused before anything else is checked.
		fillIn(phone, "110105198506123016", "张3", mobile);
		tap(phone, R.id.btn_nextStep2);
		assertTrue(ShadowToast.showedToast("请输入正确的姓名"));
		phone.type(R.id.text_name, "张三");
		tap(phone, R.id.btn_nextStep2);
		// With a valid name, an unticked agreement brings up an alert dialog, which is dismissed
		// before going on.
		assertTrue(Phone.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("请阅读协议并同意"));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// The seeded customer has an account already.
		tap(phone, R.id.checkButton);
		tap(phone, R.id.btn_nextStep2);
		phone.run(1500);
		// 110105198506123016 is the seeded customer's identity, which already has an account, so
		// the server refuses it.
		assertTrue(ShadowToast.showedToast("该证件已开户，请直接登录"));

		phone.type(R.id.text_identifyNum, "11010819900307" + digits(4)).type(R.id.text_name, "王五");
		tap(phone, R.id.btn_nextStep2);
		phone.runUntil(RegisterCodeActivity.class, 2000);
		String code = FundServer.lastSmsCode(mobile);
		// The wrong code is 000000 unless that happens to be the real code, in which case it is
		// 111111, so it always differs from the code sent.
		phone.type(R.id.et_code, code.equals("000000") ? "111111" : "000000").click(R.id.btn_nextStep).run(1500);
		assertTrue(ShadowToast.showedToast("验证码错误"));
		phone.type(R.id.et_code, code).click(R.id.btn_nextStep);
		phone.runUntil(RegisterSetPwdActivity.class, 2000);
		phone.type(R.id.text_pwd, "q1w2e3").type(R.id.text_pwdagain, "q1w2e4").click(R.id.btn_nextStep);
		assertTrue(ShadowToast.showedToast("两次密码不一致，请重新输入！"));
		phone.type(R.id.text_pwd, "123456").type(R.id.text_pwdagain, "123456").click(R.id.btn_nextStep);
		// Matching passwords made of six consecutive characters are refused as too simple.
		assertTrue(ShadowToast.showedToast("密码过于简单，请勿使用相同或连续的字符"));
	}
}
