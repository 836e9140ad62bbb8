/*
 * A selectable service item that is stored in simple_chose_item, passed between Android components
 * as a Parcelable, and sorted for an alphabetical list by the pinyin of its name. The constructors
 * settle firstLetter and letterNick. Top items get "#"; others keep the given letter or get one
 * from computeFirstLetter, which also fills the sort keys sortFirstString and worlds. compareTo
 * puts top items first, then orders by those keys and finally by a Chinese collator. Keys that are
 * missing, as after unparceling or when a letter was supplied, are built on the first comparison.
 */
package com.elladex.cip.users.trvokcip.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elladex.cip.users.util.SimpleChoseItemAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;

import me.gujun.android.taggroup.BaseTag;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

@JsonAdapter(SimpleChoseItemAdapter.class)
public class SimpleChoseItem extends BaseTag implements Comparable<SimpleChoseItem>, ChoseItem, Parcelable {

    private static final String TOP_LETTER = "#";

    public static final Creator<SimpleChoseItem> CREATOR = new Creator<SimpleChoseItem>() {
        @Override
        public SimpleChoseItem createFromParcel(Parcel in) {
            return new SimpleChoseItem(in);
        }

        @Override
        public SimpleChoseItem[] newArray(int size) {
            return new SimpleChoseItem[size];
        }
    };

    /**
     * Raw-typed mapper built on ChoseItemFactory; ChoseItemDbHelper uses it to turn table rows
     * into items.
     */
    public static final ChoseItemMapper<SimpleChoseItem> MAPPER = new ChoseItemMapper(ChoseItemFactory.INSTANCE);


    public long id;
    @SerializedName("types")
    public String type;
    @SerializedName("area_type")
    public String site;
    @SerializedName("Popular")
    public String popular;
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;
    public boolean isTop;
    public String firstLetter;

    @SerializedName("CityName")
    public String CityName;

    // 昵称
    public String letterNick;

    /**
     * Pinyin initials of every character of the name, such as "BJ" for 北京. It stays null until
     * computeFirstLetter runs.
     */
    public String sortFirstString;
    /**
     * One uppercase, toneless pinyin syllable per character, such as {"BEI", "JING"}, as long as
     * the trimmed name.
     */
    public String[] worlds;

