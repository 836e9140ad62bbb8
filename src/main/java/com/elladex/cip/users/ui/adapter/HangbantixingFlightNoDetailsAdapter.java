/*
 * Lists FlightInfo records in a load-more RecyclerView, one row per flight. createItemViewHolder
 * inflates the flight row layout into a holder. bindItem passes each item to that holder's bind,
 * which copies the departure and arrival times, cities and airports, plus the flight state, into
 * its text views.
 */
package com.elladex.cip.users.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.FlightInfo;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

public class HangbantixingFlightNoDetailsAdapter extends LoadMoreAdapter<FlightInfo> {
    protected HangbantixingFlightNoDetailsAdapter() {
        super(null);
    }

    @Override
    public void bindItem(FlightInfo item, int position, RecyclerView.ViewHolder holder) {
            ((HangbantixingFlightNoDetailsAdapter.HangbantixingFlightNoDetailsItemViewHolder) holder).bind(item);

    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.list_item_hangbantixingdetails, parent, false);
        return new HangbantixingFlightNoDetailsItemViewHolder(view);
    }

    class HangbantixingFlightNoDetailsItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.list_item_hbtxdetails_starttime)
        TextView list_item_hbtxdetails_starttime;
        @Bind(R.id.list_item_hbtxdetails_fromcity)
        TextView list_item_hbtxdetails_fromcity;
        @Bind(R.id.list_item_hbtxdetails_fromairport)
        TextView list_item_hbtxdetails_fromairport;
        @Bind(R.id.list_item_hbtxdetails_flightstate)
        TextView list_item_hbtxdetails_flightstate;
        @Bind(R.id.list_item_hbtxdetails_endtime)
        TextView list_item_hbtxdetails_endtime;
        @Bind(R.id.list_item_hbtxdetails_tocity)
        TextView list_item_hbtxdetails_tocity;
        @Bind(R.id.list_item_hbtxdetails_toairport)
        TextView list_item_hbtxdetails_toairport;
        @Bind(R.id.list_item_hbtxdetails_add)
        TextView list_item_hbtxdetails_add;

        HangbantixingFlightNoDetailsItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        public void bind(final FlightInfo item) {
            // Takes the five characters that end three before the string's end. For a value ending
            // in "08:30:00", length-8 to length-3 yields "08:30". The string must be at least
            // eight characters long, or substring throws StringIndexOutOfBoundsException.
            list_item_hbtxdetails_starttime.setText(item.FlightDeptimeReadyDate.substring(item.FlightDeptimeReadyDate.length() - 8, item.FlightDeptimeReadyDate.length() - 3));
            list_item_hbtxdetails_fromcity.setText(item.FlightDep);
            list_item_hbtxdetails_fromairport.setText(item.FlightDepAirport);
            list_item_hbtxdetails_flightstate.setText(item.FlightState);

            // The arrival time uses the same cut on the planned arrival string, so that string
            // needs the same minimum length.
            list_item_hbtxdetails_endtime.setText(item.FlightArrtimePlanDate.substring(item.FlightArrtimePlanDate.length() - 8, item.FlightArrtimePlanDate.length() - 3));
            list_item_hbtxdetails_tocity.setText(item.FlightArr);
            list_item_hbtxdetails_toairport.setText(item.FlightArrAirport);
        }
    }
}
