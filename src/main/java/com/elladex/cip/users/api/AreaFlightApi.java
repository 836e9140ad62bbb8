/*
 * Declares the flight, area, lounge, airport and card-type lookups that Retrofit turns into HTTP
 * GET calls, each returning an RxJava 1 Observable that sends its request only when subscribed and
 * again on every new subscription. No path here starts with a slash, so Retrofit resolves each one
 * against the base URL's path rather than the host root. Every method except searchTypes passes
 * the access token as its first query value. Paging values travel as strings, and Retrofit leaves
 * any query parameter whose argument is null out of the URL entirely.
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.AirportLounge;
import com.elladex.cip.users.model.AirportSelection;
import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.model.BankInfo;
import com.elladex.cip.users.model.CardListResult;
import com.elladex.cip.users.model.CardTypeList;
import com.elladex.cip.users.model.CityListResponse;
import com.elladex.cip.users.model.FlightInfo;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;

import com.ralmebex.data.ApiResponse;

import rx.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit-interface for Cip FlightProcesses
 */

public interface AreaFlightApi {
    /**
     * Query values appear in argument order and are URL-encoded, e.g. queryFlightInfo("t", "1",
     * "1", "20") requests
     * flight/flightinfo.svc/QueryFlightInfo?access_token=t&type=1&pageindex=1&pagesize=20.
     */
    @GET("flight/flightinfo.svc/QueryFlightInfo")
    Observable<ApiResponse<List<FlightInfo>>> queryFlightInfo(@Query("access_token") String token, @Query("type") String type, @Query("pageindex") String pageindex, @Query("pagesize") String pageSize);

    /**
     * Returns the same list type as queryFlightInfo but narrows it by flight_no and date; the date
     * string is sent unchanged, so the caller must format it the way the server reads it.
     */
    @GET("flight/flightinfo.svc/QueryFlightInfoByServer")
    Observable<ApiResponse<List<FlightInfo>>> queryFlightInfoByServer(@Query("access_token") String token, @Query("flight_no") String flight_no,
                                                        @Query("date") String date,
                                                        @Query("pageindex") String pageindex, @Query("pagesize") String pageSize);

    /**
     * Parsed straight into CityListResponse rather than through the ApiResponse wrapper most calls
     * here use.
     */
    @GET("area/areaInfo.svc/citys_info")
    Observable<CityListResponse> getCitys(@Query("access_token") String token);

    /**
     * The delete is a GET keyed only by token and remind_id, so each subscription to the returned
     * Observable issues the delete again.
     */
    @GET("flight/flightinfo.svc/flight_del_remind")
    Observable<ApiResult> deleteFlightRemind(@Query("access_token")String token,@Query("remind_id")String remind_id);

    /**
     * Hits the same SearchBasicTypeForApp endpoint as CipApi.searchBasicType but adds paging and
     * parses each entry as BankInfo; TypeCategory picks which list comes back.
     */
    @GET("utility.svc/SearchBasicTypeForApp")
    Observable<ApiResponse<List<BankInfo>>> searchBasicTypeList(@Query("access_token") String token, @Query("TypeCategory") String typeCategory,@Query("pageindex") String pageindex, @Query("pagesize") String pageSize);

    /**
     * searchAreaAddress is called by two methods: this one filters by area_id alone, while
     * searchAreaAddressByAirport sends airport, terminal and filter values; both parse the same
     * lounge list.
     */
    @GET("area/areaInfo.svc/searchAreaAddress")
    Observable<ApiResponse<List<AirportLounge>>> searchAreaAddressByArea(@Query("access_token")String token, @Query("area_id")String area_id, @Query("pageindex") String pageindex, @Query("pagesize") String pageSize);

