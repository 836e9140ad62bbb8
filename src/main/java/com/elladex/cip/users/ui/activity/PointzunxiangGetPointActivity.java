/*
 * Shows the signed-in user's membership point balance, with a button that opens the points details
 * screen. Each onResume subscribes to the shared RxBus for VoucherHolder events, which redraw the
 * balance on the main thread, and then starts the membership update service. onCreate only sets
 * the layout.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.event.VoucherHolder;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.MembershipManager;
import com.ralmebex.rx.RxBus;

import rx.android.schedulers.AndroidSchedulers;

public class PointzunxiangGetPointActivity extends TrvokcipBaseActivity {
    @Bind(R.id.chaxunjiduihuan)
    Button chaxunjiduihuan;
    @Bind(R.id.getpoint_jifen)
    TextView getpoint_jifen;

    /**
     * Reads the cached account from MembershipManager. With no user the text is left as it was. A
     * user without membership shows 0, and membership.point 250 is shown as "250".
     */
    private void showMembershipPoint() {
        AccountInfo user = MembershipManager.getUserInfo();
        if (user == null) {
            return;
        }
        int cardWord = 0;
        if (user.membership != null) {
            cardWord = user.membership.point;
        }
        getpoint_jifen.setText(String.valueOf(cardWord));
    }

    @OnClick(R.id.chaxunjiduihuan)
    public void onClick(View view) {
        if (view.getId() == R.id.chaxunjiduihuan) {
            ActivityNavigator.startPointZunxiangDetails(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pointzunxiang_getpoint_);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bus carries other event types too, so only VoucherHolder events pass the filter.
        // observeOn moves the text update onto the main thread, because the view must be touched
        // there. The subscription goes to addSubscription, which holds it.
        addSubscription(RxBus.getInstance().getObservable()
                .filter(event -> event instanceof VoucherHolder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showMembershipPoint()));

        ActivityNavigator.startMembershipUpdateService(this);
    }
}
