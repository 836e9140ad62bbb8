/*
 * Lists AirportLounge.SetInfoDetail entries as title-and-value rows inflated from
 * item_instruction. The list comes only through the constructor. The first row makes its divider
 * visible.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.AirportLounge;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {

    private Context context;
    private List<AirportLounge.SetInfoDetail> items = new ArrayList<>();

    public InfoAdapter(Context context, List<AirportLounge.SetInfoDetail> items) {
        // Kept by reference; a null list counts as empty.
        this.items = items;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        holder.titleText.setText(items.get(position).Title);
        // Value is turned to text with toString, so a null Value throws while binding.
        holder.valueText.setText(items.get(position).Value.toString());
        // Only row 0 sets the divider visible. Other rows leave it as the layout defines it.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_instruction, parent, false);
        return new InfoViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 gets its own view type, so its holder, with the divider shown, stays out of the
        // pool that the other rows reuse.
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView valueText;
        private View divider;

        public InfoViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_instructionName);
            valueText = (TextView) view.findViewById(R.id.tv_instruction);
            divider = view.findViewById(R.id.view_line);
        }
    }

}
