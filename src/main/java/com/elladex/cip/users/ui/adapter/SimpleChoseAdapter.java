/*
 * Backs a RecyclerView list of selectable items with sticky letter headers and an optional top
 * panel of tags and up to three recent choices. Position 0 becomes the panel when headItems or
 * historyItems is non-empty, every other position is a text row, and StickyRecyclerHeadersAdapter
 * groups rows by the first character of firstLetter. Tapping a row records its id in AppConfig
 * history under a key picked from historyMode, type and serviceType, then reports a FilterItem to
 * the listener; tags and history slots report without recording. setHeadItems and setHistoryItems
 * do not notify, so they must be called before setAllItems, which triggers the redraw.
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

public class SimpleChoseAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {

    /**
     * Receives every selection as a FilterItem built from the item's name and its id converted to
     * a string.
     */
    public interface OnFilterSelectListener {
        void onFilterSelected(FilterItem simpleChoseItem);
    }

    /**
     * Chooses between the two history key families: the keys ending in _service when true, the
     * plain keys when false.
     */
    private boolean historyMode = false;
    private Context context;
    private List<SimpleChoseItem> allItems;
    /**
     * Tags shown in the panel; a non-empty list alone is enough to turn position 0 into the panel.
     */
    private List<SimpleChoseItem> headItems;
    /**
     * Recent choices shown in up to three slots of the panel; a non-empty list alone also turns
     * position 0 into the panel.
     */
    private List<SimpleChoseItem> historyItems;
    private OnFilterSelectListener listener;
    /**
     * Compared against "0", "1" and "2": "1" and "2" pick the in and out history keys and any
     * other value picks the high-speed-rail key, while "1" also selects the airport-trimming rule
     * in shortenName. The constructor always replaces this default.
     */
    private String type = "1";
    private ServiceCategory serviceType;

    public SimpleChoseAdapter(Context context, ServiceCategory serviceType, String type, boolean historyMode) {
        this.context = context;
        this.allItems = new ArrayList<>();
        this.headItems = new ArrayList<>();
        this.historyItems = new ArrayList<>();
        this.serviceType = serviceType;
        this.type = type;
        this.historyMode = historyMode;
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given list into the adapter's own list; null or empty leaves it empty. No notify
     * is sent, so the panel changes only at the next bind.
     */
    public void setHeadItems(List<SimpleChoseItem> headItems) {
        this.headItems.clear();
        if (!CollectionUtil.isEmpty(headItems)) {
            this.headItems.addAll(headItems);
        }
    }

    /**
     * Unlike the other two setters, this one has no null check, and it is the only setter that
     * calls notifyDataSetChanged.
     */
    public void setAllItems(List<SimpleChoseItem> letterItems) {
        allItems.clear();
        allItems.addAll(letterItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it are not followed by a
     * notify.
     */
    public List<SimpleChoseItem> getAllItems() {
        return allItems;
    }

    public void setHistoryItems(List<SimpleChoseItem> historyItems) {
        this.historyItems.clear();
        if (!CollectionUtil.isEmpty(historyItems)) {
            this.historyItems.addAll(historyItems);
        }
    }

    private boolean hasHeaderData() {
        return headItems.size() > 0 || historyItems.size() > 0;
    }

    /**
     * When the panel exists it takes position 0 in place of allItems.get(0), because getItemCount
     * stays allItems.size() either way.
     */
    private boolean isHeaderPosition(int position) {
        return position == 0 && hasHeaderData();
    }

    @Override
    public long getHeaderId(int position) {
        Log.d("SimpleChoseAdapter", "myposition:Sim:getHeaderId" + position);
        // -1 cannot equal any char code, so the panel gets its own header id. Other rows use the
        // code of firstLetter's first char; e.g. 'B' gives 66, so adjacent rows starting with B
        // share one header. An empty firstLetter throws StringIndexOutOfBoundsException.
        if (isHeaderPosition(position)) {
            return -1;
        } else {
            return allItems.get(position).firstLetter.charAt(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = null;
        view = LayoutInflater.from(context).inflate(R.layout.item_section_header, viewGroup, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextView text = viewHolder.itemView
                .findViewById(R.id.item_section_header_text);

        // The label is the letterNick of whichever row position the sticky-header library passes
        // in, so the rows grouped under one header id show that row's nickname.
        text.setText(allItems.get(position).letterNick);
    }

    @Override
    public int getItemCount() {
        return allItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks the panel and 2 a plain row; onCreateViewHolder and onBindViewHolder switch on
        // the same two values.
        if (isHeaderPosition(position)) {
            Log.d("SimpleChoseAdapter", "head is :" + position);
            return 1;
        } else {
            return 2;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case 2:
                // The row layout's root is itself the TextView, which is why itemView is cast
                // directly.
                TextView textView = (TextView) holder.itemView;
                if(type.equals("0")&&position>0){
                    textView.setText(allItems.get(position).name());
                }else{
                    textView.setText(allItems.get(position).name());
                }

                // The lambda keeps the bound position and looks the item up only when tapped; with
                // no listener set, nothing is saved and nothing is reported.
                textView.setOnClickListener(view -> {
                    if (listener != null) {
                        SimpleChoseItem item ;
                        if(type.equals("0")&&position>0){
                            item  = allItems.get(position);
                        }else{
                            item  = allItems.get(position);
                        }
                        // historyMode picks the key family, type "1" or "2" picks the in or out
                        // key, and serviceType picks the category. With type "1" or "2" and a
                        // category other than the three listed, nothing is saved, but the listener
                        // is still called.
                        if (historyMode) {
                            if (type.equals("1")) {
                                if (serviceType.equals(ServiceCategory.ALL_SERVICE)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_all_service_in_history_service");
                                } else if (serviceType.equals(ServiceCategory.AIRPORT_REST)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_rest_in_history_service");
                                } else if (serviceType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_passage_in_history_service");
                                }
                            } else if (type.equals("2")) {
                                if (serviceType.equals(ServiceCategory.ALL_SERVICE)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_all_service_out_history_service");
                                } else if (serviceType.equals(ServiceCategory.AIRPORT_REST)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_rest_out_history_service");
                                } else if (serviceType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_passage_out_history_service");
                                }
                                //高铁
                            } else {
                                // Every type other than "1" and "2" lands here, whatever
                                // serviceType is.
                                AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_high_speed_rail_history_service");
                            }
                        } else {
                            if (type.equals("1")) {
                                if (serviceType.equals(ServiceCategory.ALL_SERVICE)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_all_service_in_history");
                                } else if (serviceType.equals(ServiceCategory.AIRPORT_REST)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_rest_in_history");
                                } else if (serviceType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_passage_in_history");
                                }
                            } else if (type.equals("2")) {
                                if (serviceType.equals(ServiceCategory.ALL_SERVICE)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_all_service_out_history");
                                } else if (serviceType.equals(ServiceCategory.AIRPORT_REST)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_rest_out_history");
                                } else if (serviceType.equals(ServiceCategory.AIRPORT_PASSAGE)) {
                                    AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_passage_out_history");
                                }
                                //高铁
                            } else {
                                AppConfig.getInstance().saveHistory(String.valueOf(item.getId()), "key_high_speed_rail_history");
                            }
                        }

                        // Reported only after the history write, so the stored history already
                        // includes this item when the listener runs.
                        listener.onFilterSelected(new FilterItem(item.name(), String.valueOf(item.getId())));
                    }
                });
                break;
            case 1:
                // The title and tag group are hidden only when headItems is empty.
                TagGroup tagGroup = holder.itemView.findViewById(R.id.top_city_tag_group);
                TextView historyService = holder.itemView.findViewById(R.id.tv_tag_title);
                if (CollectionUtil.isEmpty(headItems)) {
                    historyService.setVisibility(View.GONE);
                    tagGroup.setVisibility(View.GONE);
                } else {
                    historyService.setVisibility(View.VISIBLE);
                    tagGroup.setVisibility(View.VISIBLE);
                    // type is passed through to TagGroup together with an array copy of headItems.
                    tagGroup.setTags(type, headItems.toArray(new SimpleChoseItem[headItems.size()]));


                    // Tag taps report straight to the listener and, unlike row taps, save nothing
                    // to history; the cast requires every tag to be a SimpleChoseItem.
                    tagGroup.setOnTagClickListener((tag) -> {
                        if (listener != null) {
                            //前提是必须设置tag的名字
                            SimpleChoseItem item = (SimpleChoseItem) tag;
                            listener.onFilterSelected(new FilterItem(tag.name, String.valueOf(item.id)));
                        }
                    });

                }
                LinearLayout layout = holder.itemView.findViewById(R.id.history_view);
                TextView history1 = holder.itemView.findViewById(R.id.tv_history1);
                TextView history2 = holder.itemView.findViewById(R.id.tv_history2);
                TextView history3 = holder.itemView.findViewById(R.id.tv_history3);

                // Each case shows the block and the slots it fills and hides the unused slots.
                // More than three history items matches no case and binds none.
                switch (historyItems.size()) {
                    case 3:
                        Log.d("SimpleChoseAdapter", "mHistoryChoseItems.size()" + historyItems.size());
                        layout.setVisibility(View.VISIBLE);
                        history1.setVisibility(View.VISIBLE);
                        history2.setVisibility(View.VISIBLE);
                        history3.setVisibility(View.VISIBLE);
                        // Only the displayed labels are trimmed by shortenName; the click
                        // listeners below still report each item's full name.
                        history1.setText(shortenName(historyItems.get(0).name()));
                        history2.setText(shortenName(historyItems.get(1).name()));
                        history3.setText(shortenName(historyItems.get(2).name()));

                        history1.setOnClickListener(view -> {
                            if (listener != null) {
                                SimpleChoseItem item = historyItems.get(0);
                                listener.onFilterSelected(new FilterItem(item.name(), String.valueOf(item.getId())));
                            }
                        });
                        history2.setOnClickListener(view -> {
                            if (listener != null) {
                                SimpleChoseItem item = historyItems.get(1);
                                listener.onFilterSelected(new FilterItem(item.name(), String.valueOf(item.getId())));
                            }
                        });
                        history3.setOnClickListener(view -> {
                            if (listener != null) {
                                SimpleChoseItem item = historyItems.get(2);
                                listener.onFilterSelected(new FilterItem(item.name(), String.valueOf(item.getId())));
                            }
                        });
                        break;
                    case 2:
                        Log.d("SimpleChoseAdapter", "mHistoryChoseItems.size()" + historyItems.size());
                        layout.setVisibility(View.VISIBLE);
                        history1.setVisibility(View.VISIBLE);
                        history2.setVisibility(View.VISIBLE);
                        history3.setVisibility(View.GONE);
                        history1.setText(shortenName(historyItems.get(0).name()));
                        history2.setText(shortenName(historyItems.get(1).name()));

                        history1.setOnClickListener(view -> {
                            if (listener != null) {
                                SimpleChoseItem item = historyItems.get(0);
                                listener.onFilterSelected(new FilterItem(item.name(), String.valueOf(item.getId())));
                            }
                        });
                        history2.setOnClickListener(view -> {
                            if (listener != null) {
                                SimpleChoseItem item = historyItems.get(1);
                                listener.onFilterSelected(new FilterItem(item.name(), String.valueOf(item.getId())));
                            }
                        });
                        break;
                    case 1:
                        Log.d("SimpleChoseAdapter", "mHistoryChoseItems.size()" + historyItems.size());
                        layout.setVisibility(View.VISIBLE);
                        history1.setVisibility(View.VISIBLE);
                        history2.setVisibility(View.GONE);
                        history3.setVisibility(View.GONE);
                        history1.setText(shortenName(historyItems.get(0).name()));

                        history1.setOnClickListener(view -> {
                            if (listener != null) {
                                SimpleChoseItem item = historyItems.get(0);
                                listener.onFilterSelected(new FilterItem(item.name(), String.valueOf(item.getId())));
                            }
                        });
                        break;
                    case 0:
                        Log.d("SimpleChoseAdapter", "mHistoryChoseItems.size()" + historyItems.size());
                        // Only the first slot is reset here; the other slots stay hidden inside
                        // the gone block until a non-zero count case sets all three again.
                        history1.setVisibility(View.INVISIBLE);
                        layout.setVisibility(View.GONE);

                        break;
                }
                break;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_simple_chose_item, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_simple_all_chose, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
        }
        // Any view type other than 1 or 2 yields null; getItemViewType only ever produces those
        // two values.
        return null;
    }

    /**
     * Fits a name into a history slot. Example for type "1": a 12-character name ending in the
     * 4-character substring drops to 8 characters and is cut to 6 plus "...", 9 in all.
     */
    private String shortenName(String name) {
        String tempName = name;
        if (type.equals("1")) {
            // Length 8 or more: strip both substrings, then cut anything still over 6. A
            // 9-character name ending in the 4-character substring becomes 5 and stays whole, and
            // a long name without either substring is still cut.
            if (name.length() > 8 || name.length() == 8) {
                // The longer substring is removed first because it contains the shorter one; the
                // reverse order would leave the longer one's leading characters behind.
                tempName = name.replace("国际机场", "").replace("机场", "");
                if (tempName.length() > 6) {
                    tempName = tempName.substring(0, 6) + "...";
                }
            } else if (name.length() > 5 || name.length() == 5) {
                tempName = name.replace("机场", "");
            }
        } else {
            // Other types are only cut past 6 characters: a 7-character name shows its first 6
            // plus "...".
            if (name.length() > 6) {
                tempName = name.substring(0, 6) + "...";
            }
        }
        return tempName;
    }

}
