/*
 * Shows the card types one bank offers. onCreate sets the layout, registers the activity with
 * TrvokcipApp and then reads the intent extras. Reading the extras sets the bank name as the title
 * and starts loadBankCards, which queries selectInstructionCard with the session token and bank
 * code. A code-0 response becomes a BankCardTypeAdapter on a vertical list, and any other code
 * shows the server message. Network failures end the progress dialog, toast only for IOException,
 * and are then swallowed.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.Bind;

import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.model.BankCardList;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.BankCardTypeAdapter;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.IOException;

public class BindRightsBankCardTypeListActivity extends TrvokcipBaseActivity {


    private String bankCode;
    private String bankName;
    /**
     * Defaults to true when the extra is absent and is passed to the adapter unchanged.
     */
    private boolean buttonVisible;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;


    private void readIntentExtras() {
        Intent intent = getIntent();
        bankCode = intent.getStringExtra("EXTRA_BANK_CODE");//获取银行的BankCode
        bankName = intent.getStringExtra("EXTRA_BANK_NAME");//获取银行的名字
        buttonVisible = intent.getBooleanExtra("EXTRA_BUTTON_VISIBLE",true);
        setTitle(bankName);//显示银行名称


        // Must follow the read of bankCode because the request sends it.
        loadBankCards();
    }

    /**
     * 根据银行的bankCode，获取该银行所具有的卡类型
     */
    private void loadBankCards() {
        showProgress("");
        // The call runs on the io scheduler and delivers on the main thread, so the handlers below
        // may touch views and the progress dialog.
        addSubscription(ApiServiceFactory.createOrderApi().selectInstructionCard(UserSession.getToken(), bankCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    dismissProgress();
                    showNetworkError(e);
                })
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<BankCardList>() {
                    @Override
                    public void call(BankCardList response) {
                        // Progress is dismissed here for any response and in doOnError for
                        // failures, so both paths close it.
                        dismissProgress();
                        if (response.getCode() == 0){
                            // The adapter and layout manager are installed only on code 0; on
                            // other codes the list is left unchanged.
                            final BankCardTypeAdapter adapter = new BankCardTypeAdapter(BindRightsBankCardTypeListActivity.this,response,bankName,buttonVisible);

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BindRightsBankCardTypeListActivity.this,
                                    LinearLayoutManager.VERTICAL, false);
                            mRecyclerView.setLayoutManager(linearLayoutManager);
                            mRecyclerView.setAdapter(adapter);
                        }else{
                            ToastUtil2.show(response.getMessage());
                        }

                    }
                })
                .subscribe());
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        TrvokcipApp.addActivity(this);
        initViews();
        // Runs after setContentView because the response handler writes to mRecyclerView and the
        // title is set from the extras.
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        TrvokcipApp.trackActivity(this);
        super.onDestroy();
    }

    private void initViews() {

    }

    private void showNetworkError(final Throwable cause) {
        // Observable.just emits the throwable once; only an IOException passes the filter, so
        // other errors produce no message, and observeOn posts the toast to the main thread.
        Observable.just(cause)
                .filter(t -> t instanceof IOException)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置17", Toast.LENGTH_SHORT).show();
                });
    }
}
