/*
 * Shows an order while the car is being brought back. Its details fill the inherited table, and a
 * button opens map directions from the device's latest location fix to the order's coordinates. A
 * LocationHelper created in onCreate delivers fixes to onReceiveLocation, which keeps only the
 * newest in currentLocation. takeCarClick reads that fix together with order, and onDestroy stops
 * the helper. newInstance sets order straight on the new fragment.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.LocationHelper;

import java.util.LinkedHashMap;

public class ParkTakeCaringFragment extends ParkTakeCaringFinishBaseFragment implements BDLocationListener {
    public static ParkTakeCaringFragment newInstance(ValetOrder order) {
        ParkTakeCaringFragment fragment = new ParkTakeCaringFragment();
        fragment.order = order;
        return fragment;
    }

    @Override
    public void fillExplainTable() {
        // LinkedHashMap keeps insertion order, so the table rows appear in the order they are put
        // here. If two labels resolved to the same text, the later value would replace the earlier
        // one.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(getString(R.string.pick_up_airport), order.inAirportName);
        map.put(getString(R.string.spot_waiting_position), order.outAddr);
        map.put(getString(R.string.label_car_number), order.carNo);
        map.put(getString(R.string.label_sign), order.fetchCode);
        map.put(getString(R.string.position_time), ImageUrlUtils.makeShortKey(order.inTime));
        // The end-time row is added only when ImageUrlUtils.isBlank says outTime is not blank.
        // With a blank outTime the table shows five rows; otherwise it shows six.
        if (!ImageUrlUtils.isBlank(order.outTime)) {
            map.put(getString(R.string.service_end_time), ImageUrlUtils.makeShortKey(order.outTime));
        }
        mTableParkWaitBook.setLocationExplainMap(map);
    }

    /**
     * Holds the newest fix from onReceiveLocation and stays null until the first one arrives.
     */
    private BDLocation currentLocation;
    private LocationHelper locationHelper;

    @Bind(R.id.map_divider)
    LinearLayout mMapDivider;
    @Bind(R.id.linearLayout)
    LinearLayout mLinearLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started here and stopped in onDestroy, so locating covers the whole life of the
        // fragment, not just one view. The helper is started before this fragment registers as its
        // listener.
        locationHelper = new LocationHelper();
        locationHelper.startLocation();
        locationHelper.registerListener(this);
    }

    @Override
    public void onDestroy() {
        // The helper is stopped before super.onDestroy, the reverse of the order used in onCreate.
        locationHelper.stopLocation(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_park_taking_car, container, false);
    }

    @OnClick(R.id.button_take_car)
    public void takeCarClick() {
        // The checks run in order. With no fix yet, a toast says the location is not yet
        // available. With latitude or longitude empty, a toast says the meeting point is still
        // being generated. Only when both checks pass does it navigate.
        if (currentLocation == null) {
            Toast.makeText(getContext(), "尚未获取位置信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(order.latitude) || TextUtils.isEmpty(order.longitude)) {
            Toast.makeText(getContext(), "等待汇合地点生成...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes the current fix, the order's inAddr text and its latitude and longitude strings,
        // all unchanged.
        ActivityNavigator.openMapDirection(getContext(), currentLocation, order.inAddr, order.latitude, order.longitude);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        currentLocation = location;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has filled its views, and uses fields that this class's binder
        // sets.
        mLinearLayout.setVisibility(View.GONE);
        mMapDivider.setVisibility(View.GONE);
    }
}
