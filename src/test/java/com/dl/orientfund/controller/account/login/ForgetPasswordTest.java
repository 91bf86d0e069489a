/*
 * Drives the forgotten-password screen from the login screen. A mismatched repeat is refused with
 * a toast, and a name that does not fit the fixed identity number and mobile is refused in a
 * dialog. The right name resets the password, after which the old password fails and the new one
 * reaches gesture setup. The finally block always sets the password back to 135790, even after a
 * failed assertion, because other tests log in with it.
 */
package com.dl.orientfund.controller.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;

/** Job 7: the forgotten password is reset from name, identity and mobile; the new one logs in, the old one not. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

	/**
	 * Fills all five fields with the same identity number and mobile, so only the name and the two
	 * passwords vary, then submits and waits 1.5 s for the reply.
	 */
	static void fill(Phone phone, String name, String pw, String again) {
		phone.type(R.id.et_name, name).type(R.id.et_identifyNum, "110105198506123016").type(R.id.et_phone, "13800138000")
				.type(R.id.et_pwd, pw).type(R.id.et_pwd_again, again);
		phone.click(R.id.btn_next_step).run(1500);
	}

	/**
	 * Reads the title of the most recently shown dialog. The caller must know that a dialog with a
	 * title_tv is up; otherwise the lookup or the cast fails.
	 */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((android.widget.TextView) dialog.findViewById(R.id.title_tv)).getText().toString();
	}

	@Test
	public void resetPasswordLogsInAndTheOldOneNoLonger() {
		Phone phone = new Phone();
		phone.toMain();
		phone.click(R.id.lay_fund);
		LoginActivity login = (LoginActivity) phone.runUntil(LoginActivity.class, 2000);
		phone.click(R.id.btn_forgetPwd);
		phone.runUntil(ForgetPasswordActivity.class, 1000);
		try {
			fill(phone, "张三", "a1b2c3", "a1b2c4");
			assertTrue(ShadowToast.showedToast("两次密码不一致，请重新输入！"));
			fill(phone, "李四", "a1b2c3", "a1b2c3");
			assertEquals("客户信息不符，请核对后重试", dialogText());
			ShadowDialog.getLatestDialog().findViewById(R.id.error_btn).performClick();

			fill(phone, "张三", "a1b2c3", "a1b2c3");
			assertEquals("重置密码成功,请牢记你的密码", dialogText());
			ShadowDialog.getLatestDialog().findViewById(R.id.success_btn).performClick();
			// The success button must return to the same LoginActivity instance that opened the
			// reset screen, not a new one.
			assertEquals(login, phone.runUntil(LoginActivity.class, 1000));

			// 135790 was the password before the reset, so it must now be refused and the login
			// screen must stay in front.
			phone.type(R.id.text_identifyNum, "110105198506123016").type(R.id.text_password, "135790").click(R.id.btn_login).run(2000);
			assertTrue(ShadowToast.showedToast("证件号码或密码错误"));
			assertEquals(login, phone.current());
			phone.type(R.id.text_password, "a1b2c3").click(R.id.btn_login);
			phone.runUntil(GestureActivity.class, 3000);
		} finally {
			// The seeded customer's password again, for the other tests.
			phone.open(new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class));
			fill(phone, "张三", "135790", "135790");
			assertEquals("重置密码成功,请牢记你的密码", dialogText());
		}
	}
}
