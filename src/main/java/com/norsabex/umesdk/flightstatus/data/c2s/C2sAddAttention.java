/*
 * Carries the follow-a-flight request as write-only fields. Each setter stores its argument
 * unchanged, and the class has no getters and no checks, so any value, null included, passes
 * through as given. A field whose setter is never called stays null.
 */
package com.norsabex.umesdk.flightstatus.data.c2s;

/**
 * Parameters of the follow-a-flight request (service 100074).
 */
public class C2sAddAttention {

    /**
     * Has no default and is set separately from the flight fields, so a caller must set it
     * explicitly for it to be non-null.
     */
    private String userToken;
    private String rairline;
    private String rflightno;
    private String rflightdate;
    private String rfromcity;
    private String rtocity;
    private String rentrance;
    private String rsubtype;
    private String rrecvrole;
    private String rdeptime;
    private String rarrtime;

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setRairline(String rairline) {
        this.rairline = rairline;
    }

    public void setRflightno(String rflightno) {
        this.rflightno = rflightno;
    }

    public void setRflightdate(String rflightdate) {
        this.rflightdate = rflightdate;
    }

    public void setRfromcity(String rfromcity) {
        this.rfromcity = rfromcity;
    }

    public void setRtocity(String rtocity) {
        this.rtocity = rtocity;
    }

    public void setRentrance(String rentrance) {
        this.rentrance = rentrance;
    }

    public void setRsubtype(String rsubtype) {
        this.rsubtype = rsubtype;
    }

    public void setRrecvrole(String rrecvrole) {
        this.rrecvrole = rrecvrole;
    }

    public void setRdeptime(String rdeptime) {
        this.rdeptime = rdeptime;
    }

    public void setRarrtime(String rarrtime) {
        this.rarrtime = rarrtime;
    }
}
