/*
 * Lets the user bind a name and gender to their account. On start it loads the member record,
 * caches it in MembershipManager, fills the name and gender from an existing profile, snapshots
 * the form text and attaches change watchers. Confirming, or choosing to save in the discard
 * dialog, runs validateInput and then submitBinding. A successful bind updates the cached profile
 * and finishes the screen, first opening the insurance form when an insurance type was passed in.
 * The name field only accepts CJK ideographs, up to 12 characters.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.category.InsuranceType;
import com.elladex.cip.users.ui.activity.base.FormBaseActivity;
import com.elladex.cip.users.ui.widget.SeparateListItem;
import com.elladex.cip.users.util.IdCardUtil;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.model.BaseModel;
import com.ralmebex.widget.ForegroundLinearLayout;

public class IDAuthActivity extends FormBaseActivity{
    @Bind(R.id.et_name)
    EditText mEtName;

    @Bind(R.id.label_name)
    ForegroundLinearLayout mLabelName;

    @Bind(R.id.label_sex)
    SeparateListItem mLabelSex;

    @Bind(R.id.btn_ok)
    Button mBtConfirm;

    /**
     * Created in loadIdAuth, which onCreate runs, and reused by submitBinding.
     */
    private CipApi mIdAuthService;

    /**
     * When non-null, a successful bind opens the insurance form for this type before finishing.
     */
    private InsuranceType mInsurance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427395);

        mInsurance = (InsuranceType) getIntent().getSerializableExtra("extra_insurance");

        BaseModel model = (BaseModel) getIntent().getSerializableExtra("extra_model");

        loadIdAuth();
    }

    @Override
    protected Button getSubmitButton() {
        return mBtConfirm;
    }

    @Override
    protected ViewGroup getFormContainer() {
        return (ViewGroup) findViewById(R.id.form_container);
    }

    @OnClick({R.id.label_name, R.id.label_sex, R.id.btn_ok})
    public void onClick(View v) {
        // The name row has no case here, so its clicks do nothing in this method.
        switch (v.getId()) {
            case R.id.label_sex:
                showGenderPicker(mLabelSex);

                break;

            case R.id.btn_ok:
            if (validateInput()) {
                submitBinding();
            }

                break;
        }
    }

    @Override
    protected void onDiscard() {
        // Saving runs the same validation and submit as the confirm button; not saving goes back
        // through onBackPressed.
        AlertDialog.Builder configDialog = new AlertDialog.Builder(this);
        configDialog.setTitle("是否保存修改的内容");

        configDialog.setPositiveButton("保存", (dialogInterface, i) -> {
            if (validateInput()) {
                submitBinding();
            }
        });

        configDialog.setNegativeButton("不保存", (dialogInterface, i) -> {
            onBackPressed();
        });

        configDialog.show();
    }

    @Override
    protected void onIdNumberEntered(String idNumber) {
        // The gender is derived from the entered ID number and written into the gender row.
        String gender = IdCardUtil.getGender(idNumber);
        setItemValue(gender, mLabelSex, true);
    }

    // Only lets Chinese characters into the name field
    InputFilter mNameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" drops the whole inserted chunk if any character is not a CJK ideograph,
            // while null keeps it unchanged. Example: pasting two ideographs followed by a Latin
            // letter inserts nothing.
            for (int i = start; i < end; i++) {
                if (!isChineseChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    private void loadIdAuth() {
        mIdAuthService = ApiServiceFactory.createMobileApi();

        // The filter drops a response that is not a success, so neither doOnNext runs; only a
        // thrown error reaches the fallback that installs the filters and watchers.
        addSubscription(mIdAuthService.getMyMember(UserSession.getToken())
                .compose(bindViews())
                .filter(ApiResponse::isSuccess)
                .doOnNext(response -> {
                    AccountInfo accountInfo = (AccountInfo) response.mData;
                    accountInfo.setAuthData(accountInfo.authData);

                    MembershipManager.setUserInfo(accountInfo);
                    // The name and gender are prefilled only when a membership exists, and only in
                    // that case is the original text captured.
                    if (MembershipManager.hasMembership()) {
                        AccountInfo.MemberProfile profile = MembershipManager.getMembershipInfo();
                        if (profile != null) {
                            setEditTextValue(profile.name, mEtName, false);

                            setItemValue(profile.sex, mLabelSex, true);

                            // LengthFilter caps typing at 12 characters, while validateInput
                            // rejects names longer than 11.
                            mEtName.setFilters(new InputFilter[]{mNameFilter, new InputFilter.LengthFilter(12)});
                        } else {
                            mEtName.setFilters(new InputFilter[]{mNameFilter, new InputFilter.LengthFilter(12)});
                        }

                        // The snapshot is taken after prefilling, so the loaded values form the
                        // baseline that later edits are compared to.
                        collectFormText(getFormContainer(), originalText);
                    } else {
                        mEtName.setFilters(new InputFilter[]{mNameFilter, new InputFilter.LengthFilter(12)});
                    }
                })
                .doOnNext(response -> {
                    // Watchers are attached after the snapshot, so prefilling does not count as an
                    // edit.
                    addFormWatchers(getFormContainer());
                })
                .subscribe(response -> {}, throwable -> {
                    // On a network or parsing error the form stays usable: the filters and
                    // watchers are installed without any prefill.
                    mEtName.setFilters(new InputFilter[]{mNameFilter, new InputFilter.LengthFilter(12)});
                    addFormWatchers(getFormContainer());
                }));
    }

    protected boolean validateInput() {
        // Checks run in order: empty, then a trimmed length under 2, then an untrimmed length over
        // 11. Example: " a " fails the second check because it trims to a single character.
        if (TextUtils.isEmpty(mEtName.getText())) {
            ToastUtil2.show("姓名不能为空");
            mEtName.requestFocus();

            return false;
        }

        if (mEtName.getText().toString().trim().length() < 2) {
            ToastUtil2.show("姓名长度不能小于两个汉字");
            mEtName.requestFocus();
            return false;
        }

        // This check counts surrounding spaces and, unlike the others, does not move focus to the
        // field.
        if (mEtName.getText().toString().length() > 11) {
            ToastUtil2.show("姓名长度不能大于11个汉字");

            return false;
        }

        return true;
    }

    private void submitBinding() {
        // The request sends the trimmed name and the text shown in the gender row.
        addSubscription(mIdAuthService.bindIdCard(UserSession.getToken()
                , mEtName.getText().toString().trim()
                , mLabelSex.getText2().getText().toString().trim())
                .doOnNext(response -> {
                    dismissProgress();
                    if (response.isSuccess()) {
                        ToastUtil.show(2131689518);

                        ToastUtil2.show("绑定成功");

                        // If no profile is cached, a new one is created; it stores the untrimmed
                        // name, while the request sent the trimmed one.
                        AccountInfo.MemberProfile profile = MembershipManager.getMembershipInfo();
                        if (profile == null) {
                            profile = new AccountInfo.MemberProfile();
                        }

                        profile.name = mEtName.getText().toString();
                        profile.sex = mLabelSex.getText2().getText().toString();

                        MembershipManager.setMembershipInfo(profile);

                        finishAfterSave();

                    } else {
                        // A failed response shows the server's message and leaves the screen open.
                        ToastUtil2.show(response.mMsg);
                    }
                })
                .subscribe(response -> {}, throwable -> {
                    // A thrown error also dismisses the progress indicator, then shows a generic
                    // failure message.
                    dismissProgress();
                    ToastUtil2.show("绑定失败");
                }));
    }

    private void finishAfterSave() {
        if (mInsurance != null) {
            ActivityNavigator.startInsuranceForm(this, mInsurance);
        }

        // The finish is delayed 500 ms on the main thread's handler, after any insurance form has
        // been started.
        new Handler().postDelayed(() -> finish(), 500);
    }

    private boolean isChineseChar(char c) {
        // Only these three CJK blocks pass; a char holding half of a supplementary character falls
        // in the surrogate blocks and is rejected.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A);
    }
}
