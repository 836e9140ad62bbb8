/*
 * Shows a picker for airports, rail stations or cities, chosen by the ServiceCategory passed in
 * the intent. onCreate reads the category and three card-related extras, sets a title that matches
 * the category and fills a two-page pager. Each page fragment receives the category, a
 * page-specific filter (domestic/international, or airport/rail for AIRPORT_AND_RAIL) and the
 * three extras. The tab strip is linked to the pager for its titles.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.AirportListFragment;
import com.elladex.cip.users.ui.fragment.CtripCityChoseFragment;
import com.elladex.cip.users.ui.fragment.SimpleChoseFragment_item2;

public class AirportListActivity extends TrvokcipBaseActivity {
    @Bind(R.id.widget_tabLayout)
    TabLayout mWidgetTabLayout;

    @Bind(R.id.widget_viewPager)
    ViewPager mWidgetViewPager;
    /**
     * Copied from the intent in onCreate and forwarded into every page fragment's arguments by the
     * adapter.
     */
    String cardType;
    String extraType;
    String extraCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_list);
        ServiceCategory chosenType = (ServiceCategory) getIntent().getSerializableExtra("extra_chose_type");
        cardType = getIntent().getStringExtra("EXTRA_CARD_TYPE");
        extraType = getIntent().getStringExtra("EXTRA_TYPE");
        extraCode = getIntent().getStringExtra("extra_card");
        applyTitleForType(chosenType);
        // The adapter is created after the three extras are read, since getItem reads those outer
        // fields.
        mWidgetViewPager.setAdapter(new AirportPagerAdapter(getSupportFragmentManager(), chosenType));
        mWidgetTabLayout.setupWithViewPager(mWidgetViewPager);
        mWidgetTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mWidgetTabLayout.setVisibility(View.GONE);//tab标题不显示
    }
    /**
     * Sets the title for the five handled categories, and any other value keeps the default title.
     * AIRPORT_REST and AIRPORT_PASSAGE share one title; CITY and CTRIP_CITY share another.
     */
    private void applyTitleForType(ServiceCategory chosenType) {
        switch (chosenType) {
            case AIRPORT_REST:
            case AIRPORT_PASSAGE:
                setTitle(R.string.title_airport_chose);
                break;
            case AIRPORT_AND_RAIL:
                setTitle(R.string.title_airport_and_rail_chose);
                break;
            case HIGH_SPEED_RAIL:
                setTitle(R.string.title_highspeed_rail_chose);
                break;
            case CITY:
                setTitle(R.string.title_city_chose);
                break;
            case CTRIP_CITY:
                setTitle(R.string.title_city_chose);
                break;
        }
    } 

    /**
     * Inner class so getItem can read the activity's cardType, extraType and extraCode when it
     * builds each page.
     */
    public class AirportPagerAdapter extends FragmentPagerAdapter {
        private final String[] airportTitles = {"国内", "国际/中国港澳台"};
        private final String[] railTitles = {"机场", "高铁"};

        private ServiceCategory chosenType;
        public AirportPagerAdapter(FragmentManager fm, ServiceCategory chosenType) {
            super(fm);
            this.chosenType = chosenType;
        }

        @Override
        public int getCount() {
            // Always two pages; railTitles also has two entries, so both title arrays stay in
            // range for every position.
            return airportTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            // CTRIP_CITY puts a CtripCityChoseFragment on both pages. Other categories use
            // AirportListFragment for page 0 and SimpleChoseFragment_item2 for page 1.
            if(chosenType==ServiceCategory.CTRIP_CITY){
                f = new CtripCityChoseFragment();
            }else {
                if (position == 0) {
                    f = new AirportListFragment();

                } else {
                    f = new SimpleChoseFragment_item2();
                }
            }
            Bundle args = new Bundle();
            args.putSerializable("extra_chose_type", chosenType);
            // The filter depends on both category and page: for example, AIRPORT_AND_RAIL page 1
            // gets HIGH_SPEED_RAI, while AIRPORT_REST page 1 gets INTERNATIONAL.
            if (chosenType == ServiceCategory.AIRPORT_AND_RAIL) {
                args.putSerializable("extra_country_site_type",
                        position == 0 ? ServiceCategory.CategoryFilter.AIRPORT : ServiceCategory.CategoryFilter.HIGH_SPEED_RAI);
            } else {
                args.putSerializable("extra_country_site_type",
                        position == 0 ? ServiceCategory.CategoryFilter.DOMESTIC : ServiceCategory.CategoryFilter.INTERNATIONAL);
            }
            args.putSerializable("EXTRA_CARD_TYPE", cardType);
            args.putSerializable("EXTRA_TYPE", extraType);
            // The intent's "extra_card" value is passed on under the key "extra_code".
            args.putSerializable("extra_code", extraCode);
            f.setArguments(args);
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same split as the filters: rail titles for AIRPORT_AND_RAIL,
            // domestic and international titles otherwise.
            if (chosenType == ServiceCategory.AIRPORT_AND_RAIL) {
                return railTitles[position];
            } else {
                return airportTitles[position];
            }
        }
    }
}
