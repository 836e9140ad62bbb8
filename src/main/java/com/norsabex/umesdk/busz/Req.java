package com.norsabex.umesdk.busz;

/**
 * One request of the flight-status service: the request name (the path it is posted to), the
 * service code, the parameter bean, how many times it is tried, and the signing key from
 * Tools.getKey ("" where the service needs none).
 */
public class Req {

    private String name;
    private String code;
    private Object params;
    private int attempts;
    private String key;

    public Req(String name, String code, Object params, int attempts, String key) {
        this.name = name;
        this.code = code;
        this.params = params;
        this.attempts = attempts;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Object getParams() {
        return params;
    }

    public int getAttempts() {
        return attempts;
    }

    public String getKey() {
        return key;
    }
}
