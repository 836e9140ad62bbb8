/*
 * Shows one image, given by URL in the "guide_image_url" intent extra, inside a zoomable
 * PhotoDraweeView.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.loopeer.android.librarys.imagegroupview.photodraweeview.PhotoDraweeView;
import com.loopeer.android.librarys.imagegroupview.utils.ImageDisplayHelper;

public class GuideActivity extends TrvokcipBaseActivity {

    @Bind(R.id.guideimage_scale_image)
    PhotoDraweeView guideimage_scale_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427388);

        // Binding has to come after setContentView because the bound view is looked up in the
        // layout inflated there.
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra("guide_image_url");

        // The URL is passed on exactly as read from the intent, with no check here for a missing
        // extra.
        ImageDisplayHelper.displayImage(guideimage_scale_image, url);
    }
}
