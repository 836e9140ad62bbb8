/*
 * Declares the main account, token, coupon, payment, bank-card and membership calls as Retrofit
 * endpoints, each returning an RxJava 1 Observable whose HTTP request is issued on subscription
 * and repeated on each new subscription. Five calls (smsCodeLogin, tokenByCodes, registerAndToken,
 * requestToken, addOpinion) POST a caller-built RequestBody; the GET calls send their arguments as
 * URL query values, and Retrofit omits any argument passed as null. Paths beginning with a slash
 * resolve from the host root, the rest relative to the base URL's path. Numeric arguments are
 * formatted with Java's toString, so a double 100.0 becomes "100.0" while an int 100 becomes
 * "100".
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.ActivityBanner;
import com.elladex.cip.users.model.ApiKeyResult;
import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.BankCardBinding;
import com.elladex.cip.users.model.BankListData;
import com.elladex.cip.users.model.BankListResponse;
import com.elladex.cip.users.model.CardBindingInfo;
import com.elladex.cip.users.model.CardListData;
import com.elladex.cip.users.model.CardReservation;
import com.elladex.cip.users.model.CityListResponse;
import com.elladex.cip.users.model.CouponCard;
import com.elladex.cip.users.model.CouponDetail;
import com.elladex.cip.users.model.DiscountInfo;
import com.elladex.cip.users.model.FreeInfo;
import com.elladex.cip.users.model.ListData;
import com.elladex.cip.users.model.MemberToken;
import com.elladex.cip.users.model.OrderResult;
import com.elladex.cip.users.model.ParkingProduct;
import com.elladex.cip.users.model.PaymentResponse;
import com.elladex.cip.users.model.PointRechargeResponse;
import com.elladex.cip.users.model.ApiResponse2;

import com.ralmebex.data.ApiResponse;

import okhttp3.RequestBody;

import rx.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit-interface for Cip Processes
 */

public interface CipApi {
    /**
     * The body goes out unchanged; its content type and encoding are whatever the caller set when
     * building the RequestBody.
     */
    @POST("/token/tokeninfo.svc/smscode_password")
    Observable<ApiResponse<Object>> smsCodeLogin(@Body RequestBody body);

    @GET("BankCardVerification/BankCardVerification.svc/GetSignKey?text=AES128-3")
    Observable<ApiKeyResult> getSignKey();

    /**
     * Parsed directly into BankListResponse rather than through the ApiResponse wrapper.
     */
    @GET("BankCardVerification/BankCardVerification.svc/Searchbanklist")
    Observable<BankListResponse> searchBankList(@Query("access_token")String access_token);

    /**
     * money is a double, so 58 is sent as money=58.0; the code arguments are strings, and any left
     * null drop out of the query.
     */
    @GET("coupon/vouchersuse.svc/search")
    Observable<ApiResponse<DiscountInfo>> searchVouchers(@Query("access_token")String token,@Query("money") double money,
                                                         @Query("cupon_code")String cupon_code,@Query("card_type")String card_type,
                                                         @Query("call_type") String call_type,@Query("special_offer_code")String special_offer_code,
                                                         @Query("line_code") String line_code);

    /**
     * The Java name coupon_type is sent as the query type, and as a primitive int it is always
     * present in the URL.
     */
    @GET("payInfo/payInfo.svc/search_conciergecar")
    Observable<ApiResponse<List<CouponCard>>> searchConciergeCar(@Query("access_token")String token, @Query("type")int coupon_type);

    /**
     * The arguments named second and thirdly travel as specialOrderFirst and specialOrderSecond;
     * usetype is an int and so is always sent.
     */
    @GET("coupon/vouchersuse.svc/MyCuponInfoList")
    Observable<ApiResponse<List<CouponCard>>> listMyCoupons(@Query("access_token")String token, @Query("usetype")int coupon_type,
                                                            @Query("specialOrderFirst")String second,@Query("specialOrderSecond")String thirdly,
                                                            @Query("pagesize")String pagesize, @Query("pageindex")String pageindex);

