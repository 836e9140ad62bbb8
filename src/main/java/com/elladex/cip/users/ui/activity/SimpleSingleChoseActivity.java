/*
 * A single-list chooser: a SimpleChoseFragment added to R.id.container shows the items for the
 * requested category, and a search box above it filters that fragment's items into a RecyclerView
 * of matches. The extras "extra_chose_type" and "isFromServiceRegion" give the category and a
 * flag, and both are forwarded to the fragment and to the adapter. The text watcher reloads
 * allItems from the fragment before each edit and rebuilds matchedNames and matchedItems after it.
 * Selections come back through onTextSelect, which goes back, or onFilterSelect, which acts
 * according to the category.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.elladex.cip.users.ui.adapter.HistoryListAdapter;
import com.elladex.cip.users.ui.fragment.SimpleChoseFragment;
import com.elladex.cip.users.util.CardReceivePrefs;
import com.ralmebex.rx.RxBus;
import com.torvonor.filterdropmenu.library.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class SimpleSingleChoseActivity extends TrvokcipBaseActivity implements HistoryListAdapter.OnTextSelectListener, HistoryListAdapter.OnFilterSelectListener {
    @Bind(R.id.city_search_rv)
    RecyclerView city_search_rv;
    @Bind(R.id.city_name_et)
    EditText city_name_et;
    @Bind(R.id.clean_edittext_iv)
    ImageView clean_edittext_iv;
    @Bind(R.id.back_titlebar)
    ImageView back_titlebar;
    private HistoryListAdapter choseAdapter;
    /**
     * Parallel to matchedItems: entry i of each comes from the same item. Both are cleared and
     * refilled in place on every search.
     */
    ArrayList<String> matchedNames = new ArrayList<>();
    private List<SimpleChoseItem> matchedItems = new ArrayList<>();
    private List<SimpleChoseItem> allItems = new ArrayList<>();
    /**
     * Only ever set to "0", in beforeTextChanged, and passed to setData as the site type.
     */
    String siteType;//站点类型。
    ServiceCategory choseType;
    /**
     * False when the intent has no "isFromServiceRegion" extra.
     */
    boolean fromServiceRegion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_chose);
        choseType = (ServiceCategory) getIntent().getSerializableExtra("extra_chose_type");
        fromServiceRegion = getIntent().getBooleanExtra("isFromServiceRegion",false);
        // Sets a title for four categories; any other category keeps the default title. A null
        // category throws inside updateTitle's switch.
        updateTitle(choseType);
        // Only the high-speed rail category gets a station-or-pinyin hint; the others keep the
        // layout's hint.
        if(choseType == ServiceCategory.HIGH_SPEED_RAIL){
            city_name_et.setHint("高铁站/拼音");
        }

        // The fragment gets the category, CategoryFilter.ALL and the region flag through its
        // arguments. commit() only schedules the add, but the watcher reads f only when the user
        // edits, after the fragment is attached.
        SimpleChoseFragment f = new SimpleChoseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_chose_type", choseType);
        bundle.putSerializable("extra_country_site_type", ServiceCategory.CategoryFilter.ALL);
        bundle.putBoolean("isFromServiceRegion", fromServiceRegion);
        f.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, f).commit();
        Log.e("Multipledapter","------------SimpleSingleChoseActivity------------->");
        back_titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The activity is passed three times; it implements both adapter listener interfaces, so
        // picks come back to onTextSelect or onFilterSelect.
        choseAdapter = new HistoryListAdapter(this, this, this);
        city_search_rv.setAdapter(choseAdapter);
        city_search_rv.setLayoutManager(linearLayoutManager);
        // Emptying the text triggers afterTextChanged's else branch, which hides this button and
        // the result list.
        clean_edittext_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city_name_et.setCursorVisible(false);
                city_name_et.setText("");
            }
        });
        city_name_et.setCursorVisible(false);

        city_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Reloading before each edit means the search always runs over the fragment's
                // current item list rather than a copy taken at startup.
                siteType = "0";
                allItems = f.getItems();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed and the text is upper-cased, so "g z" becomes "GZ". Names are
                // matched against this upper-cased text too, so Latin letters in a name match only
                // in upper case.
                String text = s.toString().replace(" ", "").toUpperCase();

                matchedNames.clear();
                matchedItems.clear();
                if (text.length() > 0) {
                    clean_edittext_iv.setVisibility(View.VISIBLE);
                    city_name_et.setCursorVisible(true);
                    city_search_rv.setVisibility(View.VISIBLE);
                    // Initial-letter matches from computeFirstLetter are collected first and name
                    // matches are appended by the last loop, so initial-letter hits come first in
                    // the results.
                    for (int l = 0; l < allItems.size(); l++) {
                        if (allItems.get(l).computeFirstLetter().contains(text)) {
                            boolean isContains = true;
                            // An item is skipped if an earlier match has the same name, so two
                            // items named "X" yield one row, the first one found.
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
                    // Besides the matches, the adapter gets the category, siteType and the region
                    // flag read from the intent.
                    choseAdapter.setData(matchedNames, matchedItems, true, choseType,siteType,fromServiceRegion);

                } else {
                    // The list keeps its last rows while hidden, because setData is not called for
                    // an empty query.
                    clean_edittext_iv.setVisibility(View.GONE);
                    city_name_et.setCursorVisible(false);
                    city_search_rv.setVisibility(View.GONE);
                }
            }
        });
        // The cursor appears when the finger lifts. Returning false leaves the touch to the
        // EditText, so focus and the keyboard still work.
        city_name_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    city_name_et.setCursorVisible(true);
                }
                return false;
            }
        });
        // This replaces the back listener set earlier in onCreate; both call onBackPressed.
        back_titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onTextSelect(String name, String value) {
        // A plain-text pick just leaves the screen through onBackPressed, and no result is set
        // here.
        onBackPressed();
    }

    private void updateTitle(ServiceCategory type) {
        // AIRPORT_PASSAGE and AIRPORT_REST share the airport title; a category not listed here
        // leaves the title unchanged.
        switch (type) {
            case AIRPORT_PASSAGE:
            case AIRPORT_REST:
                setTitle(R.string.title_activity_airport_chose);
                break;
            case HIGH_SPEED_RAIL:
                setTitle(R.string.title_trrain_station_chose);
                break;
            case CITY:
                setTitle(R.string.title_activity_city_chose);
                break;
        }
    }

    @Override
    public void onFilterSelect(FilterItem item) {
        // CITY saves the city, opens the park screen and stays open. AIRPORT_AND_RAIL posts the
        // name/value pair and calls finish, then, with no break, carries on into default. Every
        // other category goes to default directly.
        switch (choseType) {
            case CITY:
                CardReceivePrefs.setParkCity(this, item.name);
                ActivityNavigator.startParkWithCity(this, item.name);
                break;
            case AIRPORT_AND_RAIL:
                RxBus.getInstance().post(new KeyValuePair(item.name, item.value));
                finish();
            default:
                // The chosen FilterItem is returned under "result_select_tag" with RESULT_OK, and
                // the activity finishes.
                Intent data = new Intent();
                data.putExtra("result_select_tag", item);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }
}
