/*
 * Saves a gesture pattern to private shared preferences as its index-list text. checkPattern
 * compares a newly drawn pattern with the saved one by that same text, so it can succeed only
 * after saveLockPattern has run.
 */
package com.dl.orientfund.thirdparty.ninegrid;

import android.content.Context;
import android.content.SharedPreferences;

import com.dl.orientfund.thirdparty.ninegrid.LockPatternView.PatternCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the first drawing of a new gesture so the second can be checked against it. Patterns are
 * kept in the same text form as the saved gesture password (see patternToString).
 */
public class LockPatternStorage {
	private static final String KEY_LOCK_PATTERN = "ShareRF_lockPattern";
	private final Context context;

	public LockPatternStorage(Context context) {
		this.context = context;
	}

	/**
	 * The cell indices in drawing order, as "[i, j, k]"; e.g. "[0, 4, 8]" for the diagonal.
	 */
	public static String patternToString(List<PatternCell> pattern) {
		List<Integer> indices = new ArrayList<Integer>();
		for (PatternCell cell : pattern) {
			indices.add(cell.getIndex());
		}
		// List.toString puts the indices in brackets separated by comma and space, so the same
		// cells drawn in another order give a different string.
		return indices.toString();
	}

	public void saveLockPattern(List<PatternCell> pattern) {
		SharedPreferences.Editor editor = context.getSharedPreferences("sharepreferenceId", Context.MODE_PRIVATE).edit();
		editor.putString(KEY_LOCK_PATTERN, patternToString(pattern));
		// commit writes synchronously, so a check made right after sees the new value.
		editor.commit();
	}

	/**
	 * @return 1 when the pattern equals the saved one, 0 otherwise
	 */
	public int checkPattern(List<PatternCell> pattern) {
		String saved = context.getSharedPreferences("sharepreferenceId", Context.MODE_PRIVATE).getString(KEY_LOCK_PATTERN, null);
		// When nothing is saved, saved is null, equals returns false and the result is 0.
		return patternToString(pattern).equals(saved) ? 1 : 0;
	}
}
