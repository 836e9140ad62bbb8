/*
 * Shows the details of a card identified by the "extra_new_code" intent extra: user, issuer,
 * remaining count, expiry and a list of rules. onCreate sets the layout, binds views with
 * ButterKnife and starts one API request. On success the results fill the views; on failure the
 * server message is shown, or a request error is swallowed. The close icon finishes the activity.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.model.CardBalance;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.ToastUtil2;
import com.ralmebex.data.ApiResponse;

import rx.functions.Action1;
import rx.functions.Actions;

public class ServiceNoteActivity extends TrvokcipBaseActivity {

    @Bind(R.id.text_note_user)
    TextView mTextNoteUser;
    @Bind(R.id.text_note_publisher)
    TextView mTextNotePublisher;
    @Bind(R.id.text_note_remain)
    TextView mTextNoteRemain;
    @Bind(R.id.text_rules)
    TextView mTextRules;
    @Bind(R.id.text_date_valid)
    TextView mTextDateValid;
    @Bind(R.id.layout_close)
    ImageView mLayoutClose;

    private void loadServiceNote() {
        String code = getIntent().getStringExtra("extra_new_code");
        // The token and code are passed with three fixed arguments to the settings API's
        // searchPartnerCardTypes call.
        addSubscription(ApiServiceFactory.createSettingsApi()
                .searchPartnerCardTypes(UserSession.getToken(), "-1", "1", "-1", code)
                .doOnNext(new Action1<ApiResponse<CardBalance>>() {
                    @Override
                    public void call(ApiResponse<CardBalance> cardApiResponse) {
                        // The views are filled only on a successful response; otherwise the
                        // server's message is shown as a toast.
                        if (cardApiResponse.isSuccess()) {
                            CardBalance cardResult = cardApiResponse.mData;
                            mTextNoteUser.setText(cardResult.cardUser);
                            mTextNotePublisher.setText(cardResult.cardOrg);
                            mTextNoteRemain.setText(cardResult.cardLeftCount);
                            mTextDateValid.setText(cardResult.cardExpire);
                            String cardBalanceTxt="";
                            // The null check is part of the loop condition, so a null detail list
                            // leaves the rules text empty.
                            for (int i = 0; cardResult.detail != null && i < cardResult.detail.size(); i++) {
                                // Entries whose Value contains the fixed marker phrase are
                                // skipped, but the number comes from the original index. For
                                // Values ["X", marker entry, "Z"], the text is "0、X\r\n2、Z\r\n".
                                if(!cardResult.detail.get(i).Value.contains("服务须知")){
                                    cardBalanceTxt += i+"、"+cardResult.detail.get(i).Value + "\r\n";
                                }

                            }
                            mTextRules.setText(cardBalanceTxt);
                        } else {
                            ToastUtil2.show(cardApiResponse.mMsg);
                        }
                    }
                }).subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // loading failed; the note stays empty
                    }
                }));
    }

    @OnClick(R.id.layout_close)
    public void onClick(View view){
        // The switch form lets more ids be added to the single @OnClick handler.
        switch (view.getId()){
            case R.id.layout_close:
                finish();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_note);
        ButterKnife.bind(this);
        loadServiceNote();
    }
}
