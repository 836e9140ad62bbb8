/*
 * Gson-mapped consumption record with payment references for several payment modes, a reservation
 * number and detail rows. getPayNo picks which reference to display. Any record with a reservation
 * type shows reserveNo. Otherwise the numeric paymentMode selects the transaction field.
 */
package com.elladex.cip.users.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.util.List;

public class ConsumeRecord extends BaseModel {

    public boolean isShown = false;

    @SerializedName("PaymentMode")
    public String paymentMode;//支付方式 /*1银联；2资金账户；3支付宝；4微信       5招一；6广发； 8微信扫码；9支付宝扫付*/
    @SerializedName("INVOICE_ID_STR")
    public String invoiceIdStr;//银联流水；招一流水
    @SerializedName("AlipayNo")
    public String alipayNo;//支付宝交易号
    @SerializedName("WXBusNo")
    public String wXBusNo;//微信商户订单号
    @SerializedName("WXuuid")
    public String wXuuid; //微信订单号，uuid
    @SerializedName("Name")
    public String name;
    @SerializedName("Price")
    public String price;
    @SerializedName("Dt_Created")
    public String dtCreated;
    @SerializedName("reserveNo")
    public String reserveNo;//预约编号
    @SerializedName("INV_TYPE")
    public String invType; //预约类型
    @SerializedName("reserveType")
    public String reserveType;
    @SerializedName("in_airport_name")
    public String inAirportName;
    public List<PaymentRights> consumuDetailsList;

    // 显示支付编号
    public String getPayNo() {
        // Any non-empty reserveType takes priority over the payment mode.
        if (!TextUtils.isEmpty(reserveType)) {
            return reserveNo;
        } else {
            // An empty or null mode is rewritten in the field as "-1", so parseInt reaches the
            // default branch; non-numeric text still throws NumberFormatException.
            if (TextUtils.isEmpty(paymentMode)) paymentMode = "-1";
            int pm = Integer.parseInt(paymentMode);
            // Mode "4" returns wXuuid, "8" returns alipayNo, and "1" or "-1" fall to the default,
            // which returns invoiceIdStr.
            switch (pm) {
                case 3: // 支付宝
                    return alipayNo;
                case 4: //  微信支付
                    return wXuuid;
                case 5:  //  招一
                case 6: // 广发流水
                    return invoiceIdStr;
                case 8:  //  微信扫码
                case 9:  //  支付宝扫码
                    return alipayNo;
                default:
                    return invoiceIdStr;
            }
        }
    }
}
