/*
 * Feeds a ViewPager from two parallel lists, fragments and titles, that addFrag and cleanFrag
 * always change together, so index i in one matches index i in the other.
 */
package com.zallaro.ixlarix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pages of a ViewPager, each with a title. Pages are added with addFrag before the
 * adapter is set on the pager; the title of a page is what getPageTitle returns for it.
 */
public class CustomViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public CustomViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends a page; its position is the number of pages added before it.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    /**
     * Removes every page and title.
     */
    public void cleanFrag() {
        mFragmentList.clear();
        mFragmentTitleList.clear();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0..getCount()-1 throws from the list.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the same index as getItem, so the title always belongs to the fragment at that
        // position.
        return mFragmentTitleList.get(position);
    }
}
