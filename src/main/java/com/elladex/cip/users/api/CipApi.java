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
import com.elladex.cip.users.model.SpecialInfoResponse;

import com.ralmebex.data.ApiResponse;

import f.a0;

import i.b_2;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit-interface for Cip Processes
 */

public interface CipApi {
    @POST("/token/tokeninfo.svc/smscode_password")
    b_2<ApiResponse<Object>> smsCodeLogin(@Body a0 body);

    @GET("BankCardVerification/BankCardVerification.svc/GetSignKey?text=AES128-3")
    b_2<ApiKeyResult> getSignKey();

    @GET("BankCardVerification/BankCardVerification.svc/Searchbanklist")
    b_2<BankListResponse> searchBankList(@Query("access_token")String access_token);

    @GET("coupon/vouchersuse.svc/search")
    b_2<ApiResponse<DiscountInfo>> searchVouchers(@Query("access_token")String token,@Query("money") double money,
                                                         @Query("cupon_code")String cupon_code,@Query("card_type")String card_type,
                                                         @Query("call_type") String call_type,@Query("special_offer_code")String special_offer_code,
                                                         @Query("line_code") String line_code);

    @GET("payInfo/payInfo.svc/search_conciergecar")
    b_2<ApiResponse<List<CouponCard>>> searchConciergeCar(@Query("access_token")String token, @Query("type")int coupon_type);

    @GET("coupon/vouchersuse.svc/MyCuponInfoList")
    b_2<ApiResponse<List<CouponCard>>> listMyCoupons(@Query("access_token")String token, @Query("usetype")int coupon_type,
                                                            @Query("specialOrderFirst")String second,@Query("specialOrderSecond")String thirdly,
                                                            @Query("pagesize")String pagesize, @Query("pageindex")String pageindex);

    @GET("utility.svc/SearchBasicTypeForApp")
    b_2<ListData> searchBasicType(@Query("access_token")String access_token,@Query("TypeCategory") String TypeCategory);

    @GET("/membership.svc/buyvcard_cupon_Valet_Parking")
    b_2<ApiResponse<Object>> buyValetParkingCard(@Query("access_token")String access_token,@Query("order_id") String order_id,
                                                        @Query("cupon_amount") double cupon_amount, @Query("cupon_code") String cupon_code,
                                                        @Query("point") String point, @Query("price") double price,
                                                        @Query("card_code") String card_code);

    @GET("membership.svc/MyCuponInfoDataDetail")
    b_2<ApiResponse<List<CouponDetail>>> getCouponDetail(@Query("access_token") String access_token,
                                                                @Query("cupon_code") String cupon_code, @Query("usetype") int usetype);

