/*
 * City entry that also serves as a tag for the tag-group widget. Instances sort by first letter
 * and then by cityNamePY, and can be passed between components as a Parcelable.
 */
package com.elladex.cip.users.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elladex.cip.users.model.category.ServiceCategory;

import me.gujun.android.taggroup.BaseTag;

public class CtripCity extends BaseTag implements Comparable<CtripCity>, Parcelable {

    public int id;
    public ServiceCategory.CategoryFilter countrySite;
    public String cityName;
    public String cityNamePY;
    public String cityCode;
    public String firstLetter;
    public boolean isTop;

    public CtripCity() {

    }

    /**
     * Copies the name into both cityName and the inherited tag name, so the tag displays the city.
     */
    public CtripCity(String name, String cityCode) {
        super();
        this.cityName = name;
        this.name = name;
        this.cityCode = cityCode;
    }

    public CtripCity(int id, String cityName, boolean isTop) {
    }

    @Override
    public int compareTo(CtripCity o) {
        if (!firstLetter.equals(o.firstLetter)) {
            return firstLetter.compareTo(o.firstLetter);
        } else {
            return cityNamePY.toLowerCase().compareTo(o.cityNamePY.toLowerCase());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeString(this.cityName);
        dest.writeString(this.cityNamePY);
        dest.writeString(this.cityCode);
        dest.writeString(this.firstLetter);
        // Stores the boolean as one byte, 1 for true; reading treats any non-zero byte as true.
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
    }

    protected CtripCity(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.cityName = in.readString();
        this.cityNamePY = in.readString();
        this.cityCode = in.readString();
        this.firstLetter = in.readString();
        this.isTop = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<CtripCity> CREATOR = new Creator<CtripCity>() {
        @Override
        public CtripCity createFromParcel(Parcel source) {
            return new CtripCity(source);
        }

        @Override
        public CtripCity[] newArray(int size) {
            return new CtripCity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
