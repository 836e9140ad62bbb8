/*
 * Shows the take-car booking state of an order: a details table, a tip whose identity-auth phrase
 * can be tapped, and a GPS item that opens map directions. onCreate starts LocationHelper with
 * this fragment as listener, and onDestroy stops it. onReceiveLocation keeps the latest fix in a
 * field. takeCarClick needs both that fix and the order's coordinates before it hands off to the
 * map, and it shows a toast instead when either is missing.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.ui.widget.SeparateListItem;
import com.elladex.cip.users.ui.widget.SimpleTableView;
import com.elladex.cip.users.util.ColorClickableSpan;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.LocationHelper;
import com.elladex.cip.users.util.StringRangeUtil;

import java.util.LinkedHashMap;

public class ParkTakeCarBookFragment extends CancelOrderFragment implements BDLocationListener {
    @Bind(R.id.table_park_wait_book)
    SimpleTableView mTableParkContent;
    @Bind(R.id.gps)
    SeparateListItem mGpsItem;
    @Bind(R.id.text_tip)
    TextView mTextTip;

    private LocationHelper locationHelper;
    /**
     * Latest fix from the location callback. It is null until the first fix arrives, and
     * takeCarClick checks for that.
     */
    private BDLocation location;

    public static ParkTakeCarBookFragment newInstance(ValetOrder order) {
        ParkTakeCarBookFragment f = new ParkTakeCarBookFragment();
        f.order = order;
        return f;
    }

    private void showTipText() {
        String tip = getResources().getString(R.string.park_take_car_process_tip);
        // StringRangeUtil.indexRange locates the auth title inside the tip; its first and second
        // elements become the span's start and end.
        int range[] = StringRangeUtil.indexRange(tip, getResources().getString(R.string.real_name_auth_title));
        SpannableString spannableString = new SpannableString(tip);
        spannableString.setSpan(new ColorClickableSpan(R.color.color_text_orange) {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.showIdAuthDialog(getContext(), getString(R.string.identity_auth));
            }
        }, range[0], range[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextTip.setText(spannableString);
        // A TextView needs LinkMovementMethod for taps on a ClickableSpan to reach onClick;
        // without it the orange text shows but does nothing.
        mTextTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindInfo() {
        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        content.put(getString(R.string.in_park_station), order.inAirportName);
        if (!ImageUrlUtils.isBlank(order.outAddr))
            content.put(getString(R.string.out_address), order.outAddr);
        // The plan-time row is guarded with ImageUrlUtils.isBlank, but the block below uses
        // TextUtils.isEmpty on the same field.
        if (!ImageUrlUtils.isBlank(order.outPlanTime))
            content.put(getString(R.string.expect_out_carport_time), ImageUrlUtils.makeShortKey(order.outPlanTime));
        // The plate, key and park-time rows appear only once a planned out time exists. For
        // example, with an empty outPlanTime the table holds just the station and, if present, the
        // out address.
        if (!TextUtils.isEmpty(order.outPlanTime)) {
            content.put(getString(R.string.number_plate), order.carNo);
            content.put(getString(R.string.car_key), order.fetchCode);
            content.put(getString(R.string.time_in_park_title), ImageUrlUtils.makeShortKey(order.inTime));
        }
        mTableParkContent.setLocationExplainMap(content);
        // The GPS item shows only when the order has an out address.
        mGpsItem.setVisibility(TextUtils.isEmpty(order.outAddr) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location updates start here and keep running until onDestroy stops them for this
        // listener.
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_park_car_book, container, false);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Each fix replaces the last, so takeCarClick always uses the most recent one.
        this.location = bdLocation;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindInfo();
        showTipText();
    }

    @OnClick(R.id.gps)
    public void takeCarClick() {
        // The two guards run in order: first a current location, then the meeting coordinates.
        // Each shows a short toast and returns without navigating.
        if (location == null) {
            Toast.makeText(getContext(), "尚未获取位置信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(order.latitude) || TextUtils.isEmpty(order.longitude)) {
            Toast.makeText(getContext(), "等待汇合地点生成...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Directions run from the current fix to the order's latitude and longitude, with inAddr
        // passed along with them.
        ActivityNavigator.openMapDirection(getContext(), location, order.inAddr, order.latitude, order.longitude);
    }
}
