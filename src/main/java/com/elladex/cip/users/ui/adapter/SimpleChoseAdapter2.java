/*
 * Backs an alphabetical picker list with sticky letter headers and an optional block at the top.
 * When head items or history items exist, position 0 is drawn as that block. It holds tag chips
 * for the head items and up to three "commonly used" shortcuts from history, and it takes the
 * place of items' first entry, which is then not drawn as a row. Every other position is a text
 * row for the entry in items. Choosing a chip or a row saves its id in AppConfig history under a
 * key chosen by mode and serviceType, then tells OnChoseListener; a shortcut only tells the
 * listener. setHeadItems and setHistoryItems do not refresh the list, so call them before
 * setItems, which does.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;
import com.elladex.cip.users.util.AppConfig;
import com.ralmebex.utilities.CollectionUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.torvonor.filterdropmenu.library.FilterItem;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class SimpleChoseAdapter2 extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {
    private Context context;

    /**
     * Chips shown in the top block; copied in by setHeadItems.
     */
    private List<SimpleChoseItem> headItems;
    /**
     * Row data: its size is the item count, and its firstLetter and letterNick fields drive the
     * sticky headers.
     */
    private List<SimpleChoseItem> items;
    /**
     * Only the first three entries are ever shown as shortcuts.
     */
    private List<SimpleChoseItem> historyItems;
    private OnChoseListener listener;
    private ServiceCategory serviceType;

    /**
     * "1" and "2" select the in/out history keys and the airport-aware name trimming. Any other
     * value uses the high-speed-rail key and plain trimming.
     */
    private String mode = "1";

    /**
     * serviceType is compared with serviceType.equals() on every chip or row tap in mode "1" or
     * "2", so it must not be null there.
     */
    public SimpleChoseAdapter2(Context context, ServiceCategory serviceType, String mode) {
        this.context = context;
        this.items = new ArrayList<>();
        this.headItems = new ArrayList<>();
        this.historyItems = new ArrayList<>();
        this.serviceType = serviceType;
        this.mode = mode;
    }

    public void setOnChoseListener(OnChoseListener listener) {
        this.listener = listener;
    }

    /**
     * Copies into the adapter's own list, so null or empty input simply clears it. No redraw is
     * triggered here.
     */
    public void setHeadItems(List<SimpleChoseItem> items) {
        headItems.clear();
        if (!CollectionUtil.isEmpty(items)) headItems.addAll(items);
    }

    /**
     * Copies the given list and redraws. A null argument throws at addAll.
     */
    public void setItems(List<SimpleChoseItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Type 1 is the top block and appears only at position 0 when there is something to show in
     * it; every other position is type 2.
     */
    @Override
    public int getItemViewType(int position) {

        if (isHeaderPosition(position)) {
            Log.d("SimpleChoseAdapter", "head is :" + position);
            return 1;
        }
        return 2;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position instead of being read from the holder, so
        // both always agree with getItemViewType.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                TagGroup tabContainer = (TagGroup) holder.itemView.findViewById(R.id.tag_group);
                TextView titleView = (TextView) holder.itemView.findViewById(R.id.tv_tag_title);
                // With no head items, the chip title and chips are hidden, but the block can still
                // show history shortcuts.
                if (CollectionUtil.isEmpty(headItems)) {
                    titleView.setVisibility(View.GONE);
                    tabContainer.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    tabContainer.setVisibility(View.VISIBLE);
                    tabContainer.setTags(mode, headItems.toArray(new SimpleChoseItem[headItems.size()]));
                    // Chip taps always use the "_service" key family, whatever else is set.
                    tabContainer.setOnTagClickListener((tag) -> {
                        if (listener != null) {
                            SimpleChoseItem item = (SimpleChoseItem) tag;
                            if (mode.equals("1")) {
                                if (serviceType.equals(ServiceCategory.ALL_SERVICE)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_all_service_in_history_service");
                                } else if (serviceType.equals(ServiceCategory.AIRPORT_REST)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_rest_in_history_service");
                                } else if (serviceType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_passage_in_history_service");
                                }
                            } else if (mode.equals("2")) {
                                if (serviceType.equals(ServiceCategory.ALL_SERVICE)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_all_service_out_history_service");
                                } else if (serviceType.equals(ServiceCategory.AIRPORT_REST)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_rest_out_history_service");
                                } else if (serviceType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_passage_out_history_service");
                                }
                            } else {
                                AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_high_speed_rail_history_service");
                            }
                            // The chip's own name and the item's id field form the FilterItem sent
                            // to the listener.
                            listener.onChose(new FilterItem(tag.name, String.valueOf(item.id)));
                        }
                    });
                }
                LinearLayout commonlyLayout = (LinearLayout) holder.itemView.findViewById(R.id.commonly_layout);
                TextView common1 = (TextView) holder.itemView.findViewById(R.id.tv_common1);
                TextView common2 = (TextView) holder.itemView.findViewById(R.id.tv_common2);
                TextView common3 = (TextView) holder.itemView.findViewById(R.id.tv_common3);
                // One case per count from 0 to 3 shows exactly that many shortcuts. With more than
                // three, no case matches and the shortcut views keep their previous state.
                switch (historyItems.size()) {
                    case 0:
                        Log.d("SimpleChoseAdapter", "mHistoryChoseItems.size()" + historyItems.size());
                        common1.setVisibility(View.INVISIBLE);
                        // With no history the whole shortcut row is removed from layout.
                        commonlyLayout.setVisibility(View.GONE);
                        break;
                    // The second and third slots are set to GONE so a recycled block does not show
                    // stale shortcuts.
                    case 1:
                        Log.d("SimpleChoseAdapter", "mHistoryChoseItems.size()" + historyItems.size());
                        commonlyLayout.setVisibility(View.VISIBLE);
                        common1.setVisibility(View.VISIBLE);
                        common1.setText(trimName(historyItems.get(0).name()));
                        common2.setVisibility(View.GONE);
                        common3.setVisibility(View.GONE);
                        // Shortcut taps report the stored name and id without saving history
                        // again.
                        common1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    SimpleChoseItem item = historyItems.get(0);
                                    listener.onChose(new FilterItem(item.name(), String.valueOf(item.getId())));
                                }
                            }
                        });
                        break;
                    case 2:
                        Log.d("SimpleChoseAdapter", "mHistoryChoseItems.size()" + historyItems.size());
                        commonlyLayout.setVisibility(View.VISIBLE);
                        common1.setVisibility(View.VISIBLE);
                        common2.setVisibility(View.VISIBLE);
                        common3.setVisibility(View.GONE);
                        common1.setText(trimName(historyItems.get(0).name()));
                        common2.setText(trimName(historyItems.get(1).name()));
                        common1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    SimpleChoseItem item = historyItems.get(0);
                                    listener.onChose(new FilterItem(item.name(), String.valueOf(item.getId())));
                                }
                            }
                        });
                        common2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    SimpleChoseItem item = historyItems.get(1);
                                    listener.onChose(new FilterItem(item.name(), String.valueOf(item.getId())));
                                }
                            }
                        });
                        break;
                    case 3:
                        Log.d("SimpleChoseAdapter", "mHistoryChoseItems.size()" + historyItems.size());
                        commonlyLayout.setVisibility(View.VISIBLE);
                        common1.setVisibility(View.VISIBLE);
                        common2.setVisibility(View.VISIBLE);
                        common3.setVisibility(View.VISIBLE);
                        common1.setText(trimName(historyItems.get(0).name()));
                        common2.setText(trimName(historyItems.get(1).name()));
                        common3.setText(trimName(historyItems.get(2).name()));
                        common1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    SimpleChoseItem item = historyItems.get(0);
                                    listener.onChose(new FilterItem(item.name(), String.valueOf(item.getId())));
                                }
                            }
                        });
                        common2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    SimpleChoseItem item = historyItems.get(1);
                                    listener.onChose(new FilterItem(item.name(), String.valueOf(item.getId())));
                                }
                            }
                        });
                        common3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    SimpleChoseItem item = historyItems.get(2);
                                    listener.onChose(new FilterItem(item.name(), String.valueOf(item.getId())));
                                }
                            }
                        });
                        break;
                }
                break;
            case 2:
                // The type-2 layout's root view must itself be a TextView for this cast to work.
                TextView text = (TextView) holder.itemView;
                if (mode.equals("0") && position > 0) {
                    String groupName = items.get(position).name();
                    text.setText(groupName);
                } else {
                    text.setText(items.get(position).name());
                }
                // The tap reads the item at the bound position when it fires. It then saves under
                // the "_service" key for mode and category. Mode "0" and other values fall to the
                // high-speed-rail key. An unmatched category in mode "1" or "2" saves nothing but
                // still notifies the listener.
                text.setOnClickListener((v) -> {
                    if (listener != null) {
                        SimpleChoseItem item;

                        if (mode.equals("0") && position > 0) {
                            item = items.get(position);
                        } else {
                            item = items.get(position);
                        }
                        if (mode.equals("1")) {
                            if (serviceType.equals(ServiceCategory.ALL_SERVICE)) {
                                AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_all_service_in_history_service");
                            } else if (serviceType.equals(ServiceCategory.AIRPORT_REST)) {
                                AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_rest_in_history_service");
                            } else if (serviceType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
                                AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_passage_in_history_service");
                            }
                        } else if (mode.equals("2")) {
                            if (serviceType.equals(ServiceCategory.ALL_SERVICE)) {
                                AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_all_service_out_history_service");
                            } else if (serviceType.equals(ServiceCategory.AIRPORT_REST)) {
                                AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_rest_out_history_service");
                            } else if (serviceType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
                                AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_passage_out_history_service");
                            }
                        } else {
                            AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_high_speed_rail_history_service");
                        }
                        listener.onChose(new FilterItem(item.name(), String.valueOf(item.getId())));
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type gets an empty anonymous ViewHolder subclass, because
        // RecyclerView.ViewHolder is abstract. getItemViewType only returns 1 or 2, so the null
        // return below is not reached.
        switch (viewType) {
            case 1:
                View view2 = LayoutInflater.from(context).inflate(R.layout.layout_tag_group_type, parent, false);

                return new RecyclerView.ViewHolder(view2) {
                };
            case 2:
                View view = LayoutInflater.from(context).inflate(R.layout.item_title_textview, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
        }
        return null;

    }

    /**
     * Returns the live internal list; changes made through it show only after a notify call.
     */
    public List<SimpleChoseItem> getItems() {
        return items;
    }

    /**
     * Same copy-and-clear rule as setHeadItems, also with no redraw.
     */
    public void setHistoryItems(List<SimpleChoseItem> items) {
        historyItems.clear();
        if (!CollectionUtil.isEmpty(items)) historyItems.addAll(items);
    }


    /**
     * Depends on both head and history lists, so the block appears or disappears with either one.
     */
    private boolean isHeaderPosition(int position) {
        return position == 0 && hasHistory();
    }

    private boolean hasHistory() {
        return headItems.size() > 0 || historyItems.size() > 0;
    }

    /**
     * The top block gets -1 so it never shares a sticky header with a letter group. A row gets the
     * character code of its firstLetter's first character, e.g. "B" gives 66, and neighbouring
     * rows with the same code share one header. An empty firstLetter throws.
     */
    @Override
    public long getHeaderId(int position) {
        Log.d("SimpleChoseAdapter", "myposition:Sim:getHeaderId" + position);
        if (isHeaderPosition(position)) {
            return -1;
        } else { //动态更改 返回对应的id，即可标识不同的组。
            return items.get(position).firstLetter.charAt(0);
        }
    }

    /**
     * Section headers use their own dark section layout, separate from the row layouts.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_section_text_dark, parent, false);

        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Header text is the letterNick of the item at the first position of the group.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(items.get(position).letterNick);
    }

    /**
     * Worked example in mode "1": an 8-character-or-longer name first loses "国际机场" and then "机场".
     * If more than 6 characters remain, it is cut to 6 plus "...". A 5- to 7-character name only
     * loses "机场", and shorter names stay as they are. In other modes, a name longer than 6 becomes
     * its first 6 characters plus "...".
     */
    private String trimName(String str) {
        if (mode.equals("1")) {
            if (str.length() > 8 || str.length() == 8) {
                str = str.replace("国际机场", "").replace("机场", "");
                if (str.length() > 6) {
                    str = str.substring(0, 6) + "...";
                }
            } else if (str.length() > 5 || str.length() == 5) {
                str = str.replace("机场", "");
            }
        } else {
            if (str.length() > 6) {
                str = str.substring(0, 6) + "...";
            }
        }
        return str;
    }

    /**
     * Receives the chosen entry as a FilterItem of its name and id text.
     */
    public interface OnChoseListener {
        void onChose(FilterItem item);
    }

}
