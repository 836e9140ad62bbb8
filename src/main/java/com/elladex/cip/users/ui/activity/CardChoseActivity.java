package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.event.OrderHolder;
import com.elladex.cip.users.model.category.InsuranceType;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.CardChoseAdapter;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.rx.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Lists my cards so one can be picked for an insurance form; "extra_insurance" chooses the form
 * (none: the action button does nothing for members).
 */
public class CardChoseActivity extends TrvokcipBaseActivity {

    private CardChoseAdapter adapter;
    private CardApi cardApi;
    private Subscription finishSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_chose);
        setTitle("选择卡片");
        cardApi = ApiServiceFactory.createHotelApi();

        InsuranceType insurance = (InsuranceType) getIntent().getSerializableExtra("extra_insurance");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CardChoseAdapter(this, insurance);
        recyclerView.setAdapter(adapter);

        addSubscription(cardApi.getMyCardInfo("4.2.7", UserSession.getToken())
                .compose(bindViews())
                .filter(response -> response.isSuccess() && response.mData != null)
                .subscribe(response -> adapter.replaceData(response.mData.membershipCardList), Throwable::printStackTrace));
    }

    /**
     * Called before a non-member is sent to identity verification. Once the membership update
     * that follows a submitted form posts its OrderHolder, this screen closes too.
     */
    public void observeFinishEvent() {
        if (finishSubscription != null) {
            return;
        }
        finishSubscription = RxBus.getInstance().getObservable()
                .filter(event -> event instanceof OrderHolder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> finish());
        addSubscription(finishSubscription);
    }
}
