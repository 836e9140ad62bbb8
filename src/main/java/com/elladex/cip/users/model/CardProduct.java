/*
 * Card product or entitlement from the server, plus client-side grouping. mSubCards holds
 * secondary cards, and sortShowCards merges this card with them into mShowCards ordered by price.
 * The price, original-price and count text methods read mShowCards whenever mSubCards is not
 * empty. So sortShowCards must run after sub-cards are added and before those methods are called.
 * Other helpers turn raw flags into sell, share, expiry and usability states, and equals/hashCode
 * compare one shared set of code, name, service and price fields.
 */
package com.elladex.cip.users.model;

import android.text.TextUtils;

import com.elladex.cip.users.util.ImageUrlUtils;
import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardProduct extends BaseModel {
    public String code;
    public String name;
    public String realname;
    public String self;
    public String uuid;
    public String expire;
    public String expire_name;
    /**
     * When empty, getCardType falls back to code.
     */
    public String cardtype;//二级权益 的产品code
    public String typeDes;
    public String service;
    public String zone;
    public double price;
    @SerializedName("yuan_price")
    public double pricePre;
    /**
     * Counts of 1000000 or more are shown as unlimited; counts below 1 make the card unusable.
     */
    public long count;
    public String bankcard;
    public String image_intro;
    //二级权益图片
    public String image_intro1;
    public String image;
    // 卡片类型图片  界面左边的小图标
    @SerializedName("CardTypeImage")
    public String CardTypeImage;
    @SerializedName("service_name")
    public String serviceName;
    @SerializedName("isHot")
    public String isHot;//判断是否热卖卡
    @SerializedName("HangYiTime")
    public int hangYiTime;
    @SerializedName("HangYanTime")
    public int hangYanTime;
    @SerializedName("code_show")
    public String codeShow;
    @SerializedName("code_subordinate")
    public String codeSubordinate;
    //用于核卡提交
    @SerializedName("new_code")
    public String newCode;
    @SerializedName("line_code")
    public String lineCode;
    @SerializedName("points")
    public String points;
    @SerializedName("ispoint")
    public String ispoint;
    //需要升级时产生点数
    public String point;
    @SerializedName("share_get")
    public String shareGet;
    @SerializedName("share_uuid")
    public String shareUuid;
    /**
     * sell must equal 1 for canSell; share only needs to be non-zero for canShare.
     */
    public int sell;
    public int share;
    //购买二级权益标记，升级时判断
    public boolean sellcard;
    //分享二级权益标记，升级时判断
    public boolean sharecard;
    @SerializedName("Accompanying_code")
    public String acpyCode;
    @SerializedName("Accompanying_name")
    public String acpyName;
    @SerializedName("Accompanying_price")
    public String acpyPrice;
    @SerializedName("Accompanying_line_code")
    public String accompanyingLineCode;

    // 是否已过期
    @SerializedName("is_expired")
    public boolean isExpired;
    // 是否重购买or续费，2重购买and3续费
    @SerializedName("renew_status")
    public int renewStatus;
    // 激活时间
    @SerializedName("dt_activation")
    public String dtActivation;
    // 过期时间
    @SerializedName("dt_expire")
    public String dtExpire;
    // 二级权益集群 数组
    public List<CardProduct> mSubCards = new ArrayList<CardProduct>();
    // 返回的显示的 权益（包含主权益 和二级权益）
    public List<CardProduct> mShowCards;
    // 标记已使用保险 0没有 1有
    @SerializedName("InsuranceUsed")
    public int insuranceUsed;
    @SerializedName("resource")
    public List<Object> resource;
    // 附属权益集合
    @SerializedName("accompany")
    public List<Object> accompany;

    /**
     * Double.valueOf throws NumberFormatException for non-numeric text and NullPointerException
     * for null.
     */
    public CardProduct(String code, String name, String price) {
        this.code = code;
        this.name = name;
        this.price = Double.valueOf(price);
    }

    // 在权益列表里面，来判断是否显示购买按钮
    public boolean canSell() {
        // All four must hold: sell flag 1, not expired, insurance not used and no activation time.
        // For example, sell 1 with a set dtActivation returns false.
        return (sell == 1 && !isExpired && insuranceUsed != 1 && TextUtils.isEmpty(dtActivation));
    }

    /**
     * 不可用的卡 如过期 和 次数为0的卡
     */
    public boolean isUnusable() {
        // A card with count 0 is unusable even if it has not expired.
        return (isExpiredCard() || count < 1);
    }

    public boolean canShare() {
        // Needs a non-zero share flag, no earlier share mark and no expiry; it does not consult
        // shareUuid, unlike isSharable.
        return (share != 0) && !sharecard && !isExpiredCard();
    }

    /**
     * Like getCodeShow and getCodeSubordinate, an empty or null value falls back to code.
     */
    public String getCardType() {
        if(TextUtils.isEmpty(cardtype)){
            return code;
        }else {
            return cardtype;
        }
    }

    public String getCodeShow() {
        if (TextUtils.isEmpty(codeShow))
            return code;
        else
            return codeShow;
    }

    public String getCodeSubordinate() {
        if (TextUtils.isEmpty(codeSubordinate))
            return code;
        else
            return codeSubordinate;
    }

    // 返回显示在界面的 卡的价格显示
    public String getPriceText() {
        // DecimalFormat "#.###" drops trailing zeros and keeps at most three decimals, so 100.0
        // gives "100" and 99.5 gives "99.5".
        String prx;
        if (mSubCards.isEmpty()) {
            prx = formatPrice(price);
        } else {
            // mShowCards is sorted ascending, so element 0 is the cheapest of the group; this
            // throws NullPointerException if sortShowCards has not run.
            prx = formatPrice(mShowCards.get(0).price);
        }
        return prx;
    }

    // 返回显示在界面的 原有卡的价格显示
    public String getPricePreText() {
        String r;
        if (mSubCards.isEmpty()) {
            // Gives "" when the original price equals the price or is 0. Price 80 with pricePre
            // 120 gives "120". There is no check that pricePre exceeds price, so a lower pricePre
            // is still shown.
            r = new DecimalFormat("#.###").format(pricePre);
            if (price == pricePre || pricePre == 0) {
                r = "";
            }
        } else {
            // For a group, this uses the cheapest card's own price pair.
            r = new DecimalFormat("#.###").format(mShowCards.get(0).pricePre);
            if (mShowCards.get(0).price == mShowCards.get(0).pricePre || mShowCards.get(0).pricePre == 0) {
                r = "";
            }
        }
        return r;
    }

    // 返回显示在界面的 次数显示 的描述
    public String getCountDescription() {
        String text;
        if (mSubCards.isEmpty()) {
            text = getCountText();
        } else {
            StringBuilder sb = new StringBuilder();
            for (CardProduct cardProduct : mShowCards) {
                sb.append(cardProduct.getCountText());
                sb.append("/");
            }
            // Drops the trailing slash; mShowCards holds at least this card, so the builder is
            // never empty here.
            sb.deleteCharAt(sb.length() - 1);
            text = sb.toString();
        }
        return text;
    }

    // 返回显示在界面的 次数显示
    public String getCountText() {
        // Same threshold as isUnlimited; otherwise the number is followed by the 次 suffix.
        if (isUnlimited()) {
            return "不限";
        } else {
            return String.valueOf(count) + "" + "次";
        }
    }

    /**
     * Needs both the share uuid and the share_get value; isSharable delegates here.
     */
    public boolean hasShareInfo() {
        return !TextUtils.isEmpty(shareUuid) && !TextUtils.isEmpty(shareGet);
    }

    public boolean hasShareUuid() {
        return !TextUtils.isEmpty(shareUuid);
    }

    public String formatPrice(double price) {
        return new DecimalFormat("#.###").format(price);
    }

    public boolean hasSellUuid() {
        return !TextUtils.isEmpty(sellUuid);
    }

    @SerializedName("sell_uuid")
    public String sellUuid;

    /**
     * Builds a fresh list of this card plus every sub-card and sorts it ascending by price.
     * Collections.sort is stable, so on equal prices this card stays ahead of its sub-cards.
     * Calling it again rebuilds the list from the current mSubCards.
     */
    public void sortShowCards() {
        List<CardProduct> list = new ArrayList<>();
        list.add(this);
        list.addAll(mSubCards);

        Collections.sort(list, (o1, o2) -> {

            double diff = o1.price - o2.price;
            // Uses the sign of the difference rather than casting it, so gaps like 0.5 still order
            // correctly.
            return diff > 0 ? 1 : diff < 0 ? -1 : 0;
        });

        mShowCards = list;
    }

    /**
     * 是否已过期
     *
     * @return true 是过期了
     */
    public boolean isExpiredCard() {
        return isExpired;
    }

    public boolean isUnlimited() {
        return count >= 1000000;
    }

    public boolean isShareCard() {
        return sharecard;
    }

    /**
     * Multiplies the accompanying unit price by the quantity: acpyPrice "30" with qty "2" gives
     * 60.0. A null or non-numeric string throws.
     */
    public double getAcpyTotal(String qty) {
        return Double.valueOf(acpyPrice) * Double.valueOf(qty);
    }

    /**
     * Prefers dtExpire, formatted through ImageUrlUtils, and falls back to the raw expire text
     * when dtExpire is empty.
     */
    public String getExpireText() {
        if (!TextUtils.isEmpty(dtExpire)) {
            return ImageUrlUtils.formatDateTime(dtExpire, true);
        } else {
            return expire;
        }
    }

    // 截取前10个字符，并把 - 换成 /
    public String getExpireDateText() {
        // Takes the first ten characters of the formatted value and turns every "-" into "/"; a
        // result shorter than ten characters throws StringIndexOutOfBoundsException. Without
        // dtExpire it returns the "-/-/-" placeholder.
        if (!TextUtils.isEmpty(dtExpire)) {
            return ImageUrlUtils.formatDateTime(dtExpire, true).substring(0, 10).replaceAll("-", "/");
        } else {
            return "-/-/-";
        }
    }

    //判断是否可以进行分享
    public boolean isSharable() {
        // Only checks the share uuid and share_get values; the share flag and sharecard mark are
        // not consulted.
        return hasShareInfo();
    }

    /**
     * Same unlimited rule as getCountText, but returns the bare number without the suffix.
     */
    public String getCountLabel() {
        return isUnlimited() ? "不限" : String.valueOf(count);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CardProduct.class != o.getClass()) return false;

        CardProduct that = (CardProduct) o;

        if (Double.compare(that.pricePre, pricePre) != 0) return false;
        if (Double.compare(that.price, price) != 0) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (codeSubordinate != null ? !codeSubordinate.equals(that.codeSubordinate) : that.codeSubordinate != null)
            return false;
        if (codeShow != null ? !codeShow.equals(that.codeShow) : that.codeShow != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (service != null ? !service.equals(that.service) : that.service != null) return false;
        if (serviceName != null ? !serviceName.equals(that.serviceName) : that.serviceName != null) return false;
        if (newCode != null ? !newCode.equals(that.newCode) : that.newCode != null) return false;
        return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = code != null ? code.hashCode() : 0;
        result = 31 * result + (codeSubordinate != null ? codeSubordinate.hashCode() : 0);
        result = 31 * result + (codeShow != null ? codeShow.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        temp = Double.doubleToLongBits(pricePre);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(price);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (service != null ? service.hashCode() : 0);
        result = 31 * result + (serviceName != null ? serviceName.hashCode() : 0);
        result = 31 * result + (newCode != null ? newCode.hashCode() : 0);
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        return result;
    }

    /**
     * Gson builds instances through this constructor, so the mSubCards initializer runs and the
     * list is never null after deserialization.
     */
    public CardProduct() {
    }
}
