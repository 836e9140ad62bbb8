/*
 * Shows one service's details from intent extras and offers an SMS shortcut. onCreate binds and
 * finds the views. bindData then copies the title, description, image and usage text from the
 * extras and sets the button to compose a text with the given number and code.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class PointServiceInfoListInfoActivity extends TrvokcipBaseActivity {

    private TextView titleView;
    private TextView descView;
    private SimpleDraweeView imageView;
    private TextView usageView;
    private TextView smsButton;

    private void bindData() {
        Intent intent = getIntent();
        String activityName = intent.getStringExtra("activityName");
        String activityNameDesc = intent.getStringExtra("activityNameDesc");
        // The extra key is spelled "redame" and must match the key the sender uses.
        String remark = intent.getStringExtra("redame");
        final String smsCoding = intent.getStringExtra("sms_coding");
        final String smsNum = intent.getStringExtra("sms_num");
        final String imageUrl = intent.getStringExtra("url_image");

        titleView.setText(activityName);
        descView.setText(activityNameDesc);
        imageView.setImageURI(ImageUrlUtils.toUri(imageUrl));
        // The usage heading sits on its own line above the remark text.
        usageView.setText("使用说明\n" + remark);
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the extras captured above, so the message goes to sms_num with sms_coding
                // as its body.
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("smsto:" + smsNum));
                intent.putExtra("sms_body", smsCoding);
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        titleView = findViewById(2131297375);
        descView = findViewById(2131297378);
        imageView = findViewById(2131296982);
        usageView = findViewById(2131296798);
        smsButton= findViewById(2131297078);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427429);
        ButterKnife.bind(this);
        // Views must be found before bindData writes into them.
        initViews();
        bindData();
        setTitle("商品详情");
    }
}
