package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.wellelio.nut.api.model.BleDevice;

/**
 * One luggage tag. The list passes "macAddress", "luggageTagid" and "isAutoConnect"; binding a
 * freshly scanned tag passes the "device" itself and "isAutoConnect" "1".
 */
public class LuggageTagDetailsActivity extends TrvokcipBaseActivity {

    /**
     * True while this screen is in front. SdkService then lets one disconnect pass without an
     * alert and clears the flag.
     */
    public static boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luggagetag_details);
        setTitle("行李牌");

        Intent intent = getIntent();
        BleDevice device = intent.getParcelableExtra("device");
        String name = device != null ? device.name : intent.getStringExtra("luggageTagid");
        String mac = device != null ? device.address : intent.getStringExtra("macAddress");
        ((TextView) findViewById(R.id.text_luggagetag_name)).setText(name);
        ((TextView) findViewById(R.id.text_luggagetag_mac)).setText(mac);
        ((CheckedTextView) findViewById(R.id.text_luggagetag_autoconnect)).setChecked("1".equals(intent.getStringExtra("isAutoConnect")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }
}
