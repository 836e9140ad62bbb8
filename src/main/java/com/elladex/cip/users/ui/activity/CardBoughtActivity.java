package com.elladex.cip.users.ui.activity;

import android.os.Bundle;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.CardBoughtFragment;

/**
 * Cards on sale for a service. Hosts CardBoughtFragment, which brings its own toolbar and
 * filters; the extras of startCardBought ("extra_id", "extra_from_page", "extra_area_id",
 * "extra_airport_id", "isShowAct") are handed to it as its arguments.
 */
public class CardBoughtActivity extends TrvokcipBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_bought);

        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            CardBoughtFragment fragment = new CardBoughtFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
