package com.jalbemex.location.d;

import com.jalbemex.a.b.IndoorLocation;

/**
 * Hears the indoor position fixes of IndoorLocationClient.
 */
public interface LocationListener {

    /** A new fix, or a failure (location.e() != 0). Called on the main thread. */
    void a(IndoorLocation location);
}