    /**
     * Hits the same endpoint as AreaFlightApi.searchBasicTypeList but without paging, parsing the
     * reply as ListData.
     */
    @GET("utility.svc/SearchBasicTypeForApp")
    Observable<ListData> searchBasicType(@Query("access_token")String access_token,@Query("TypeCategory") String TypeCategory);

    /**
     * cupon_amount and price are doubles sent in Java's decimal form, e.g. a price of 30 becomes
     * price=30.0, while point stays a caller-formatted string.
     */
    @GET("/membership.svc/buyvcard_cupon_Valet_Parking")
    Observable<ApiResponse<Object>> buyValetParkingCard(@Query("access_token")String access_token,@Query("order_id") String order_id,
                                                        @Query("cupon_amount") double cupon_amount, @Query("cupon_code") String cupon_code,
                                                        @Query("point") String point, @Query("price") double price,
                                                        @Query("card_code") String card_code);

    /**
     * usetype is a primitive int, so it is always sent alongside cupon_code.
     */
    @GET("membership.svc/MyCuponInfoDataDetail")
    Observable<ApiResponse<List<CouponDetail>>> getCouponDetail(@Query("access_token") String access_token,
                                                                @Query("cupon_code") String cupon_code, @Query("usetype") int usetype);

    /**
     * pay_price is a long and cupon_amount a double, so passing 120L, "0", null and 0.0 sends
     * pay_price=120, pay_point=0 and cupon_amount=0.0 and leaves cupon_code out.
     */
    @GET("/unionpay/unionpay.svc/GetTn_ReNew")
    Observable<ApiResult> getTnRenew(@Query("access_token") String access_token,
                                     @Query("cardid") String cardid,
                                     @Query("pay_price") long pay_price,
                                     @Query("pay_point") String pay_point,
                                     @Query("cupon_code") String cupon_code,
                                     @Query("cupon_amount") double cupon_amount,
                                     @Query("payTime") String payTime,
                                     @Query("paytype") int paytype);
    /**
     * Takes the getTnRenew payment values but keys the request by order_id and card_code instead
     * of cardid.
     */
    @GET("/unionpay/unionpay.svc/GetTn_ValetPark")
    Observable<ApiResult> getTnValetPark(@Query("access_token") String access_token,
                                                     @Query("order_id") String order_id,
                                                     @Query("pay_price") long pay_price,
                                                     @Query("pay_point") String pay_point,
                                                     @Query("cupon_code") String cupon_code,
                                                     @Query("cupon_amount") double cupon_amount,
                                                     @Query("card_code") String card_code,
                                                     @Query("payTime") String payTime,
                                                     @Query("paytype") int paytype);
    /**
     * cupon_amount is an int here, so 15 is sent as cupon_amount=15 rather than the 15.0
     * getTnRenew would send; card_type_code travels as cardrank and paychannel as yl_zf.
     */
    @GET("/unionpay/unionpay.svc/Act_GetTn_ReNew")
    Observable<ApiResult> getActTnRenew(@Query("access_token")String access_token,
                                        @Query("cardid") String cardid,
                                        @Query("pay_price")long pay_price,
                                        @Query("pay_point")String pay_point,
                                        @Query("cupon_code")String cupon_code,
                                        @Query("cupon_amount")int cupon_amount,
                                        @Query("payTime")String payTime,
                                        @Query("paytype")int paytype,
                                        @Query("cardno")String cardno,
                                        @Query("cardrank")int card_type_code,
                                        @Query("actual_money")String actual_money,
                                        @Query("yl_zf")int paychannel);

    /**
     * cardtype and cardrank are strings here, whereas the Act_ calls send cardrank as an int.
     */
    @GET("/unionpay/unionpay.svc/Checkcardfreebyrank")
    Observable<ApiResponse<FreeInfo>> checkCardFreeByRank(@Query("access_token")String access_token,
                                                          @Query("cardtype")String cardtype,
                                                          @Query("cardrank")String cardrank);

