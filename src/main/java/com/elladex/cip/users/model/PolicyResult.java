/*
 * Gson model of a policy check result with a policy number, a type code and a description.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class PolicyResult extends BaseModel {

    private final static String FAIL = "N";

    @SerializedName("policyNo")
    public String policyNo;

    // N: 无效的保险单
    @SerializedName("type")
    public String type;

    @SerializedName("desc")
    public String desc;

    /**
     * Valid unless type equals "N"; a null type makes this call throw NullPointerException.
     */
    public boolean isValid() {
        return !type.equals(FAIL);
    }
}
