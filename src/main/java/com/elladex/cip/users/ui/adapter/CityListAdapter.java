/*
 * Shows a city list under sticky first-letter headers, with an optional first row that holds hot
 * cities as tags. Plain cities and the hot-city row share the one cities list: setHotCities
 * inserts a placeholder entry at index 0. Position 0 is treated as the tag row only while
 * hotCities is non-empty. setCities clears the list, placeholder included, so it must run before
 * setHotCities. Taps on a tag or on a city row go to the optional click listener.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.CtripCity;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.ralmebex.utilities.CollectionUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class CityListAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {

    private OnCityClickListener listener;
    private Context context;
    private List<CtripCity> cities;
    private List<CtripCity> hotCities;

    public CityListAdapter(Context context, ServiceCategory serviceType) {
        this.context = context;
        cities = new ArrayList<>();
        hotCities = new ArrayList<>();
    }

    private boolean isHeader(int position) {
        return position == 0 && hasHotCities();
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the hot-city tag row and type 2 a plain city row. onCreateViewHolder returns
        // null for any other type, which this method never yields.
        if (isHeader(position))
            return 1;
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 1: {
                if (CollectionUtil.isEmpty(hotCities)) return;
                TagGroup tagGroup = (TagGroup) holder.itemView.findViewById(R.id.common_city_tag);
                tagGroup.setTags("3", hotCities.toArray(new CtripCity[hotCities.size()]));
                // Each clicked tag is cast to CtripCity and copied into a new instance carrying
                // only name and cityCode before it reaches the listener.
                tagGroup.setOnTagClickListener(city -> {
                    if (listener != null)
                        listener.onCityClick(new CtripCity(city.name, ((CtripCity) city).cityCode));
                });
                break;
            }
            case 2: {
                TextView tv = ((TextView) holder.itemView);
                tv.setText(cities.get(position).cityName);
                // The captured position is read again at tap time, so the click reports whichever
                // city sits at that index when tapped.
                tv.setOnClickListener(view -> {
                    if (listener != null) {
                        CtripCity cityBean = cities.get(position);
                        listener.onCityClick(cityBean);
                    }
                });
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.layout_common_city, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }
            case 2: {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_city_list, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }
        }
        return null;
    }

    public void setCities(List<CtripCity> cities) {
        this.cities.clear();
        this.cities.addAll(cities);
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        if (isHeader(position))
            return -1;
        // Cities that share a first letter get the same id and so share one header: 'B' gives 66
        // for every B city. The hot-city row gets -1 instead. An empty firstLetter would throw
        // here.
        return cities.get(position).firstLetter.charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_city_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void setHotCities(List<CtripCity> list, boolean useOrigin) {
        // useOrigin is honoured only when hot cities were already present. Example: a first call
        // with a non-empty list and useOrigin true finds hotCities empty, forces it to false and
        // inserts the placeholder. A later call with useOrigin true keeps the existing
        // placeholder, while a later call with useOrigin false inserts another one at index 0.
        if (CollectionUtil.isEmpty(hotCities))
            useOrigin = false;
        this.hotCities.clear();

        if (!CollectionUtil.isEmpty(list))
            hotCities.addAll(list);

        // The placeholder takes position 0, so getItemCount includes the tag row and every real
        // city shifts down by one index.
        if (!useOrigin && !CollectionUtil.isEmpty(list))
            cities.add(0, new CtripCity(0, "热门", true));
        notifyDataSetChanged();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.city_header))
                .setText(cities.get(position).firstLetter);
    }

    private boolean hasHotCities() {
        return hotCities.size() > 0;
    }

    public interface OnCityClickListener {
        void onCityClick(CtripCity item);

    }
}
