/*
 * Hosts the coupon list. onCreate reads the two special-order extras, then puts a
 * MyCoupon308Fragment into fragment_container, built with type 1, those strings and a CommonDialog
 * owned here, and wires the bar_btn_share button to ActivityNavigator.openMyCouponUnuseful. Result
 * codes 2 and 3 from started screens are passed on as this screen's own result before it finishes.
 * currentActivity is set on each creation and cleared in onDestroy only while it still points at
 * the instance being destroyed, so a newer instance is not wiped.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.dialog.CommonDialog;
import com.elladex.cip.users.ui.fragment.MyCoupon308Fragment;

public class MyCouponActivity308 extends TrvokcipBaseActivity {

    /**
     * Replaced in onCreate by getStringExtra, which yields null rather than this empty string when
     * the extra is absent.
     */
    String specialOrderFirst = "";
    String specialOrderSecond = "";
    /**
     * Holds the most recently created instance until that instance is destroyed.
     */
    public static Activity currentActivity;
    private CommonDialog dialog;

    @Override
    protected void onDestroy() {
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts here; result codes other than 2 and 3 leave this screen open.
        if (resultCode == 2) {
            setResult(2);
            finish();
        }
        if (resultCode == 3) {
            setResult(3);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_308);
        currentActivity = this;
        specialOrderFirst = getIntent().getStringExtra("specialOrderFirst");
        specialOrderSecond = getIntent().getStringExtra("specialOrderSecond");
        showCouponFragment();
    }

    private void showCouponFragment() {
        dialog = new CommonDialog(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MyCoupon308Fragment fragment = MyCoupon308Fragment.newInstanceWithDialog(1, specialOrderFirst, specialOrderSecond, dialog);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
        TextView couponUnuseful = (TextView) findViewById(R.id.bar_btn_share);
        couponUnuseful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openMyCouponUnuseful(MyCouponActivity308.this);
            }
        });
    }

}
