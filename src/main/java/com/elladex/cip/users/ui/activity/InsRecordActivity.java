/*
 * Shows the signed-in user's insurance orders as a paged list on top of the base recycler
 * activity, which this class supplies with a row adapter, a key per row and a page request.
 * onCreate sets recordApi after super.onCreate and the layout, and requestPage sends the session
 * token and user id with the given business type and page number.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.model.InsuranceOrder;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseRecyclerActivity;
import com.elladex.cip.users.ui.adapter.InsRecordAdapter;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import rx.Observable;

import java.util.List;

public class InsRecordActivity extends TrvokcipBaseRecyclerActivity<InsuranceOrder> {
    private CardApi recordApi;
    @Override
    public ObservableListAdapter<InsuranceOrder> getAdapter() {
        return new InsRecordAdapter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ins_record);
        recordApi= ApiServiceFactory.createHotelApi();

    }

    @Override
    public Object toKey(InsuranceOrder item) {
        // Rows are keyed by hashCode, so two orders that hash alike share one key.
        return item.hashCode();
    }

    @Override
    public Observable<ApiResponse<List<InsuranceOrder>>> requestPage(String bizType, String pageNo) {
        return recordApi.getInsuranceRecords(UserSession.getToken(),UserSession.getUserId(),"1",bizType, pageNo);
    }
}
