/*
 * Shows the static binding-service explanation layout; onResume only passes through to the base
 * activity.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;

public class LuggageTagServiceExplainActivity extends TrvokcipBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_binding_service_explain);



    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
