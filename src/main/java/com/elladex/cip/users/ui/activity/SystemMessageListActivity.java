/*
 * Hosts the message-center screen: a header with back and clear-all controls above a
 * SystemMessageListFragment in sys_msg_fl. A fresh fragment instance replaces the old one on
 * creation, on a "refreshNewMsg" broadcast, and on a new Intent flagged fromNotification "1". The
 * existing fragment is refreshed in place after a successful clear-all or after a matching
 * activity result. A static currentInstance exposes the live activity between onCreate and
 * onDestroy, and the broadcast receiver is registered and unregistered over the same span.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.data.api.UserApi;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.SystemMessageListFragment;
import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SystemMessageListActivity extends TrvokcipBaseActivity {

    private FrameLayout fragmentContainer;

    /**
     * Points at the latest fragment placed in sys_msg_fl. Refresh calls go to it, so each
     * replacement reassigns it.
     */
    private SystemMessageListFragment fragment;

    private UserApi dataManager;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static Activity currentInstance = null;
    /**
     * Only the value "1" from a new Intent triggers a fragment rebuild.
     */
    private String fromNotification = "0";


    /**
     * Filled by SystemMessageListActivity$$ViewBinder. initViews dereferences these fields, so
     * they must be bound before onCreate calls it.
     */
    @Bind(R.id.message_head_back)
    ImageView message_head_back;
    @Bind(R.id.message_head_title)
    TextView message_head_title;
    @Bind(R.id.message_head_right)
    TextView message_head_right;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.system_message_list_activity);

        initViews();
        currentInstance = this;
        dataManager = ApiServiceFactory.createUserApi();

        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshNewMsg");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra yields null, which the constant-first equals below treats as not "1".
        fromNotification = intent.getStringExtra("fromNotification");

        if ("1".equals(fromNotification)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            fragment = SystemMessageListFragment.newInstance();
            ft.replace(R.id.sys_msg_fl, fragment);
            ft.commit();
        }
    }


    private void initViews() {

        message_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        message_head_title.setText("消息中心");

        // Unlike the details screen, clearing here shows no confirmation dialog.
        message_head_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               clearMessages();
            }
        });


        fragmentContainer = (FrameLayout)findViewById(R.id.sys_msg_fl);

        // Places the initial fragment. onNewIntent and the broadcast receiver repeat the same
        // replace sequence.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = SystemMessageListFragment.newInstance();
        ft.replace(R.id.sys_msg_fl, fragment);
        ft.commit();
    }

    private void clearMessages() {

        // Clears every message for the user. doOnSubscribe runs when subscribe() is called, before
        // the request moves to the io scheduler, so the progress indicator appears first. Errors
        // become an empty stream, so a failure shows nothing but still completes. doOnTerminate
        // therefore dismisses the progress on success and on failure alike, on the main thread
        // after observeOn.
        addSubscription(dataManager.clearAllMessages(UserSession.getToken()
                , UserSession.getUserId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> refreshList())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object s) {
                        handleResult((ApiResult) s);
                    }

                    public void handleResult(ApiResult result) {
                        // A result of 0 refreshes the current fragment. Any other code shows the
                        // description as a toast.
                        if (result.result == 0) {

                            fragment.refresh();
                        } else {
                            ToastUtil2.show(result.description);
                        }

                    }
                })
                .doOnTerminate(() -> initData())
                .subscribe());

    }

    /**
     * Shows the progress indicator with an empty message. initData is its counterpart and
     * dismisses it.
     */
    final void refreshList() {
       showProgress("");
    }

    final void initData() {
        dismissProgress();
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            fragment = SystemMessageListFragment.newInstance();
            ft.replace(R.id.sys_msg_fl, fragment);
            ft.commit();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentInstance = null;
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("", "------requestCode-------" + requestCode);
        Log.e("", "------resultCode-------" + resultCode);
        // The result codes match SystemMessageDetailsActivity, which sets 1 on back or on a clear
        // with a non-empty unread count, and 2 on a clear otherwise. Request code 1001 refreshes
        // only on result 2, and 1002 only on result 1.
        if (resultCode == 2 && requestCode == 1001) {
            fragment.refresh();
        }

        if (resultCode == 1 && requestCode == 1002) {
            fragment.refresh();
        }
    }

}
