/*
 * Shows the meal sets of one lounge in a vertical list, each set carrying a nested list of title
 * and value details. onCreate reads the meal id from the intent and creates the API service;
 * loadObservable needs both, so it has to run after onCreate. save takes the response, keeps its
 * first lounge and installs the outer adapter, whose rows each build a fresh inner adapter for
 * their details on every bind.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.model.AirportLounge;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.UserSession;
import com.valvanor.api.ItemApi;
import com.ralmebex.data.ApiResponse;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing ItemApi pairs a request built by loadObservable with a callback, save, that
 * receives its list.
 */
public class MealListActivity extends TrvokcipBaseActivity implements ItemApi<List<AirportLounge>> {

    @Bind(R.id.meal_total_list)
    RecyclerView meal_total_list;
    @Bind(R.id.meal_total_list_close)
    ImageView meal_total_list_close;


    private String mealId;
    private List<AirportLounge.SetInfo>  mealSets;
    private AirportLounge mealResponse;

    private AreaFlightApi userApiService;

    @Override
    public Observable<ApiResponse<List<AirportLounge>>> loadObservable() {
        // Sends the session token and meal id together with two fixed string arguments that are
        // the same on every call.
        return userApiService.searchAreaAddressByArea(
                UserSession.getToken(),
                mealId,
                "1",
                "10"
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_list);
        getSupportActionBar().hide();

        // Created here because loadObservable dereferences it.
        userApiService = ApiServiceFactory.createAccountApi();

        // Null when the intent lacks the extra, and then sent as a null meal id.
        mealId = getIntent().getStringExtra("extra_meal_mid");
        meal_total_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The close icon only finishes the screen; no result is returned.
        meal_total_list_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void save(List<AirportLounge> data) {
        // Only the first lounge is used, so an empty response list throws here and a longer one
        // has its other entries ignored.
        mealResponse = data.get(0);
        List<AirportLounge.SetInfo> setInfos = mealResponse.SetinfoData;
        // With null or empty set data no adapter is set, so on a first load the list stays empty.
        if (setInfos!=null && setInfos.size()>0){
            mealSets = mealResponse.SetinfoData;
            meal_total_list.setAdapter(new MealSetAdapter(this, mealSets));
        }
    }

    /**
     * One row per meal set, showing its translated name, opening time and a nested list of its
     * details.
     */
    public class MealSetAdapter extends RecyclerView.Adapter<MealSetAdapter.MealSetViewHolder> {

        private List<AirportLounge.SetInfo> items = new ArrayList<>();
        private Context context;

        public MealSetAdapter(Context context, List<AirportLounge.SetInfo> items) {
            // Keeps the caller's list itself rather than a copy, so the initial empty ArrayList is
            // always replaced and a null list gives zero rows.
            this.items = items;
            this.context = context;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(MealSetViewHolder holder, int pos) {
            // Both strings are shown as received, with no formatting.
            holder.nameView.setText(items.get(pos).TranslatesName);
            holder.timeView.setText(items.get(pos).OpeningTime);
            //餐饮设施明细
            MealDetailAdapter detailAdapter = new MealDetailAdapter(MealListActivity.this, items.get(pos).SetInfoDetail);
            // A new adapter and layout manager are set on each bind, replacing whatever the
            // recycled holder showed for its previous row.
            holder.detailList.setLayoutManager(new LinearLayoutManager(MealListActivity.this, LinearLayoutManager.VERTICAL, false));
            holder.detailList.setAdapter(detailAdapter);
        }

        @Override
        public int getItemCount() {
            return items != null?items.size():0;
        }

        @Override
        public MealSetViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.meal_total_list_item, parent, false);
            return new MealSetViewHolder(itemView);
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0?1:0;
        }


        class MealSetViewHolder extends RecyclerView.ViewHolder {

            private TextView nameView;
            private TextView timeView;
            private RecyclerView detailList;

            public MealSetViewHolder(View v) {
                super(v);
                nameView = (TextView) v.findViewById(2131296879);
                timeView = (TextView) v.findViewById(R.id.meal_item_time);
                detailList = (RecyclerView) v.findViewById(R.id.location_address_item_address_list);
            }
        }
    }

    /**
     * One row per detail of a meal set, showing its title and value.
     */
    public class MealDetailAdapter extends RecyclerView.Adapter<MealDetailAdapter.DetailViewHolder> {

        private List<AirportLounge.SetInfoDetail> items = new ArrayList<>();
        private Context context;

        public MealDetailAdapter(Context context, List<AirportLounge.SetInfoDetail> items) {
            this.items = items;
            this.context = context;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(DetailViewHolder holder, int pos) {
            holder.titleView.setText(items.get(pos).Title);
            // Value goes through toString(), so every detail needs a non-null Value or binding
            // that row throws.
            holder.valueView.setText(items.get(pos).Value.toString());
        }

        @Override
        public int getItemCount() {
            return items != null?items.size():0;
        }

        @Override
        public DetailViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.meal_item_detail_info, parent, false);
            return new DetailViewHolder(itemView);
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0?1:0;
        }


        class DetailViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;
            private TextView valueView;

            public DetailViewHolder(View v) {
                super(v);
                titleView = (TextView) v.findViewById(R.id.location_address_item_num);
                TextView extTitleView = (TextView) v.findViewById(R.id.location_address_item_address);
                valueView = (TextView) v.findViewById(2131296845);

            }
        }
    }

}
