package com.elladex.cip.users.api;

import com.elladex.cip.users.model.ErrorInfo;
import com.elladex.cip.users.model.InfoWrapper;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * All eleven values, including the ID number and phone, travel as query parameters of a GET. Each
 * is URL-encoded, and a null one is left out of the request. The leading slash resolves the path
 * from the host root.
 */
public interface HangYanApi {
    /**
     * @param userID          用户ID
     * @param cardNum         卡号
     * @param channelOrderNo  订单号
     * @param userName        用户姓名
     * @param certiType       证件类型
     * @param certiNo         证件号
     * @param phone           联系电话
     * @param flightNo        航班号
     * @param flightDate      航班日期
     * @param originCity      出发城市
     * @param destinationCity 到达城市
     */
    @GET("/HangYan.svc/AddHangYan")
    Observable<InfoWrapper<ErrorInfo>> addHangYan(@Query("userID") String userID,
                                             @Query("cardNum") String cardNum,
                                             @Query("channelOrderNo") String channelOrderNo,
                                             @Query("UserName") String userName,
                                             @Query("CertiType") String certiType,
                                             @Query("CertiNo") String certiNo,
                                             @Query("Phone") String phone,
                                             @Query("flightNo") String flightNo,
                                             @Query("flightDate") String flightDate,
                                             @Query("originCity") String originCity,
                                             @Query("destinationCity") String destinationCity);
}
