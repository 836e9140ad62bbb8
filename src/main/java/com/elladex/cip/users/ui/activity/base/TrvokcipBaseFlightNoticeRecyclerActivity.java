/*
 * Abstract base for paged list screens that reports a count of zero by default; its
 * PersistableBundle onPostCreate only defers to the parent.
 */
package com.elladex.cip.users.ui.activity.base;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.valvanor.api.PagedApi;

public abstract class TrvokcipBaseFlightNoticeRecyclerActivity<T> extends TrvokcipBaseActivity implements PagedApi<T> {

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    public int getCount() {
        return 0;
    }
}
