/*
 * Shows a valet order after the car has been parked: the front and dashboard photos, a table of
 * order details, and a button that opens take-car booking. newInstance puts the order on the
 * fragment before it is shown. onCreate creates the photo list, and onViewCreated fills it through
 * bindInfo, so onCreate must run first. Tapping either photo opens a full-screen image switcher
 * over both photos, starting at the one that was tapped.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.ui.widget.SimpleTableView;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.librarys.imagegroupview.NavigatorImage;
import com.loopeer.android.librarys.imagegroupview.model.SquareImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ParkStopCarFinishedFragment extends CancelOrderFragment {

    @Bind(R.id.img_park_car_front)
    SimpleDraweeView mImgParkCarFront;
    @Bind(R.id.img_park_car_dashboard)
    SimpleDraweeView mImgParkCarDashboard;
    @Bind(R.id.table_park_car_stop_finish_content)
    SimpleTableView mTableParkCarStopFinishContent;

    /**
     * Holds the photos the switcher pages through. Index 0 is the front photo and index 1 is the
     * dashboard photo, which matches the start positions passed in onClick.
     */
    private List<SquareImage> photos;

    /**
     * Stores the order in the field inherited from the superclass chain instead of in an arguments
     * bundle.
     */
    public static ParkStopCarFinishedFragment newInstance(ValetOrder order) {
        ParkStopCarFinishedFragment f = new ParkStopCarFinishedFragment();
        f.order = order;
        return f;
    }

    /**
     * The order of the two adds fixes the indexes that onClick relies on. Both entries are network
     * images built from the same URLs that bindInfo shows.
     */
    private void loadPhotos() {
        photos.add(new SquareImage(null, order.carFrontPhoto, null, SquareImage.PhotoType.NETWORK));
        photos.add(new SquareImage(null, order.carDashboardPhoto, null, SquareImage.PhotoType.NETWORK));
    }

    private void bindInfo() {
        // parseUriOrNull turns a missing or unparsable URL into null instead of throwing, so a
        // photo can be absent.
        mImgParkCarFront.setImageURI(UriUtil.parseUriOrNull(order.carFrontPhoto));
        mImgParkCarDashboard.setImageURI(UriUtil.parseUriOrNull(order.carDashboardPhoto));
        loadPhotos();

        // LinkedHashMap keeps insertion order, so rows appear as station, exit address, plate, key
        // and park time. With a blank outAddr and fetchCode "A12", for example, the table has four
        // rows and no exit-address row.
        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        content.put(getString(R.string.in_park_station), order.inAirportName);
        if (!ImageUrlUtils.isBlank(order.outAddr))
            content.put(getString(R.string.exit_address), order.outAddr);
        content.put(getString(R.string.number_plate), order.carNo);
        if (!ImageUrlUtils.isBlank(order.fetchCode))
            content.put(getString(R.string.car_key), order.fetchCode);
        content.put(getString(R.string.time_in_park_title), ImageUrlUtils.makeShortKey(order.inTime));
        mTableParkCarStopFinishContent.setLocationExplainMap(content);
    }

    @OnClick({R.id.btn_book_take_car, R.id.img_park_car_front, R.id.img_park_car_dashboard})
    public void onClick(View view) {
        // Dispatches on view id because one handler serves all three views bound in the binder.
        switch (view.getId()) {
            case R.id.img_park_car_front:
                // Start index 0 opens the switcher on the front photo; the dashboard case below
                // uses 1.
                NavigatorImage.startImageSwitcherActivity(getContext(), photos, 0, false, 0, 0);
                break;
            case R.id.img_park_car_dashboard:
                NavigatorImage.startImageSwitcherActivity(getContext(), photos, 1, false, 0, 0);
                break;
            case R.id.btn_book_take_car:
                ActivityNavigator.startParkTakeCarBook(getContext(), order);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onViewCreated, because bindInfo adds to it there.
        photos = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_park_car_stop_finish, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the inflated view exists, because bindInfo writes to the photo and table
        // views.
        bindInfo();
    }
}
