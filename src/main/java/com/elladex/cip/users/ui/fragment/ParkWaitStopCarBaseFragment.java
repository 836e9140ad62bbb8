/*
 * Shows the contact on the drop-off side of an order. After the view is created it loads the
 * in-des photo, shows the in-des name and mobile, and the phone button dials that same mobile.
 * ParkTakeCaringFinishBaseFragment does the same with the out-des fields.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class ParkWaitStopCarBaseFragment extends CancelOrderFragment {


    @Bind(R.id.img_park_wait_car_avatar)
    SimpleDraweeView mImgParkWaitCarAvatar;
    @Bind(R.id.text_park_car_stop_title)
    TextView mTextParkCarStopTitle;

    private void showDestination() {
        mImgParkWaitCarAvatar.setImageURI(UriUtil.parseUriOrNull(order.inDesPhoto));
        String name = order.inDesName;
        String mobile = order.inDesMobile;
        // Java string concatenation turns a null name or mobile into the text null.
        mTextParkCarStopTitle.setText(name + "\n" + mobile);
    }

    @OnClick(R.id.button_phone)
    public void onPhoneClick() {
        // Dials the number shown in the title, read from order at click time.
        ActivityNavigator.dialPhone(getContext(), order.inDesMobile);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showDestination();
    }
}
