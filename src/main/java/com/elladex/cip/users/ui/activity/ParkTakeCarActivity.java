/*
 * Shows the back-car order screen, with ButterKnife binding the terminal label and sending clicks
 * on it and the back button to onClick.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.widget.SeparateListItem;

public class ParkTakeCarActivity extends TrvokcipBaseActivity {
    @Bind(R.id.label_park_order_terminal)
    SeparateListItem mLabelParkOrderTerminal;

    @OnClick({R.id.label_park_order_terminal, R.id.bnt_back_car})
    public void onClick(View view) {
        // The terminal-label case does nothing and the other bound id has no case, so a click on
        // either view returns without action.
        switch (view.getId()) {
            case R.id.label_park_order_terminal:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_order_back_car);
    }

}
