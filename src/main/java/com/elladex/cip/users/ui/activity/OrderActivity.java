/*
 * Shows orders as a tab strip over a view pager fed by OrderPayPagerAdapter, opening on the page
 * that matches the PayType passed in the "extra_pay_type" extra.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.category.PayType;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.OrderPayPagerAdapter;

public class OrderActivity extends TrvokcipBaseActivity {

    @Bind(R.id.tablayout_order)
    TabLayout mWidgetTabLayout;
    @Bind(R.id.viewpager_order)
    ViewPager mWidgetViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_3_0_8);
        // Callers must supply this extra, because payType.ordinal() is called on it below.
        PayType payType = (PayType) getIntent().getSerializableExtra("extra_pay_type");
        OrderPayPagerAdapter adapter = new OrderPayPagerAdapter(getSupportFragmentManager());
        mWidgetViewPager.setAdapter(adapter);
        // Linked after the adapter is set, so the tabs are built from its pages.
        mWidgetTabLayout.setupWithViewPager(mWidgetViewPager);
        // The enum's ordinal is used as the page index, so PayType order must match the adapter's
        // page order; the second constant opens page 1.
        mWidgetViewPager.setCurrentItem(payType.ordinal());
    }
}
