/*
 * Hosts the car coupon list: onCreate inflates the layout and puts a MyCoupon308Fragment, created
 * with 1001 and two empty strings, into R.id.container.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.MyCoupon308Fragment;

/**
 * 我的车辆优惠券列表
 */
public class MyCarCouponActivity308 extends TrvokcipBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        showCouponFragment();

    }

    private void showCouponFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so repeated calls do not stack
        // lists.
        transaction.replace(R.id.container, MyCoupon308Fragment.newInstance(1001,"",""));
        // commit only schedules the transaction; the fragment is attached after this method
        // returns.
        transaction.commit();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