    @Override
    public int compareTo(SimpleChoseItem another) {
        RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);
        // Top items sort before all others and tie with each other, so a top item compared with 北京
        // returns -1.
        if (this.isTop) {
            return another.isTop ? 0 : -1;
        } else if (another.isTop) {
            return 1;
        } else {
            // Builds the sort keys of both items if they are missing, which happens after
            // unparceling or when a first letter was supplied.
            this.ensureSortKeys();
            another.ensureSortKeys();
            // Initial strings compare lexically, so "BJ" sorts before "SH". Only on a tie do the
            // later steps run, ending with the Chinese collator on the full names.
            int number = this.sortFirstString.compareTo(another.sortFirstString);
            if (number != 0) {
                return number;
            } else {
                int i = 0;

                for (String item : worlds) {
                    int num = item.substring(0, 1).compareTo(another.worlds[i].substring(0, 1));
                    if (num != 0) {
                        return num;
                    }
                    i++;
                }

                return collator.compare(name, another.name);
            }
        }


    }

    private void ensureSortKeys() {
        // computeFirstLetter overwrites firstLetter, so the previous value is saved and restored;
        // only sortFirstString and worlds are wanted here.
        if (this.sortFirstString == null) {
            String letter = this.firstLetter;
            this.computeFirstLetter();
            this.firstLetter = letter;
        }
    }

    @Override
    @NonNull
    public String getCityName() {
        return CityName;
    }

    @Override
    @Nullable
    public String getFirstLetter() {
        return firstLetter;
    }

    @Override
    @NonNull
    public String getSite() {
        return site;
    }

    @Override
    @Nullable
    public String getLatitude() {
        return latitude;
    }

    @Nullable
    @Override
    public String getPopular() {
        return popular;
    }

    @Override
    @Nullable
    public String getLongitude() {
        return longitude;
    }

    public String computeFirstLetter() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // The name is trimmed first, so leading or trailing spaces get no syllable.
        char[] chars = this.name.trim().toCharArray();
        StringBuilder sbResult = new StringBuilder();
        this.worlds = new String[chars.length];
        int i = 0;

        for (char item : chars) {
            String single;
            try {
                String[] strings;
                // 多音字单独处理
                if (item == "重".charAt(0)) {
                    single = "CHONG";
                } else if (item == "长".charAt(0)) {
                    single = "CHANG";
                } else if (item == "厦".charAt(0)) {
                    single = "XIA";
                } else {
                    // The first reading is taken. A character with no pinyin, such as a Latin
                    // letter or a digit, fails here and falls back to itself, so "A1" yields
                    // worlds {"A", "1"}.
                    strings = PinyinHelper.toHanyuPinyinStringArray(item, format);
                    single = strings[0];
                }
            } catch (Exception ex) {
                single = String.valueOf(item);
            }

            // Only the first letter of each syllable goes into sortFirstString.
            sbResult.append(single.charAt(0));
            this.worlds[i] = single;
            ++i;
        }

        this.sortFirstString = sbResult.toString();

        try {
            // firstLetter becomes the first character of the first syllable, such as "B" for 北京.
            this.firstLetter = this.worlds[0].substring(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
            this.firstLetter = this.worlds[0];
        }

        return this.firstLetter;
    }

    @NonNull
    @Override
    public String name() {
        return name;
    }

    @NonNull
    @Override
    public String type() {
        return type;
    }

    public SimpleChoseItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly. sortFirstString and worlds
        // are not written; compareTo rebuilds them when needed.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeLong(this.id);
        dest.writeString(this.type);
        dest.writeString(this.site);
        dest.writeString(this.popular);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.firstLetter);
        dest.writeString(this.letterNick);
        dest.writeString(this.CityName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SimpleChoseItem(long id, String name, boolean isTop, String CityName) {
        this(id, name, null, null, null, null, null, null, isTop, CityName);
    }

    public SimpleChoseItem(long id, String name, String type, String site, String popular, String latitude, String longitude, String firstLetter, String CityName) {
        this(id, name, type, site, popular, latitude, longitude, firstLetter, false, CityName);
    }

    public SimpleChoseItem(long id, String name, String type, String site, String popular, String latitude, String longitude, String firstLetter, boolean isTop, String CityName) {
        super(name);
        this.id = id;
        this.type = type;
        this.site = site;
        this.popular = popular;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isTop = isTop;
        this.CityName = CityName;
        // isTop forces "#" and uses the name as letterNick. Otherwise a null or empty letter is
        // computed from the name, and a given letter is kept as both firstLetter and letterNick.
        if (isTop) {
            this.firstLetter = TOP_LETTER;
            this.letterNick = name;
        } else if (TextUtils.isEmpty(firstLetter)) {
            this.computeFirstLetter();
            this.letterNick = this.firstLetter;
        } else {
            this.firstLetter = firstLetter;
            this.letterNick = firstLetter;
        }
    }

    @Nullable
    @Override
    public Long getId() {
        // Boxes the primitive id, so this never returns null even though the interface allows it.
        return Long.valueOf(this.id);
    }

    protected SimpleChoseItem(Parcel in) {
        // BaseTag restores its own part first, mirroring super.writeToParcel; the fields follow in
        // writeToParcel's order.
        super(in);
        this.isTop = in.readByte() != 0;
        this.id = in.readLong();
        this.type = in.readString();
        this.site = in.readString();
        this.popular = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.firstLetter = in.readString();
        this.letterNick = in.readString();
        this.CityName = in.readString();
    }

    /**
     * Binds the self type, so setters inherited from ContentBuilder return SimpleChoseItemBuilder.
     */
    public final static class SimpleChoseItemBuilder extends ContentBuilder<SimpleChoseItemBuilder> {

        public SimpleChoseItemBuilder(SimpleChoseItem item) {
            super(item);
        }

    }

}
