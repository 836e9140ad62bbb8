/*
 * Replaces the stored chosen items with the supplied list when subscribed. It then emits that same
 * list once and completes, so subscribers get it only after the database write has run.
 */
package com.elladex.cip.users.ui.activity;

import com.elladex.cip.users.trvokcip.db.ChoseItemDbHelper;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

class ChoseItemsOnSubscribe implements Observable.OnSubscribe<List<SimpleChoseItem>> {
    final List<SimpleChoseItem> items;

    ChoseItemsOnSubscribe(com.elladex.cip.users.ui.activity.MainActivity activity, List<SimpleChoseItem> items) {
        this.items = items;
    }

    @Override
    public void call(Subscriber<? super List<SimpleChoseItem>> subscriber) {
        // Clearing first means the stored rows afterwards are exactly this list, not a merge with
        // earlier rows.
        ChoseItemDbHelper.getInstance().clearChoseItems();
        ChoseItemDbHelper.getInstance().insertItems(items);

        subscriber.onNext(items);
        subscriber.onCompleted();
    }
}
