/*
 * Declares bank-card calls for listing banks and card types, looking up instruction details,
 * verifying and binding cards, and adding a card type to a membership, each as a Retrofit endpoint
 * returning an RxJava 1 Observable. Paths that start with a slash are resolved from the host root,
 * dropping any path segment of the base URL, while the others are resolved relative to it. Every
 * method except addMembershipBankCardType passes the access token as a query value; that one posts
 * a caller-built RequestBody.
 */
package com.elladex.cip.users.api;

import com.elladex.cip.users.model.BankCardInfo;
import com.elladex.cip.users.model.BankCardList;
import com.elladex.cip.users.model.BankCardRecord;
import com.elladex.cip.users.model.BankCardResult2;
import com.elladex.cip.users.model.BankLogoList;
import com.elladex.cip.users.model.CardInstructionDetail;
import com.elladex.cip.users.model.FollowListResult;
import com.elladex.cip.users.model.ApiResult;

import com.ralmebex.data.ApiResponse;

import okhttp3.RequestBody;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BankCardApi {
    /**
     * The body is sent unchanged with whatever content type the caller's RequestBody carries, and
     * the reply is parsed with an untyped Object payload.
     */
    @POST("/utility.svc/AddMembershipBankCardType")
    Observable<ApiResponse<Object>> addMembershipBankCardType(@Body RequestBody body);

    @GET("/utility.svc/BankList")
    Observable<BankLogoList> getBankList(@Query("access_token")String token);

    @GET("/utility.svc/InstructionCardSelect")
    Observable<BankCardList> selectInstructionCard(@Query("access_token")String token,@Query("BankCode")String bankCode);

    @GET("utility.svc/SearchMembershipBankCardType")
    Observable<FollowListResult> searchMembershipBankCardType(@Query("access_token") String token,@Query("membershipId") String membershipId);

    /**
     * The detail id is sent as InstructionDetailID here but as instructionDetailId in
     * verifyAllBankCard, so each spelling must stay as written.
     */
    @GET("/utility.svc/SearchBankCardinfo")
    Observable<BankCardInfo> searchBankCardInfo(@Query("access_token") String token,
                                                @Query("InstructionDetailID")String InstructionDetailID);

    @GET("BankCardVerification/BankCardVerification.svc/SearchBankCardInstructionDetail")
    Observable<BankCardResult2> searchInstructionDetail(@Query("access_token")String token,
                                                        @Query("BankCard")String BankCard,
                                                        @Query("BankCode")String BankCode);
    /**
     * Takes the same BankCard and BankCode pair as searchInstructionDetail plus the instruction
     * detail id, and parses the reply as BankCardRecord.
     */
    @GET("BankCardVerification/BankCardVerification.svc/BankCardVerificationALL")
    Observable<BankCardRecord> verifyAllBankCard(@Query("access_token")String token,
                                                 @Query("BankCard")String BankCard,
                                                 @Query("BankCode")String BankCode,
                                                 @Query("instructionDetailId")String instructionDetailId);

    /**
     * Every binding detail, including Name, ID, Mobile and codes, is placed in the URL query
     * string, and any argument passed as null is left out of the request.
     */
    @GET("BankCardVerification/BankCardVerification.svc/BankCardBindingALL")
    Observable<ApiResult> bindAllBankCard(@Query("access_token")String token,
                                          @Query("BankCode")String BankCode,
                                          @Query("BankCardCode")String BankCardCode,
                                          @Query("Name")String Name,
                                          @Query("ID")String ID,
                                          @Query("Mobile")String Mobile,
                                          @Query("codes")String codes,
                                          @Query("BankCardID")String BankCardID);

    /**
     * Looks a card up by its BankCardCode alone and parses the reply as CardInstructionDetail.
     */
    @GET("/BankCardVerification/BankCardVerification.svc/SearchBankCardInformation")
    Observable<CardInstructionDetail> searchBankCardInformation(@Query("access_token")String token,
                                                        @Query("BankCardCode")String BankCardCode);
}
