/*
 * Hosts a two-page screen for logging in or registering: a TitleSwitchTab on top and a ViewPager
 * below that holds a LoginFragment and a RegisterFragment. onCreate sets the layout and then calls
 * initViews. initViews gives the tab its titles, fills the pager through TabPagerAdapter and links
 * the two controls in both directions. Tabs and pages match by position: index 0 is login and
 * index 1 is register, both in tabTitles and in the adapter.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import butterknife.Bind;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.LoginFragment;
import com.elladex.cip.users.ui.fragment.RegisterFragment;
import com.elladex.cip.users.ui.widget.TitleSwitchTab;

import java.util.ArrayList;
import java.util.List;

public class LoginOrRegisterActivity extends TrvokcipBaseActivity {
    /**
     * The order must match the addPage calls in initViews, because tab index and page index are
     * treated as the same number.
     */
    private static final int[] tabTitles = new int[]{R.string.label_gold_card_title_login,
            R.string.label_gold_card_title_register};

    @Bind(R.id.switch_tab)
    TitleSwitchTab mTitleSwitchTab;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Keeps fragments and titles in two parallel lists. addPage appends to both, so getCount,
     * taken from the titles, always equals the number of fragments getItem can return.
     */
    protected class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager m) {
            super(m);
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected void configureActionBar(ActionBar bar) {
        // Shows a close icon in place of the usual up arrow.
        bar.setHomeAsUpIndicator(R.drawable.ic_close);
        bar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityNavigator.applyTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews() {
        mTitleSwitchTab.setTabs(tabTitles);

        // A limit of 2 covers both pages, so neither the login fragment nor the register fragment
        // is torn down while the other is shown.
        mViewPager.setOffscreenPageLimit(2);
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabAdapter.addPage(new LoginFragment(), getString(R.string.label_gold_card_title_login));
        tabAdapter.addPage(new RegisterFragment(), getString(R.string.label_gold_card_title_register));
        mViewPager.setAdapter(tabAdapter);
        // Swiping the pager moves the tab highlight. Together with the tab listener below, this
        // keeps both controls on the same index.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTitleSwitchTab.setTabSelected(position);
            }
        });

        mTitleSwitchTab.setOnTabChangeListener(new TitleSwitchTab.OnTabChangeListener() {
            @Override
            public void onTabChanged(int index) {
                mViewPager.setCurrentItem(index, true);
                // Index 0 sets the title to the Chinese word for login; any other index sets the
                // word for register.
                getSupportActionBar().setTitle(index==0?"登录" : "注册");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
