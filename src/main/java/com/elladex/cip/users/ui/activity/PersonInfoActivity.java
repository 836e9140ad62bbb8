/*
 * Shows the member's nickname and phone, sends each row tap to its editing screen, and handles
 * what those screens return. The nickname is the one edit done here. The text-input screen returns
 * the new value, onActivityResult hands it to updateNickname, and updateNickname sends it to the
 * member API. Only on success does it store the name in MembershipManager and redraw. Other
 * returns simply redraw the labels from MembershipManager and UserSession.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;

/**
 * Account management, started for result from the settings screen: nickname, phone, logon and pay
 * passwords, account deletion. Result code 4 (signed out or deleted) is passed back to the caller,
 * which closes as well.
 */
public class PersonInfoActivity extends TrvokcipBaseActivity implements View.OnClickListener {

    /**
     * Request code for the text-input screen; onActivityResult matches it to know the returned
     * text is a nickname.
     */
    private static final int REQUEST_NICKNAME = 1;

    private TextView mLabelNickname;
    private TextView mLabelPhone;

    private CipApi memberApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        setTitle("账户管理");
        memberApi = ApiServiceFactory.createMobileApi();

        mLabelNickname = (TextView) findViewById(R.id.label_nickname);
        mLabelPhone = (TextView) findViewById(R.id.label_phone);
        mLabelNickname.setOnClickListener(this);
        mLabelPhone.setOnClickListener(this);
        findViewById(R.id.label_logon_pwd).setOnClickListener(this);
        findViewById(R.id.label_pay_pwd).setOnClickListener(this);
        findViewById(R.id.label_account_cancel).setOnClickListener(this);
        showProfile();
    }

    /**
     * Reads the cached values on each call rather than holding copies, so the labels reflect
     * whatever MembershipManager and UserSession hold at that moment.
     */
    private void showProfile() {
        mLabelNickname.setText("昵称  " + MembershipManager.getNickname());
        mLabelPhone.setText(getString(R.string.common_phone) + "  " + UserSession.getPhone());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.label_nickname:
                ActivityNavigator.startInputText(this, REQUEST_NICKNAME, "昵称", MembershipManager.getNickname(), "请输入昵称", 20);
                break;
            case R.id.label_phone:
                ActivityNavigator.startModifyPhoneForResult(this);
                break;
            case R.id.label_logon_pwd:
                ActivityNavigator.startModifyPassword(this, 10);
                break;
            case R.id.label_pay_pwd:
                // a member who has a pay password changes it with the old one, others set one
                AccountInfo.MemberProfile profile = MembershipManager.getMembershipInfo();
                // A null profile counts as having no pay password, so the set screen opens.
                if (profile != null && profile.isPayPwdSet) {
                    ActivityNavigator.startModifyPassword(this, 11);
                } else {
                    ActivityNavigator.startSetPayPwdForResult(this);
                }
                break;
            case R.id.label_account_cancel:
                ActivityNavigator.startAccountCancelForResult(this);
                break;
        }
    }

    private void updateNickname(String nickname) {
        // Failures are toasted with the server's message in doOnNext and then dropped by filter,
        // so the subscriber sees only successes. Errors from the call itself are only printed, and
        // the old nickname stays shown.
        addSubscription(memberApi.updateNickname(UserSession.getToken(), nickname)
                .compose(bindViews())
                .doOnNext(response -> {
                    if (!response.isSuccess()) {
                        ToastUtil2.show(response.mMsg);
                    }
                })
                .filter(response -> response.isSuccess())
                .subscribe(response -> {
                    // The local copy changes only after the server accepts the name, so the label
                    // never shows a name the server refused.
                    MembershipManager.setNickname(nickname);
                    showProfile();
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 means the account is gone; this screen closes and tells its caller.
        if (resultCode == 4) {
            setResult(4);
            finish();
            return;
        }
        // Only a successful nickname return with non-empty text updates the name; an empty text is
        // ignored without a call. Every other return, e.g. coming back from the phone screen,
        // takes the else branch and redraws the labels.
        if (requestCode == REQUEST_NICKNAME && resultCode == Activity.RESULT_OK && data != null) {
            String nickname = data.getStringExtra("extra_input_content");
            if (!TextUtils.isEmpty(nickname)) {
                updateNickname(nickname);
            }
        } else {
            showProfile();
        }
    }
}