    /**
     * membershipid comes before access_token in this signature, so argument order matters; with
     * money 99 and cupon_amount 5 the URL carries money=99 and cupon_amount=5.0.
     */
    @GET("/unionpay/unionpay.svc/GetTn")
    Observable<ApiResult> getTn(@Query("membershipid") String membershipid,
                                @Query("access_token") String access_token,
                                @Query("payTime") String payTime,
                                @Query("money") int money,
                                @Query("point") String point,
                                @Query("cupon_code") String cupon_code,
                                @Query("cupon_amount") double cupon_amount,
                                @Query("cardtypecode") String cardtypecode,
                                @Query("buycount") String buycount,
                                @Query("referrer") String referrer,
                                @Query("paytype") int paytype);
    /**
     * Adds cardno, cardrank, actual_money and yl_zf to the getTn values and takes cupon_amount as
     * an int, so it is sent without a fraction.
     */
    @GET("/unionpay/unionpay.svc/Act_GetTn")
    Observable<ApiResult> getActTn(@Query("membershipid")String membershipid,
                                   @Query("access_token")String access_token,
                                   @Query("payTime")String payTime,
                                   @Query("money")int money,
                                   @Query("point")String point,
                                   @Query("cupon_code")String cupon_code,
                                   @Query("cupon_amount")int cupon_amount,
                                   @Query("cardtypecode")String cardtypecode,
                                   @Query("buycount")String buycount,
                                   @Query("referrer")String referrer,
                                   @Query("paytype")int paytype,
                                   @Query("cardno")String cardno,
                                   @Query("cardrank")int card_type_code,
                                   @Query("actual_money")String actual_money,
                                   @Query("yl_zf")int paychannel);

    /**
     * searchBindingBankCard and searchMyBankCard take identical arguments and both parse
     * CardBindingInfo, but they call different endpoints.
     */
    @GET("utility.svc/SearchBindingBankCard")
    Observable<CardBindingInfo> searchBindingBankCard(@Query("access_token")String access_token,
                                                      @Query("membershipId")String membershipId,
                                                      @Query("bankCode")String bankCode,
                                                      @Query("instructionDetailId")String instructionDetailId);

    /**
     * All paging and filter values are strings, sent in the order line_code, pageindex, pagesize,
     * stype.
     */
    @GET("PAYInfo/payInfo.svc/SearchCouponByLineCode")
    Observable<ApiResponse<List<CouponCard>>> searchCouponByLineCode(@Query("access_token")String access_token,
                                                                     @Query("line_code")String line_code,
                                                                     @Query("pageindex")String pageindex,
                                                                     @Query("pagesize")String pagesize,
                                                                     @Query("stype")String stype);

    /**
     * The StartDate and EndDate strings are passed through unchanged, so their format is whatever
     * the caller writes.
     */
    @GET("/membershipcard.svc/MyFootMarkRecords")
    Observable<ApiResponse<List<CardReservation>>> listFootMarks(@Query("access_token")String token, @Query("Id")String id, @Query("StartDate")String startDate,
                                                                 @Query("EndDate")String endDate, @Query("pageindex")String pageindex, @Query("pagesize")String pagesize);


    /**
     * Every amount, including totalAmt, payAmt, cuponAmt and goodsPrice, is a caller-formatted
     * string, so decimal places and units are exactly what the caller puts in them.
     */
    @GET("payInfo/payInfo.svc/add_order_info")
    Observable<OrderResult> addOrderInfo(@Query("access_token")String access_token, @Query("stype")String stype,
                                            @Query("line_code")String line_code,@Query("totalAmt")String totalAmt,
                                            @Query("payAmt")String payAmt,@Query("point")String point,
                                            @Query("cuponCode")String cuponCode,@Query("cuponAmt")String cuponAmt,
                                            @Query("qtyNums")String qtyNums,@Query("channel")String channel,
                                            @Query("specialCode") String specialCode,@Query("goodsPrice") String goodsPrice,
                                            @Query("order_no") String order_no,@Query("cardid") String cardid);

