/*
 * Serves two fixed fragments, JieShaoYe1Fragemt then JieShaoYe2Fragemt, to a ViewPager. They are
 * created once in the constructor and indexed by position.
 */
package com.fenmeza.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ImageAdapter extends FragmentPagerAdapter {

	public ImageAdapter(FragmentManager fm) {
		super(fm);
        fragemtList.add(new JieShaoYe1Fragemt());
        fragemtList.add(new JieShaoYe2Fragemt());
	}

	
    ArrayList<Fragment> fragemtList = new ArrayList<Fragment>();
	@Override
	public Fragment getItem(int position) {
		return fragemtList.get(position);
	}

	@Override
	public int getCount() {
		return fragemtList.size();
	}
}
