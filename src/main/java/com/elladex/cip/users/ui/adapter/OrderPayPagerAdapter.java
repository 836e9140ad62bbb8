/*
 * Builds one OrderFragment page for each PayType constant, in declaration order. Each fragment
 * gets its PayType through its arguments bundle, and the constant's name is the tab title. Count,
 * page content and title all index the same values() array, so each added constant adds a page.
 */
package com.elladex.cip.users.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elladex.cip.users.model.category.PayType;
import com.elladex.cip.users.ui.fragment.OrderFragment;

public class OrderPayPagerAdapter extends FragmentPagerAdapter {

    public OrderPayPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PayType.values().length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        // OrderFragment receives its PayType only through this key in its arguments.
        bundle.putSerializable("bundle_key_order_pay_type", PayType.values()[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return PayType.values()[position].getName();
    }
}
