package com.elladex.cip.users.api;

import com.elladex.cip.users.model.DiscoveryMenuItem;
import com.elladex.cip.users.model.LinkResult;
import com.elladex.cip.users.model.UrlInfo;
import com.ralmebex.data.a_2;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * All three calls take the same token and area pair. Their leading slashes resolve from the host
 * root, not the base URL path.
 */
public interface DiscoveryApi {
    @GET("/api/discovery/menus")
    i.b_2<a_2<List<DiscoveryMenuItem>>> getMenus(@Query("access_token") String access_token
            , @Query("area_id") String areaId);

    @GET("/api/discovery/bottom")
    i.b_2<a_2<LinkResult>> getBottomBar(@Query("access_token") String access_token
            , @Query("area_id") String areaId);

    @GET("/api/discovery/adverts")
    i.b_2<a_2<UrlInfo>> getAdverts(@Query("access_token") String access_token
            , @Query("area_id") String areaId);
}
