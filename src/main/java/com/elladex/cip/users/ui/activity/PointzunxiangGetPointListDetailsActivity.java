/*
 * Detail screen for one ActivityBanner received as the "simpleDetailItem" intent extra. onCreate
 * reads the item and fills the name, description, redame text and image. The duihuan button opens
 * a messaging app addressed to a fixed number, with a body built from the item's SMS code.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.ActivityBanner;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class PointzunxiangGetPointListDetailsActivity extends TrvokcipBaseActivity {
    @Bind(R.id.pointzunxianglist_details_duihuan)
    Button pointzunxianglist_details_duihuan;
    @Bind(R.id.pointzunxianglist_details_point)
    TextView pointzunxianglist_details_point;
    @Bind(R.id.pointzunxianglist_details_yidong_point)
    TextView pointzunxianglist_details_yidong_point;
    @Bind(R.id.pointzunxianglist_details_shuoming)
    TextView pointzunxianglist_details_shuoming;
    @Bind(R.id.pointzunxiang_getpoint_ic)
    SimpleDraweeView pointzunxiang_getpoint_ic;

    /**
     * Assigned only in onCreate from the intent and read again in onClick, so it holds an item
     * only when the launching intent carried that extra.
     */
    public ActivityBanner detailItem;

    @OnClick(R.id.pointzunxianglist_details_duihuan)
    public void onClick(View view) {
        if (view.getId() == R.id.pointzunxianglist_details_duihuan) {

             // The fixed number is first checked with isGlobalPhoneNumber; when that check fails
             // the click does nothing.
             if(PhoneNumberUtils.isGlobalPhoneNumber("10086")){
                 Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+ "10086"));
                 // The body is "JFHL" followed by the SMS code, so a code of "12" gives "JFHL12".
                 intent.putExtra("sms_body", "JFHL" + detailItem.getpoint_smscode);
                 startActivity(intent);
             }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pointzunxianglist_details);
        // The views are filled right after setContentView. This screen's image uses url_image,
        // while the list rows use big_url_image.
        detailItem = (ActivityBanner) getIntent().getSerializableExtra("simpleDetailItem");
        pointzunxianglist_details_point.setText(detailItem.ActivityName);
        pointzunxianglist_details_yidong_point.setText(detailItem.ActivityNameDesc);
        pointzunxianglist_details_shuoming.setText(detailItem.redame);
        pointzunxiang_getpoint_ic.setImageURI(ImageUrlUtils.toUri(detailItem.url_image));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
