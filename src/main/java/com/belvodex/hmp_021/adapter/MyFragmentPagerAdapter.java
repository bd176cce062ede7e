/*
 * Adds page titles to FragmentAdapter's one page per fragment, taking the title at the same index
 * as the page.
 */
package com.belvodex.hmp_021.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belvodex.hmp_daily_record.adapter.FragmentAdapter;

import java.util.List;

/** One page per fragment, in list order, titled by the same index of titles when given. */
public class MyFragmentPagerAdapter extends FragmentAdapter {
	private List<String> titles;

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		this(fm, fragments, null);
	}

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm, fragments);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Without a titles list, no page has a title; with one, the list needs at least as many
		// entries as there are fragments, or get throws for the last pages.
		return titles == null ? null : titles.get(position);
	}
}
