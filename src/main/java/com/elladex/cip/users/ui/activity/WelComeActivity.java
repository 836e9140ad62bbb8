/*
 * Shows a startup screen that, one second after creation, either reveals a privacy consent panel
 * or, if a privacy agreement value is already present, opens the main screen without animation and
 * closes itself. Agreeing saves the agreement and moves on to the main screen. Refusing exits the
 * process. The panel text carries a clickable, colored run that opens the privacy policy page, and
 * the movement method set last gives it both scrolling and link handling.
 */
package com.elladex.cip.users.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.AppConfig;

public class WelComeActivity extends TrvokcipBaseActivity {

    @Bind(R.id.activity_welcome_layout)
    FrameLayout activity_welcome_layout;

    @Bind(R.id.authorize_content)
    TextView authorize_content;

    @Bind(R.id.authorize_agree)
    TextView authorize_agree;

    @Bind(R.id.authorize_refuse)
    TextView authorize_refuse;

    @Bind(R.id.authorize_layout)
    RelativeLayout authorize_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        authorize_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The delay posts to the looper of the creating thread, so the visibility change and the
        // navigation run on the UI thread.
        new Handler().postDelayed(() -> {
            // 一秒后：未同意隐私政策时显示授权框，否则进入主界面
            if (AppConfig.getInstance().getPrivacyAgreement() == null) {
                authorize_layout.setVisibility(View.VISIBLE);
            } else {
                ActivityNavigator.startMainNoAnimation(WelComeActivity.this);
                this.finish();
            }

        }, 1000);
        authorize_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authorize_layout.setVisibility(View.GONE);
                // The agreement is saved before the main screen starts, so the next launch takes
                // the branch that skips the panel.
                AppConfig.getInstance().savePrivacyAgreement();
                ActivityNavigator.startMain(WelComeActivity.this);
                WelComeActivity.this.finish();
            }
        });
        authorize_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exits the process with status 0 rather than only finishing this activity.
                System.exit(0);         //退出程序
            }
        });

        SpannableStringBuilder spBuilder = new SpannableStringBuilder();
        spBuilder.append("感谢您对示例出行一直以来的信任！我们依据最新的监管要求更新了《示例出行隐私权政策》，特向您说明如下：" +
                " \r\n" +
                "1. 为向您提供交易相关基本功能，我们会收集、使用必要的信息；" +
                " \r\n" +
                "2. 我们会基于您的授权来为您提供更好的出行服务；" +
                " \r\n" +
                "3. 未经您的同意，我们不会从第三方处获取、共享或向其提供您的信息； " +
                " \r\n" +
                "4. 您可以查询、更正、删除您的个人信息。");

        // Offsets 30 to 41 select the eleven characters of the bracketed policy title in the text
        // above, with index 30 being the opening bracket. Changing that text means recounting the
        // bounds of both spans.
        spBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ActivityNavigator.startPrivacyWebPage(WelComeActivity.this, WelComeActivity.this.getString(R.string.p2trvokcip_privacy_policy_url), "示例出行");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws the span in the paint's link color without the usual underline.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                },
                30,
                41,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        int exportColor = Color.parseColor("#eac787");

        spBuilder.setSpan(new ForegroundColorSpan(exportColor), 30, 41,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the span from showing a colored box when it is tapped.
        authorize_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // LinkMovementMethod replaces the earlier ScrollingMovementMethod; it extends that class,
        // so the text still scrolls while the span becomes tappable.
        authorize_content.setMovementMethod(LinkMovementMethod.getInstance());
        authorize_content.setText(spBuilder);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

}
