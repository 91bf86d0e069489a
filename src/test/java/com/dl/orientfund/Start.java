/*
 * Drives one Phone for a number of one-second runs set by the seconds system property, 20 by
 * default, and taps through the welcome guide whenever it is in front.
 */
package com.dl.orientfund;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.dl.orientfund.application.WelcomeActivity;

/**
 * The start: runs the app from its launcher activity under Robolectric, with the stand-in server,
 * and prints each screen it reaches and the texts shown on it. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Phone phone = new Phone();
		phone.launch();
		int shown = 0;
		for (int second = 0; second < Integer.getInteger("seconds", 20); second++) {
			phone.run(1000);
			if (phone.current() instanceof WelcomeActivity) {
				// The user swipes through the guide and taps its last page.
				ViewPager guide = (ViewPager) phone.current().findViewById(R.id.vPager);
				guide.setCurrentItem(2);
				guide.getChildAt(2).performClick();
			}
			// shown counts printed screens, so each opened screen, finished or not, is printed
			// once in the order it opened.
			while (shown < phone.screens.size()) {
				Activity screen = phone.screens.get(shown++);
				System.out.println("== " + screen.getClass().getSimpleName());
				System.out.println(Phone.texts(screen.getWindow().getDecorView()));
			}
		}
		// The front screen is printed again at the end, with its texts as they are now.
		Activity last = phone.current();
		System.out.println("== now: " + last.getClass().getSimpleName());
		System.out.println(Phone.texts(last.getWindow().getDecorView()));
	}
}
