/*
 * Base for luggage tag list screens. After creation it installs the luggage tag empty layout as
 * the list's "loopeer_empty" view, and it starts paging at page 0. The PersistableBundle variant
 * of onPostCreate only delegates to the superclass.
 */
package com.elladex.cip.users.ui.activity.base;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.elladex.cip.users.R;
import com.elladex.cip.users.viewprovider.LayoutViewProvider;
import com.valvanor.api.ListApi;

public abstract class TrvokcipBaseLuggageTagListRecyclerActivity<T> extends TrvokcipBaseActivity implements ListApi<T> {

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        asRecycler().getDynamicView().putLoader("loopeer_empty", new LayoutViewProvider(R.layout.view_factory_luggagetaglist_empty));

    }

    public int getStartPage() {
        return 0;
    }
}
