/*
 * Stand-in for BaseTag of the AndroidTagGroup fork the app used (me.gujun.android.taggroup, not on
 * Maven Central): a Parcelable tag that carries the text shown on the tag in its public name.
 */
package me.gujun.android.taggroup;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseTag implements Parcelable {
    public String name;

    public BaseTag() {
    }

    public BaseTag(String name) {
        this.name = name;
    }

    /**
     * The text shown on the tag.
     */
    public String getLabel() {
        return name;
    }

    protected BaseTag(Parcel in) {
        this.name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }
}
