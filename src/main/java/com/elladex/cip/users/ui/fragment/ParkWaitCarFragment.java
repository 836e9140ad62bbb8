/*
 * Shows an order that is waiting for its car. A details table lists the airport, waiting position,
 * handle time and car number, and a button opens map directions from the latest location fix to
 * the order's coordinates. The location handling matches ParkTakeCaringFragment: onCreate starts
 * the helper and registers, onReceiveLocation stores each fix, and onDestroy stops the helper. The
 * cancel button hands off to showCancelConfirm in the base class.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.ui.widget.SimpleTableView;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.LocationHelper;

import java.util.LinkedHashMap;

public class ParkWaitCarFragment extends ParkWaitStopCarBaseFragment implements BDLocationListener {

    public static ParkWaitCarFragment newInstance(ValetOrder order) {
        ParkWaitCarFragment fragment = new ParkWaitCarFragment();
        fragment.order = order;
        return fragment;
    }

    /**
     * The table is declared in this class, not in ParkWaitStopCarBaseFragment, and this class's
     * binder fills it.
     */
    @Bind(R.id.table_park_wait_book)
    SimpleTableView mTableParkWaitBook;

    private BDLocation currentLocation;
    private LocationHelper locationHelper;


    /**
     * This is separate from the base class's private showDestination. Both run, the base one first
     * through super.onViewCreated.
     */
    private void showDestination() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(getString(R.string.pick_up_airport), order.inAirportName);
        // The waiting-position row needs inAddr to be non-blank and latitude to be non-empty. With
        // latitude empty the table shows three rows; otherwise it shows four.
        if (!ImageUrlUtils.isBlank(order.inAddr) && !TextUtils.isEmpty(order.latitude)) {
            map.put(getString(R.string.spot_waiting_position), order.inAddr);
        }
        map.put(getString(R.string.handle_time), order.inPlanTime);
        map.put(getString(R.string.label_car_number), order.carNo);
        mTableParkWaitBook.setLocationExplainMap(map);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationHelper = new LocationHelper();
        locationHelper.startLocation();
        locationHelper.registerListener(this);
    }

    @Override
    public void onDestroy() {
        locationHelper.stopLocation(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_wait_car, container, false);
        // ButterKnife.bind uses this class's binder, which through super also fills the base
        // class's avatar and title.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.button_take_car)
    public void onGpsClick() {
        // Same two checks, in the same order, as ParkTakeCaringFragment.takeCarClick: first a
        // location fix, then the order's coordinates.
        if (currentLocation == null) {
            Toast.makeText(getContext(), "尚未获取位置信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(order.latitude) || TextUtils.isEmpty(order.longitude)) {
            Toast.makeText(getContext(), "等待汇合地点生成...", Toast.LENGTH_SHORT).show();
            return;
        }
        ActivityNavigator.openMapDirection(getContext(), currentLocation, order.inAddr, order.latitude, order.longitude);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        currentLocation = location;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the base class has already set the avatar and title.
        showDestination();
    }

    @OnClick(R.id.button_order_cancel)
    public void onOrderCancel() {
        // The confirmation and whatever follows it are handled in the base class.
        showCancelConfirm();
    }

}
