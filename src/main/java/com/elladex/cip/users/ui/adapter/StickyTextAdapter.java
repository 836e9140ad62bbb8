/*
 * Lists bank names in a RecyclerView with sticky section headers. Tapping a row reports the bank's
 * name and code to the listener. Rows are grouped by the number in each item's
 * first-letter-position field, and the header shows that item's first letter. setItems keeps the
 * caller's list by reference and redraws. setOnItemSelectListener must be called before any row
 * can be tapped.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.BankListResponse;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

public class StickyTextAdapter extends RecyclerView.Adapter<StickyTextAdapter.ItemViewHolder> implements StickyRecyclerHeadersAdapter {

    private OnItemSelectListener listener;
    private ArrayList<BankListResponse.BankItem> items;
    private Context context;

    public StickyTextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Until setItems is called the list is null, which counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public void setItems(ArrayList<BankListResponse.BankItem> items, ArrayList<String> firstCodeList) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_title_textview, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.textView.setText(items.get(position).getBankName());
        // The tap reads name and code from the item at the bound position. With no listener set it
        // throws NullPointerException.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(items.get(position).getBankName(), items.get(position).getBankCode());
            }
        });
    }

    /**
     * The position field must be decimal text, or parseLong throws NumberFormatException. Rows
     * whose text parses to the same number, e.g. "3", fall under one header.
     */
    @Override
    public long getHeaderId(int position) {
        Log.d("SimpleChoseAdapter", "myposition:MY:getHeaderId" + position);
        return Long.parseLong(items.get(position).getFirstLetterPosition());
    }

    /**
     * The section layout is wrapped in an anonymous ItemViewHolder; only its itemView is used when
     * binding.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_section_text_dark, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view) {
        };
        return viewHolder;
    }

    /**
     * The header label is found by tv_title in the section layout and shows the first letter of
     * the group's item.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tvHeader = (TextView) holder.itemView.findViewById(R.id.tv_title);
        Log.d("SimpleChoseAdapter", "myposition:MY:BindHeader" + position);
        tvHeader.setText(items.get(position).getFirstLetter());
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_item_title);
        }
    }

    /**
     * Reports a tapped bank's display name and code.
     */
    public interface OnItemSelectListener {
        void onSelect(String bankName, String bankCode);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

}
