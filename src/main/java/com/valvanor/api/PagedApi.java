/*
 * List contract that also reports an item count.
 */
package com.valvanor.api;

public interface PagedApi<T> extends ListApi<T> {
    int getCount();
}
