package com.elladex.cip.users.ui.fragment;

import i.l.o;

/**
 * Function that passes its stored value and the emitted Long to applyIndex, then returns the
 * stored value.
 */
public final class MyCardFragmentCallback implements o {

    private final Integer value;

    public MyCardFragmentCallback(Integer value) {
        this.value = value;
    }

    @Override
    public final Object call(Object obj) {
        Integer value = this.value;
        // The emitted object must be a Long, or the cast throws ClassCastException.
        MyCardFragment.DelayedIndexFunc.applyIndex(value, (Long) obj);
        return value;
    }
}
