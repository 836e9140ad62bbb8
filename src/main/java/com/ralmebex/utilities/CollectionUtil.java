package com.ralmebex.utilities;

import java.util.Collection;

public class CollectionUtil {

    /**
     * True for null as well as for a collection without elements.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
