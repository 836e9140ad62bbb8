package com.norsabex.umesdk.flightstatus.activity;

/**
 * A call from a page through window.jsInterface.onNativeFunction, as the JSON the prompt carries:
 * {obj, func, args}.
 */
public class JSParamInf {

    private String obj;
    private String func;
    private String[] args;

    public String getFunc() {
        return func;
    }

    public String[] getArgs() {
        return args;
    }
}
