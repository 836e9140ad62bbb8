/*
 * Holds a payment reply: the outer object carries result, description, error and a PaymentData
 * body, all read by Gson. isSuccess treats result 0 as success, so a reply without a result key,
 * which leaves the int at 0, also counts as success. PaymentData gathers signing and order fields
 * as strings, some exposed through getters and some as public fields.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.io.Serializable;

/**
 * Des : 收银台返回数据
 */
public class PaymentResponse extends BaseModel {
  private int    payment_id;
  private int result;
  private Object error;
  private String description;
  private PaymentData data;

  public PaymentData getData() {
    return data;
  }

  public String getDescription() {
    return description;
  }

  public int getResult() {
    return result;
  }

  public boolean isSuccess() {
    return result == 0;
  }

  /**
   * Serializable on its own, so the body can be passed by Java serialization without the outer
   * response.
   */
  public static class PaymentData implements Serializable {
    private String noncestr;
    private String partnerid;
    private String appid;
    private String prepayid;
    private String timestamp;
    /**
     * package is a Java keyword, so the JSON key is bound to packageResult through the annotation.
     */
    @SerializedName("package")
    private String packageResult;
    private String sign;
    private String rsaSign;
    private String qrcode;
    private String uuid;
    public String paymentUUID;
    private String money;
    public String agrNo;
    public String merchantSerialNo;
    @SerializedName("Tn")
    public String tn;
    private String notify_url;
    private String subject;
    public String payNoticePara;
    private String alipay;
    private String orderInfo;

    public String getAlipay() {
      return alipay;
    }

    public String getOrderInfo() {
      return orderInfo;
    }

    public String getAppid() {
      return appid;
    }

    public String getNoncestr() {
      return noncestr;
    }

    public String getPackageResult() {
      return packageResult;
    }

    public String getPartnerid() {
      return partnerid;
    }

    public String getPrepayid() {
      return prepayid;
    }

    public String getRsaSign() {
      return rsaSign;
    }

    public String getSign() {
      return sign;
    }

    public String getTimestamp() {
      return timestamp;
    }

    public String getUuid() {
      return uuid;
    }
  }
}
