/*
 * Lists the user's insurance policies and the delay-insurance quota. save hands the loaded list to
 * showPolicies, which takes the first "HangYi" entry for the accident card and the first "HangYan"
 * entry for the delay buttons. An empty list shows the controller's empty view, whose
 * "loopeer_empty" loader builds apply buttons or a plain empty layout. Each of the three apply
 * methods first calls getHangYan and goes on only when result is 0, then opens an insurance form
 * for members or a dialog leading to ID authentication. refreshDelayButtons rebuilds the delay
 * buttons from membership.hangYanTime, and a CouponHolder bus event writes back one less than the
 * cached count.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartatra.CustomViewLoader;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.event.CouponHolder;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.model.InsuranceOrder;
import com.elladex.cip.users.model.category.InsuranceType;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.widget.MultipleButton;
import com.elladex.cip.users.util.DateUtils;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.valvanor.api.ItemApi;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.data.LoadCallback;
import com.ralmebex.rx.RxBus;
import com.ralmebex.utilities.CollectionUtil;
import com.ralmebex.widget.ForegroundLinearLayout;

import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyInsuranceActivity extends TrvokcipBaseActivity
        implements ItemApi, LoadCallback {

    @Bind(R.id.text_name)
    TextView mTextName;

    @Bind(R.id.text_insurance_num)
    TextView mTextInsuranceNum;

    @Bind(R.id.text_accident_insurance_use_time)
    TextView mTextAccidentInsuranceUseTime;

    @Bind(R.id.btn_insurance_accident_apply)
    Button mBtnInsuranceAccidentApply;

    @Bind(R.id.vp_accident_flipper)
    ViewAnimator mViewAccidentAnimator;

    @Bind(R.id.layout_card_insurance)
    ForegroundLinearLayout mLayoutAccidentInsurance;

    @Bind(R.id.layout_insurance_empty)
    LinearLayout mLayoutInsuranceEmpty;

    @Bind(R.id.text_delay_insurance_use_time)
    TextView mTextDelayInsuranceUseTime;

    @Bind(R.id.btn_multiple_hangyan_apply)
    MultipleButton mBtnMultipleDelay;

    @Bind(R.id.vp_hangyan_flipper)
    ViewAnimator mViewDelayAnimator;

    @Bind(R.id.layout_delay_insurance)
    ForegroundLinearLayout mLayoutDelayInsurance;

    @Bind(R.id.ins_accident_help)
    ImageView mImgInsAccidentHelp;

    @Bind(R.id.ins_delay_help)
    ImageView mImgInsDelayHelp;

    /**
     * Reset on every showPolicies call, to null when no "HangYi" entry exists; refreshAccidentCard
     * and the btn_insurance_accident_apply click read it.
     */
    private InsuranceOrder accidentPolicy;

    /**
     * Reassigned only for a non-empty list, so an empty load keeps the previous value; it may be
     * null and is passed as is to the delay form and ID-auth navigation.
     */
    private InsuranceOrder delayPolicy;

    /**
     * Assigned in onCreate from createHotelApi and used both for the record list and for every
     * getHangYan check.
     */
    private CardApi insuranceApi;

    /**
     * Reassigned from MembershipManager on each refreshDelayButtons; createView uses its own local
     * of the same name.
     */
    private AccountInfo userInfo;

    /**
     * Snapshot of membership.hangYanTime taken by refreshDelayButtons; the CouponHolder handler
     * subtracts one from this snapshot, not from whatever MembershipManager holds when the event
     * arrives.
     */
    private int cachedHangYanTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_insurance);
        ButterKnife.bind(this);

        // Hooks this activity's LoadCallback methods into the controller: onFailure toasts the
        // error text, while onSuccess and onFinish do nothing.
        getController().setCallback(this);

        // Empty state: entitled but not yet insured users get the apply buttons instead of a plain empty view
        getController().getDynamicView().putLoader("loopeer_empty", new CustomViewLoader() {
            @Override public View createView(LayoutInflater inflater, ViewGroup container) {
                // Read on each createView, so the choice follows membership state at the moment
                // the empty view is built; this local hides the userInfo field.
                AccountInfo userInfo = MembershipManager.getUserInfo();
                if (userInfo.isHasEntitlement && !userInfo.isInsured) {
                    View view = LayoutInflater.from(MyInsuranceActivity.this)
                            .inflate(R.layout.layout_to_apply_insurance, container, false);

                    ImageView imgHelpAccident = (ImageView) view.findViewById(R.id.ins_accident_help);
                    ImageView imgHelpDelay = (ImageView) view.findViewById(R.id.ins_delay_help);

                    Button btnApplyAccident = (Button) view.findViewById(R.id.btn_accident_apply);
                    Button btnApplyDelay = (Button) view.findViewById(R.id.btn_insurance_delay_apply);

                    imgHelpAccident.setOnClickListener(v -> ActivityNavigator.startInsExplain(MyInsuranceActivity.this, InsuranceType.ACCIDENT_INSURANCE));
                    imgHelpDelay.setOnClickListener(v -> ActivityNavigator.startInsExplain(MyInsuranceActivity.this, InsuranceType.DELAY_INSURANCE));

                    // Both apply buttons pass the empty view's container rather than the tapped
                    // button, and the container only supplies the dialog's context; "1" goes with
                    // the accident path and "2" with the delay path.
                    btnApplyAccident.setOnClickListener(v -> applyAccidentInsuranceFromEmptyView(container, "1"));
                    btnApplyDelay.setOnClickListener(v -> applyDelayInsurance(container, "2"));
                    return view;
                } else {
                    return LayoutInflater.from(MyInsuranceActivity.this)
                            .inflate(R.layout.layout_common_empty_data, container, false);
                }
            }

            @Override public void bindView(View view) {

            }
        });

        insuranceApi = ApiServiceFactory.createHotelApi();

        // The style is applied once here; refreshDelayButtons later only switches setSingleColor
        // off and replaces the buttons.
        mBtnMultipleDelay.setSingleStyle(R.drawable.selector_solid_accent,
                ContextCompat.getColor(this, R.color.white));

        // A CouponHolder event lowers the stored remaining delay-insurance count by one
        addSubscription(RxBus.getInstance().getObservable().filter(o -> o instanceof CouponHolder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o instanceof CouponHolder) {
                        // Example: a snapshot of 3 stores 2 and calls saveToPrefs before the
                        // buttons are rebuilt from MembershipManager.
                        MembershipManager.getMembershipInfo().hangYanTime = cachedHangYanTime - 1;
                        MembershipManager.saveToPrefs();
                        refreshDelayButtons();
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void save(Object o) {
        // The raw ItemApi lets any object arrive; anything but a List of InsuranceOrder throws
        // ClassCastException here.
        showPolicies(((List<InsuranceOrder>) o));
    }

    /**
     * Shared click target for these four ids; any other id falls to the empty default.
     */
    @OnClick({R.id.btn_insurance_accident_apply, R.id.btn_accident_apply, R.id.ins_accident_help, R.id.ins_delay_help})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_accident_apply:
                // The tapped button becomes the dialog anchor, with product id "1" as in the empty
                // view's accident button.
                applyAccidentInsurance(view, "1");
                break;
            case R.id.btn_insurance_accident_apply:
                // The resource string and the policy's IDNo are joined into one string and handed
                // to startSimpleWeb with an empty second argument.
                ActivityNavigator.startSimpleWeb(this, getString(R.string.string_ins_history_policies) + accidentPolicy.IDNo, "");
                break;
            case R.id.ins_accident_help:
                ActivityNavigator.startInsExplain(this, InsuranceType.ACCIDENT_INSURANCE);
                break;
            case R.id.ins_delay_help:
                ActivityNavigator.startInsExplain(this, InsuranceType.DELAY_INSURANCE);
                break;
            default:
                break;
        }
    }

    /**
     * The same fixed string arguments go out on every load, and the observable is returned without
     * schedulers of its own.
     */
    @Override
    public Observable<ApiResponse<List<InsuranceOrder>>> loadObservable() {
        return insuranceApi.getInsuranceRecords(UserSession.getToken(),
                UserSession.getUserId(), "3", "1", "10");
    }

    public void showPolicies(List<InsuranceOrder> policies) {
        // Runs before the empty check because findHangYiPolicy returns null for a null or empty
        // list, so the accident policy is cleared even when the empty view is shown.
        accidentPolicy = findHangYiPolicy(policies);
        if (policies == null || policies.isEmpty()) {
            // The empty branch touches neither delayPolicy nor the cards, which keep their
            // previous content.
            getController().getDynamicView().showEmpty();
        } else {
            // Example: a list holding only a "HangYan" entry hides the accident card, shows
            // mLayoutInsuranceEmpty and rebuilds the delay buttons with that entry.
            delayPolicy = findDelayPolicy(policies);
            refreshAccidentCard();
            refreshDelayButtons();
        }
    }

    @Override
    public void onFailure(ApiResponse response, String error) {
        ToastUtil2.show(error);
    }

    @Override
    public void onSuccess(ApiResponse response) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Returns the first entry whose InsuranceType equals "HangYi" exactly, case-sensitive; entries
     * with a null or empty type are skipped, and no match gives null.
     */
    private InsuranceOrder findHangYiPolicy(List<InsuranceOrder> policies) {
        if (CollectionUtil.isEmpty(policies)) {
            return null;
        }

        for (InsuranceOrder policy : policies) {
            if (!TextUtils.isEmpty(policy.InsuranceType)
                    && policy.InsuranceType.equals("HangYi")) {
                return policy;
            }
        }

        return null;
    }

    /**
     * Same scan as findHangYiPolicy, matching "HangYan" instead.
     */
    private InsuranceOrder findDelayPolicy(List<InsuranceOrder> policies) {
        if (CollectionUtil.isEmpty(policies)) {
            return null;
        }

        for (InsuranceOrder policy : policies) {
            if (!TextUtils.isEmpty(policy.InsuranceType)
                    && policy.InsuranceType.equals("HangYan")) {
                return policy;
            }
        }

        return null;
    }

    /**
     * Toggles between the policy card and mLayoutInsuranceEmpty; exactly one of the two is visible
     * after each call.
     */
    private void refreshAccidentCard() {
        if (accidentPolicy == null) {
            mLayoutAccidentInsurance.setVisibility(View.GONE);
            mLayoutInsuranceEmpty.setVisibility(View.VISIBLE);
        } else {
            mLayoutAccidentInsurance.setVisibility(View.VISIBLE);
            mLayoutInsuranceEmpty.setVisibility(View.GONE);
            // Without a createDate the use-time text keeps whatever it showed before.
            if (!TextUtils.isEmpty(accidentPolicy.createDate)) {
                // The accident policy is valid for one year from its creation date
                Calendar start = DateUtils.parseCalendar(accidentPolicy.createDate);
                String startTime = DateUtils.format(start, "yyyy.MM.dd");
                // start is changed in place, so the start text must be formatted before the year
                // is added.
                start.add(Calendar.YEAR, 1);
                String endTime = DateUtils.format(start, "yyyy.MM.dd");
                mTextAccidentInsuranceUseTime.setText(getString(R.string.insurance_use_time, startTime + "-" + endTime));
            }
            mTextName.setText(getString(R.string.insured_name, accidentPolicy.userName));
            mTextInsuranceNum.setText(getString(R.string.insurance_num, accidentPolicy.policyNo));
        }
    }

    /**
     * Same flow as applyAccidentInsurance, with the empty view's container as anchor. getHangYan
     * runs on an io thread and its answer is handled on the main thread; a network error becomes
     * an empty stream, so nothing happens and no toast appears.
     */
    private void applyAccidentInsuranceFromEmptyView(final ViewGroup container, String productId) {
        addSubscription(insuranceApi.getHangYan(UserSession.getToken(), productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiResult>() {
                    @Override
                    public void call(ApiResult apiResult) {
                        // A result of 0 lets the flow continue; any other value shows the server's
                        // description and stops there.
                        if (apiResult.result == 0) {
                            checkIdBindingThenApply(container);
                        } else {
                            ToastUtil2.show(apiResult.description);
                        }
                    }
                })
                .subscribe());
    }

    private void applyAccidentInsurance(final View anchor, String productId) {
        addSubscription(insuranceApi.getHangYan(UserSession.getToken(), productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiResult>() {
                    @Override
                    public void call(ApiResult apiResult) {
                        if (apiResult.result == 0) {
                            checkIdBindingThenApply(anchor);
                        } else {
                            ToastUtil2.show(apiResult.description);
                        }
                    }
                })
                .subscribe());

    }

    /**
     * Members go straight to the accident form. Others get a dialog whose positive button opens ID
     * authentication for accident insurance and whose negative button only dismisses it. anchor
     * only supplies the Context.
     */
    private void checkIdBindingThenApply(final View anchor) {

        if (MembershipManager.hasMembership()) {
            ActivityNavigator.startInsuranceForm(this, InsuranceType.ACCIDENT_INSURANCE);
        } else {
            new AlertDialog.Builder(anchor.getContext()).setTitle("\u8bf7\u5148\u8fdb\u884c\u8eab\u4efd\u7ed1\u5b9a")
                    .setPositiveButton("\u53bb\u7ed1\u5b9a", (dialog, which) -> {
                        ActivityNavigator.startIdAuthWithInsurance(anchor.getContext(), InsuranceType.ACCIDENT_INSURANCE);
                    })
                    .setNegativeButton("\u53d6\u6d88", null)
                    .show();
        }
    }

    /**
     * The same getHangYan request and error swallowing as the accident methods, with the
     * membership check of checkIdBindingThenApply written inline for delay insurance.
     */
    private void applyDelayInsurance(final ViewGroup container, String productId) {

        addSubscription(insuranceApi.getHangYan(UserSession.getToken(), productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiResult>() {
                    @Override
                    public void call(ApiResult apiResult) {
                        if (apiResult.result == 0) {
                            if (MembershipManager.hasMembership()) {
                                ActivityNavigator.startInsuranceForm(MyInsuranceActivity.this,
                                        InsuranceType.DELAY_INSURANCE);
                            } else {
                                new AlertDialog.Builder(container.getContext())
                                        .setTitle("\u8bf7\u5148\u8fdb\u884c\u8eab\u4efd\u7ed1\u5b9a")
                                        .setPositiveButton("\u53bb\u7ed1\u5b9a", (dialog, which) -> {
                                            ActivityNavigator.startIdAuthWithInsurance(container.getContext(),
                                                    InsuranceType.DELAY_INSURANCE);
                                        })
                                        .setNegativeButton("\u53d6\u6d88", null)
                                        .show();
                            }
                        } else {
                            ToastUtil2.show(apiResult.description);
                        }
                    }
                })
                .subscribe());

    }

    /**
     * Rebuilds the delay quota text and buttons from MembershipManager's current user info.
     */
    private void refreshDelayButtons() {
        userInfo = MembershipManager.getUserInfo();
        // With no user info nothing changes, including cachedHangYanTime, so a later CouponHolder
        // event still uses the older snapshot.
        if (userInfo == null) {
            return;
        }

        cachedHangYanTime = userInfo.membership.hangYanTime;
        mTextDelayInsuranceUseTime.setText(getString(R.string.string_hotel_remain_times, cachedHangYanTime));
        mBtnMultipleDelay.bringToFront();
        mBtnMultipleDelay.setSingleColor(false);
        // Four or more remaining uses: apply only; none left: record only; otherwise both
        if (userInfo.membership.hangYanTime >= 4) {
            // Example: 5 remaining passes one label whose listener calls startDelayInsFormRecord;
            // 2 passes two labels with startInsRecord first; 0 or -1 passes only startInsRecord.
            mBtnMultipleDelay.setButtons(
                    new String[]{
                            "\u6295\u4fdd"
                    },
                    new View.OnClickListener[]{
                            view -> {
                                // Members go to startDelayInsFormRecord with delayPolicy; others
                                // go to ID authentication carrying the same policy, which is null
                                // when no "HangYan" entry was found.
                                if (MembershipManager.hasMembership()) {
                                    ActivityNavigator.startDelayInsFormRecord(this, delayPolicy);
                                } else {
                                    ActivityNavigator.startIdAuthWithInsuranceAndModel(MyInsuranceActivity.this,
                                            InsuranceType.DELAY_INSURANCE, delayPolicy);
                                }
                            }
                    });
        } else if (userInfo.membership.hangYanTime <= 0) {
            mBtnMultipleDelay.setButtons(
                    new String[]{
                            "\u6295\u4fdd\u8bb0\u5f55"
                    },
                    new View.OnClickListener[]{
                            view -> ActivityNavigator.startInsRecord(this)
                    });
        } else {
            // Labels and listeners are built in parallel, one listener per label in the same
            // order.
            mBtnMultipleDelay.setButtons(
                    new String[]{
                            "\u6295\u4fdd\u8bb0\u5f55",
                            "\u6295\u4fdd"
                    },
                    new View.OnClickListener[]{
                            view -> ActivityNavigator.startInsRecord(this),
                            view -> {
                                if (MembershipManager.hasMembership()) {
                                    ActivityNavigator.startDelayInsFormRecord(this, delayPolicy);
                                } else {
                                    ActivityNavigator.startIdAuthWithInsuranceAndModel(MyInsuranceActivity.this,
                                            InsuranceType.DELAY_INSURANCE, delayPolicy);
                                }
                            }
                    });
        }
    }
}
