/*
 * Hosts a city-choosing fragment in R.id.container and passes DOMESTIC as its
 * "extra_country_site_type" argument.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.CtripCityChoseFragment;

public class CtripCityChooseActivity extends TrvokcipBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctrip_city_chose);
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a second copy.
        if (savedInstanceState != null) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment ctripCityChoseFragment = new CtripCityChoseFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("extra_country_site_type", ServiceCategory.CategoryFilter.DOMESTIC);
        ctripCityChoseFragment.setArguments(arguments);
        fragmentTransaction.add(R.id.container, ctripCityChoseFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
