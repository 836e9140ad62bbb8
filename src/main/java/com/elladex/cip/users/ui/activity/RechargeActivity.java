/*
 * Lets a signed-in user redeem a recharge code for points. onCreate runs initViews, which creates
 * the voucher API client and keeps confirm disabled while the code field is empty. Confirm sends
 * the trimmed code with the session token on an IO thread and shows progress until the call ends.
 * A zero result writes the returned point total into the stored membership profile, hands it back
 * to the caller as "extra_recharge_point" with RESULT_OK and finishes; any other result shows the
 * server's description. The get-code text opens a titled web page through ActivityNavigator.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.VoucherApi;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.PointResult;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.IOException;

public class RechargeActivity extends TrvokcipBaseActivity {

    /**
     * Created in initViews; the confirm branch of onClick uses it.
     */
    private VoucherApi service;

    @Bind(R.id.et_code_input)
    EditText mEtCodeInput;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.bt_confirm)
    Button mBtConfirm;

    /**
     * The filter lets only IOException failures through, so other errors show no toast here; the
     * toast is shown on the main thread.
     */
    private void showNetworkError(Throwable e) {
        Observable.just(e)
                .filter(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return throwable instanceof IOException;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置9", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initViews() {
        // Confirm starts disabled; the watcher below turns it on once the field has text.
        mBtConfirm.setEnabled(false);
        service=ApiServiceFactory.createSearchApi();
        mEtCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "A" enables confirm, and deleting that character disables it
                // again.
                if (s.length() > 0) {
                    mBtConfirm.setEnabled(true);
                } else {
                    mBtConfirm.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.tv_get_code, R.id.bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                ActivityNavigator.startSimpleWeb(this, getString(R.string.url_recharge_get_code),"充值码获取");
                break;
            case R.id.bt_confirm:
                // The code is trimmed before sending, so "AB12 " is sent as "AB12".
                addSubscription(service.getUsedPoint(UserSession.getToken(), mEtCodeInput.getText().toString().trim())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(() -> showProgress(""))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(() -> {
                            dismissProgress();
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showNetworkError(throwable);
                            }
                        })
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext(new Action1<PointResult>() {
                            @Override
                            public void call(PointResult pointResult) {
                                // A zero result is the success case; for example, point 500 sets
                                // the stored profile's point to 500 and returns 500 to the caller.
                                if(pointResult.result==0){
                                    AccountInfo.MemberProfile memberProfile = MembershipManager.getMembershipInfo();
                                    // The server's value replaces the stored total instead of
                                    // being added to it.
                                    memberProfile.point=pointResult.point;
                                    MembershipManager.setMembershipInfo(memberProfile);
                                    Intent intent=new Intent();
                                    intent.putExtra("extra_recharge_point",pointResult.point);
                                    // The result is set before finish() so the calling activity
                                    // receives the extra.
                                    setResult(RESULT_OK,intent);
                                    Toast.makeText(RechargeActivity.this,"充值成功",Toast.LENGTH_SHORT).show();
                                    ToastUtil.show(R.string.subscribe_success);
                                    finish();
                                }else{
                                    ToastUtil2.show(pointResult.description);
                                }
                            }
                        })
                        .subscribe());
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initViews();
    }
}
