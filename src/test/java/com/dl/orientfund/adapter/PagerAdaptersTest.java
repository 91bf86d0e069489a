/*
 * Checks the two pager adapters under Robolectric. The guide's view adapter is built over three
 * TextViews, and its last page is instantiated into a FrameLayout and then destroyed. The fragment
 * adapter is built over two plain fragments and asked for each one by position.
 */
package com.dl.orientfund.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The welcome guide pages through its views, and the tab and detail screens page through their
 * fragments in list order.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerAdaptersTest {

	@Test
	public void pagesAreTheGivenViewsAndFragmentsInOrder() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

		List<View> views = new ArrayList<View>();
		for (int i = 0; i < 3; i++) {
			views.add(new TextView(activity));
		}
		ViewPagerAdapter guide = new ViewPagerAdapter(views);
		FrameLayout container = new FrameLayout(activity);
		assertEquals(3, guide.getCount());
		// Position 2 is the last of the three views. The same view object must come back as the
		// page key and also be added as the container's only child, so isViewFromObject can match
		// the view to its key by identity.
		Object page = guide.instantiateItem(container, 2);
		assertSame(views.get(2), page);
		assertSame(views.get(2), container.getChildAt(0));
		assertTrue(guide.isViewFromObject(views.get(2), page));
		// Destroying the page must remove the view again, leaving the container with no children.
		guide.destroyItem(container, 2, page);
		assertEquals(0, container.getChildCount());

		List<Fragment> fragments = new ArrayList<Fragment>(Arrays.asList(new Fragment(), new Fragment()));
		FundPagerAdapter tabs = new FundPagerAdapter(activity.getSupportFragmentManager(), fragments);
		assertEquals(2, tabs.getCount());
		// getItem returns the listed fragment instances themselves rather than new ones, so the
		// list order is the tab order.
		assertSame(fragments.get(0), tabs.getItem(0));
		assertSame(fragments.get(1), tabs.getItem(1));
	}
}
