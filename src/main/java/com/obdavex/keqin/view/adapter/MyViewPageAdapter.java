/*
 * Feeds a ViewPager from two parallel lists supplied by the caller. The fragments give each page
 * and the page count; the titles give the tab labels by the same position.
 */
package com.obdavex.keqin.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obdavex.keqin.base.BaseFragment;

import java.util.List;

/**
 * Pages of fragments, each titled by the title at the same index.
 */
public class MyViewPageAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    /**
     * Must have an entry for every fragment, since getPageTitle indexes it with positions bounded
     * by fragments.size(); the list is held by reference.
     */
    private List<String> titles;

    public MyViewPageAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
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
