/*
 * Feeds a ViewPager one fragment per page from the fragments list, and the page title at the same
 * index from titles. The two lists are parallel: the page count comes from fragments alone, so
 * titles needs at least as many entries.
 */
package io.dcloud.H5EE9F03A.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the home tab's fragments; the titles are what its TabLayout shows.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