    /**
     * Sends twenty string query values in the URL; any of them passed as null, such as rightsCode
     * or suggest_by, is simply absent from the request.
     */
    @GET("payInfo/payInfo.svc/buy_product")
    Observable<PaymentResponse> buyProduct(@Query("access_token")String access_token,
                                           @Query("type")String type,
                                           @Query("line_code")String line_code,
                                           @Query("totalAmt")String totalAmt,
                                           @Query("payAmt")String payAmt,
                                           @Query("point")String point,
                                           @Query("cuponCode")String cuponCode,
                                           @Query("cuponAmt")String cuponAmt,
                                           @Query("qtyNums")String qtyNums,
                                           @Query("payChannel")String payChannel,
                                           @Query("suggest_by")String suggest_by,
                                           @Query("order_no")String order_no,
                                           @Query("goodsPrice")String goodsPrice,
                                           @Query("pay_action")String pay_action,
                                           @Query("cardid")String cardid,
                                           @Query("reserveType")String reserveType,
                                           @Query("rightsCode")String rightsCode,
                                           @Query("rightsCount")String rightsCount,
                                           @Query("rightsKM")String rightsKM,
                                           @Query("pro_line_code")String pro_line_code);

    /**
     * Exchanges the posted body for a MemberToken wrapped in ApiResponse, the same result type
     * registerAndToken and requestToken return.
     */
    @POST("/token/tokeninfo.svc/tokenbycodes")
    Observable<ApiResponse<MemberToken>> tokenByCodes(@Body RequestBody body);

    @GET("/membership.svc/mymember")
    Observable<ApiResponse<AccountInfo>> getMyMember(@Query("access_token") String token);

    @GET("/membership.svc/setlogo")
    Observable<ApiResponse<Object>> setLogo(@Query("access_token") String token, @Query("logo") String logo);

    /**
     * Paged with string pageindex and pagesize like the other list calls, and parsed into
     * PointRechargeResponse.
     */
    @GET("/membership.svc/myPort")
    Observable<PointRechargeResponse> getMyPort(@Query("access_token") String token, @Query("pageindex") String pageindex, @Query("pagesize") String pagesize);

    @GET("utility.svc/searchMyBankList")
    Observable<BankListData> searchMyBankList(@Query("access_token") String token, @Query("membershipId") String membershipId, @Query("type") String type, @Query("purpose") String purpose);

    /**
     * Amounts are caller-formatted strings, and the payment is tied to a reservation through
     * reserveNo.
     */
    @GET("payInfo/payInfo.svc/payMall")
    Observable<PaymentResponse> payMall(@Query("access_token") String access_token,
                                                 @Query("totalAmt") String totalAmt, @Query("payAmt") String payAmt,
                                                 @Query("reserveNo") String reserveNo, @Query("payType") String payType);

    /**
     * Binds by BankCardID alone, whereas BankCardApi.bindAllBankCard also sends BankCode and
     * BankCardCode.
     */
    @GET("BankCardVerification/BankCardVerification.svc/BankCardBindingn")
    Observable<ApiResult> bindBankCard(@Query("access_token") String access_token, @Query("BankCardID") String BankCardID,
                                       @Query("Name") String name, @Query("Mobile") String mobile, @Query("ID") String id,
                                       @Query("codes") String codes);

    @POST("/token/tokeninfo.svc/registerandtoken")
    Observable<ApiResponse<MemberToken>> registerAndToken(@Body RequestBody body);

    /**
     * Sends the whole log text as one URL-encoded query value with no access token, so longer text
     * makes a longer URL.
     */
    @GET("/appinfo.svc/CreateLog")
    Observable<ApiResult> createLog(@Query("Logtxt") String log);

