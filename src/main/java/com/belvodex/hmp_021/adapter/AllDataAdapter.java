package com.belvodex.hmp_021.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter that serves a fixed list of fragments, one page per list entry, in list order.
 */
public class AllDataAdapter extends FragmentPagerAdapter {
	public ArrayList<Fragment> fragments;

	/**
	 * This constructor leaves fragments null, so fragments must be assigned before the pager asks for
	 * a count or an item.
	 */
	public AllDataAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public AllDataAdapter(FragmentManager fm, ArrayList<Fragment> al_fgm) {
		super(fm);
		this.fragments = al_fgm;
	}
	
	@Override
	public Fragment getItem(int index) {
		
		return fragments.get(index);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
