/*
 * Shows a bank card right: onCreate reads the bank code, instruction detail id and bank type from
 * the intent, loads a web page built from them and the session token, then asks the API for the
 * card's binding state. The response picks the button image, its click action and which title
 * labels are visible. A bound card's button either shows a toast or opens a web page for the card
 * id, and an unbound card's button opens the bind screen.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.CardBindingInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmebex.App;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Shows the details of a bank card right and lets the user bind or use the card.
 */
public class BankRightRightDetailsActivity extends TrvokcipBaseActivity {

    @Bind(R.id.bank_right_right_details_webview)
    WebView mWebContent;
    @Bind(R.id.bank_right_right_dtails_btn)
    ImageView bank_right_right_dtails_btn;
    @Bind(R.id.bank_right_right_dtails_icon)
    SimpleDraweeView bank_right_right_dtails_icon;
    @Bind(R.id.bank_right_right_dtails_title)
    TextView bank_right_right_dtails_title;
    @Bind(R.id.bank_right_right_dtails_title_bind)
    TextView bank_right_right_dtails_title_bind;
    @Bind(R.id.bank_right_right_details_content)
    TextView bank_right_right_details_content;
    /**
     * Created in onCreate before loadBankRightDetails uses it.
     */
    private CipApi service;

    private String bankCode;
    private String instructionDetailId;
    private String bankType;
    /**
     * Both statuses stay null until the binding response arrives; usedStatus is read when the
     * button is clicked, so the click sees the latest response.
     */
    private String usedStatus;
    private String bindingStatus;
    /**
     * Starts empty and is replaced by the card id from the response.
     */
    private String cardId = "";

    private void loadBankRightDetails() {
        // The request runs on an IO thread and delivers on the main thread so the view updates
        // below run there; any error is replaced by an empty stream, so a failed request leaves
        // the screen with its default views and no message.
        addSubscription(service.searchBindingBankCard(UserSession.getToken(), UserSession.getMembership().membershipId, bankCode, instructionDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<CardBindingInfo>() {
                    @Override
                    public void call(CardBindingInfo cardBindingInfo) {
                        bindingStatus = cardBindingInfo.isBinding;
                        usedStatus = cardBindingInfo.isUsed;
                        cardId = cardBindingInfo.cardId;
                        // A binding status of "1" marks a bound card; any other value takes the
                        // unbound branch with the bind image.
                        if (bindingStatus.equals("1")) {
                            bank_right_right_dtails_btn.setBackground(getResources().getDrawable(R.mipmap.bank_unused));
                            bank_right_right_dtails_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A used status of "0" only shows a toast; otherwise the web
                                    // URL is the unused_card string plus the token and the card
                                    // id, e.g. token "t" and card "42" append "t&BankCardID=42".
                                    if (usedStatus.equals("0")){
                                        Toast.makeText(BankRightRightDetailsActivity.this,"当前银行暂缓开通",Toast.LENGTH_SHORT).show();
                                    }else {
                                        ActivityNavigator.startSimpleWeb(BankRightRightDetailsActivity.this, App.getAppContext().getString(R.string.unused_card) + UserSession.getToken() + "&BankCardID=" + cardId, "");
                                    }

                                }
                            });
                            bank_right_right_dtails_title_bind.setVisibility(View.VISIBLE);
                            bank_right_right_dtails_title_bind.setText(cardBindingInfo.cardTitle);
                        } else {
                            bank_right_right_dtails_btn.setBackground(getResources().getDrawable(R.mipmap.bank_bind));
                            bank_right_right_dtails_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityNavigator.startBindRightsBankBind(BankRightRightDetailsActivity.this, "", "");
                                }
                            });
                            // The unbound branch shows the title and content labels, while the
                            // bound branch shows only the bind title label.
                            bank_right_right_dtails_title.setVisibility(View.VISIBLE);
                            bank_right_right_details_content.setVisibility(View.VISIBLE);
                            bank_right_right_dtails_title.setText(cardBindingInfo.cardTitle);
                        }
                        // The card image is set in both branches.
                        bank_right_right_dtails_icon.setImageURI(ImageUrlUtils.toUri(cardBindingInfo.cardImg));

                    }
                })
                .subscribe()
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_right_right_details_webview);
        service = ApiServiceFactory.createMobileApi();
        bankCode = getIntent().getStringExtra("BankCode");
        instructionDetailId = getIntent().getStringExtra("instructionDetailId");
        bankType = getIntent().getStringExtra("bankType");
        // JavaScript and DOM storage are enabled before loadUrl so the page has them from its
        // first load.
        mWebContent.getSettings().setJavaScriptEnabled(true); //设置支持js
        mWebContent.getSettings().setDomStorageEnabled(true);
        // For example bank code "ABC", type "1" and id "7" give the resource string, then the
        // token, then "&bankCode=ABC&bankType=1&InstructID=7".
        mWebContent.loadUrl(App.getAppContext().getString(R.string.bank_right_right_details) + UserSession.getToken() + "&bankCode=" + bankCode + "&bankType=" + bankType + "&InstructID=" + instructionDetailId);
        loadBankRightDetails();
    }

}
