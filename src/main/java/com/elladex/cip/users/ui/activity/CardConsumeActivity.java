/*
 * Shows a paged list of consumption records for one card. The base activity's paging calls
 * requestPage with an offset and size, which asks the card API for that card's log, and getAdapter
 * supplies the adapter that draws the rows. onCreate must create the service and read the card
 * before any page is requested, because requestPage uses both.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.PointRecord2;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.CardConsumeAdapter;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.decoration.FullDividerDecoration;
import com.valvanor.api.PagedApi;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import java.util.List;

import rx.Observable;

public class CardConsumeActivity extends TrvokcipBaseActivity implements PagedApi<PointRecord2> {

    private CardApi cardService;
    private CardProduct card;

    /**
     * Reads the card passed under "extra_card"; requestPage reads card.uuid, so this extra must be
     * present.
     */
    private void initCard() {
        card = (CardProduct) getIntent().getSerializableExtra("extra_card");
    }

    @Override
    public ObservableListAdapter<PointRecord2> getAdapter() {
        return new CardConsumeAdapter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_list);

        cardService = ApiServiceFactory.createHotelApi();

        initCard();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The recycler gets a divider here, in onPostCreate, after super.onPostCreate has run, and
        // then shows the consumption-list title message.
        asRecycler().getRecyclerView().addItemDecoration(new FullDividerDecoration(this, 1));
        asRecycler().showMessage(R.string.title_consumption_list);
    }

    @Override
    public Object toKey(PointRecord2 item) {
        return item.hashCode();
    }

    @Override
    public Observable<ApiResponse<List<PointRecord2>>> requestPage(String offset, String size) {
        // The session token is read again on each page request, and the fixed value 3 is sent with
        // every request.
        return cardService.getCardLog(UserSession.getToken(), card.uuid,offset,size,3);
    }

    @Override
    public int getCount() {
        return 0;
    }
}
