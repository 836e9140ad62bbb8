/*
 * Fills the parking order table shown by its subclasses with label and value rows. The values come
 * from the inherited order, and the rows are set once the view has been created.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.widget.SimpleTableView;
import com.elladex.cip.users.util.ImageUrlUtils;

import java.util.LinkedHashMap;

public class ParkOrderBaseFragment extends CancelOrderFragment {

    @Bind(R.id.table_park_wait_book)
    SimpleTableView mTableParkWaitBook;


    /**
     * LinkedHashMap keeps insertion order, so the rows appear as place, hall address, time, plate,
     * flight and remark. The hall row needs both a non-blank address and a non-empty latitude. The
     * flight and remark rows are left out when blank.
     */
    private void setupTableRows() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(getString(R.string.string_park_place), order.inAirportName);
        if(!ImageUrlUtils.isBlank(order.inAddr) && !TextUtils.isEmpty(order.latitude)) {
            map.put(getString(R.string.string_park_hall), order.inAddr);
        }
        map.put(getString(R.string.string_park_time), order.inPlanTime);
        map.put(getString(R.string.string_plate_number), order.carNo);
        if(!ImageUrlUtils.isBlank(order.inFlightNo)) {
            map.put(getString(R.string.string_flight), order.inFlightNo);
        }
        if(!ImageUrlUtils.isBlank(order.comment)) {
            map.put(getString(R.string.string_remark), order.comment);
        }
        mTableParkWaitBook.setLocationExplainMap(map);
    }

    /**
     * The rows are set here because the table field refers to a view inside the created layout.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTableRows();
    }
}
