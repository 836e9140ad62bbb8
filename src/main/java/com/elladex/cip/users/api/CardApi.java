/*
 * Declares the Retrofit endpoints for membership cards: card info, removal, token binding, virtual
 * card activation and types, share and sell settings, payment, point and insurance records, and
 * carousel figures. Every method returns an rx Observable, and the request runs when that
 * Observable is subscribed. All calls except the two body-based POSTs send the access token as a
 * query value. Paths that start with a slash resolve from the base URL's host root, while the
 * others resolve from its path.
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.ActionResult;
import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.model.CardDetail;
import com.elladex.cip.users.model.CardTypeGroup;
import com.elladex.cip.users.model.ConsumeRecord;
import com.elladex.cip.users.model.InsuranceOrder;
import com.elladex.cip.users.model.PaymentRights;
import com.elladex.cip.users.model.PointRecord2;
import com.elladex.cip.users.model.ServiceItem;
import com.elladex.cip.users.model.ShareInfo;
import com.elladex.cip.users.model.UserProfile;
import com.ralmebex.data.ApiResponse;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface CardApi {
    /**
     * The int given as IS_DISPLAY_UPGRADE_POP goes out as the usetype query value, together with
     * the token and app version.
     */
    @GET("membership.svc/mycardInfo")
    Observable<ApiResponse<AccountInfo>> getMyCardInfo(@Query("access_token") String token
            , @Query("usetype") int IS_DISPLAY_UPGRADE_POP
            , @Query("APPVersion") String APPVersion
    );

    /**
     * This overload calls the same endpoint without usetype, and its parameter order differs: app
     * version comes first, then the token. Both are Strings, so swapped arguments still compile.
     */
    @GET("membership.svc/mycardInfo")
    Observable<ApiResponse<AccountInfo>> getMyCardInfo(@Query("APPVersion") String APPVersion
            , @Query("access_token") String token
    );

    /**
     * The status goes out as a string query value, and the reply body is left untyped as Object.
     */
    @GET("membership.svc/upmemberbankshows")
    Observable<ApiResponse<Object>> showUpMemberBank(@Query("access_token") String accessToken, @Query("status") String status);

    // 删除卡
    @GET("membership.svc/removecard")
    Observable<ApiResponse<Object>> removeCard(@Query("access_token") String token
            , @Query("uuid") String uuid
    );

    // 绑定令牌
    @POST("/token/tokeninfo.svc/bind")
    Observable<ApiResponse<Object>> bindToken(@Body RequestBody body);

    /**
     * Unlike most calls here, the reply is read directly as ActionResult rather than wrapped in
     * ApiResponse. The caller builds the body, including its content type.
     */
    @POST("/token/tokeninfo.svc/virt_act")
    Observable<ActionResult> activateVirtualCard(@Body RequestBody body);

    /**
     * The reply is read directly as ApiResult. bx_Type is passed through as a string.
     */
    @GET("/appinfo.svc/GetHangYan")
    Observable<ApiResult> getHangYan(@Query("access_token") String access_token, @Query("bx_Type") String bx_Type);

    /**
     * The leading slash makes this path resolve from the host root, whereas the list, set and
     * delete share calls below resolve from the base URL's path.
     */
    @GET("/m/share.svc/get")
    Observable<ApiResponse<Object>> getShare(@Query("access_token") String access_token, @Query("uuid") String uuid);

    /**
     * The list, set and delete share calls each take the token and the card uuid. They differ only
     * in reply type: a list of UserProfile, a ShareInfo, or an untyped Object.
     */
    @GET("m/share.svc/list")
    Observable<ApiResponse<List<UserProfile>>> listShares(@Query("access_token") String access_token, @Query("uuid") String uuid);

    @GET("m/share.svc/set")
    Observable<ApiResponse<ShareInfo>> setShare(@Query("access_token") String access_token, @Query("uuid") String uuid);

    @GET("m/share.svc/delete")
    Observable<ApiResponse<Object>> deleteShare(@Query("access_token") String access_token, @Query("uuid") String uuid);

    /**
     * Takes only the token and returns the available area server types as ServiceItem entries.
     */
    @GET("area/areaInfo.svc/servers_type")
    Observable<ApiResponse<List<ServiceItem>>> getAreaServerTypes(@Query("access_token") String access_token);

    // 获取虚拟卡信息
    @GET("membershipcard.svc/vcardtype")
    Observable<ApiResponse<CardTypeGroup>> getVirtualCardTypes(@Query("access_token") String token
            , @Query("zone") String zone
            , @Query("service") String service
            , @Query("area_server") String area_server
            , @Query("Airport_id") String Airport_id);

    // 按特殊码获取虚拟卡信息
    @GET("membershipcard.svc/vcardtype")
    Observable<ApiResponse<CardTypeGroup>> getVirtualCardTypesWithCode(@Query("access_token") String token
            , @Query("zone") String zone
            , @Query("service") String service
            , @Query("area_server") String area_server
            , @Query("Airport_id") String Airport_id
            , @Query("special_code") String special_code);

    /**
     * Dates and paging are plain strings that the interface does not check. Retrofit leaves any
     * null value out of the URL.
     */
    @GET("membershipcard.svc/MyPaymentRecords")
    Observable<ApiResponse<List<ConsumeRecord>>> getPaymentRecords(@Query("access_token") String access_token
            , @Query("Id") String Id
            , @Query("StartData") String StartData
            , @Query("EndDate") String EndDate
            , @Query("pageindex") String PageIndex
            , @Query("pagesize") String PageSize);

    /**
     * Reads the sell state for a card uuid as an untyped Object. The call below changes that state
     * with an int action and returns ShareInfo.
     */
    @GET("membershipcard.svc/getsell")
    Observable<ApiResponse<Object>> getSellStatus(@Query("access_token") String access_token, @Query("uuid") String uuid);

    @GET("membershipcard.svc/setsell")
    Observable<ApiResponse<ShareInfo>> setSellStatus(@Query("access_token") String access_token
            , @Query("uuid") String uuid
            , @Query("action") int action);

    /**
     * Paging values are strings, while types is an int. The int therefore cannot be null, so it is
     * always sent.
     */
    @GET("membershipcard.svc/log2")
    Observable<ApiResponse<List<PointRecord2>>> getCardLog(@Query("access_token") String token
            , @Query("uuid") String uuid
            , @Query("pageindex") String PageIndex
            , @Query("pagesize") String PageSize
            , @Query("types") int type);

    /**
     * Returns carousel entries as CardDetail items, filtered by purpose, type and product line
     * query values.
     */
    @GET("app.svc/SearchCarouselFigure")
    Observable<ApiResponse<List<CardDetail>>> searchCarouselFigures(@Query("access_token") String token
            , @Query("Purpose") String Purpose
            , @Query("Type") String Type
            , @Query("ProductlineID") String ProductlineID
    );

    /**
     * The paging names here are PageIndex and PageSize, capitalised unlike pageindex and pagesize
     * elsewhere in this interface, and the server receives them exactly as written.
     */
    @GET("/membershipcard.svc/InsuranceRecords")
    Observable<ApiResponse<List<InsuranceOrder>>> getInsuranceRecords(@Query("access_token") String access_token
            , @Query("Id") String Id
            , @Query("types") String types
            , @Query("PageIndex") String PageIndex
            , @Query("PageSize") String PageSize);

    /**
     * One order_no yields a list of PaymentRights for that payment.
     */
    @GET("membershipcard.svc/MyPaymentRecordsDetail")
    Observable<ApiResponse<List<PaymentRights>>> getPaymentRecordDetail(@Query("access_token") String access_token
            , @Query("order_no") String order_no);
}
