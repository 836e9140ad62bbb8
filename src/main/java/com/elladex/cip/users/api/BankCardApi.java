package com.elladex.cip.users.api;

import com.elladex.cip.users.model.BankCardInfo;
import com.elladex.cip.users.model.BankCardList;
import com.elladex.cip.users.model.BankCardRecord;
import com.elladex.cip.users.model.InstructionDetailResult;
import com.elladex.cip.users.model.BankLogoList;
import com.elladex.cip.users.model.CardInstructionDetail;
import com.elladex.cip.users.model.FollowListResult;
import com.elladex.cip.users.model.ApiResult;

import com.ralmebex.data.ApiResponse;

import f.a0;

import i.b_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BankCardApi {
    @POST("/utility.svc/AddMembershipBankCardType")
    b_2<ApiResponse<Object>> addMembershipBankCardType(@Body a0 body);

    @GET("/utility.svc/BankList")
    b_2<BankLogoList> getBankList(@Query("access_token")String token);

    @GET("/utility.svc/InstructionCardSelect")
    b_2<BankCardList> selectInstructionCard(@Query("access_token")String token,@Query("BankCode")String bankCode);

    @GET("utility.svc/SearchMembershipBankCardType")
    b_2<FollowListResult> searchMembershipBankCardType(@Query("access_token") String token,@Query("membershipId") String membershipId);

    @GET("/utility.svc/SearchBankCardinfo")
    b_2<BankCardInfo> searchBankCardInfo(@Query("access_token") String token,
                                                @Query("InstructionDetailID")String InstructionDetailID);

    @GET("BankCardVerification/BankCardVerification.svc/SearchBankCardInstructionDetail")
    b_2<InstructionDetailResult> searchInstructionDetail(@Query("access_token")String token,
                                                        @Query("BankCard")String BankCard,
                                                        @Query("BankCode")String BankCode);
    @GET("BankCardVerification/BankCardVerification.svc/BankCardVerificationALL")
    b_2<BankCardRecord> verifyAllBankCard(@Query("access_token")String token,
                                                 @Query("BankCard")String BankCard,
                                                 @Query("BankCode")String BankCode,
                                                 @Query("instructionDetailId")String instructionDetailId);

    @GET("BankCardVerification/BankCardVerification.svc/BankCardBindingALL")
    b_2<ApiResult> bindAllBankCard(@Query("access_token")String token,
                                          @Query("BankCode")String BankCode,
                                          @Query("BankCardCode")String BankCardCode,
                                          @Query("Name")String Name,
                                          @Query("ID")String ID,
                                          @Query("Mobile")String Mobile,
                                          @Query("codes")String codes,
                                          @Query("BankCardID")String BankCardID);

    @GET("/BankCardVerification/BankCardVerification.svc/SearchBankCardInformation")
    b_2<CardInstructionDetail> searchBankCardInformation(@Query("access_token")String token,
                                                        @Query("BankCardCode")String BankCardCode);
}
