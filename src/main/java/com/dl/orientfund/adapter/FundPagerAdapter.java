/*
 * Feeds a FragmentPagerAdapter from a caller-owned fragment list. The first startUpdate clears out
 * fragments that another adapter left in the FragmentManager under this pager's tags, so the
 * list's own fragments are attached. Because getItemPosition always returns POSITION_NONE, every
 * page is torn down and re-added on each data change.
 */
package com.dl.orientfund.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a list of fragments; page i is fragment i. notifyDataSetChanged rebuilds every page's
 * view, so the pages load what they show again.
 */
public class FundPagerAdapter extends FragmentPagerAdapter {
	private FragmentManager fragmentManager;
	private List<Fragment> fragments;
	private boolean started;

	public FundPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		fragmentManager = fm;
		this.fragments = fragments;
	}

	/**
	 * A new adapter on a pager shows its own list: the fragments an earlier adapter left under this
	 * pager's tags, which FragmentPagerAdapter would re-attach in their place, are removed first.
	 */
	@Override
	public void startUpdate(ViewGroup container) {
		// Runs once per adapter instance; later updates go straight to the superclass.
		if (!started) {
			started = true;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			for (int i = 0; i < getCount(); i++) {
				// This is FragmentPagerAdapter's tag for page i in this container, because the
				// default getItemId returns the position.
				Fragment left = fragmentManager.findFragmentByTag("android:switcher:" + container.getId() + ":" + i);
				if (left != null && left != fragments.get(i)) {
					transaction.remove(left);
				}
			}
			transaction.commitAllowingStateLoss();
			// Runs the removals now, before super.startUpdate and instantiateItem look the tags
			// up; otherwise the stale fragment would be found and reattached.
			fragmentManager.executePendingTransactions();
		}
		super.startUpdate(container);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// A null list gives an empty pager rather than an exception.
		return fragments == null ? 0 : fragments.size();
	}
}
