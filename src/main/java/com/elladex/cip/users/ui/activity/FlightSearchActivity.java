/*
 * Hosts three flight-search screens as embedded activities under a tab bar, using the local
 * activity manager of ActivityGroup. It starts with search by departure and arrival place; the
 * other tabs are search by flight number and the SDK's followed-flights screen. ButterKnife fills
 * the view fields in onCreate and clears them in onDestroy. Selecting a tab replaces the
 * container's content with the decor view of the chosen activity, started under the tab's position
 * as its id.
 */
package com.elladex.cip.users.ui.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.norsabex.umesdk.flightstatus.activity.FlightAttentionActivity;
import com.norsabex.umesdk.flightstatus.activity.TrvokcipGlobal;
import com.norsabex.umesdk.helper.NorsabexSdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FlightSearchActivity extends ActivityGroup {

    @Bind(R.id.widget_tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.layout_flight_search_container)
    FrameLayout mLayoutContainer;
    @Bind(R.id.ic_nav)
    ImageView mIcNav;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * Computed once when the class is first loaded, as a four-digit year, two-digit month and
     * two-digit day joined by dashes. It keeps that value for the life of the process.
     */
    public static final String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_search);
        ButterKnife.bind(this);
        NorsabexSdk.debug = true;

        mToolbarTitle.setText("航班查询");
        // The navigation icon simply finishes this screen.
        mIcNav.setOnClickListener(this::closeActivity);

        setupTabs();
    }

    private void closeActivity(View view) {
        finish();
    }

    /**
     * Only onTabSelected acts, so tapping the current tab again does not reload it.
     */
    private void setupTabs() {

        mTabLayout.addTab(mTabLayout.newTab().setText("按起降地"));
        mTabLayout.addTab(mTabLayout.newTab().setText("按航班号"));
        mTabLayout.addTab(mTabLayout.newTab().setText("关注航班"));

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The first screen is started under id "0", the same id that selecting tab 0 later uses.
        Intent intent = new Intent(FlightSearchActivity.this, FlightSearchByPlaceActivity.class);
        View v = getLocalActivityManager().startActivity("0", intent).getDecorView();
        mLayoutContainer.addView(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

    }

    private void switchTab(TabLayout.Tab tab) {
        mLayoutContainer.removeAllViews();

        Class activityCls;
        // Position 1 maps to number search and 2 to followed flights; 0 or any other value falls
        // back to place search.
        switch (tab.getPosition()) {
            case 1:
                activityCls = FlightSearchByNoActivity.class;
                break;
            case 2:
                activityCls = FlightAttentionActivity.class;
                break;
            case 0:
            default:
                activityCls = FlightSearchByPlaceActivity.class;
                break;
        }

        mLayoutContainer.removeAllViews();
        Intent intent = new Intent(FlightSearchActivity.this, activityCls);
        // Each screen receives the SDK app id and key, the third-party user id and the airport
        // code from TrvokcipGlobal.
        Bundle extras = new Bundle();
        extras.putString("app_id", "YOUR_NORSABEX_APP_ID");
        extras.putString("app_key", "YOUR_NORSABEX_APP_KEY");
        extras.putString("third_user_id", TrvokcipGlobal.USER_ID);
        extras.putString("airport_code", TrvokcipGlobal.AIRPORT);//设置机场
        intent.putExtras(extras);

        // The followed-flights activity is destroyed before every switch, so it is rebuilt on each
        // visit. Ids "0" and "1" are left running for the manager to reuse.
        if (getLocalActivityManager().getActivity("2") != null) {
            getLocalActivityManager().destroyActivity("2", true);
        }

        // The tab position as a string is the activity id, so each tab maps to one embedded
        // activity.
        View v = getLocalActivityManager().startActivity(
                String.valueOf(tab.getPosition()),
                intent
        ).getDecorView();
        mLayoutContainer.addView(v);
    }
}