    @GET("/unionpay/unionpay.svc/GetTn_ReNew")
    b_2<ApiResult> getTnRenew(@Query("access_token") String access_token,
                                     @Query("cardid") String cardid,
                                     @Query("pay_price") long pay_price,
                                     @Query("pay_point") String pay_point,
                                     @Query("cupon_code") String cupon_code,
                                     @Query("cupon_amount") double cupon_amount,
                                     @Query("payTime") String payTime,
                                     @Query("paytype") int paytype);
    @GET("/unionpay/unionpay.svc/GetTn_ValetPark")
    b_2<ApiResult> getTnValetPark(@Query("access_token") String access_token,
                                                     @Query("order_id") String order_id,
                                                     @Query("pay_price") long pay_price,
                                                     @Query("pay_point") String pay_point,
                                                     @Query("cupon_code") String cupon_code,
                                                     @Query("cupon_amount") double cupon_amount,
                                                     @Query("card_code") String card_code,
                                                     @Query("payTime") String payTime,
                                                     @Query("paytype") int paytype);
    @GET("/unionpay/unionpay.svc/Act_GetTn_ReNew")
    b_2<ApiResult> getActTnRenew(@Query("access_token")String access_token,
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

    @GET("/unionpay/unionpay.svc/Checkcardfreebyrank")
    b_2<ApiResponse<FreeInfo>> checkCardFreeByRank(@Query("access_token")String access_token,
                                                          @Query("cardtype")String cardtype,
                                                          @Query("cardrank")String cardrank);

    @GET("/unionpay/unionpay.svc/GetTn")
    b_2<ApiResult> getTn(@Query("membershipid") String membershipid,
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
    @GET("/unionpay/unionpay.svc/Act_GetTn")
    b_2<ApiResult> getActTn(@Query("membershipid")String membershipid,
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

    @GET("utility.svc/SearchBindingBankCard")
    b_2<CardBindingInfo> searchBindingBankCard(@Query("access_token")String access_token,
                                                      @Query("membershipId")String membershipId,
                                                      @Query("bankCode")String bankCode,
                                                      @Query("instructionDetailId")String instructionDetailId);

    @GET("PAYInfo/payInfo.svc/SearchCouponByLineCode")
    b_2<ApiResponse<List<CouponCard>>> searchCouponByLineCode(@Query("access_token")String access_token,
                                                                     @Query("line_code")String line_code,
                                                                     @Query("pageindex")String pageindex,
                                                                     @Query("pagesize")String pagesize,
                                                                     @Query("stype")String stype);

    @GET("/membershipcard.svc/MyFootMarkRecords")
    b_2<ApiResponse<List<CardReservation>>> listFootMarks(@Query("access_token")String token, @Query("Id")String id, @Query("StartDate")String startDate,
                                                                 @Query("EndDate")String endDate, @Query("pageindex")String pageindex, @Query("pagesize")String pagesize);


    @GET("payInfo/payInfo.svc/add_order_info")
    b_2<OrderResult> addOrderInfo(@Query("access_token")String access_token, @Query("stype")String stype,
                                            @Query("line_code")String line_code,@Query("totalAmt")String totalAmt,
                                            @Query("payAmt")String payAmt,@Query("point")String point,
                                            @Query("cuponCode")String cuponCode,@Query("cuponAmt")String cuponAmt,
                                            @Query("qtyNums")String qtyNums,@Query("channel")String channel,
                                            @Query("specialCode") String specialCode,@Query("goodsPrice") String goodsPrice,
                                            @Query("order_no") String order_no,@Query("cardid") String cardid);

    @GET("payInfo/payInfo.svc/buy_product")
    b_2<PaymentResponse> buyProduct(@Query("access_token")String access_token,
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

    @POST("/token/tokeninfo.svc/tokenbycodes")
    b_2<ApiResponse<MemberToken>> tokenByCodes(@Body a0 body);

    @GET("/membership.svc/mymember")
    b_2<ApiResponse<AccountInfo>> getMyMember(@Query("access_token") String token);

    @GET("/membership.svc/setlogo")
    b_2<ApiResponse<Object>> setLogo(@Query("access_token") String token, @Query("logo") String logo);

    @GET("/membership.svc/myPort")
    b_2<PointRechargeResponse> getMyPort(@Query("access_token") String token, @Query("pageindex") String pageindex, @Query("pagesize") String pagesize);

    @GET("utility.svc/searchMyBankList")
    b_2<BankListData> searchMyBankList(@Query("access_token") String token, @Query("membershipId") String membershipId, @Query("type") String type, @Query("purpose") String purpose);

    @GET("payInfo/payInfo.svc/payMall")
    b_2<PaymentResponse> payMall(@Query("access_token") String access_token,
                                                 @Query("totalAmt") String totalAmt, @Query("payAmt") String payAmt,
                                                 @Query("reserveNo") String reserveNo, @Query("payType") String payType);

    @GET("BankCardVerification/BankCardVerification.svc/BankCardBindingn")
    b_2<ApiResult> bindBankCard(@Query("access_token") String access_token, @Query("BankCardID") String BankCardID,
                                       @Query("Name") String name, @Query("Mobile") String mobile, @Query("ID") String id,
                                       @Query("codes") String codes);

    @POST("/token/tokeninfo.svc/registerandtoken")
    b_2<ApiResponse<MemberToken>> registerAndToken(@Body a0 body);

    @GET("/appinfo.svc/CreateLog")
    b_2<ApiResult> createLog(@Query("Logtxt") String log);

    @GET("/membership.svc/smscodeAndroid")
    b_2<ApiResponse<Object>> sendSmsCode(@Query("access_token") String token, @Query("mobile") String mobile);

    @GET("BankCardVerification/BankCardVerification.svc/BankCardVerifications")
    b_2<BankCardBinding> verifyBankCard(@Query("access_token") String access_token,
                                                @Query("CareNo") String careNo, @Query("BankCode") String bankCode);

    @GET("utility.svc/searchMyBankCard")
    b_2<CardBindingInfo> searchMyBankCard(@Query("access_token")String access_token,
                                                 @Query("membershipId")String membershipId,
                                                 @Query("bankCode")String bankCode,
                                                 @Query("instructionDetailId")String instructionDetailId);
    @POST("/token/tokeninfo.svc/token")
    b_2<ApiResponse<MemberToken>> requestToken(@Body a0 body);

    @GET("membership.svc/SearchActivity")
    b_2<ApiResponse<List<ActivityBanner>>> searchActivities(@Query("access_token") String token);

    @GET("/membership.svc/nickname")
    b_2<ApiResponse<Object>> updateNickname(@Query("access_token") String codes, @Query("nickname") String nickname);

    @GET("/membership.svc/MembershipLogoff")
    b_2<ApiResponse<Object>> logOff(@Query("MembershipID") String token, @Query("Mobile") String mobile, @Query("Code") String SmsCode);

    @POST("sms_code/info.svc/AddopinionInfo")
    b_2<ApiResponse<Object>> addOpinion(@Body a0 body);

    @GET("area/areaInfo.svc/searchCityInfo")
    b_2<CityListResponse> searchCityInfo(@Query("access_token") String token);

    @GET("/membership.svc/password")
    b_2<ApiResponse<Object>> changePassword(@Query("access_token") String codes, @Query("password") String password);

    @GET("utility.svc/SearchCarouselFigure")
    b_2<CardListData> searchCarousel(@Query("access_token") String token,@Query("type") String type,@Query("purpose") String purpose);

    @GET("payInfo/payInfo.svc/special_info_by_cardtype")
    b_2<SpecialInfoResponse> getSpecialInfoByCardType(@Query("access_token") String token, @Query("cardtype") String cardtype);

    @GET("/membership.svc/paypwd2")
    b_2<ApiResponse<Object>> setPayPassword(@Query("access_token") String access_token, @Query("paypwd") String paypwd, @Query("smscode") String smscode);

    @GET("BankCardVerification/BankCardVerification.svc/GetKey")
    b_2<ApiKeyResult> getKey(@Query("access_token") String access_token, @Query("text") String text);

    @GET("/membership.svc/idcard_bind_app")
    b_2<ApiResponse<Object>> bindIdCard(@Query("access_token") String access_token, @Query("name") String name, @Query("sex") String sex);

    @GET("V3/ValetParking.svc/Get_Valet_Parking_Amount")
    b_2<ApiResponse<List<ParkingProduct>>> getValetParkingAmount(@Query("access_token") String access_token, @Query("order_id") String order_id, @Query("card_code") String card_code);

    @GET("appinfo.svc/GetShipInfo")
    b_2<ApiResponse<Object>> getShipInfo(@Query("access_token") String access_token, @Query("phone") String phone, @Query("name") String name);

    @GET("/membership.svc/paypwd2")
    b_2<ApiResponse<Object>> changePayPassword(@Query("access_token") String access_token, @Query("paypwd") String paypwd, @Query("oldpwd") String oldpwd);
}
