/*
 * Shows a list of FlightInfo records, one inflated item_flight_info row per record. setItems swaps
 * in the whole list and redraws. Binding cuts fixed character ranges out of the time strings and
 * the planned-date string, so those strings must follow a fixed layout.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.FlightInfo;

import java.util.ArrayList;
import java.util.List;

public class FlightListAdapter extends RecyclerView.Adapter<FlightListAdapter.FlightViewHolder> {

    /**
     * Replaced wholesale by setItems and may become null, which getItemCount treats as empty.
     */
    List<FlightInfo> items = new ArrayList<>();

    /**
     * The context is accepted but not kept; inflation uses the parent's context instead.
     */
    public FlightListAdapter(Context context) {
    }

    /**
     * The list is stored by reference, so later changes made by the caller appear only after
     * another notify call.
     */
    public void setItems(List<FlightInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public FlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply layout params from the row's
        // XML root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight_info, null, false);
        return new FlightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlightViewHolder holder, int position) {
        if (items != null || items.size() == 0) {
            FlightInfo info = items.get(position);

            // Takes the five characters that end three before the string's end. For a value ending
            // in "08:35:00" this yields "08:35", dropping the seconds.
            holder.deptTime.setText(info.FlightShowDeptimeDate.substring(
                    info.FlightShowDeptimeDate.length() - 8,
                    info.FlightShowDeptimeDate.length() - 3
            ));


            holder.depCode.setText(info.FlightDep);
            holder.depAirport.setText(info.FlightDepAirport);
            holder.status.setText(info.FlightState);
            holder.arrTime.setText(info.FlightShowArrtimeDate.substring(
                    info.FlightShowArrtimeDate.length() - 8,
                    info.FlightShowArrtimeDate.length() - 3
            ));
            holder.arrCode.setText(info.FlightArr);
            holder.arrAirport.setText(info.FlightArrAirport);
            // Reads fixed offsets of a year-month-day prefix: characters 0-3 for the year, 5-6 for
            // the month and 8-9 for the day, skipping the separators at 4 and 7. A string shorter
            // than ten characters throws StringIndexOutOfBoundsException.
            String yearString = info.FlightDeptimePlanDate.substring(0, 4);
            String monthString = info.FlightDeptimePlanDate.substring(5, 7);
            String dayString = info.FlightDeptimePlanDate.substring(8, 10);

            // Joins the three parts with the Chinese year, month and day markers in that order.
            holder.dateText.setText(yearString + "年" + monthString + "月" + dayString + "日");
            holder.flightNumber.setText(info.FlightNo);

        }

    }

    public class FlightViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;
        private final TextView deptTime;
        private final TextView depCode;
        private final TextView depAirport;
        private final TextView flightNumber;
        private final TextView arrTime;
        private final TextView arrCode;
        private final TextView arrAirport;
        private final TextView status;


        /**
         * Each TextView is looked up once per holder, so binding does not search the view tree
         * again.
         */
        public FlightViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.tv_dateText);
            deptTime = (TextView) view.findViewById(R.id.tv_deptTime);
            depCode = (TextView) view.findViewById(R.id.tv_depCode);
            depAirport = (TextView) view.findViewById(R.id.tv_depAirport);
            flightNumber = (TextView) view.findViewById(R.id.tv_flightNumber);
            arrTime = (TextView) view.findViewById(R.id.tv_arrTime);
            arrCode = (TextView) view.findViewById(R.id.tv_arrCode);
            arrAirport = (TextView) view.findViewById(R.id.tv_indTime);
            status = (TextView) view.findViewById(R.id.tv_status);

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_decArr);
        }
    }

}