    @GET("/membership.svc/smscodeAndroid")
    Observable<ApiResponse<Object>> sendSmsCode(@Query("access_token") String token, @Query("mobile") String mobile);

    @GET("BankCardVerification/BankCardVerification.svc/BankCardVerifications")
    Observable<BankCardBinding> verifyBankCard(@Query("access_token") String access_token,
                                                @Query("CareNo") String careNo, @Query("BankCode") String bankCode);

    @GET("utility.svc/searchMyBankCard")
    Observable<CardBindingInfo> searchMyBankCard(@Query("access_token")String access_token,
                                                 @Query("membershipId")String membershipId,
                                                 @Query("bankCode")String bankCode,
                                                 @Query("instructionDetailId")String instructionDetailId);
    @POST("/token/tokeninfo.svc/token")
    Observable<ApiResponse<MemberToken>> requestToken(@Body RequestBody body);

    @GET("membership.svc/SearchActivity")
    Observable<ApiResponse<List<ActivityBanner>>> searchActivities(@Query("access_token") String token);

    /**
     * The argument named codes is the value sent as access_token.
     */
    @GET("/membership.svc/nickname")
    Observable<ApiResponse<Object>> updateNickname(@Query("access_token") String codes, @Query("nickname") String nickname);

    /**
     * The first argument, named token, is sent as MembershipID, and this call includes no
     * access_token.
     */
    @GET("/membership.svc/MembershipLogoff")
    Observable<ApiResponse<Object>> logOff(@Query("MembershipID") String token, @Query("Mobile") String mobile, @Query("Code") String SmsCode);

    @POST("sms_code/info.svc/AddopinionInfo")
    Observable<ApiResponse<Object>> addOpinion(@Body RequestBody body);

    @GET("area/areaInfo.svc/searchCityInfo")
    Observable<CityListResponse> searchCityInfo(@Query("access_token") String token);

    /**
     * The argument named codes is the value sent as access_token.
     */
    @GET("/membership.svc/password")
    Observable<ApiResponse<Object>> changePassword(@Query("access_token") String codes, @Query("password") String password);

    @GET("utility.svc/SearchCarouselFigure")
    Observable<CardListData> searchCarousel(@Query("access_token") String token,@Query("type") String type,@Query("purpose") String purpose);

    @GET("payInfo/payInfo.svc/special_info_by_cardtype")
    Observable<ApiResponse2> getSpecialInfoByCardType(@Query("access_token") String token, @Query("cardtype") String cardtype);

    /**
     * setPayPassword and changePayPassword both call paypwd2 and differ only in their third query:
     * smscode here, oldpwd in changePayPassword.
     */
    @GET("/membership.svc/paypwd2")
    Observable<ApiResponse<Object>> setPayPassword(@Query("access_token") String access_token, @Query("paypwd") String paypwd, @Query("smscode") String smscode);

    /**
     * Unlike getSignKey, the caller supplies text here together with an access token.
     */
    @GET("BankCardVerification/BankCardVerification.svc/GetKey")
    Observable<ApiKeyResult> getKey(@Query("access_token") String access_token, @Query("text") String text);

    @GET("/membership.svc/idcard_bind_app")
    Observable<ApiResponse<Object>> bindIdCard(@Query("access_token") String access_token, @Query("name") String name, @Query("sex") String sex);

    @GET("V3/ValetParking.svc/Get_Valet_Parking_Amount")
    Observable<ApiResponse<List<ParkingProduct>>> getValetParkingAmount(@Query("access_token") String access_token, @Query("order_id") String order_id, @Query("card_code") String card_code);

    @GET("appinfo.svc/GetShipInfo")
    Observable<ApiResponse<Object>> getShipInfo(@Query("access_token") String access_token, @Query("phone") String phone, @Query("name") String name);

    @GET("/membership.svc/paypwd2")
    Observable<ApiResponse<Object>> changePayPassword(@Query("access_token") String access_token, @Query("paypwd") String paypwd, @Query("oldpwd") String oldpwd);
}
