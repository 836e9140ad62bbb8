/*
 * Lists previously chosen names in a RecyclerView and handles a tap on one of them. The tap stores
 * the chosen entry's id in AppConfig history under a key picked by service mode, direction mode
 * and service category. It then hands the choice to one of two listeners. Names decide how many
 * rows exist, and historyItems supplies the id at the same index, so the two lists must stay
 * index-aligned. setData replaces all of this state at once; setNames changes only the names and
 * which callback is used.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;
import com.elladex.cip.users.util.AppConfig;
import com.torvonor.filterdropmenu.library.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.HistoryViewHolder> {
    /**
     * Row source: its size is the item count, and each row shows the string at its index. It must
     * never be set to null.
     */
    ArrayList<String> names = new ArrayList<>();
    Context context;
    OnTextSelectListener textListener;
    OnFilterSelectListener filterListener;
    /**
     * When true, a tap is reported as a FilterItem carrying the id. When false, only the name is
     * reported, through the text listener.
     */
    boolean useFilterCallback = false;
    /**
     * Read at the same index as names on every tap, both for saving history and for the FilterItem
     * id. It needs at least as many entries as names, or a tap throws IndexOutOfBoundsException.
     */
    List<SimpleChoseItem> historyItems = new ArrayList<>();
    private ServiceCategory serviceType;
    /**
     * "1" and "2" pick the in/out key families; any other value saves under the high-speed-rail
     * key.
     */
    private String mode = "1";
    /**
     * Selects the key family ending in "_service" instead of the plain one.
     */
    boolean isServiceMode = false;

    public HistoryListAdapter(Context context, OnTextSelectListener textListener, OnFilterSelectListener filterListener) {
        super();
        this.context = context;
        this.textListener = textListener;
        this.filterListener = filterListener;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; a null list would throw here.
        if (this.names.size() == 0) {
            return 0;
        } else {
            return this.names.size();
        }
    }

    /**
     * Replaces every input in one step and redraws. The lists are kept by reference, so later
     * changes to them by the caller show up after the next notify.
     */
    public void setData(ArrayList<String> names, List<SimpleChoseItem> historyItems, boolean isFilterCallBack, ServiceCategory serviceType, String mode, boolean isServiceMode) {
        this.names = names;
        this.historyItems = historyItems;
        this.useFilterCallback = isFilterCallBack;
        this.serviceType = serviceType;
        this.mode = mode;
        this.isServiceMode = isServiceMode;
        notifyDataSetChanged();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * Leaves historyItems, serviceType and mode as they were, so the earlier historyItems must
     * still line up with the new names.
     */
    public void setNames(ArrayList<String> names, boolean isFilterCallBack) {
        this.names = names;
        this.useFilterCallback = isFilterCallBack;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        holder.title.setText(names.get(position));
        // The listener captures the bound position and reads both lists at tap time.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example of the key choice: not service mode, mode "2", AIRPORT_REST gives
                // "key_rest_out_history". The constant-first equals() also copes with a null
                // serviceType. In mode "1" or "2", a category other than the three listed saves
                // nothing, but the callback below still fires.
                if (isServiceMode == false) {
                    if (mode.equals("1")) {
                        if (ServiceCategory.ALL_SERVICE.equals(serviceType)) {
                            AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_all_service_in_history");
                        } else if (ServiceCategory.AIRPORT_REST.equals(serviceType)) {
                            AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_rest_in_history");
                        } else if (ServiceCategory.AIRPORT_PASSAGE.equals(serviceType)) {
                            AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_passage_in_history");
                        }

                    } else if (mode.equals("2")) {
                        if (ServiceCategory.ALL_SERVICE.equals(serviceType)) {
                            AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_all_service_out_history");
                        } else if (ServiceCategory.AIRPORT_REST.equals(serviceType)) {
                            AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_rest_out_history");
                        } else if (ServiceCategory.AIRPORT_PASSAGE.equals(serviceType)) {
                            AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_passage_out_history");
                        }
                    } else {
                        AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_high_speed_rail_history");
                    }

                } else {
                    if (mode.equals("1")) {
                        if (ServiceCategory.ALL_SERVICE.equals(serviceType)) {
                            AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_all_service_in_history_service");
                        } else if (ServiceCategory.AIRPORT_REST.equals(serviceType)) {
                            AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_rest_in_history_service");
                        } else if (ServiceCategory.AIRPORT_PASSAGE.equals(serviceType)) {
                            AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_passage_in_history_service");
                        }

                    } else if (mode.equals("2")) {
                        if (ServiceCategory.ALL_SERVICE.equals(serviceType)) {
                            AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_all_service_out_history_service");
                        } else if (ServiceCategory.AIRPORT_REST.equals(serviceType)) {
                            AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_rest_out_history_service");
                        } else if (ServiceCategory.AIRPORT_PASSAGE.equals(serviceType)) {
                            AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_passage_out_history_service");
                        }
                    } else {
                        AppConfig.getInstance().saveHistory(String.valueOf(historyItems.get(position).getId()), "key_high_speed_rail_history_service");
                    }
                }
                // The callback runs after history is saved, whichever branch saved it.
                if (useFilterCallback) {
                    filterListener.onFilterSelect(new FilterItem(names.get(position), String.valueOf(historyItems.get(position).id)));
                } else {
                    // The text path gives no code, only an empty string.
                    textListener.onTextSelect(names.get(position), "");
                }
            }
        });
    }

    /**
     * Receives a tapped history entry as a FilterItem of its name and id text.
     */
    public interface OnFilterSelectListener {
        void onFilterSelect(FilterItem filterItem);
    }

    /**
     * Receives a tapped history entry as its name plus a code, which this adapter always sends as
     * empty.
     */
    public interface OnTextSelectListener {
        void onTextSelect(String name, String code);
    }

    /**
     * Holds the single title TextView of item_history, which is also the tap target.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.history_title);
        }
    }
}
