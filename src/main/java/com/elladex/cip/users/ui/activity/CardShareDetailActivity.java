/*
 * Lists the users a card has been shared with and lets the holder cancel any of those shares.
 * onCreate reads the card from the "extra_card" extra, and requestPage later uses that card's uuid
 * to fetch the share list. The adapter calls back into onCancel2, which asks for confirmation
 * before cancelShare sends the delete request. A successful delete reloads the list and sets
 * needRefresh. Both the back key and toolbar navigation check needRefresh before the screen
 * closes.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.UserProfile;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.CardShareDetailAdapter;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.decoration.FullDividerDecoration;
import com.valvanor.api.PagedApi;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import rx.Observable;

import java.util.List;

public class CardShareDetailActivity extends TrvokcipBaseActivity implements PagedApi, CardShareDetailAdapter.CancelCallback {
    /**
     * Rows are keyed through itemId by the profile's hashCode; the cast assumes every list item is
     * a UserProfile.
     */
    @Override
    public Object toKey(Object data) {
        return itemId((UserProfile) data);
    }

    private CardApi shareService;

    /**
     * Set to true only after a delete succeeds; setResultIfChanged reads it when the user leaves.
     */
    private boolean needRefresh;
    /**
     * requestPage dereferences card.uuid, so a missing "extra_card" extra causes a
     * NullPointerException on the first request.
     */
    private CardProduct card;

    /**
     * Each call builds a new adapter, passing this activity both as the context and as the cancel
     * callback.
     */
    @Override
    public ObservableListAdapter<UserProfile> getAdapter() {
        return new CardShareDetailAdapter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_list_with_toolbar_activity);

        shareService = ApiServiceFactory.createHotelApi();
        // This must run before any page request, because requestPage reads card.
        loadCardFromIntent();
    }

    /**
     * The back key only adds the needRefresh check; returning the superclass result keeps the
     * default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResultIfChanged();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Rows get a vertical divider, and toolbar navigation goes through the same check as the
        // back key before it calls onBackPressed.
        asRecycler()
                .getRecyclerView()
                .addItemDecoration(new FullDividerDecoration(this, LinearLayoutManager.VERTICAL));

        if (this.mToolbar != null) {
            mToolbar.setNavigationOnClickListener((v -> {
                setResultIfChanged();
                onBackPressed();
            }));
        }

    }

    /**
     * If no cancel has succeeded, leaving opens nothing extra.
     */
    private void setResultIfChanged() {
        if (needRefresh) {
            ActivityNavigator.openMyCardNewTask(this);
        }
    }

    private void loadCardFromIntent() {
        Intent intent = getIntent();
        card = (CardProduct) intent.getSerializableExtra("extra_card");
    }

    @Override
    public Observable<ApiResponse<List<UserProfile>>> requestPage(String lastId, String anchor) {
        return shareService.listShares(UserSession.getToken(), card.uuid);
    }

    @Override
    public int getCount() {
        return 0;
    }

    public Object itemId(UserProfile profile) {
        return profile.hashCode();
    }

    /**
     * Choosing "no" runs an empty listener, so the dialog just closes and nothing is sent.
     */
    @Override
    public void onCancel2(UserProfile profile) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tips_cancel_share)
                .setPositiveButton(R.string.yes, (dialog, which) -> cancelShare(profile))
                .setNegativeButton(R.string.no, (dialog, which) -> {

                })
                .show();
    }

    /**
     * A failed response shows the server's mMsg and is then filtered out. A success shows a toast,
     * reloads the list and sets needRefresh. Errors raised by the request reach the error handler,
     * which shows the throwable's message. The subscription is registered with addSubscription.
     */
    private void cancelShare(UserProfile profile) {
        addSubscription(
                shareService.deleteShare(
                        UserSession.getToken(), profile.uuid)
                        .doOnNext(response -> {
                            if (!response.isSuccess()) {
                                Toast.makeText(this, response.mMsg, Toast.LENGTH_SHORT).show();
                            }
                        })
                        .filter(ApiResponse::isSuccess)
                        .doOnNext(response -> Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show())
                        .doOnNext(response -> asRecycler().onRefresh())
                        .doOnNext(response -> needRefresh = true)
                        .subscribe(response -> {
                        }, throwable -> Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show())
        );
    }
}
