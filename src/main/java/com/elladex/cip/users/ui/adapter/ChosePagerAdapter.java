/*
 * Feeds a two-page ViewPager of choice fragments whose kind and tab labels depend on the
 * ServiceCategory given at construction. getItem picks the fragment class, then passes the
 * category and a per-page CategoryFilter as Serializable arguments under fixed keys that the
 * fragments read back. Only AIRPORT_AND_RAIL switches the titles to the transport labels.
 */
package com.elladex.cip.users.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.ui.fragment.CtripCityChoseFragment;
import com.elladex.cip.users.ui.fragment.SimpleChoseFragment;
import com.elladex.cip.users.ui.fragment.SimpleChoseFragment_item2;

public class ChosePagerAdapter extends FragmentPagerAdapter {
    /**
     * tabTitles also fixes the page count, so transportTitles must keep the same length because
     * getPageTitle indexes it with the same positions.
     */
    private static final String [] tabTitles = {"国内", "国际/中国港澳台"};
    private static final String [] transportTitles = {"机场", "高铁"};
    private ServiceCategory choseType;

    public ChosePagerAdapter(FragmentManager fm, ServiceCategory choseType){
        super(fm);
        this.choseType = choseType;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;
        // For ctrip city chose, we use a totally new fragment
        if(choseType == ServiceCategory.CTRIP_CITY){
            fragment = new CtripCityChoseFragment();
        }else if(position == 0){
            fragment = new SimpleChoseFragment();
        }else{
            fragment = new SimpleChoseFragment_item2();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_chose_type", choseType);
        // Example: with AIRPORT_AND_RAIL, page 0 gets AIRPORT and page 1 gets HIGH_SPEED_RAI. Any
        // other category gets DOMESTIC or INTERNATIONAL by the same position test.
        if(choseType == ServiceCategory.AIRPORT_AND_RAIL){
            bundle.putSerializable("extra_country_site_type", position == 0 ? ServiceCategory.CategoryFilter.AIRPORT:ServiceCategory.CategoryFilter.HIGH_SPEED_RAI);
        }else{
            bundle.putSerializable("extra_country_site_type", position == 0 ? ServiceCategory.CategoryFilter.DOMESTIC:ServiceCategory.CategoryFilter.INTERNATIONAL);
        }

        // The category and filter travel as fragment arguments rather than constructor parameters,
        // so they are kept when the system re-creates the fragment.
        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(choseType == ServiceCategory.AIRPORT_AND_RAIL){
            return transportTitles[position];
        }
        return tabTitles[position];
    }
}
