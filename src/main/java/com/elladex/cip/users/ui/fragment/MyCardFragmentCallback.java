package com.elladex.cip.users.ui.fragment;

import rx.functions.Func1;

/**
 * Function that returns its stored value for each emitted Long, as the 200 ms tick of
 * MyCardFragment.DelayedIndexFunc does.
 */
public final class MyCardFragmentCallback implements Func1 {

    private final Integer value;

    public MyCardFragmentCallback(Integer value) {
        this.value = value;
    }

    @Override
    public final Object call(Object obj) {
        Integer value = this.value;
        return value;
    }
}
