/*
 * Stand-in for the hidden framework interface com.android.internal.util.Predicate, which Fresco
 * 0.9.0 uses and which later Android versions (the host's SDK 35 among them) no longer have.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
