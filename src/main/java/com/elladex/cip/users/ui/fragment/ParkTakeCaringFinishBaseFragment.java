/*
 * Shows a car-return order that is under way or finished. When the view is created, onViewCreated
 * first lets a subclass fill the details table, then shows the destination contact from the
 * out-des fields and the service duration between inTime and outTime. Every step reads the order
 * field inherited from CancelOrderFragment, so order must be set before the view is created.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.widget.SimpleTableView;
import com.elladex.cip.users.util.DateUtils;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class ParkTakeCaringFinishBaseFragment extends CancelOrderFragment {


    @Bind(R.id.table_park_wait_book)
    SimpleTableView mTableParkWaitBook;
    @Bind(R.id.img_park_wait_car_avatar)
    SimpleDraweeView mImgParkWaitCarAvatar;
    @Bind(R.id.text_park_car_stop_title)
    TextView mTextParkCarStopTitle;
    @Bind(R.id.text_service_time)
    TextView mTextServiceTime;
    @Bind(R.id.price)
    TextView mPrice;

    // Subclasses fill mTableParkWaitBook here.
    public void fillExplainTable() {
    }

    /**
     * This method is private, so a subclass method with the same name does not replace it; both
     * run.
     */
    private void showDestination() {
        mImgParkWaitCarAvatar.setImageURI(UriUtil.parseUriOrNull(order.outDesPhoto));
        String name = order.outDesName;
        String mobile = order.outDesMobile;
        // Name and mobile go on two lines. Java string concatenation turns a null value into the
        // text null.
        mTextParkCarStopTitle.setText(name + "\n" + mobile);
    }

    private void showServiceTime() {
        // The first two elements of the returned array become the two format arguments of
        // time_interval.
        int[] mins = DateUtils.getTimeInterval(order.inTime, order.outTime);
        mTextServiceTime.setText(getString(R.string.time_interval, mins[0], mins[1]));
    }

    @OnClick(R.id.button_phone)
    public void onPhoneClick() {
        ActivityNavigator.dialPhone(getContext(), order.outDesMobile);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass hook runs before the base class fills its own views, and all three run
        // after super.onViewCreated.
        fillExplainTable();
        showDestination();
        showServiceTime();
    }
}
