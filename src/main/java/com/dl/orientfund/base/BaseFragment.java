/*
 * Fragment base whose public flag is cleared in onDestroy before the superclass runs.
 */
package com.dl.orientfund.base;

import android.support.v4.app.Fragment;

/**
 * Base for the app's fragments. threadState stays true until onDestroy, so late async results can
 * be dropped.
 */
public class BaseFragment extends Fragment {
	public boolean threadState = true;

	@Override
	public void onDestroy() {
		threadState = false;
		super.onDestroy();
	}
}
