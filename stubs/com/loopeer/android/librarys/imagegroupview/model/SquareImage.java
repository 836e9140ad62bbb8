/*
 * Stand-in for SquareImage of the loopeer imagegroupview library (not on Maven Central): one
 * picture of an image group, the app's ones all on the network (PhotoType.NETWORK) and given by
 * URL.
 */
package com.loopeer.android.librarys.imagegroupview.model;

public class SquareImage {
    public enum PhotoType {
        NETWORK
    }

    public final String url;
    public final PhotoType type;

    /**
     * The app passes null for the first and third strings, and the picture's URL between them;
     * the stand-in keeps the URL only.
     */
    public SquareImage(String unused1, String url, String unused2, PhotoType type) {
        this.url = url;
        this.type = type;
    }
}