    /**
     * Any of these filters passed as null is dropped from the URL, so a caller can narrow the
     * search by supplying only some of Airport_id, Airport_Terminal, international, types and
     * FoodExperience.
     */
    @GET("area/areaInfo.svc/searchAreaAddress")
    Observable<ApiResponse<List<AirportLounge>>> searchAreaAddressByAirport(@Query("access_token")String token,@Query("Airport_id") String Airport_id,
                                                                  @Query("Airport_Terminal") String Airport_Terminal,
                                                                  @Query("international") String international,
                                                                  @Query("pageindex") String pageindex,
                                                                  @Query("pagesize") String pagesize,
                                                                  @Query("types")String types,
                                                                  @Query("FoodExperience")String FoodExperience);

    /**
     * Adds PartnerID, Cardtype and CardCode to the airport filters; the query names differ from
     * the Java names, e.g. areaType is sent as international, loungeType as types and isFE as
     * FoodExperience.
     */
    @GET("area/areaInfo.svc/searchAreaAddressNew")
    Observable<ApiResponse<List<AirportLounge>>> searchAreaAddressNew(@Query("access_token") String token, @Query("Airport_id")String airportId,
                                                                      @Query("Airport_Terminal")String terminalId,
                                                                      @Query("international")String areaType,
                                                                      @Query("pageindex")String pageIndex,
                                                                      @Query("pagesize")String pageSize,
                                                                      @Query("types")String loungeType,
                                                                      @Query("FoodExperience")String isFE,
                                                                      @Query("PartnerID")String partnerId,
                                                                      @Query("Cardtype")String cardType,
                                                                      @Query("CardCode") String cardCode);


    /**
     * Returns a single lounge record rather than a list, and the argument named issueId is sent
     * under the query name Area.
     */
    @GET("area/areaInfo.svc/searchAreaRemarkNotice")
    Observable<ApiResponse<AirportLounge>> searchAreaRemarkNotice(@Query("access_token") String token, @Query("Area")String issueId);

    /**
     * The id value is sent beside flight_no and date, and the outcome comes back as a plain
     * ApiResult.
     */
    @GET("flight/flightinfo.svc/addFlightRemind")
    Observable<ApiResult> addFlightRemind(@Query("access_token")String token, @Query("flight_no") String flight_no, @Query("date") String date, @Query("id") String id);

    @GET("area/areaInfo.svc/area_All")
    Observable<ApiResponse<List<SimpleChoseItem>>> listAllAreas(@Query("access_token") String token);

    /**
     * Parses into the same SimpleChoseItem list as listAllAreas, narrowed by area_id and
     * area_type.
     */
    @GET("area/areaInfo.svc/area_Terminal")
    Observable<ApiResponse<List<SimpleChoseItem>>> listTerminals(@Query("access_token") String token, @Query("area_id") String areaId, @Query("area_type") String areaType);

    @GET("app.svc/searchAirport")
    Observable<ApiResponse<AirportSelection>> searchAirport(@Query("access_token") String token,@Query("PartnerID") String PartnerID,@Query("Cardtype") String Cardtype,@Query("CardCode") String CardCode);

    /**
     * Same result type as searchAirport; this variant adds a Type value between Cardtype and
     * CardCode.
     */
    @GET("app.svc/searchAirportList")
    Observable<ApiResponse<AirportSelection>> searchAirportList(@Query("access_token") String token,@Query("PartnerID") String PartnerID,@Query("Cardtype") String Cardtype,@Query("Type") String Type,@Query("CardCode") String CardCode);

    /**
     * Query names here are areaId and membershipId in lower camel case, unlike area_id elsewhere
     * in this interface, so each spelling must stay as written.
     */
    @GET("app.svc/searchAreaCardInfo")
    Observable<ApiResponse<CardListResult>> searchAreaCardInfo(@Query("access_token") String token,@Query("areaId") String areaId,@Query("membershipId")
            String membershipId);

    /**
     * Sends only TypeCategory, with no access_token, and parses the reply directly into
     * CardTypeList.
     */
    @GET("utility.svc/SearchTypeForApp")
    Observable<CardTypeList> searchTypes(@Query("TypeCategory") String TypeCategory);
}
