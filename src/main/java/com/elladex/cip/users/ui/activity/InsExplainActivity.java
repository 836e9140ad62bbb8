/*
 * Shows an explanation for the insurance type given in the "extra_insurance" intent extra. The
 * accident type gets one title and content pair; any other value, including a missing extra, gets
 * the other pair. The content string is rendered as HTML. The back icon and every finish apply
 * ActivityNavigator's exit transition.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.category.InsuranceType;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;

public class InsExplainActivity extends TrvokcipBaseActivity {
    @Bind(R.id.txt_title)
    TextView mTxtTitle;

    @Bind(R.id.txt_content)
    TextView mTxtContent;

    InsuranceType mInsuranceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInsuranceType = (InsuranceType) getIntent().getSerializableExtra("extra_insurance");
        setContentView(2131427400);

        // The check uses ==, so a null extra selects the non-accident strings instead of failing.
        mTxtTitle.setText(mInsuranceType == InsuranceType.ACCIDENT_INSURANCE ? 2131689818 : 2131689832);
        mTxtContent.setText(Html.fromHtml(getString(mInsuranceType == InsuranceType.ACCIDENT_INSURANCE ? 2131689756 : 2131689757)));
    }

    @OnClick(R.id.iv_back)
    void onClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied right after super.finish, so every way of closing this screen
        // gets it, not only the back icon.
        ActivityNavigator.applyTransition(this);
    }
}
