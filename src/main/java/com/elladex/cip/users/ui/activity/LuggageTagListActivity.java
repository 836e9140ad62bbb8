/*
 * Shows the luggage tags of the session's user and lets the user open one tag's details, or open
 * the scan screen to add a tag when Bluetooth is on. The activity overrides hooks of its recycler
 * base class: getAdapter supplies the adapter, toKey gives each item's key, and requestPage
 * fetches the whole list from the luggage tag API. onResume starts a refresh every time the screen
 * comes to the front. The inner adapter stores the last list it receives in luggageTags and builds
 * one holder per row. Tapping a row starts the details screen with that tag's auto-link flag, MAC
 * and id.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.service.LuggageTagApi;
import com.elladex.cip.users.model.LuggageTag;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseLuggageTagListRecyclerActivity;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.LoadMoreAdapter;
import com.ralmebex.ui.adapter.ObservableListAdapter;
import com.valvanor.core.list.ActivityPage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LuggageTagListActivity extends TrvokcipBaseLuggageTagListRecyclerActivity<LuggageTag> {

    private LuggageTagApi repository;
    private com.wellelio.nut.api.TagManager bleManager;
    RecyclerView recyclerView;
    LuggageTagAdapter adapter;
    private RelativeLayout factoryContainer;
    private ImageView backButton;
    private TextView headRightText;
    /**
     * Replaced by the adapter's setData with whatever list it is given, so it can become null.
     */
    List<LuggageTag> luggageTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_luggagetag_list);

        // requestPage uses this API instance for every load.
        repository = ApiServiceFactory.createLuggageTagApi();
        bleManager = com.wellelio.nut.api.TagManager.getInstance(this);

        factoryContainer = (RelativeLayout) findViewById(R.id.factory_container);

        readFlightExtras();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        headRightText = (TextView) findViewById(R.id.activity_luggagetag_list_head_right);
        backButton = (ImageView) findViewById(R.id.activity_luggagetag_list_head_left);
        // The back arrow only closes this screen and returns to whatever was below it.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The same toast appears whether the bleManager check returns false or throws
        // BluetoothUnavailableException, so the scan screen opens only when the check returns true.
        headRightText .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(bleManager.isBluetoothEnabled(LuggageTagListActivity.this)){
                        Intent intent = new Intent(LuggageTagListActivity.this, LuggageTagScanActivity.class);
                        startActivity(intent);
                    } else{
                        Toast.makeText(LuggageTagListActivity.this, "蓝牙未开启", Toast.LENGTH_SHORT).show();
                    }
                } catch (com.wellelio.nut.api.ble.b.BluetoothUnavailableException e) {
                    Toast.makeText(LuggageTagListActivity.this, "蓝牙未开启", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The page handler empties items before it hands each request to the parent, so every load
        // starts from an empty items list.
        onSuccess(new ActivityPage<LuggageTag>(this, this) {
            @Override
            public void requestPage(String nextUrl, String msg) {
                items.clear();
                super.requestPage(nextUrl, msg);
            }

            @Override
            public void onRequestFinished() {
                super.onRequestFinished();
            }
        });
    }

    // Flight extras are checked but not read.
    private void readFlightExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("flight_date")) {
            }
            if (extras.containsKey("flight_num")) {
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public int getStartPage() {
        return 0;
    }

    @Override
    public ObservableListAdapter<LuggageTag> getAdapter() {
        // Each call creates a new adapter and stores it in the adapter field, so the field always
        // holds the most recent one.
        adapter = new LuggageTagAdapter(this);
        return adapter;
    }

    @Override
    public Object toKey(LuggageTag item) {
        // Rows are keyed by the tag's hashCode, so two tags with the same hash code get the same
        // key.
        return item.hashCode();
    }

    @Override
    public Observable<ApiResponse<List<LuggageTag>>> requestPage(String lastId, String firstId) {
        // lastId and firstId are ignored, so every request asks for the whole list for the session
        // token and the current user's id.
        return repository.getLuggageTags(UserSession.getToken(), UserSession.getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate and each return from
        // the scan or details screen, so the list is reloaded each time.
        asRecycler().onRefresh();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class LuggageTagAdapter extends LoadMoreAdapter<LuggageTag> {

        public LuggageTagAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindItem(LuggageTag item, int position, RecyclerView.ViewHolder viewHolder) {
            ((LuggageTagAHolder) viewHolder).bindItem(item);
        }

        @Override
        public void setData(List<LuggageTag> list) {
            // Both branches pass the same list to the parent. The override's only effect is to
            // record the list in the outer luggageTags, and it does so even when the list is null
            // or empty.
            luggageTags = list;
            if(list != null && list.size()>0){
                super.setData(luggageTags);

            }else{
                super.setData(list);
            }

        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against parent to get its layout params, but it is not attached,
            // because the RecyclerView adds the row itself.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_luggagetag, parent, false);

            return new LuggageTagAHolder(view);
        }

        class LuggageTagAHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.list_item_luggagetag_txt)
            TextView list_item_luggagetag_txt;
            @Bind(R.id.list_item_luggagetag_layout)
            RelativeLayout list_item_luggagetag_layout;

            LuggageTagAHolder(View itemView) {
                super(itemView);

                // Fills the two @Bind fields through the ViewBinder, and bindItem dereferences
                // both fields.
                ButterKnife.bind(this, itemView);
            }

            public void bindItem(final LuggageTag luggageTag) {

                list_item_luggagetag_txt.setText(luggageTag.luggageTagName);
                // A new listener is set on every bind and captures the final luggageTag, so a
                // recycled row opens the tag it currently shows.
                list_item_luggagetag_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(LuggageTagListActivity.this, LuggageTagDetailsActivity.class);
                        // These extra keys are the names the details screen has to read the values
                        // under.
                        intent.putExtra("isAutoConnect", luggageTag.luggageTagTagAutolink);
                        intent.putExtra("macAddress", luggageTag.luggageTagTagMac);
                        intent.putExtra("luggageTagid", luggageTag.luggageTagId);
                        startActivity(intent);


                    }
                });


            }


        }
}

}
