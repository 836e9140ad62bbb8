/*
 * Abstract base for paged list screens that reports a count of zero by default and, after
 * creation, registers an empty-state layout for its recycler.
 */
package com.elladex.cip.users.ui.activity.base;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.elladex.cip.users.R;
import com.elladex.cip.users.viewprovider.LayoutViewProvider;
import com.valvanor.api.PagedApi;

public abstract class TrvokcipBaseRecyclerActivity<T> extends TrvokcipBaseActivity implements PagedApi<T> {

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the parent's onPostCreate has run, this registers the loader under the key
        // "loopeer_empty" with the flight list background layout.
        asRecycler().getDynamicView().putLoader("loopeer_empty", new LayoutViewProvider(R.layout.loopeer_empty_bg_flightlist));
    }

    @Override
    public int getCount() {
        return 0;
    }
}
