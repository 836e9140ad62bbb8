package com.elladex.cip.users.model;

import java.util.Map;

/**
 * The map the Alipay SDK returns from a payment; resultStatus "9000" means paid.
 */
public class AlipayResult {
    private String resultStatus;

    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
