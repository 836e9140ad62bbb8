/*
 * Lists cities in a RecyclerView with sticky section headers. Row 0 uses item_location_city and
 * shows the currently selected city, while every later row shows a name from the list given to
 * setCities. Section ids come from each city's getPinyin() value, and a section's sticky header
 * shows getShortName(). A tap on any row sends a city name and id to the listener from
 * setListener, which must be set before the first tap.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.model.CityListResponse;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

public class StickyCityAdapter extends RecyclerView.Adapter<StickyCityAdapter.CityViewHolder> implements StickyRecyclerHeadersAdapter {
    private ArrayList<CityListResponse.City> cities;
    private Context context;
    /**
     * Row 0 is the only header-type row, and onBindViewHolder and getHeaderId compare positions
     * against this value, so it must stay 0.
     */
    private int headerViewType = 0;
    private int itemViewType = 1;

    public interface OnCityChoseListener {
        void onCityChose(String cityName, String cityId);
    }

    private OnCityChoseListener listener;
    /**
     * Holds the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    View currentView;


    public StickyCityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }
        return itemViewType;
    }

    /**
     * countryList is accepted but not stored, so only the city list drives the rows.
     */
    public void setCities(ArrayList<CityListResponse.City> cities, ArrayList<String> countryList) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            currentView = LayoutInflater.from(context).inflate(R.layout.item_location_city, parent, false);
        } else {
            currentView = LayoutInflater.from(context).inflate(R.layout.item_city_info, parent, false);
        }

        return new CityViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, final int position) {
        // Position 0 matches headerViewType and gets the located-city row; every other position
        // shows the name of its own city.
        if (position != headerViewType) {
            holder.nameText.setText(cities.get(position).cityName);
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCityChose(cities.get(position).cityName, cities.get(position).cityId);
                }
            });
        } else {
            // The row text prefixes the located-city label to TrvokcipApp.getSelectedCity().
            holder.nameText.setText("定位城市:" + TrvokcipApp.getSelectedCity());
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This tap reports the city stored at index 0 of the list, not the selected
                    // city shown in the text.
                    listener.onCityChose(cities.get(position).cityName, cities.get(position).cityId);
                }
            });

        }

    }

    @Override
    public long getHeaderId(int position) {
        // Row 0 gets the fixed id -1 instead of a parsed one.
        if (position == headerViewType) {
            return -1;
        }
        // getPinyin() is parsed as a decimal long, and a non-numeric value throws
        // NumberFormatException. Adjacent rows that produce the same id share one sticky header.
        long tmp = Long.parseLong(cities.get(position).getPinyin());
        return tmp;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_simple_header, parent, false);
        // The header reuses CityViewHolder. onBindHeaderViewHolder sets the tv_title text directly
        // instead of using nameText.
        return new CityViewHolder(view) {
        };
    }

    /**
     * The header text is the short name of the city at the position the sticky-header library
     * passes in.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(cities.get(position).getShortName());
    }


    public class CityViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public CityViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.item_city_name);
        }
    }

    public void setListener(OnCityChoseListener listener) {
        this.listener = listener;
    }

}
