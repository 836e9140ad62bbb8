/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not on Maven Central): the abstract
 * listener form; LocationClient delivers to it like to a BDLocationListener.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);

    /** Diagnostic reports on why a fix failed; the stand-in sends none. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }

    /** Reports on the connected Wi-Fi hot spot; the stand-in sends none. */
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
