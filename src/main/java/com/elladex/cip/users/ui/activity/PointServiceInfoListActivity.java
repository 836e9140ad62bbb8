/*
 * Shows the services for one partner and lets the user request one by text message. The partner ID
 * comes from the intent's "p_id" extra and is sent with the session token. A successful reply
 * fills the list and gives the contact button an SMS action, built from the number and code in
 * that same reply.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.PartnerApi;
import com.elladex.cip.users.model.SmsCodeResponse;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.PointServicesInfoAdapter;
import com.elladex.cip.users.util.UserSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PointServiceInfoListActivity extends TrvokcipBaseActivity {
    private PartnerApi service;
    private RecyclerView recyclerView;
    private TextView contactButton;

    private void loadServices() {
        // getStringExtra yields null when the extra is missing, and that value goes to the API as
        // is.
        String pId = getIntent().getStringExtra("p_id");

        service.searchActivities(UserSession.getToken(), pId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // After this toast, onErrorResumeNext replaces the error with an empty
                        // stream, so subscribe sees no error and the list stays empty.
                        Toast.makeText(
                                PointServiceInfoListActivity.this,
                                "加载失败",
                                Toast.LENGTH_SHORT).show();
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<SmsCodeResponse>() {
                    @Override
                    public void call(final SmsCodeResponse pointBuyPointListBean) {
                        // Only result 0 fills the list and arms the contact button. Until then
                        // this class gives the button no click action, and a non-zero result only
                        // toasts the description.
                        if (pointBuyPointListBean.getResult()==0) {

                            PointServicesInfoAdapter adapter = new PointServicesInfoAdapter(pointBuyPointListBean, PointServiceInfoListActivity.this);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(PointServiceInfoListActivity.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                            contactButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // ACTION_SENDTO with an smsto: URI opens a messaging app
                                    // addressed to the reply's number, and the sms_body extra
                                    // fills in the reply's code as the message text.
                                    Intent intent = new Intent(Intent.ACTION_SENDTO,
                                            Uri.parse("smsto:" + pointBuyPointListBean.getSmsNum()));
                                    intent.putExtra("sms_body", pointBuyPointListBean.getSmsCode());
                                    startActivity(intent);
                                }
                            });

                        } else {
                            Toast.makeText(
                                    PointServiceInfoListActivity.this,
                                    "pointBuyPointListBean.getDescription():" + pointBuyPointListBean.getDescription(),
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                })
                .subscribe();
    }

    private void initViews() {
        recyclerView = findViewById(2131297178);
        contactButton = findViewById(2131297098);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427430);
        // The service has to exist and the views must be found before loadServices uses them.
        service = ApiServiceFactory.createTripApi();
        initViews();
        loadServices();
    }
}
