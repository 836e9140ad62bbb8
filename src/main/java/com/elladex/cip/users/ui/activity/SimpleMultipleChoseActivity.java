/*
 * A two-tab chooser: a ViewPager fed by ChosePagerAdapter, with tabs, plus a search box that
 * filters the items of the visible tab and shows the matches in a RecyclerView through
 * HistoryListAdapter. Just before each edit the text watcher copies the current tab's items into
 * allItems and records which tab it was. After the edit it rebuilds matchedNames and matchedItems
 * and hands them to the adapter. The adapter reports a pick through onFilterSelect, which stores a
 * park city and navigates, posts the pair on RxBus, or returns it as an activity result, depending
 * on choseType.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.event.KeyValuePair;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.ChosePagerAdapter;
import com.elladex.cip.users.ui.adapter.HistoryListAdapter;
import com.elladex.cip.users.ui.fragment.SimpleChoseFragment;
import com.elladex.cip.users.ui.fragment.SimpleChoseFragment_item2;
import com.elladex.cip.users.util.CardReceivePrefs;
import com.ralmebex.rx.RxBus;
import com.torvonor.filterdropmenu.library.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class SimpleMultipleChoseActivity extends TrvokcipBaseActivity implements HistoryListAdapter.OnTextSelectListener, HistoryListAdapter.OnFilterSelectListener {

    @Bind(R.id.widget_tab_layout)
    TabLayout mWidgetTabLayout;
    @Bind(R.id.widget_view_pager)
    ViewPager mWidgetViewPager;
    @Bind(R.id.city_search_rv)
    RecyclerView city_search_rv;

    @Bind(R.id.city_name_et)
    EditText city_name_et;
    @Bind(R.id.clean_edittext_iv)
    ImageView clean_edittext_iv;
    @Bind(R.id.back_titlebar)
    ImageView back_titlebar;

    /**
     * The activity itself receives this adapter's callbacks, since it implements both of the
     * adapter's listener interfaces.
     */
    private HistoryListAdapter choseAdapter;
    /**
     * Parallel to matchedItems: entry i of each list comes from the same item. Both are cleared
     * and refilled in place on every search, and the same two instances are passed to setData each
     * time.
     */
    ArrayList<String> matchedNames = new ArrayList<>();
    private List<SimpleChoseItem> matchedItems = new ArrayList<>();
    /**
     * Replaced in beforeTextChanged by the visible tab's list; the initial empty list is only
     * searched if no edit has started yet.
     */
    private List<SimpleChoseItem> allItems = new ArrayList<>();
    /**
     * "1" when page 0 is showing, "2" otherwise, and passed to setData with the matches.
     */
    String selectedTab;//用以记录选中的tab页面。

    /**
     * Read from the "extra_chose_type" extra and null if that extra is absent; onFilterSelect
     * switches on it, and a switch on a null enum throws NullPointerException.
     */
    ServiceCategory choseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_chose2);
        // Read before the pager adapter is built, because ChosePagerAdapter takes the category.
        choseType = (ServiceCategory) getIntent().getSerializableExtra("extra_chose_type");
        back_titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWidgetViewPager.setAdapter(new ChosePagerAdapter(getSupportFragmentManager(), choseType));
        // setupWithViewPager creates one tab per adapter page and keeps tab selection and page
        // swipes in step.
        mWidgetTabLayout.setupWithViewPager(mWidgetViewPager);
        mWidgetTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Fetches the fragment objects for pages 0 and 1; the casts assume page 0 is a
        // SimpleChoseFragment and page 1 a SimpleChoseFragment_item2. The text watcher below reads
        // its search data from these two.
        SimpleChoseFragment f = (SimpleChoseFragment) mWidgetViewPager.getAdapter().instantiateItem(mWidgetViewPager, 0);
        SimpleChoseFragment_item2 f1 = (SimpleChoseFragment_item2) mWidgetViewPager.getAdapter().instantiateItem(mWidgetViewPager, 1);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        choseAdapter = new HistoryListAdapter(this, this, this);
        city_search_rv.setAdapter(choseAdapter);
        city_search_rv.setLayoutManager(linearLayoutManager);
        // Emptying the text runs afterTextChanged with an empty string, and its else branch then
        // hides this button and the result list.
        clean_edittext_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city_name_et.setCursorVisible(false);
                city_name_et.setText("");
            }
        });
        // The cursor stays hidden until the field is touched or non-empty text is entered.
        city_name_et.setCursorVisible(false);

        city_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, clearing included, so a tab switch between edits is
                // picked up. Page 0 supplies getItems and any other page supplies
                // getSelectedItems.
                if (mWidgetViewPager.getCurrentItem() == 0) {
                    selectedTab = "1";
                    allItems = f.getItems();
                } else {
                    selectedTab = "2";
                    allItems = f1.getSelectedItems();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query has spaces removed and is upper-cased: "b j" becomes "BJ". Name
                // matching uses the same upper-cased text, so Latin letters in a name match only
                // in upper case.
                String text = s.toString().replace(" ", "").toUpperCase();

                matchedNames.clear();
                matchedItems.clear();
                // With a non-empty query the clear button, cursor and result list are shown before
                // the matches are computed.
                if (text.length() > 0) {
                    clean_edittext_iv.setVisibility(View.VISIBLE);
                    city_name_et.setCursorVisible(true);
                    city_search_rv.setVisibility(View.VISIBLE);
                    // Items whose computeFirstLetter result contains the query are added first,
                    // and name-only matches are appended after them by the last loop, so
                    // initial-letter hits lead the list.
                    for (int l = 0; l < allItems.size(); l++) {
                        if (allItems.get(l).computeFirstLetter().contains(text)) {
                            boolean isContains = true;
                            // Linear scan by name: an item is skipped if any earlier match has the
                            // same name, even if its other fields differ. With two items both
                            // named "A" that both match, only the first is kept.
                            for (int k = 0; k < matchedNames.size(); k++) {
                                if (matchedNames.get(k).equals(allItems.get(l).name)) {
                                    isContains = false;
                                }
                            }
                            if (isContains) {
                                matchedNames.add(allItems.get(l).name);
                                matchedItems.add(allItems.get(l));
                            }
                        }
                    }
                    for (int l = 0; l < allItems.size(); l++) {
                        //汉字首拼音的模糊查询
                        if (allItems.get(l).computeFirstLetter().contains(text)) {
                            boolean isContains = true;
                            for (int k = 0; k < matchedNames.size(); k++) {
                                if (matchedNames.get(k).equals(allItems.get(l).name)) {
                                    isContains = false;
                                }
                            }
                            if (isContains) {
                                matchedNames.add(allItems.get(l).name);
                                matchedItems.add(allItems.get(l));
                            }
                        }
                    }
                    //汉字的模糊查询
                    for (int l = 0; l < allItems.size(); l++) {
                        if (allItems.get(l).name.contains(text)) {
                            boolean isContains = true;
                            for (int k = 0; k < matchedNames.size(); k++) {
                                if (matchedNames.get(k).equals(allItems.get(l).name)) {
                                    isContains = false;
                                }
                            }
                            if (isContains) {
                                matchedNames.add(allItems.get(l).name);
                                matchedItems.add(allItems.get(l));

                            }
                        }
                    }
                    // Called only for non-empty queries, with the selected-tab marker and the
                    // category.
                    choseAdapter.setData(matchedNames, matchedItems, true, choseType,selectedTab,false);

                } else {
                    // setData is not called here, so the list keeps its previous rows while
                    // hidden.
                    clean_edittext_iv.setVisibility(View.GONE);
                    city_name_et.setCursorVisible(false);
                    city_search_rv.setVisibility(View.GONE);
                }
            }
        });
        // The cursor appears when the finger lifts. Returning false lets the EditText still handle
        // the touch itself, for focus and the keyboard.
        city_name_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    city_name_et.setCursorVisible(true);
                }
                return false;
            }
        });
        // This replaces the back listener set at the top of onCreate; both call onBackPressed.
        back_titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * Plain-text selections are ignored on this screen.
     */
    @Override
    public void onTextSelect(String name, String value) {

    }

    @Override
    public void onFilterSelect(FilterItem item) {
        // CITY saves the city, opens the park screen and stays open. AIRPORT_AND_RAIL posts the
        // name/value pair and calls finish, then, having no break, continues into default. Every
        // other category goes straight to default.
        switch (choseType) {
            case CITY:
                CardReceivePrefs.setParkCity(this, item.name);
                ActivityNavigator.startParkWithCity(this, item.name);
                break;
            case AIRPORT_AND_RAIL:
                RxBus.getInstance().post(new KeyValuePair(item.name, item.value));
                finish();
            default:
                // The chosen FilterItem is returned under "result_select_tag" with RESULT_OK
                // before the activity finishes.
                Intent data = new Intent();
                data.putExtra("result_select_tag", item);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }
}
