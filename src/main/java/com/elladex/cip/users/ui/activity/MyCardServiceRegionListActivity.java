package com.elladex.cip.users.ui.activity;

import android.os.Bundle;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.MyCardServiceRegionChoseFragment;

/**
 * The places where one of my cards can be used. Hosts MyCardServiceRegionChoseFragment and hands
 * it the extras MyCardAdapter puts: "extra_chose_type", "EXTRA_CARD_TYPE" and "extra_code".
 */
public class MyCardServiceRegionListActivity extends TrvokcipBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycard_serviceregion);
        setTitle("可用服务");

        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            MyCardServiceRegionChoseFragment fragment = new MyCardServiceRegionChoseFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
