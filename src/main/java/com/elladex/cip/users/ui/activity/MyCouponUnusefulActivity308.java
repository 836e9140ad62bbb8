/*
 * Shows a MyCoupon308Fragment in fragment_container, built with type 3 and two empty special-order
 * strings and without the dialog that MyCouponActivity308 passes along with type 1; the fragment
 * is placed once, from onCreate.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.MyCoupon308Fragment;

public class MyCouponUnusefulActivity308 extends TrvokcipBaseActivity {


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_unuseful);

        showUnusefulFragment();
    }

    private void showUnusefulFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MyCoupon308Fragment fragment = MyCoupon308Fragment.newInstance(3, "", "");
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
