/*
 * Shows coupons in three tabs with a ViewPager, each page a MyCouponFragment. onCreate sets the
 * layout, binds mTabLayout and mViewPager, then calls initTabs, which needs both bound. The pager
 * adapter serves the prebuilt fragments and takes its titles from tabTitles.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.MyCouponFragment;

public class MyCouponActivity extends TrvokcipBaseActivity {

    @Bind(R.id.tabs)
    TabLayout mTabLayout;

    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    private CouponPagerAdapter pagerAdapter;
    /**
     * Sized to match tabTitles; a fourth title without a larger array throws
     * ArrayIndexOutOfBoundsException in initTabs.
     */
    private MyCouponFragment[] fragments = new MyCouponFragment[3];
    private static final String[] tabTitles;

    static {
        // The titles mean unused, usage record and expired.
        tabTitles = new String[]{"未使用", "使用记录", "已过期"};
    }
    private void initTabs(){
        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
            // Tab index 0 to 2 becomes fragment argument 1 to 3.
            fragments[i] = MyCouponFragment.newInstance(i+1);
        }

        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page alive while switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        // setupWithViewPager rebuilds the tab list from the adapter's page titles, so the text
        // shown comes from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427411);
        ButterKnife.bind(this);
        initTabs();
    }

    class CouponPagerAdapter extends FragmentPagerAdapter {

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles == null ? 0 : tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in initTabs, so initTabs must run before the pager asks
            // for pages.
            return fragments == null ? null : fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles == null ? null : tabTitles[position];
        }
    }

}
