/*
 * Displays the massage chair layout and, in onCreate, looks up its location list RecyclerView.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.EmptyAdapter;

public class MassageChairActivity extends TrvokcipBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_massage_chair);
        RecyclerView listView = (RecyclerView) findViewById(R.id.location_list);
        EmptyAdapter adapter = new EmptyAdapter();
    }
}
