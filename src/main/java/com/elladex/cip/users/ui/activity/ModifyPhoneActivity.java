/*
 * Inflates the phone number screen's layout on top of the base activity's setup and adds no
 * behavior of its own.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;

/**
 * 修改绑定手机号
 */

public class ModifyPhoneActivity extends TrvokcipBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
    }
}
