package com.elladex.cip.users.api.service;

import com.elladex.cip.users.model.ScanCodeResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Resolves the id read from a scanned QR code (a coffee-machine order) to the page to open; the
 * answer's data is that page's address, Base64-encoded.
 */
public interface ScanService {
    @GET("scan/scancode.svc/GetScanUrl")
    Observable<ScanCodeResponse> getScanUrl(@Query("encrypt") String encrypt, @Query("id") String id);
}
