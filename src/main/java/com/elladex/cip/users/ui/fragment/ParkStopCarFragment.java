/*
 * Shows an order whose car is waiting to be parked. It inflates the wait layout and, once the view
 * exists, fills a three-row table with the station, the plate and the stop time, all taken from
 * the order that newInstance set.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.ui.widget.SimpleTableView;
import com.elladex.cip.users.util.ImageUrlUtils;

import java.util.LinkedHashMap;

public class ParkStopCarFragment extends ParkWaitStopCarBaseFragment {
    @Bind(R.id.table_park_wait_book)
    SimpleTableView mTableParkWaitBook;

    /**
     * Puts every row without checking for blank values, so an empty plate still gets its row. The
     * LinkedHashMap keeps rows in insertion order.
     */
    private void showDestination() {
        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        content.put(getString(R.string.in_park_station), order.inAirportName);
        content.put(getString(R.string.number_plate), order.carNo);
        content.put(getString(R.string.stop_car_time_title), ImageUrlUtils.makeShortKey(order.inTime));
        mTableParkWaitBook.setLocationExplainMap(content);
    }

    /**
     * Sets the inherited order field directly; showDestination reads it later.
     */
    public static ParkStopCarFragment newInstance(ValetOrder order) {
        ParkStopCarFragment f = new ParkStopCarFragment();
        f.order = order;
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_park_car_stop_wait, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so that the superclass's view setup is finished before
        // the table is filled.
        showDestination();
    }
}
