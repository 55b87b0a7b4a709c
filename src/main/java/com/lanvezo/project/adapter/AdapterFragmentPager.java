/*
 * Serves a ViewPager from a caller-owned list of fragments: getItem returns the fragment at the
 * page index and getCount the list size, both read live from the shared list.
 */
package com.lanvezo.project.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments. The list is kept, not copied: callers add the fragments after
 * creating the adapter, and the page index is the list index.
 */
public class AdapterFragmentPager extends FragmentPagerAdapter
{
	private List<Fragment> mFragments;

	public AdapterFragmentPager(FragmentManager fm, List<Fragment> fragments)
	{
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position)
	{
		return mFragments.get(position);
	}

	@Override
	public int getCount()
	{
		return mFragments.size();
	}
}
