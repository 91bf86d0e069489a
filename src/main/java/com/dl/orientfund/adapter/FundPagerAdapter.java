package com.dl.orientfund.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a list of fragments; page i is fragment i. notifyDataSetChanged rebuilds every page's
 * view, so the pages load what they show again.
 */
public class FundPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public FundPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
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
		return fragments == null ? 0 : fragments.size();
	}
}
