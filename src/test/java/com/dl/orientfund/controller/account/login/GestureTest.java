/*
 * Exercises the gesture lock on the simulated phone: draw turns dot indexes into touch events on
 * the LockPatternView, and loginWithGesture, reopen and typePassword chain the common steps. The
 * tests cover the password login on later opens, setting a pattern by drawing it twice, unlocking
 * with it, and the five-try limit. They also cover the settings switch that turns the gesture on,
 * changes it and turns it off, and the relock after time away. away moves BaseFragmentActivity's
 * private startTime back, and the countdown test sets BaseService's private timers, both by
 * reflection, so renaming either field breaks these tests.
 */
package com.dl.orientfund.controller.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.base.BaseService;
import com.dl.orientfund.controller.system.SafeSubPassWordManage;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.service.ScreenLockService;
import com.dl.orientfund.thirdparty.ninegrid.LockPatternView;

/**
 * Jobs 1 (later opens), 3 (gesture set, change, turn off), 4 (gesture unlock) and 37 (relock
 * after five minutes away).
 */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {
	/**
	 * The Z shape on the 3x3 pad: the top row 0, 1, 2, the centre 4, then the bottom row 6, 7, 8.
	 * That is seven dots, above the four-dot minimum, and it is stored as the text [0, 1, 2, 4, 6,
	 * 7, 8].
	 */
	private static final int[] Z = { 0, 1, 2, 4, 6, 7, 8 };

	/** Draws through the given dots (0..8, row by row) on the current screen's pattern pad. */
	static void draw(Phone phone, int... dots) {
		LockPatternView pad = (LockPatternView) phone.current().findViewById(R.id.lpv_lock);
		// Each cell is a third of the pad's width and height, so the pad must already be laid out
		// with a non-zero size.
		float w = pad.getWidth() / 3f, h = pad.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < dots.length; i++) {
			// Each dot maps to the centre of its cell, with column dot % 3 and row dot / 3. For
			// dot 5 on a 300x300 pad that gives x = 100 * (2 + 0.5) = 250 and y = 100 * (1 + 0.5)
			// = 150.
			float x = w * (dots[i] % 3 + 0.5f), y = h * (dots[i] / 3 + 0.5f);
			// All events share one timestamp. The first is the DOWN that starts the pattern, and
			// the rest are MOVEs across the following dots.
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The UP ends the gesture, and the 300 ms run lets the screen react before the next step
		// reads it.
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		phone.run(300);
	}

	/** From the first start: logs the seeded customer in and sets the gesture Z on the setup screen. */
	static MainActivity loginWithGesture(Phone phone) {
		phone.toMain();
		// 135790 is the seeded customer's password.
		phone.login("135790");
		phone.runUntil(GestureActivity.class, 1000);
		// The setup screen needs the same pattern twice; the success toast after the second
		// drawing confirms it was saved.
		draw(phone, Z);
		draw(phone, Z);
		assertTrue(ShadowToast.showedToast("手势密码设置成功"));
		return (MainActivity) phone.runUntil(MainActivity.class, 2000);
	}

	/** The phone opens the app again from its launcher. */
	static Activity reopen(Phone phone) {
		phone.launch();
		// The 4 s run lets the start-up screens hand over before current() is read, so callers get
		// the screen that asks for a login or a gesture.
		phone.run(4000);
		return phone.current();
	}

	static void typePassword(Phone phone, String pw) {
		// Works on whichever dialog was shown last, which must be the password prompt that has
		// pass_word_edit and ok_btn.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.pass_word_edit)).setText(pw);
		dialog.findViewById(R.id.ok_btn).performClick();
		phone.run(2000);
	}

	@Test
	public void laterOpensGoToTheRememberedAccountsLogin() {
		Phone phone = new Phone();
		phone.toMain();
		phone.login("135790");
		phone.click(R.id.vJump);
		phone.runUntil(MainActivity.class, 2000);
		// Skipping with vJump leaves the account with an empty stored gesture.
		assertEquals("", AccountDao.getAccountGuesture(phone.current()));

		// The first open stored no app version, so the second counts as an upgrade: password again.
		assertTrue(reopen(phone) instanceof LoginRemenberAccountActivity);
		assertTrue(phone.screen().contains("张三"));
		phone.type(R.id.text_pwd, "135790").click(R.id.btn_login);
		phone.runUntil(MainActivity.class, 3000);
		// A remembered account without a gesture is asked for its password.
		assertTrue(reopen(phone) instanceof LoginRemenberAccountActivity);
		phone.type(R.id.text_pwd, "135790").click(R.id.btn_login);
		phone.runUntil(MainActivity.class, 3000);
		assertTrue(phone.screen().contains("张三"));
	}

	@Test
	public void gestureIsDrawnTwiceThenUnlocksLaterOpensFiveTimesAtMost() {
		Phone phone = new Phone();
		phone.toMain();
		phone.login("135790");
		GestureActivity setup = (GestureActivity) phone.runUntil(GestureActivity.class, 1000);
		// Three dots fall below the four-dot minimum, so they are refused with a toast before any
		// first drawing is kept.
		draw(phone, 0, 1, 2);
		assertTrue(ShadowToast.showedToast("最少绘制四个点"));
		draw(phone, Z);
		assertEquals("再次绘制解锁图案", setup.vTip.getText().toString());
		// A second drawing that differs from the first is refused, and the test waits 1.2 s before
		// drawing again.
		draw(phone, 0, 4, 8, 5);
		assertTrue(ShadowToast.showedToast("与第一次绘制不一致，请重新绘制"));
		phone.run(1200);
		draw(phone, Z);
		assertTrue(ShadowToast.showedToast("手势密码设置成功"));
		phone.runUntil(MainActivity.class, 2000);
		// The saved gesture is the list of dots in drawing order, in bracketed, comma-separated
		// form.
		assertEquals("[0, 1, 2, 4, 6, 7, 8]", AccountDao.getAccountGuesture(setup));

		// The first reopen after a fresh start counts as an upgrade, so it asks for the password
		// even though a gesture is now set.
		reopen(phone);
		phone.type(R.id.text_pwd, "135790").click(R.id.btn_login);
		phone.runUntil(MainActivity.class, 3000);

		// With a gesture set, the next open asks for it.
		assertTrue(reopen(phone) instanceof GestureToLogActivity);
		assertTrue(phone.screen().contains("张三"));
		draw(phone, Z);
		phone.runUntil(MainActivity.class, 2000);
		assertTrue(phone.screen().contains("张三"));

		assertTrue(reopen(phone) instanceof GestureToLogActivity);
		// Each wrong pattern lowers the count, so four toasts report 4, 3, 2 and 1 tries left; the
		// fifth wrong drawing ends the gesture login.
		for (int left = 4; left > 0; left--) {
			draw(phone, 0, 3, 6, 7);
			assertTrue(ShadowToast.showedToast("手势密码错误，还可输入" + left + "次"));
		}
		draw(phone, 0, 3, 6, 7);
		assertTrue(ShadowToast.showedToast("手势密码错误,请重新登录"));
		phone.runUntil(LoginRemenberAccountActivity.class, 2000);
		// After five failures no account is marked current, so the password is needed again.
		assertFalse(AccountDao.ifExistCurrentAccount(phone.current()));
		// After the password the gesture is set anew.
		phone.type(R.id.text_pwd, "135790").click(R.id.btn_login);
		phone.runUntil(GestureActivity.class, 3000);
	}

	@Test
	public void settingsSwitchTurnsTheGestureOnChangesAndOffAfterThePassword() {
		Phone phone = new Phone();
		phone.toMain();
		phone.login("135790");
		phone.click(R.id.vJump);
		phone.runUntil(MainActivity.class, 2000);
		phone.run(500);
		phone.click(R.id.user_name_success_lay);
		SafeSubPassWordManage settings = (SafeSubPassWordManage) phone.runUntil(SafeSubPassWordManage.class, 2000);
		// While no gesture is set, the modify-gesture row is hidden.
		assertEquals(View.GONE, settings.findViewById(R.id.gesture_lay).getVisibility());

		phone.click(R.id.mySwitchButton1);
		// Each tap on the switch opens the password dialog. An empty password and a wrong one are
		// both refused, and the wrong one leaves the same settings screen in front.
		typePassword(phone, "");
		assertTrue(ShadowToast.showedToast("请输入密码"));
		phone.click(R.id.mySwitchButton1);
		typePassword(phone, "111111");
		assertTrue(ShadowToast.showedToast("证件号码或密码错误"));
		assertEquals(settings, phone.current());

		phone.click(R.id.mySwitchButton1);
		typePassword(phone, "135790");
		phone.runUntil(GestureActivity.class, 1000);
		draw(phone, Z);
		draw(phone, Z);
		// After the gesture is set twice, the same settings instance comes back to the front, and
		// the stored pattern is the new one.
		assertEquals(settings, phone.runUntil(SafeSubPassWordManage.class, 2000));
		assertEquals("[0, 1, 2, 4, 6, 7, 8]", AccountDao.getAccountGuesture(settings));

		// The "modify gesture" row, shown once the screen is back in front, asks for the password too.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.gesture_lay).getVisibility());
		phone.click(R.id.gesture_lay);
		typePassword(phone, "135790");
		phone.runUntil(GestureActivity.class, 1000);
		// The pattern 2, 4, 6, 7 is drawn twice and replaces the stored Z.
		draw(phone, 2, 4, 6, 7);
		draw(phone, 2, 4, 6, 7);
		phone.runUntil(SafeSubPassWordManage.class, 2000);
		assertEquals("[2, 4, 6, 7]", AccountDao.getAccountGuesture(settings));

		// With a gesture on, the switch turns it off after the password: the stored gesture is
		// emptied and the modify row hides again.
		phone.click(R.id.mySwitchButton1);
		typePassword(phone, "135790");
		assertTrue(ShadowToast.showedToast("已关闭"));
		assertEquals("", AccountDao.getAccountGuesture(settings));
		assertEquals(View.GONE, settings.findViewById(R.id.gesture_lay).getVisibility());
	}

	/** The phone tells whether the app's process is in front, as ActivityManager reports it. */
	static void inFront(boolean front) {
		Application app = RuntimeEnvironment.getApplication();
		// One process entry with the app's package name and pid 1; only its importance changes
		// between foreground and cached.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		// The shadow ActivityManager reports only this list, so any check for the app being in
		// front sees the value set here.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	/** Home key on the given screen, then back to it after the given minutes away. */
	static void away(Phone phone, Activity screen, int minutes) throws Exception {
		Instrumentation instrumentation = new Instrumentation();
		// The process is marked as in the background before onPause and onStop, so those callbacks
		// see the app as left.
		inFront(false);
		instrumentation.callActivityOnPause(screen);
		instrumentation.callActivityOnStop(screen);
		// System.currentTimeMillis is the real clock here: the time noted on leaving is put back instead.
		Field left = BaseFragmentActivity.class.getDeclaredField("startTime");
		left.setAccessible(true);
		// Subtracting minutes * 60000 ms makes that much time seem to have passed. For 6 minutes
		// that is 360000 ms, past five minutes, while 1 minute stays under it. The long literal
		// keeps the product in long arithmetic.
		left.setLong(screen, left.getLong(screen) - minutes * 60 * 1000L);
		// The process is marked in front again before the restart callbacks run, and then 1 s
		// passes so any lock screen can open.
		inFront(true);
		instrumentation.callActivityOnRestart(screen);
		instrumentation.callActivityOnStart(screen);
		instrumentation.callActivityOnResume(screen);
		phone.run(1000);
	}

	@Test
	public void afterFiveMinutesAwayTheGestureIsAskedAgain() throws Exception {
		Phone phone = new Phone();
		MainActivity main = loginWithGesture(phone);
		Application app = RuntimeEnvironment.getApplication();

		// The main screen starts the screen-lock watcher; the system runs it.
		Intent started = shadowOf(app).getNextStartedService();
		// Recorded service starts come out one at a time in order; other services are skipped
		// until the ScreenLockService intent is found or none are left.
		while (started != null && !ScreenLockService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(app).getNextStartedService();
		}
		assertNotNull(started);
		// Robolectric only records started services, so the test creates the service itself from
		// the recorded intent.
		Robolectric.buildService(ScreenLockService.class, started).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		phone.run(100);
		assertTrue(ScreenLockService.isScreenLock);

		// One minute away is under the limit: main stays in front, and the static screen-lock flag
		// is cleared by the return.
		away(phone, main, 1);
		assertEquals(main, phone.current());
		assertFalse(ScreenLockService.isScreenLock);

		// Clearing the recorded starts means the next two read are the ones sent by this leave.
		shadowOf(app).clearStartedServices();
		away(phone, main, 6);
		// Leaving started the background countdown service, also addressed by its action.
		Intent countdown = shadowOf(app).getNextStartedService();
		assertEquals(BaseService.class.getName(), countdown.getComponent().getClassName());
		countdown = shadowOf(app).getNextStartedService();
		assertEquals("com.dl.service", countdown.getAction());
		// The action intent must resolve through the package manager to the same BaseService that
		// was started by class name.
		assertEquals(BaseService.class.getName(), app.getPackageManager().resolveService(countdown, 0).serviceInfo.name);
		GestureToLogActivity lock = (GestureToLogActivity) phone.current();
		// Six minutes away opens the gesture screen marked isFromBackground. A correct pattern
		// only finishes it, uncovering the same main instance rather than opening a new one.
		assertTrue(lock.getIntent().getBooleanExtra("isFromBackground", false));
		draw(phone, Z);
		assertTrue(lock.isFinishing());
		assertEquals(main, phone.current());
	}

	@Test
	public void theBackgroundCountdownSendsTheGestureSetupBackToLogin() throws Exception {
		Phone phone = new Phone();
		phone.toMain();
		phone.login("135790");
		GestureActivity setup = (GestureActivity) phone.runUntil(GestureActivity.class, 1000);
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(setup);
		Application app = RuntimeEnvironment.getApplication();
		Intent countdown = null;
		// Keeps the last recorded start, which must be the countdown sent when the setup screen
		// paused.
		for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
			countdown = next;
		}
		assertEquals("com.dl.service", countdown.getAction());
		BaseService service = Robolectric.buildService(BaseService.class, countdown).create().get();
		// Five minutes of one-second ticks, but the last one.
		Field timers = BaseService.class.getDeclaredField("timers");
		timers.setAccessible(true);
		timers.setInt(service, 1);
		phone.run(3500);
		// The 3.5 s run covers the one remaining tick, after which the service must have stopped
		// itself.
		assertTrue(shadowOf(service).isStoppedBySelf());

		// Resuming the setup screen after the countdown has ended finishes it and opens the
		// remembered-account login marked as coming from the background.
		instrumentation.callActivityOnResume(setup);
		phone.run(500);
		assertTrue(setup.isFinishing());
		Activity login = phone.runUntil(LoginRemenberAccountActivity.class, 1000);
		assertTrue(login.getIntent().getBooleanExtra("isFromBackground", false));
	}
}
