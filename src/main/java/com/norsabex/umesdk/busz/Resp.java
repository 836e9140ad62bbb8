package com.norsabex.umesdk.busz;

import android.os.Handler;

/**
 * Where the answer of a Req goes: the id handed back as "requestid", the text handed back as
 * "msg" on failure, the full name of the class the answer is read into, and the Handler.
 */
public class Resp {

    private int requestId;
    private String errorMsg;
    private String className;
    private Handler handler;

    public Resp(int requestId, String errorMsg, String className, Handler handler) {
        this.requestId = requestId;
        this.errorMsg = errorMsg;
        this.className = className;
        this.handler = handler;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getClassName() {
        return className;
    }

    public Handler getHandler() {
        return handler;
    }
}
