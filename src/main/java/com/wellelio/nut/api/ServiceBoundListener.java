package com.wellelio.nut.api;

/**
 * Hears that the tag manager (TagManager) is bound to the BLE service, so that scans and connects
 * can start.
 */
public interface ServiceBoundListener {

    /** The service is bound. A listener added later is told at once. */
    void onServiceBound();
}
