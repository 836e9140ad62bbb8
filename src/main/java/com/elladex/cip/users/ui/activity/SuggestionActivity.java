/*
 * Collects a suggestion and optional contact text, and posts them through the mobile API as a JSON
 * body that carries the session token. A submit click validates the input, builds the body and
 * starts one subscription. That subscription shows progress and, on a nonzero code, shows the
 * server's message. On success it thanks the user, hides the keyboard and closes the screen, while
 * a network error hides progress and asks the user to retry later.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.data.ApiResponse;

import rx.functions.Action1;
import rx.functions.Func1;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionActivity extends TrvokcipBaseActivity {
    @Bind(R.id.edit_suggestion)
    EditText mEditSuggestion;
    @Bind(R.id.edit_contact)
    EditText mEditContact;
    @Bind(R.id.mTv_submit)
    TextView mTvSubmit;
    private CipApi userApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        ButterKnife.bind(this);
        userApi = ApiServiceFactory.createMobileApi();
    }
    /**
     * Only the suggestion is required; the contact may be empty. The check uses the untrimmed
     * text, so a suggestion made only of spaces passes here and is sent as an empty string after
     * the trim below.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(mEditSuggestion.getText().toString())) {
            ToastUtil2.show("请输入您的意见或建议");
            return false;
        }
        return true;
    }
    private void submitSuggestion() {
        if (checkInput()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("access_token", UserSession.getToken());
                jsonObject.put("opinion", mEditSuggestion.getText().toString().trim());
                jsonObject.put("contact", mEditContact.getText().toString().trim());
            } catch (JSONException e) {
                // The keys are constants and the values are strings, so an exception here is not
                // expected; wrapping it makes such a failure crash instead of sending a partial
                // body.
                throw new RuntimeException(e);
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
            addSubscription(userApi.addOpinion(requestBody)
                    .compose(bindViews())
                    .doOnNext(new Action1<ApiResponse>() {
                        @Override
                        public void call(ApiResponse response) {
                            // A nonzero mCode shows the server's own message, and the filter below
                            // keeps that response from reaching the success steps.
                            if (response.mCode != 0) {
                                ToastUtil2.show(response.mMsg);
                            }
                        }
                    })
                    .doOnSubscribe(() -> showProgress(""))
                    .filter(new Func1<ApiResponse, Boolean>() {
                        @Override
                        public Boolean call(ApiResponse response) {
                            return response.isSuccess();
                        }
                    })
                    .doOnNext(apiResponse -> {
                        hideProgress();
                    })
                    .doOnNext(new Action1<ApiResponse>() {
                        @Override
                        public void call(ApiResponse response) {
                            // Reached only by responses that passed isSuccess, so the thanks and
                            // finish never follow an error code.
                            ToastUtil2.show("成功提交，感谢您的反馈");
                            hideKeyboard();
                            finish();
                        }
                    })
                    .subscribe(response -> {
                    }, throwable -> {
                        // Only a thrown error reaches this handler; a response with an error code
                        // completes normally and is stopped by the filter instead.
                        hideProgress();
                        ToastUtil2.show("提交失败，请稍后重试");
                    })
            );
        }
    }
    @OnClick(R.id.mTv_submit)
    public void onClick(View view) {
        // Only the submit id has a case; the binder attaches this method to no other view.
        switch (view.getId()) {
            case R.id.mTv_submit:
                submitSuggestion();
                break;
        }
    }
}
