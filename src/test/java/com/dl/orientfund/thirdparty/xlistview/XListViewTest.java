/*
 * Places an XListView holding three rows in a set-up Activity, logs its refresh and load-more
 * callbacks, and drives it with synthetic vertical drags, item clicks, footer clicks and direct
 * scroll-state calls. After every step it compares the whole callback log as a string. That shows
 * both the request that should happen and the repeat that must not happen while one is pending.
 */
package com.dl.orientfund.thirdparty.xlistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * The list screens rest on: adapter rows start at position 1 behind the header, a pull down past
 * the header asks for a refresh, and reaching or tapping the footer asks for more, only when
 * loading more is enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private XListView listView;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		listView = new XListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b", "c")));
		listView.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("loadMore");
			}
		});
		activity.setContentView(listView);
		// Runs the main looper's pending work so the list is laid out before the tests read its
		// children.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pull(float distance) {
		long t = SystemClock.uptimeMillis();
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Ten equal steps down from y = 10: a pull of 20 moves 2 pixels per event and ends at y =
		// 30.
		for (int i = 1; i <= 10; i++) {
			listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10 + distance * i / 10, 0));
		}
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
	}

	@Test
	public void headerShiftsRowsAndPullingPastItRefreshes() {
		// Five is the three adapter rows plus the header and footer views.
		assertEquals(5, listView.getCount());
		assertEquals("a", listView.getItemAtPosition(1));
		final long[] clickedId = { -1 };
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				clickedId[0] = id;
			}
		});
		// List position 2 is row b. ArrayAdapter ids are row indexes, so the listener must see id
		// 1 with the header offset removed.
		listView.performItemClick(null, 2, listView.getItemIdAtPosition(2));
		assertEquals(1, clickedId[0]);

		pull(20);
		// A 20-pixel pull falls short of the refresh threshold.
		assertEquals("[]", calls.toString());
		pull(2000);
		assertEquals("[refresh]", calls.toString());
		pull(2000);
		// A pull during a running refresh asks for nothing until stopRefresh is called.
		assertEquals("while refreshing", "[refresh]", calls.toString());
		listView.stopRefresh();
		listView.setRefreshTime("2015-06-01 10:00");
		pull(2000);
		assertEquals("[refresh, refresh]", calls.toString());

		listView.stopRefresh();
		listView.setPullRefreshEnable(false);
		pull(2000);
		// With pull refresh turned off, even a 2000-pixel pull calls nothing.
		assertEquals("[refresh, refresh]", calls.toString());
	}

	@Test
	public void footerLoadsMoreOnlyWhenEnabled() {
		// Reads the footer as the last laid-out child, which needs the whole short list on screen.
		android.view.View footer = listView.getChildAt(listView.getChildCount() - 1);
		footer.performClick();
		// Calling onScrollStateChanged with the idle state directly is how the test reaches the
		// end-of-list check without scrolling.
		listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("[]", calls.toString());

		listView.setPullLoadEnable(true);
		footer.performClick();
		assertEquals("[loadMore]", calls.toString());
		listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// While a load is running, neither the footer nor the scroll path asks again until
		// stopLoadMore is called.
		assertEquals("while loading", "[loadMore]", calls.toString());
		listView.stopLoadMore();
		listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("[loadMore, loadMore]", calls.toString());

		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
		footer.performClick();
		assertEquals("[loadMore, loadMore]", calls.toString());
	}
}
