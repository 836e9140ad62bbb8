/*
 * Declares three Retrofit GETs for discovery data: menus, a bottom link and an adverts URL. Each
 * sends the access token and area id as query values. All three paths start with a slash, so they
 * resolve from the base URL's host root rather than its path.
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.DiscoveryMenuItem;
import com.elladex.cip.users.model.LinkResult;
import com.elladex.cip.users.model.UrlInfo;
import com.ralmebex.data.ApiResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface DiscoveryApi {
    @GET("/api/discovery/menus")
    Observable<ApiResponse<List<DiscoveryMenuItem>>> getMenus(@Query("access_token") String access_token
            , @Query("area_id") String areaId);

    @GET("/api/discovery/bottom")
    Observable<ApiResponse<LinkResult>> getBottomLink(@Query("access_token") String access_token
            , @Query("area_id") String areaId);

    @GET("/api/discovery/adverts")
    Observable<ApiResponse<UrlInfo>> getMiddleUrl(@Query("access_token") String access_token
            , @Query("area_id") String areaId);
}
