/*
 * Exercises the settings hub opened from the main screen's user name: changing the trade password,
 * redoing the risk assessment, saving a broker code and logging out. settings() logs in and
 * returns the hub, so tests can check that they land back on that same instance. modify, choose
 * and submit wrap the form steps each test repeats. The password and the risk level are set back
 * at the end of their tests, so the seeded account keeps what other tests expect.
 */
package com.dl.orientfund.controller.system;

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
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.account.login.LoginRemenberAccountForSetupActivity;
import com.dl.orientfund.controller.maket.MarketHomeTest;
import com.dl.orientfund.dao.AccountDao;

/**
 * Jobs 27 (settings hub), 28 (trade password), 26 (risk assessment), 29 (broker) and 5 (log out).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Logs the seeded customer in, skips the gesture and opens the settings from the home's name. */
	static SafeSubPassWordManage settings(Phone phone) {
		phone.toMain();
		phone.login("135790");
		phone.click(R.id.vJump);
		phone.runUntil(MainActivity.class, 2000);
		phone.run(500);
		phone.click(R.id.user_name_success_lay);
		return (SafeSubPassWordManage) phone.runUntil(SafeSubPassWordManage.class, 2000);
	}

	static void modify(Phone phone, String old, String pw, String again) {
		// The password form is either just opened or still showing after a refused attempt, so
		// modify can be called several times in a row.
		phone.runUntil(ModifyPasswordActivity.class, 1000);
		phone.type(R.id.et_oldpwd, old).type(R.id.et_newpwd, pw).type(R.id.et_newpwd_again, again);
		// The two-second run covers the server's check of the old password before the toast is
		// read.
		phone.click(R.id.btn_confirm).run(2000);
	}

	@Test
	public void tradePasswordChangesOnlyWithTheOldOne() {
		Phone phone = new Phone();
		SafeSubPassWordManage settings = settings(phone);
		String hub = phone.screen();
		assertTrue(hub, hub.contains("修改交易密码") && hub.contains("当前为稳健型") && hub.contains("退出登录"));

		phone.click(R.id.trade_lay);
		// The refusals come in order: a mismatched confirmation, then an unchanged password, then
		// a wrong old password; each one leaves the form open for the next modify.
		modify(phone, "135790", "a1b2c3", "a1b2c4");
		assertTrue(ShadowToast.showedToast("密码不一致!"));
		modify(phone, "135790", "135790", "135790");
		assertTrue(ShadowToast.showedToast("新旧密码不能相同!"));
		modify(phone, "246801", "a1b2c3", "a1b2c3");
		assertTrue(ShadowToast.showedToast("原交易密码错误"));
		modify(phone, "135790", "a1b2c3", "a1b2c3");
		assertTrue(ShadowToast.showedToast("修改交易密码成功"));
		// After a success the form closes back to the same hub instance.
		assertEquals(settings, phone.current());

		// The old password no longer passes; the new one puts the old one back.
		phone.click(R.id.trade_lay);
		modify(phone, "135790", "q9w8e7", "q9w8e7");
		assertTrue(ShadowToast.showedToast("原交易密码错误"));
		// Puts the seeded password back so later tests can still log in with it.
		modify(phone, "a1b2c3", "135790", "135790");
		assertEquals(settings, phone.current());
	}

	/**
	 * Selecting the group first scrolls it into view, so its child has an attached row.
	 * performItemClick needs that row's view, which the method finds by turning the packed group
	 * and child position into a flat index.
	 */
	static void choose(Phone phone, ExpandableListView questions, int group, int child) {
		questions.setSelectedGroup(group);
		phone.run(100);
		int flat = questions.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// Subtracting the first visible position turns the flat index, counted over the whole
		// list, into an index among the attached child views.
		questions.performItemClick(questions.getChildAt(flat - questions.getFirstVisiblePosition()), flat, 0);
	}

	static String submit(Phone phone) {
		phone.click(R.id.btn_upload_answer).run(1500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The result dialog's title is read before confirm_btn closes the dialog.
		String text = ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString();
		dialog.findViewById(R.id.confirm_btn).performClick();
		phone.run(500);
		return text;
	}

	@Test
	public void riskAssessmentScoresTheAnswersIntoALevel() {
		Phone phone = new Phone();
		SafeSubPassWordManage settings = settings(phone);
		phone.click(R.id.rank_lay);
		RiskRankActivity rank = (RiskRankActivity) phone.runUntil(RiskRankActivity.class, 1000);
		assertEquals("稳健型", phone.text(R.id.tv_rank_result));

		phone.click(R.id.btn_test_again);
		RiskAssessActivity assess = (RiskAssessActivity) phone.runUntil(RiskAssessActivity.class, 1000);
		phone.run(1500);
		assertTrue(phone.screen().contains("1.您的年龄是？"));
		ExpandableListView questions = (ExpandableListView) assess.findViewById(R.id.epdlv);
		// Answers only groups 1 to 3; the other questions keep their first answers, which is what
		// the second run relies on to score 稳健型.
		choose(phone, questions, 1, 2);
		choose(phone, questions, 2, 3);
		choose(phone, questions, 3, 2);
		assertEquals("您的风险测评等级为:\n进取型", submit(phone));
		assertEquals(rank, phone.current());
		assertEquals("进取型", phone.text(R.id.tv_rank_result));
		phone.click(R.id.iv_back);
		assertEquals("当前为进取型", phone.text(R.id.user_risk_tv));

		// The first answers of all questions give the seeded customer's level back.
		phone.click(R.id.rank_lay);
		phone.runUntil(RiskRankActivity.class, 1000);
		phone.click(R.id.btn_test_again);
		phone.runUntil(RiskAssessActivity.class, 1000);
		phone.run(1500);
		assertEquals("您的风险测评等级为:\n稳健型", submit(phone));
	}

	@Test
	public void brokerIsSavedAndShownAfterLoggingOutAndInAgainAndTheHomeFollowsEachLogout() {
		Phone phone = new Phone();
		settings(phone);
		// nanoTime modulo 100000 gives a code of up to five digits, such as B4217, so it almost
		// surely differs from any code an earlier run saved.
		String broker = "B" + System.nanoTime() % 100000;
		assertFalse(broker.equals(phone.text(R.id.user_broker_tv)));
		phone.click(R.id.broker_lay);
		phone.runUntil(ModifyBrokerActivity.class, 1000);
		phone.type(R.id.et_broker, broker).click(R.id.tv_confirm).run(1500);
		phone.click(R.id.iv_back);
		SafeSubPassWordManage settings = (SafeSubPassWordManage) phone.current();

		// On the hub, btn_login logs out.
		phone.click(R.id.btn_login).run(1500);
		assertTrue(ShadowToast.showedToast("您已成功退出登录！"));
		assertTrue(settings.isFinishing());
		MainActivity main = (MainActivity) phone.current();
		// Logging out removes the current account from AccountDao and shows the home's login link.
		assertFalse(AccountDao.ifExistCurrentAccount(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_name_error_lay).getVisibility());

		// The home's login link now offers the remembered account.
		phone.click(R.id.user_name_error_lay);
		phone.runUntil(LoginRemenberAccountForSetupActivity.class, 1000);
		assertTrue(phone.screen().contains("张三"));
		phone.type(R.id.text_pwd, "135790").click(R.id.btn_login);
		// main is taken again from runUntil because the check below concerns the main screen that
		// the login returned to.
		main = (MainActivity) phone.runUntil(MainActivity.class, 3000);
		phone.run(500);
		phone.click(R.id.user_name_success_lay);
		phone.runUntil(SafeSubPassWordManage.class, 1000);
		assertEquals(broker, phone.text(R.id.user_broker_tv));

		// That login rebuilt the main screen's pages; the next logout still reaches the home.
		phone.click(R.id.btn_login).run(1500);
		// Reads the market home fragment of that main screen: it must show the login prompt, and
		// neither the customer's name nor the balance.
		List<String> home = Phone.texts(MarketHomeTest.home(main).getView());
		assertTrue(home.toString(), home.contains("登录") && !home.contains("张三") && !home.contains("20,356.42元"));
	}

	@Test
	public void loggedOutABuyLogsInAgainAndTheMainScreenFollowsOnReturn() {
		Phone phone = new Phone();
		settings(phone);
		// Logs out first, so that buying a recommended fund needs a login.
		phone.click(R.id.btn_login).run(1500);
		MainActivity main = (MainActivity) phone.current();
		MarketHomeTest.buyRecommended(phone, MarketHomeTest.home(main), 0);
		phone.runUntil(LoginRemenberAccountForSetupActivity.class, 1000);
		phone.type(R.id.text_pwd, "135790").click(R.id.btn_login);
		// The login returns to the same main activity instead of starting a new one.
		assertEquals(main, phone.runUntil(MainActivity.class, 3000));
		phone.run(1000);
		// Back on the main screen: the assets page, without asking for the password again.
		assertEquals(1, main.vPager.getCurrentItem());
		// lay_fund sends a guest to the login screen, so staying on main proves the login has
		// stuck.
		phone.click(R.id.lay_fund);
		assertEquals(main, phone.current());
		phone.click(R.id.lay_assets);
		assertEquals("张三", phone.text(R.id.user_name_success_tv));
	}
}
