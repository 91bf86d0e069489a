package com.dl.orientfund;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.account.login.LoginActivity;

import fundserver.FundServer;

/**
 * Runs the app as a phone would under Robolectric: starts the stand-in server, opens the launcher
 * activity from the manifest's launcher intent, lets the main looper, its timers and the request
 * threads run, and follows each activity that the app starts: an activity that the manifest does not
 * declare is refused, the screen below one that opens is paused and stopped, and it is restarted and
 * resumed when the screens above it finish.
 */
public class Phone {
	public final List<Activity> screens = new ArrayList<Activity>();
	private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<Activity, ActivityController<? extends Activity>>();
	/** Screens that are paused and stopped, behind another or finished. */
	private final Set<Activity> stopped = new HashSet<Activity>();
	/** Screens started for a result, each with its caller and request code, until they finish. */
	private final List<Object[]> waiting = new ArrayList<Object[]>();

	public Phone() {
		FundServer.start();
		// A new process: the account of an earlier test is not in memory.
		MainActivity.oAccount = null;
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	public Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return open(intent);
	}

	/** From the launcher to the main screen, through the welcome guide as a first-time user. */
	public MainActivity toMain() {
		launch();
		run(4000);
		ViewPager guide = (ViewPager) current().findViewById(R.id.vPager);
		guide.setCurrentItem(2);
		guide.getChildAt(2).performClick();
		return (MainActivity) runUntil(MainActivity.class, 5000);
	}

	/** From the main screen's assets tab, logs the seeded customer in with the given password. */
	public Activity login(String password) {
		click(R.id.lay_fund);
		runUntil(LoginActivity.class, 2000);
		type(R.id.text_identifyNum, "110105198506123016").type(R.id.text_password, password);
		click(R.id.btn_login);
		run(2000);
		return current();
	}

	/** Runs until the current screen is of the given class, at most the given milliseconds. */
	public Activity runUntil(Class<? extends Activity> type, long millis) {
		for (long t = 0; t < millis && !type.isInstance(current()); t += 100) {
			run(100);
		}
		if (!type.isInstance(current())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", on " + current().getClass().getSimpleName());
		}
		return current();
	}

	/** Runs until the condition holds, at most the given milliseconds. */
	public Phone runUntil(BooleanSupplier condition, long millis) {
		for (long t = 0; t < millis && !condition.getAsBoolean(); t += 100) {
			run(100);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("condition not met in " + millis + " ms, on " + current().getClass().getSimpleName());
		}
		return this;
	}

	public Phone click(int id) {
		current().findViewById(id).performClick();
		run(300);
		return this;
	}

	public Phone type(int id, String text) {
		((TextView) current().findViewById(id)).setText(text);
		return this;
	}

	public String text(int id) {
		return ((TextView) current().findViewById(id)).getText().toString();
	}

	/** All texts of the current screen joined, for contains checks. */
	public String screen() {
		return texts(current().getWindow().getDecorView()).toString();
	}

	/** Lets the phone run for the given milliseconds, opening each activity that is started. */
	public Activity run(long millis) {
		for (long t = 0; t < millis; t += 50) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			step(50);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Activity caller = current();
				IntentForResult asked = shadowOf(screens.get(0)).getNextStartedActivityForResult();
				Activity opened = open(next);
				if (caller != null && asked != null && asked.requestCode >= 0) {
					waiting.add(new Object[] { opened, caller, asked.requestCode });
				}
			}
			settle();
		}
		return current();
	}

	/**
	 * Stops the screens that finished; restarts the one now in front if it was stopped, handing it
	 * the results of the screens it started before it resumes, as Android does.
	 */
	private void settle() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			if (screens.get(i).isFinishing() && stopped.add(screens.get(i))) {
				controllers.get(screens.get(i)).pause().stop();
			}
		}
		Activity top = current();
		if (top != null && stopped.remove(top)) {
			ActivityController<? extends Activity> controller = controllers.get(top);
			controller.restart();
			giveResults();
			controller.resume();
		}
		giveResults();
	}

	/**
	 * Runs the main thread's tasks due in the next milliseconds one at a time; the threads that a task
	 * starts (requests, reads of the local tables) end before the next task runs, as a phone's local
	 * reads outrun the next answer from the network.
	 */
	private static void step(long millis) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + millis;
		for (Duration next = looper.getNextScheduledTaskTime(); !next.isZero() && next.toMillis() <= end; next = looper.getNextScheduledTaskTime()) {
			List<Thread> before = Arrays.asList(threads());
			looper.runOneTask();
			for (Thread thread : threads()) {
				if (thread != null && !before.contains(thread) && thread.getName().startsWith("Thread-")) {
					try {
						thread.join(2000);
					} catch (InterruptedException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
	}

	private static Thread[] threads() {
		Thread[] threads = new Thread[Thread.activeCount() + 16];
		Thread.enumerate(threads);
		return threads;
	}

	/** Hands the result of each finished screen started for a result to its caller, as Android does. */
	private void giveResults() {
		for (Object[] w : new ArrayList<Object[]>(waiting)) {
			Activity done = (Activity) w[0];
			if (done.isFinishing()) {
				waiting.remove(w);
				shadowOf((Activity) w[1]).callOnActivityResult((Integer) w[2], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
			}
		}
	}

	public Activity open(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// CLEAR_TOP: the screens above a running one of this class close; with SINGLE_TOP the running
			// one gets the intent and comes to the front, else it closes too and is made anew.
			int flags = intent.getFlags();
			boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
			if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				for (int i = screens.size() - 1; i >= 0; i--) {
					if (type.isInstance(screens.get(i)) && !screens.get(i).isFinishing()) {
						for (Activity above : screens.subList(singleTop ? i + 1 : i, screens.size())) {
							above.finish();
						}
						if (singleTop) {
							controllers.get(screens.get(i)).newIntent(intent);
							settle();
							return screens.get(i);
						}
						break;
					}
				}
			}
			Activity below = current();
			boolean covers = below != null && !stopped.contains(below);
			if (covers) {
				controllers.get(below).pause();
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			screens.add(controller.get());
			controllers.put(controller.get(), controller);
			if (covers) {
				controllers.get(below).stop();
				stopped.add(below);
			}
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public Activity current() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			if (!screens.get(i).isFinishing()) {
				return screens.get(i);
			}
		}
		return null;
	}

	/** The topmost window's view: a popup or dialog shown over the current screen. */
	public static View popup() {
		List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
		return views.get(views.size() - 1);
	}

	/** Pulls a list down past its header, as a finger does. */
	public static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10 + 40 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 410, 0));
	}

	/** The texts shown on a screen, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
