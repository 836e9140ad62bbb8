package com.elladex.cip.users.ui.activity;

import android.os.Bundle;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;

/**
 * Opened from the scan screen's explain button: the luggage-tag binding service explanation.
 */
public class LuggageTagExplainActivity extends TrvokcipBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_service_explain);
    }
}
