/*
 * Drives the three ways into a login on the simulated phone, and the forced logout when the server
 * no longer accepts the stored token. Each test starts a fresh Phone at the main screen and logs
 * in as the seeded customer with 135790. A wrong password must leave the same login screen in
 * front with the server's toast. The expiry test overwrites the stored access token through
 * AccountDao, then expects a request made with it to bring up the expiry popup, whose button
 * closes the account screens and leaves a guest main screen.
 */
package com.dl.orientfund.controller.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.system.ModifyPasswordActivity;
import com.dl.orientfund.controller.system.SafeSubPassWordManage;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.model.UserAccount;

/**
 * Job 2 (log in) on the login screens, and job 5's session expiry: the password goes out encrypted
 * with a fresh syskey, the account is stored and the home shows it; the server's word on a wrong
 * password is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginScreenTakesIdTypeNumberAndPasswordAndTellsTheHome() {
		Phone phone = new Phone();
		MainActivity main = phone.toMain();
		// Before any login the home shows the guest row; it turns into user_name_success_lay after
		// the login.
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_name_error_lay).getVisibility());
		phone.click(R.id.lay_fund);
		LoginActivity login = (LoginActivity) phone.runUntil(LoginActivity.class, 2000);

		// The id type comes from a list; the fund account number is the seventh entry.
		phone.click(R.id.lay_identify);
		ListView types = (ListView) Phone.popup().findViewById(R.id.bankList);
		// Index 6 is the seventh entry. It shows as the fund-account type and is stored as idtype
		// "8", as checked below.
		types.setSelection(6);
		phone.run(200);
		Phone.popup().findViewById(R.id.vSure).performClick();
		assertEquals("基金帐号", login.tv_identify.getText().toString());

		// Without a password of six characters the button stays off.
		phone.type(R.id.text_identifyNum, "990000012345").type(R.id.text_password, "1357");
		assertFalse(login.btn_login.isEnabled());
		// 111111 is wrong for this account, so the server's error toast shows and the same login
		// screen stays in front.
		phone.type(R.id.text_password, "111111").click(R.id.btn_login).run(2000);
		assertTrue(ShadowToast.showedToast("证件号码或密码错误"));
		assertEquals(login, phone.current());

		phone.type(R.id.text_password, "135790").click(R.id.btn_login);
		phone.runUntil(GestureActivity.class, 3000);
		// A successful login stores the account marked as both current and remembered, together
		// with the chosen id type.
		UserAccount account = AccountDao.getAccount(login);
		assertEquals("张三", account.getName());
		assertEquals(1, account.getIsCurrentAccount());
		assertEquals(1, account.getIsRemenberAccount());
		assertEquals("8", account.getIdtype());

		phone.click(R.id.vJump);
		MainActivity home = (MainActivity) phone.runUntil(MainActivity.class, 3000);
		phone.run(1000);
		assertEquals(View.VISIBLE, home.findViewById(R.id.user_name_success_lay).getVisibility());
		assertTrue(phone.screen().contains("张三"));
		// The main screen under the login screens heard the login broadcast and shows the account too.
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_name_success_lay).getVisibility());
		// oAccount is static, so it holds the logged-in account for every MainActivity instance;
		// the expiry test expects it to be null after the logout.
		assertEquals("张三", MainActivity.oAccount.getName());
	}

	@Test
	public void homeLoginLinkOpensTheSetupLoginScreen() {
		Phone phone = new Phone();
		phone.toMain();
		phone.click(R.id.user_name_error_lay);
		// The guest row on the home leads to LoginForSetUpActivity, not LoginActivity. There,
		// abcdef is refused like any other wrong password.
		LoginForSetUpActivity login = (LoginForSetUpActivity) phone.runUntil(LoginForSetUpActivity.class, 2000);
		phone.type(R.id.text_identifyNum, "110105198506123016").type(R.id.text_password, "abcdef");
		phone.click(R.id.btn_login).run(2000);
		assertTrue(ShadowToast.showedToast("证件号码或密码错误"));
		assertEquals(login, phone.current());

		phone.type(R.id.text_password, "135790").click(R.id.btn_login);
		phone.runUntil(GestureActivity.class, 3000);
		phone.click(R.id.vJump);
		phone.runUntil(MainActivity.class, 3000);
		phone.run(1000);
		assertTrue(phone.screen().contains("张三"));
	}

	@Test
	public void anExpiredSessionShowsThePopupAndLogsOut() {
		Phone phone = new Phone();
		phone.toMain();
		phone.login("135790");
		phone.click(R.id.vJump);
		phone.runUntil(MainActivity.class, 3000);
		phone.click(R.id.user_name_success_lay);
		SafeSubPassWordManage settings = (SafeSubPassWordManage) phone.runUntil(SafeSubPassWordManage.class, 2000);

		// The server has dropped the session this phone holds.
		UserAccount account = AccountDao.getAccount(settings);
		// Overwriting the stored token with one the server does not hold makes the next
		// authenticated request fail.
		account.setAccesstoken("0123456789abcdef0123456789abcdef");
		AccountDao.saveAccount(account, settings, true);

		phone.click(R.id.trade_lay);
		Activity modify = phone.runUntil(ModifyPasswordActivity.class, 2000);
		phone.type(R.id.et_oldpwd, "135790").type(R.id.et_newpwd, "a1b2c3").type(R.id.et_newpwd_again, "a1b2c3");
		// The change-password request is the one that carries the stale token, so the expiry popup
		// appears after it.
		phone.click(R.id.btn_confirm).run(2000);
		View popup = Phone.popup();
		assertTrue(Phone.texts(popup).toString(), Phone.texts(popup).contains("登录已失效，请重新登录"));

		// Acknowledging the popup finishes both account screens and removes the current account.
		popup.findViewById(R.id.knowView).performClick();
		phone.run(1500);
		assertTrue(modify.isFinishing());
		assertTrue(settings.isFinishing());
		assertFalse(AccountDao.ifExistCurrentAccount(settings));
		// The main screen, back in front, is a guest's: the home offers a login and 资产 asks for one.
		MainActivity main = (MainActivity) phone.current();
		// With the static account cleared, the assets tab now opens the remembered-account login
		// instead of LoginActivity.
		assertNull(MainActivity.oAccount);
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_name_error_lay).getVisibility());
		phone.click(R.id.lay_fund);
		phone.runUntil(LoginRemenberAccountActivity.class, 1000);
	}
}
