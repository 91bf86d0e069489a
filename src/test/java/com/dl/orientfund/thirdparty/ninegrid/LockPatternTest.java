/*
 * Lays out a 300 by 300 pattern view whose listener logs every callback, replays synthetic touch
 * paths over it, and checks both the cells it reports and the string that LockPatternStorage makes
 * of them. The second test saves one drawing and compares later ones against it, including through
 * a new storage object, so the saved pattern must outlive the object that saved it. Both tests
 * call draw several times on the one view, so each drawing must start afresh.
 */
package com.dl.orientfund.thirdparty.ninegrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dl.orientfund.thirdparty.ninegrid.LockPatternView.PatternCell;

/**
 * The gesture-password jobs rest on: a drawn pattern reads as "[i, j, k]" of cell indices, the
 * setup screen's second drawing is checked against the first, and the pattern view reports the
 * cells in drawing order.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {
	private LockPatternView view;
	/**
	 * Callbacks in arrival order; the test compares the whole log as one string, so a missing or
	 * extra event changes the result.
	 */
	private final List<String> events = new ArrayList<String>();
	/**
	 * Set only by onPatternDetected, and returned by draw.
	 */
	private List<PatternCell> detected;

	@Before
	public void setUp() {
		view = new LockPatternView(RuntimeEnvironment.getApplication());
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 300, 300);
		view.setOnPatternListener(new LockPatternView.PatternListener() {
			public void onPatternStart() {
				events.add("start");
			}

			public void onPatternCleared() {
				events.add("cleared");
			}

			public void onPatternCellAdded(List<PatternCell> pattern) {
				events.add("added " + LockPatternStorage.patternToString(pattern));
			}

			public void onPatternDetected(List<PatternCell> pattern) {
				events.add("detected");
				detected = pattern;
			}
		});
	}

	/** Touches down on the first cell, moves through the others (via a gap) and lifts. */
	private List<PatternCell> draw(int... indices) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < indices.length; i++) {
			// Cells are 100-pixel squares on a 3 by 3 grid. Index 5 is column 5 % 3 = 2 and row 5
			// / 3 = 1, so its dot centre is at (250, 150).
			float x = 50 + 100 * (indices[i] % 3);
			float y = 50 + 100 * (indices[i] / 3);
			if (i > 0) {
				// Point (x - 40, y - 40) is 10 pixels inside the target cell's corner and away
				// from its dot.
				view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x - 40, y - 40, 0));
			}
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The lift ends the gesture. draw then returns whatever onPatternDetected last stored.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 250, 0));
		return detected;
	}

	@Test
	public void drawnCellsComeInOrderAndReadAsIndexList() {
		List<PatternCell> pattern = draw(0, 4, 8, 5);
		assertEquals("[0, 4, 8, 5]", LockPatternStorage.patternToString(pattern));
		// Each added event carries the whole pattern so far. Detected comes only after the lift.
		assertEquals("[start, added [0], added [0, 4], added [0, 4, 8], added [0, 4, 8, 5], detected]", events.toString());

		// A cell passed twice counts once; a touch outside every dot starts nothing.
		assertEquals("[6, 7, 8]", LockPatternStorage.patternToString(draw(6, 7, 6, 8)));
		// Reset so that the assertNull below shows that this touch produced no detection, rather
		// than passing or failing on a value left by the earlier draw.
		detected = null;
		long t = SystemClock.uptimeMillis();
		// (0, 0) is the outer corner of cell 0, 50 pixels on each axis from its dot centre.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		assertNull(detected);
	}

	@Test
	public void secondDrawingIsCheckedAgainstTheSavedFirst() {
		LockPatternStorage storage = new LockPatternStorage(RuntimeEnvironment.getApplication());
		storage.saveLockPattern(draw(2, 4, 6, 7));

		// checkPattern answers 1 for a match and 0 otherwise. The reversed order fails, and so
		// does the first three cells alone.
		assertEquals(1, storage.checkPattern(draw(2, 4, 6, 7)));
		assertEquals(0, storage.checkPattern(draw(7, 6, 4, 2)));
		assertEquals(0, storage.checkPattern(draw(2, 4, 6)));
		// A fresh storage (the next screen) sees what was saved.
		assertEquals(1, new LockPatternStorage(RuntimeEnvironment.getApplication()).checkPattern(draw(2, 4, 6, 7)));

		// Saving again replaces the stored pattern, so the earlier one no longer matches.
		storage.saveLockPattern(draw(0, 1, 2, 5));
		assertEquals(0, storage.checkPattern(draw(2, 4, 6, 7)));
		assertEquals(1, storage.checkPattern(draw(0, 1, 2, 5)));
	}
}
