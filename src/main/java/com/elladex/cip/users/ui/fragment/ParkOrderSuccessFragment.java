/*
 * Shows a parking order that has been placed: the inherited table of order details, a tip with two
 * tappable phrases, and a directions button. It listens for device locations from onCreate until
 * onDestroy and keeps the latest one. The directions button needs both that location and the
 * order's meeting coordinates before it opens the map route. The cancel phrase reuses the
 * inherited cancel confirmation.
 */
package com.elladex.cip.users.ui.fragment;

import android.content.Context;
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
import com.elladex.cip.users.util.ColorClickableSpan;
import com.elladex.cip.users.util.LocationHelper;
import com.elladex.cip.users.util.StringRangeUtil;

public class ParkOrderSuccessFragment extends ParkOrderBaseFragment
        implements BDLocationListener {

    /**
     * The order is assigned straight to the inherited field, so the fragment must be built through
     * this factory before the base class reads the order for its table.
     */
    public static ParkOrderSuccessFragment newInstance(ValetOrder order) {
        ParkOrderSuccessFragment f = new ParkOrderSuccessFragment();
        f.order = order;
        return f;
    }

    @Bind(R.id.text_park_order_date_tip)
    TextView mTextParkOrderDateTip;

    /**
     * Each guard shows a toast and returns. The first blocks the route until a location has
     * arrived, and the second blocks it while either order coordinate is empty. The route runs
     * from the last received location to the order's address and coordinates.
     */
    @OnClick(R.id.button_open_direction)
    public void onGpsClick() {
        if (location == null) {
            Toast.makeText(getContext(), "尚未获取位置信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(order.latitude) || TextUtils.isEmpty(order.longitude)) {
            Toast.makeText(getContext(), "等待汇合地点生成...", Toast.LENGTH_SHORT).show();
            return;
        }
        Context ctx = getContext();
        BDLocation location = this.location;
        ValetOrder order = this.order;
        ActivityNavigator.openMapDirection(ctx, location, order.inAddr, order.latitude, order.longitude);
    }

    /**
     * Finds two phrases from string resources inside the tip text and makes each one an orange
     * clickable span. One phrase opens the ID-card dialog and the other opens the cancel
     * confirmation. Elements 0 and 1 of each range give the span's start and end.
     * LinkMovementMethod is needed so taps on the spans reach their onClick.
     */
    private void setupOrderTip() {
        String tip = getResources().getString(R.string.string_park_tip_text_with_id_card);
        int[] idCardIndexRange = StringRangeUtil.indexRange(tip, getResources().getString(R.string.string_take_id_card));
        SpannableString ss = new SpannableString(tip);
        ss.setSpan(new ColorClickableSpan(R.color.colorOrange) {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.showIdAuthDialog(getContext(), getString(R.string.string_id_detail));
            }
        }, idCardIndexRange[0], idCardIndexRange[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int[] cancelOrderRange = StringRangeUtil.indexRange(tip, getResources().getString(R.string.string_cancel_order));
        ss.setSpan(new ColorClickableSpan(R.color.colorOrange) {
            @Override
            public void onClick(View widget) {
                showCancelConfirm();
            }
        }, cancelOrderRange[0], cancelOrderRange[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextParkOrderDateTip.setText(ss);
        mTextParkOrderDateTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private LocationHelper locationHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // location stays null until the first onReceiveLocation call, and onGpsClick checks for
        // that.
        locationHelper = new LocationHelper();
        locationHelper.startLocation();
        locationHelper.registerListener(this);
    }

    @Override
    public void onDestroy() {
        // Stops the updates and drops this listener before the fragment is destroyed.
        locationHelper.stopLocation(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_park_order_success, container, false);

    }

    private BDLocation location;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupOrderTip();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Only the most recent fix is kept.
        location = bdLocation;
    }
}
