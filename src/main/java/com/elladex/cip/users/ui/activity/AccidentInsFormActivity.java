/*
 * Runs the accident insurance application form. On creation it reads the card product passed in
 * the intent and loads the stored member profile, then prefills name, phone, certificate fields
 * and sex from that profile. Picking a certificate type copies the matching stored number into the
 * number field, and an entered ID number fills birthday and sex. The confirm button runs
 * validateForm and then submitInsurance, which sends the fields to the API with certificate type
 * and sex translated to codes through certTypeCodes. Bus events either re-run the prefill or open
 * the insurance list and close the form.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.HangYiApi;
import com.elladex.cip.users.event.CouponHolder;
import com.elladex.cip.users.event.OrderHolder;
import com.elladex.cip.users.event.VoucherHolder;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.InfoWrapper;
import com.elladex.cip.users.model.PolicyResult;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.category.InsuranceType;
import com.elladex.cip.users.ui.activity.base.FormBaseActivity;
import com.elladex.cip.users.ui.widget.SeparateListItem;
import com.elladex.cip.users.util.IdCardUtil;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.Validator;
import com.ralmebex.rx.RxBus;
import com.ralmebex.widget.ForegroundLinearLayout;

import rx.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AccidentInsFormActivity extends FormBaseActivity {

    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.label_name)
    ForegroundLinearLayout mLabelName;
    @Bind(R.id.label_certification_type)
    SeparateListItem mLabelCertificationType;
    @Bind(R.id.et_certification_number)
    EditText mEtCertificationNumber;
    @Bind(R.id.label_certification_number)
    ForegroundLinearLayout mLabelCertificationNumber;
    @Bind(R.id.label_sex)
    SeparateListItem mLabelSex;
    @Bind(R.id.label_birthDay)
    SeparateListItem mLabelBirthDay;

    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.label_phone)
    ForegroundLinearLayout mLabelPhone;
    @Bind(R.id.et_mail)
    EditText mEtMail;
    @Bind(R.id.label_mail)
    ForegroundLinearLayout mLabelMail;

    @Bind(R.id.bt_confirm)
    Button mBtConfirm;

    @Bind(R.id.container)
    LinearLayout mContainer;
    @Bind(R.id.edit_card_name)
    EditText mEditCardName;
    @Bind(R.id.edit_card_num)
    EditText mEditCardNum;

    /**
     * API client created in onCreate and used by submitInsurance, so it must be set before the
     * confirm button can act.
     */
    private HangYiApi insuranceService;
    /**
     * Member profile read once in onCreate. It may be null, in which case no field is prefilled
     * and the certificate-type picker leaves the number field alone.
     */
    protected AccountInfo.MemberProfile userData;
    /**
     * Card product from the "extra_card" intent extra. It is null when the extra is missing, and
     * submitInsurance then returns without sending.
     */
    private CardProduct cardInfo;
    /**
     * Maps the text shown in a label to the code sent to the API. Certificate types and sexes
     * share this one map, so getCertTypeCode serves both labels.
     */
    private Map<String, String> certTypeCodes = new HashMap<>();

    private void submitInsurance() {
        if (cardInfo == null) {
            return;
        }
        // The argument order must match the API method: token, card id, name, certificate number,
        // phone, mail, certificate type code, sex code, then the birthday label text exactly as
        // shown. A label whose text is not a key yields null for its code.
        addSubscription(insuranceService.addHangYi(UserSession.getToken(),
                cardInfo.id,
                getTrimmedText(mEtName),
                getTrimmedText(mEtCertificationNumber),
                getTrimmedText(mEtPhone),
                getTrimmedText(mEtMail),
                getCertTypeCode(mLabelCertificationType),
                getCertTypeCode(mLabelSex),
                mLabelBirthDay.getText2().getText().toString()
        ).compose(bindViews())
                .doOnNext(infoWrapper -> ToastUtil2.show(((PolicyResult) infoWrapper.info).desc))
                .filter(infoWrapper -> ((PolicyResult) infoWrapper.info).isValid())
                .subscribe(infoWrapper -> {
                    // Reached only for results that passed isValid. The result's desc has already
                    // been shown as a toast for every response, valid or not.
                    RxBus.getInstance().post(new CouponHolder());
                    onSubmitSuccess();
                    // The toast formats the card number from the card field, which loadCardInfo
                    // filled from cardInfo.code.
                    ToastUtil2.show(getString(R.string.submit_insurance_done, mEditCardNum.getText().toString()));
                    ActivityNavigator.startMembershipUpdateService(this);

                    ActivityNavigator.openMyInsurance(this);
                }, e -> {
                    // Errors are only logged; the user sees no message and the form stays open.
                    e.printStackTrace();
                }));
    }

    /**
     * Called once in onCreate. The keys must match the exact text the pickers put in the labels;
     * for example, picking "护照" makes getCertTypeCode return "03".
     */
    private void initCertTypeCodes() {
        // sex codes: 0 male, 1 female
        certTypeCodes.put("身份证", "01");
        certTypeCodes.put("护照", "03");
        certTypeCodes.put("港台同胞证", "05");
        certTypeCodes.put("军官证", "04");
        certTypeCodes.put("男", "0");
        certTypeCodes.put("女", "1");
    }

    private void loadCardInfo() {
        // getSerializableExtra returns null when the extra is absent, and the card name and number
        // fields then stay empty.
        this.cardInfo = (CardProduct) getIntent().getSerializableExtra("extra_card");
        if (null == this.cardInfo) return;
        mEditCardName.setText(cardInfo.name);
        mEditCardNum.setText(cardInfo.code);
    }

    private void initViews() {
        // Prefill runs only when there is a profile. The certificate type is fixed to "身份证", so
        // the prefilled number is the profile's idCard.
        if (userData != null) {
            setEditTextValue(userData.mobile, mEtPhone, true);
            setEditTextValue(userData.name, mEtName, false);
            setItemValue("身份证", mLabelCertificationType, false);
            setEditTextValue(userData.idCard, mEtCertificationNumber, true);
            setItemValue(userData.sex, mLabelSex, true);
            addFormWatchers(getFormContainer());
        }
        // Snapshots the field text into the base class's originalText after prefilling, so the
        // snapshot holds the prefilled values.
        collectFormText(getFormContainer(), originalText);
        mEtCertificationNumber.setOnEditorActionListener((v, actionId, event) -> {
            // 5 is EditorInfo.IME_ACTION_NEXT. Returning false lets the default action handling
            // run as well.
            if (actionId == 5) {
                mEtPhone.requestFocus();
            }
            return false;
        });
        // The button starts disabled even when fields were prefilled.
        mBtConfirm.setEnabled(false);
    }

    @OnClick({R.id.label_name,//姓名
            R.id.label_certification_type,//证件类型
            R.id.label_certification_number,//证件号码
            R.id.label_sex,//性别
            R.id.label_birthDay,//生日
            R.id.label_phone,//电话
            R.id.label_mail,//邮箱
            R.id.bt_confirm})
    public void onClick(View view) {
        // One handler serves all the annotated views. The name, number, phone and mail labels have
        // no case here, so clicking them does nothing in this method.
        int id = view.getId();
        switch (id) {
            case R.id.label_certification_type: {
                showCardTypePicker(mLabelCertificationType, () -> {
                    // Runs after a type is picked. Without a profile the number field is left as
                    // is, and a type not in the switch also leaves it unchanged.
                    if (this.userData == null) {
                        return;
                    }
                    String cardType = mLabelCertificationType.getText2().getText().toString();
                    switch (cardType) {
                        case "身份证": {
                            mEtCertificationNumber.setText(this.userData.idCard);
                            break;
                        }
                        case "护照": {
                            mEtCertificationNumber.setText(this.userData.passportCard);
                            break;
                        }
                        case "港台同胞证": {
                            mEtCertificationNumber.setText(this.userData.compatroitCard);
                            break;
                        }
                        case "军官证": {
                            mEtCertificationNumber.setText(this.userData.officerCard);
                            break;
                        }
                    }
                });
                break;
            }
            //点击性别，弹框
            case R.id.label_sex: {
                showGenderPicker(mLabelSex);
                break;
            }
            //点击出生日期
            case R.id.label_birthDay: {
                Calendar calendar;
                String idNumber = mEtCertificationNumber.getText().toString();
                // Seeds the picker with the birthday that IdCardUtil parses from the current
                // number. A null result falls back to the current date.
                calendar = IdCardUtil.parseBirthday(idNumber);
                if (calendar == null) {
                    calendar = Calendar.getInstance();
                }
                showDateTimePicker(calendar, mLabelBirthDay, 1);
                break;
            }
            case R.id.bt_confirm: {
                // Submission happens only when validateForm passes; that method shows its own
                // hints and focuses the failing field.
                if (validateForm()) {
                    submitInsurance();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_accident_ins_form);

        // Order matters here. The card and profile are loaded before initViews reads them, and the
        // ID-number watcher is attached before initViews prefills the number field.
        loadCardInfo();
        insuranceService = ApiServiceFactory.createCommonApi();
        userData = MembershipManager.getMembershipInfo();

        initCertTypeCodes();
        mEtCertificationNumber.addTextChangedListener(idNumberWatcher);
        initViews();

        // A VoucherHolder event re-runs the prefill on the main thread, using the same profile
        // object read at creation.
        addSubscription(RxBus.getInstance().getObservable()
                .filter(object -> object instanceof VoucherHolder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voucherHolder -> {
                    initViews();
                })
        );

        // An OrderHolder event opens the insurance list and finishes this form.
        addSubscription(RxBus.getInstance().getObservable()
                .filter(object -> object instanceof OrderHolder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OrderHolder -> {
                    ActivityNavigator.openMyInsurance(this);
                    AccidentInsFormActivity.this.finish();
                }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.accident_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the explain item is handled here; every item is still passed to super.
        if (item.getItemId() == R.id.menu_explain) {
            ActivityNavigator.startInsExplain(this, InsuranceType.ACCIDENT_INSURANCE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Button getSubmitButton() {
        return mBtConfirm;
    }

    @Override
    protected ViewGroup getFormContainer() {
        return mContainer;
    }

    @Override
    protected void onDiscard() {
        this.confirmExit();
    }

    /**
     * Checks fields from top to bottom and returns false at the first failure: name, certificate
     * type, number, phone, then mail. For "身份证" the number must pass Validator.isIdCard, and sex
     * and birthday are not checked because onIdNumberEntered fills them from the number. Any other
     * type needs a non-empty number, a sex and a birthday.
     */
    protected boolean validateForm() {
        if (isEditTextEmpty(mEtName)) {
            ToastUtil2.show(getString(R.string.insurance_form_hint_enter_name));
            mEtName.requestFocus();
            return false;
        }

        if (isItemEmpty(mLabelCertificationType)) {
            ToastUtil2.show(getString(R.string.insurance_form_hint_select_cert_type));
            return false;
        } else {
            // The type text is trimmed before comparing, so surrounding spaces do not change which
            // rules apply.
            String cardType = mLabelCertificationType.getText2().getText().toString().trim();
            if (!cardType.equals("身份证")) {
                if (isEditTextEmpty(mEtCertificationNumber)) {
                    ToastUtil2.show(getString(R.string.insurance_form_hint_enter_cert_number));
                    mEtCertificationNumber.requestFocus();
                    return false;
                }
            } else {
                if (!Validator.isIdCard(mEtCertificationNumber.getText().toString())) {
                    mEtCertificationNumber.requestFocus();
                    return false;
                }
            }
            if (!cardType.equals("身份证")) {
                if (isItemEmpty(mLabelSex)) {
                    ToastUtil2.show(getString(R.string.insurance_form_hint_enter_sex));
                    return false;
                }
            }
            if (!cardType.equals("身份证")) {
                if (isItemEmpty(mLabelBirthDay)) {
                    ToastUtil2.show(R.string.apply_ac_insurance_please_set_birthday);
                    return false;
                }
            }
        }
        if (isEditTextEmpty(mEtPhone)) {
            ToastUtil2.show(R.string.apply_ac_insurance_please_set_phone);
            mEtPhone.requestFocus();
            return false;
        }
        // The phone number is required and must pass isPhoneValid; a failure here only moves the
        // focus.
        if (!Validator.isPhoneValid(mEtPhone.getText().toString())) {
            mEtPhone.requestFocus();
            return false;
        }
        // Mail is optional and its format is checked only when something was typed.
        if (!isEditTextEmpty(mEtMail)) {
            if (!Validator.isEmail(mEtMail.getText().toString())) {
                mEtMail.requestFocus();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onIdNumberEntered(String idNumber) {
        try {
            if (TextUtils.isEmpty(idNumber))
                return;
            String birthday = IdCardUtil.getBirthdayString(idNumber);
            String gender = IdCardUtil.getGender(idNumber);
            if (!TextUtils.isEmpty(birthday))
                setItemValue(birthday, mLabelBirthDay, true);
            if (!TextUtils.isEmpty(gender)) {
                setItemValue(gender, mLabelSex, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up the trimmed label text; text with no entry in certTypeCodes gives null.
     */
    private String getCertTypeCode(SeparateListItem certTypeLabel) {
        String certTypeName = certTypeLabel.getText2().getText().toString().trim();
        return this.certTypeCodes.get(certTypeName);
    }

}
