/*
 * A Dialog that shows the same card details as ServiceNoteActivity for a code passed to its
 * constructor. onCreate sets the shared layout, binds views with ButterKnife and starts the
 * request. A success fills the user, issuer, remaining count, expiry and rules views; otherwise
 * the server message is toasted. Here the rules are joined one per line without numbering or
 * filtering. The close icon dismisses the dialog.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Dialog;
import android.content.Context;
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
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.ToastUtil2;
import com.ralmebex.data.ApiResponse;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

public class ServiceNoteActivity_ extends Dialog {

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

    /**
     * Set once by the constructor and read by loadServiceNote from onCreate, so the request always
     * uses the code the dialog was created with.
     */
    private String noteCode;

    private void loadServiceNote() {
        // Sends the same request as ServiceNoteActivity, with the stored noteCode instead of an
        // intent extra.
        new CompositeSubscription().add(ApiServiceFactory.createSettingsApi()
                .searchPartnerCardTypes(UserSession.getToken(), "-1", "1", "-1", noteCode)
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

                            List<CardBalance.CardBalanceDetail> list= cardResult.detail;

                            // A null or empty list leaves the rules text empty; for Values
                            // ["A","B"], the text is "A\r\nB\r\n".
                            if(list!=null && list.size()>0){
                                for (int i = 0; i < cardResult.detail.size(); i++) {
                                    cardBalanceTxt += cardResult.detail.get(i).Value + "\r\n";
                                }
                            }

                            mTextRules.setText(cardBalanceTxt);
                        } else {
                            ToastUtil2.show(cardApiResponse.mMsg);
                        }
                    }
                }).subscribe(new Action1<ApiResponse<CardBalance>>() {
                    @Override
                    public void call(ApiResponse<CardBalance> cardApiResponse) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    @OnClick(R.id.layout_close)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layout_close:
                // Closes only this dialog; the host activity stays open.
                dismiss();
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

    /**
     * The protected constructor limits creation to this package and subclasses; noteCode is stored
     * before onCreate runs.
     */
    protected ServiceNoteActivity_(Context context, String noteCode) {
        super(context);
        this.noteCode = noteCode;
    }
}
