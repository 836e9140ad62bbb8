/*
 * Shows one card type's details. onCreate sets the layout, registers the activity, looks up four
 * views by hand and then reads the intent extras. The extras give the bank name for the title, the
 * instruction id for the query, and a flag that can hide the detail link. loadCardTypeInfo queries
 * searchBankCardInfo. On code 0 it fills the title, image and description from the first returned
 * item and makes the detail link open that item's page. IOException failures toast and every
 * failure is then swallowed.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.model.BankCardInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.IOException;

public class BindRightsCardTypeInfoActivity extends TrvokcipBaseActivity {
    private TextView titleView;//显示卡类型
    private TextView detailView;//点击打开详情链接
    private TextView descView;//卡类型的描述
    private SimpleDraweeView bankImage;

    /**
     * Reassigned on each click of the detail link; set to an empty string when the item has no
     * URL.
     */
    private String detailUrl = "";
    private String bankName;
    private String instructionId;
    private void readIntentExtras() {
        Intent intent = getIntent();
        String bankCode = intent.getStringExtra("EXTRA_BANK_CODE");//获取银行的bankCode，目前未使用
        bankName = intent.getStringExtra("EXTRA_BANK_NAME");//获取银行的名字，此名字作为标题头
        instructionId = intent.getStringExtra("EXTRA_instructionDetailID");
        // Defaults to true; false hides the detail link, though the click listener is still
        // attached when a response arrives.
        boolean buttonVisible = intent.getBooleanExtra("EXTRA_BUTTON_VISIBLE",true);
        if(!buttonVisible){
            detailView.setVisibility(View.GONE);
        }

        // The request is asynchronous and delivers on the main thread, so the title below is set
        // before any response is handled.
        loadCardTypeInfo();
        setTitle(bankName);
    }

    /**
     * 显示银行介绍的内容
     */
    private void loadCardTypeInfo() {

        addSubscription(ApiServiceFactory.createOrderApi().searchBankCardInfo(UserSession.getToken(), instructionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    showNetworkError(e);
                })
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<BankCardInfo>() {
                    @Override
                    public void call(final BankCardInfo response) {
                        // A null response is ignored and the views keep their layout contents.
                        if (response==null) {
                            return;
                        }
                        if (response.getCode() == 0) {
                            // Only the first item is shown, so a code-0 response must carry at
                            // least one item or get(0) throws.
                            titleView.setText(response.getItems().get(0).getTitle());
                            // parseUriOrNull turns a null image URL into a null Uri instead of
                            // throwing.
                            bankImage.setImageURI(UriUtil.parseUriOrNull(response.getItems().get(0).getImageUrl()));
                            descView.setText(response.getItems().get(0).getDescription());
                            // The listener exists only after a successful response, so the detail
                            // link does nothing before then.
                            detailView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The URL is read at click time from the response held by this
                                    // listener.
                                    if(response.getItems().get(0).getDetailUrl()!=null && !response.getItems().get(0).getDetailUrl().equals("")){
                                        detailUrl=response.getItems().get(0).getDetailUrl();
                                    }else{
                                        detailUrl="";
                                    }

                                    // The item's detailTitle is passed as the page title together
                                    // with the chosen URL.
                                    ActivityNavigator.startSimpleWeb(BindRightsCardTypeInfoActivity.this,detailUrl,response.getItems().get(0).getDetailTitle());
                                }
                            });

                        } else {
                            ToastUtil2.show(response.getMessage());
                        }

                    }
                })
                .subscribe());
    }

    /**
     * These views are found directly by id; they must be set before readIntentExtras, which may
     * hide detailView, and before the response handler writes to them.
     */
    private void bindViews2() {
        titleView = (TextView) findViewById(R.id.textTitle);
        detailView = (TextView) findViewById(R.id.detail);
        descView = (TextView) findViewById(R.id.text_desc);
        bankImage = (SimpleDraweeView) findViewById(R.id.idcard_bank_photo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_info);
        TrvokcipApp.addActivity(this);
        ButterKnife.bind(this);
        bindViews2();
        // Runs last because it needs the views found by bindViews2.
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        TrvokcipApp.trackActivity(this);
        super.onDestroy();
    }

    private void showNetworkError(final Throwable cause) {
        // Only an IOException passes the filter, so other errors are dropped without a message,
        // and the toast is posted to the main thread.
        Observable.just(cause)
                .filter(t -> t instanceof IOException)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置17", Toast.LENGTH_SHORT).show();
                });
    }

}
