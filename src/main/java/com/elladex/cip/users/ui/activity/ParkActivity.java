/*
 * Lists the airports of one city as a recycler page for booking valet parking. The city name and
 * current order come from the launching intent; the order goes to each new ParkAdapter, and the
 * city drives the airport request. A ReceiptHolder event on the app-wide bus, which
 * ParkOrderFormActivity posts after a successful booking, closes this list. Rows are keyed by
 * airport id.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.EdaiboApi;
import com.elladex.cip.users.event.ReceiptHolder;
import com.elladex.cip.users.decoration.ListDividerDecoration;
import com.elladex.cip.users.model.Airport;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseRecyclerActivity;
import com.elladex.cip.users.ui.adapter.ParkAdapter;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.rx.RxBus;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import rx.Observable;

import java.util.List;

public class ParkActivity extends TrvokcipBaseRecyclerActivity<Airport> {
    private EdaiboApi orderService;

    /**
     * Default only: readIntentExtras overwrites it with the intent extra, which is null when the
     * caller omits extra_city_name.
     */
    private String cityName = "北京";

    /**
     * Order handed over by the caller; it is passed to every ParkAdapter that getAdapter creates.
     */
    private ValetOrder order;


    private void readIntentExtras() {
        Intent intent = getIntent();
        order = (ValetOrder) intent.getSerializableExtra("extra_edaiboorder");
        cityName = intent.getStringExtra("extra_city_name");
        setTitle(getString(R.string.park_parks_title_fmt, cityName));
    }

    @Override
    public ObservableListAdapter<Airport> getAdapter() {
        return new ParkAdapter(this, order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_park);

        // Must run early because getAdapter reads order and requestPage reads cityName.
        readIntentExtras();

        orderService = ApiServiceFactory.createFileApi();

        // Any ReceiptHolder posted on the shared bus finishes this screen, so it leaves the back
        // stack once an order has been placed from it.
        addSubscription(RxBus.getInstance().getObservable()
                .filter(event -> event instanceof ReceiptHolder)
                .doOnNext(event -> this.finish())
                .subscribe());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // A divider coloured split_line is drawn between rows, with its spacing taken from
        // page_section_spacing.
        ListDividerDecoration ld = new ListDividerDecoration(this, 1, 0,
                getResources().getDimensionPixelSize(R.dimen.page_section_spacing));
        ld.setDividerColor(R.color.split_line);

        asRecycler().getRecyclerView().addItemDecoration(ld);
    }

    @Override
    public Object toKey(Airport item) {
        return item.id;
    }

    @Override
    public Observable<ApiResponse<List<Airport>>> requestPage(String action, String cursor) {
        // The action and cursor arguments are ignored, so every page request returns the same
        // city-wide airport list.
        return orderService.getAirports(cityName);
    }

    /**
     * Paging nominally starts at 0, but requestPage does not use the page position.
     */
    public int getStartPage() {
        return 0;
    }

}
