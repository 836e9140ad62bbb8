/*
 * Pages the signed-in user's footmark records into a FootstepAdapter list through the base
 * recycler activity. requestPage sends the session token, the user id, two empty strings and the
 * page arguments to listFootMarks. onPostCreate sets the empty-list message and a background on
 * the list's container.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.CardReservation;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseRecyclerActivity;
import com.elladex.cip.users.ui.adapter.FootstepAdapter;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import java.util.List;
import rx.Observable;

public class FootstepActivity extends TrvokcipBaseRecyclerActivity<CardReservation> {
    private FootstepAdapter adapter;
    /**
     * Assigned in onCreate; requestPage depends on it, so paging cannot start before onCreate.
     */
    private CipApi cipApi;

    @Override
    public ObservableListAdapter<CardReservation> getAdapter() {
        adapter = new FootstepAdapter(this);
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_footstep);
        this.cipApi = ApiServiceFactory.createMobileApi();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate, which the recycler view must have gone through first; the
        // text is shown when the list has no records.
        this.asRecycler().showMessage("没有足迹记录");
        this.asRecycler().getDynamicView().getContainer().setBackgroundResource(2131099930);
    }

    @Override
    public Object toKey(CardReservation l) {
        // The key is the record's hashCode, so records with equal hash codes share one key.
        return l.hashCode();
    }

    @Override
    public Observable<ApiResponse<List<CardReservation>>> requestPage(String page, String pageSize) {
        // The two empty strings fill the filter parameters of listFootMarks, and page and pageSize
        // pass through unchanged.
        return this.cipApi.listFootMarks(UserSession.getToken(), UserSession.getUserId(), "", "", page, pageSize);
    }

    public int getItemViewType() {
        return 0;
    }
}
