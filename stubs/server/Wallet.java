/*
 * Part of the stand-in backend (see StandInServer): each member's wallet. His coupons and his
 * concierge-car rights (seeded for each new member from data files), his points (易豆: the
 * balance in the profile, recharge codes, the point bills and records), his payment records with
 * their breakdown, his footmarks and his point exchanges.
 *
 * Other parts of the server join it through its public methods: useCoupon marks a coupon used,
 * usePoints spends points, addRecord records a payment, addFootmark a visit, addExchange an
 * exchange of points for a partner's goods.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import server.Members.Member;
import server.StandInServer.Request;

public class Wallet {
    private static final String USABLE = "1";
    private static final String USED = "2";

    /** One member's wallet. */
    private static final class Purse {
        final JsonArray coupons = new JsonArray();
        final JsonArray carRights = new JsonArray();
        /** The point bills (recharges, with their expiry), kept oldest first, listed newest first. */
        final JsonArray bills = new JsonArray();
        /** The point records (获取 / 消费), kept oldest first, listed newest first. */
        final JsonArray pointRecords = new JsonArray();
        /** The payment records, kept oldest first, listed newest first; each keeps its breakdown under "details". */
        final JsonArray records = new JsonArray();
        final JsonArray footmarks = new JsonArray();
        final JsonArray exchanges = new JsonArray();
    }

    private final Members members;
    private final JsonArray seedCoupons;
    private final JsonArray seedCarRights;
    /** The recharge codes not yet used, with the points each gives. */
    private final Map<String, Integer> rechargeCodes = new HashMap<>();
    private final JsonObject activities;
    private final Map<String, Purse> purses = new HashMap<>();
    private int nextRecord = 1;

    Wallet(StandInServer server) {
        members = server.members;
        seedCoupons = server.data("coupon/vouchersuse.svc/MyCuponInfoList").getAsJsonObject().getAsJsonArray("data");
        seedCarRights = server.data("payInfo/payInfo.svc/search_conciergecar").getAsJsonObject().getAsJsonArray("data");
        for (JsonElement code : server.data("coupon/vouchersuse.svc/usedPoint").getAsJsonObject().getAsJsonArray("codes")) {
            rechargeCodes.put(code.getAsJsonObject().get("code").getAsString(), code.getAsJsonObject().get("point").getAsInt());
        }
        activities = server.data("membership.svc/SearchActivity").getAsJsonObject();
        members.onRegister.add(this::purse);

        server.on("coupon/vouchersuse.svc/MyCuponInfoList", request -> members.withMember(request, member -> myCoupons(member, request)));
        server.on("payInfo/payInfo.svc/search_conciergecar", request -> members.withMember(request,
                member -> StandInServer.ok(purse(member).carRights)));
        server.on("membership.svc/MyCuponInfoDataDetail", request -> members.withMember(request, member -> couponDetail(member, request)));
        server.on("coupon/vouchersuse.svc/usedPoint", request -> members.withMember(request, member -> recharge(member, request)));
        server.on("membership.svc/myPort", request -> members.withMember(request, member -> myPort(member, request)));
        server.on("membership.svc/SearchActivity", request -> members.withMember(request, member -> searchActivities(request)));
        server.on("membership.svc/smscodeAndroid", this::smsCode);
        server.on("appinfo.svc/get_exc_records", request -> members.withMember(request, member -> exchanges(member, request)));
        server.on("membershipcard.svc/MyPaymentRecords", request -> members.withMember(request,
                member -> page(newestFirst(purse(member).records), request, record -> {
                    JsonObject listed = record.deepCopy();
                    listed.remove("details");
                    return listed;
                })));
        server.on("membershipcard.svc/MyPaymentRecordsDetail", request -> members.withMember(request, member -> recordDetail(member, request)));
        server.on("membershipcard.svc/MyFootMarkRecords", request -> members.withMember(request, member -> footmarks(member, request)));
    }

    /** The member's coupons, every state, as MyCuponInfoList lists them (the kept objects). */
    public JsonArray coupons(Member member) {
        return purse(member).coupons;
    }

    /** Marks the member's usable coupon used, now; false when he has no such usable coupon. */
    public boolean useCoupon(Member member, String code) {
        for (JsonElement element : purse(member).coupons) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon.get("Cupon_code").getAsString().equals(code) && usable(coupon)) {
                coupon.addProperty("Status", USED);
                coupon.addProperty("dt_used", now());
                countCoupons(member);
                return true;
            }
        }
        return false;
    }

    /** Spends the member's points, recorded as a 消费 with the info; false when he has too few. */
    public boolean usePoints(Member member, int points, String info) {
        int balance = member.profile.get("point").getAsInt();
        if (points <= 0 || points > balance) {
            return false;
        }
        member.profile.addProperty("point", balance - points);
        purse(member).pointRecords.add(pointRecord("消费", points, info));
        return true;
    }

    /**
     * Records a payment, as MyPaymentRecords lists it (Name, Price, PaymentMode, the number of its
     * mode: AlipayNo, WXuuid...), with its breakdown (PaymentMode, PaymentValue...) under
     * "details"; the record number (INVOICE_ID_STR), time (Dt_Created) and type (INV_TYPE 1, a
     * purchase) are given when it has none.
     */
    public void addRecord(Member member, JsonObject record) {
        if (!record.has("INVOICE_ID_STR")) {
            record.addProperty("INVOICE_ID_STR", "R" + (100000 + nextRecord++));
        }
        if (!record.has("Dt_Created")) {
            record.addProperty("Dt_Created", now());
        }
        if (!record.has("INV_TYPE")) {
            record.addProperty("INV_TYPE", "1");
        }
        if (!record.has("details")) {
            record.add("details", new JsonArray());
        }
        purse(member).records.add(record);
    }

    /** Adds a part of a payment (PaymentMode, PaymentValue: 6 a coupon's yuan, 5 points...) to the record's breakdown when it is above 0. */
    public static void addPart(JsonObject record, String mode, double value) {
        if (value > 0) {
            if (!record.has("details")) {
                record.add("details", new JsonArray());
            }
            JsonObject part = new JsonObject();
            part.addProperty("PaymentMode", mode);
            part.addProperty("PaymentValue", value % 1 == 0 ? String.valueOf((long) value) : String.valueOf(value));
            record.getAsJsonArray("details").add(part);
        }
    }

    /** Records a visit (City, CardName, CardId, CountMen, Date "yyyy-MM-dd"). */
    public void addFootmark(Member member, JsonObject footmark) {
        purse(member).footmarks.add(footmark);
    }

    /**
     * Records an exchange of points for a partner's goods, as get_exc_records lists it (order_no,
     * order_name, order_status...); "received" true once the goods are taken.
     */
    public void addExchange(Member member, JsonObject order) {
        purse(member).exchanges.add(order);
    }

    /** The member's wallet; a new member's is filled with the coupons and rights every member gets. */
    private Purse purse(Member member) {
        Purse purse = purses.get(member.id);
        if (purse == null) {
            purse = new Purse();
            purses.put(member.id, purse);
            for (JsonElement seed : seedCoupons) {
                JsonObject coupon = seed.getAsJsonObject().deepCopy();
                coupon.addProperty("Cupon_code", member.id + coupon.get("Cupon_code").getAsString());
                coupon.addProperty("Membership_id", member.id);
                coupon.addProperty("dt_activation", day(0));
                coupon.addProperty("dt_expire", day(coupon.remove("valid_days").getAsInt()));
                coupon.addProperty("Status", USABLE);
                purse.coupons.add(coupon);
            }
            for (JsonElement seed : seedCarRights) {
                JsonObject right = seed.getAsJsonObject().deepCopy();
                right.addProperty("cardDtActivation", day(0));
                right.addProperty("cardDtExpire", day(right.remove("valid_days").getAsInt()));
                purse.carRights.add(right);
            }
            member.profile.addProperty("car_card_num", String.valueOf(purse.carRights.size()));
            member.profile.addProperty("gift_packs_num", "0");
            if (!member.profile.has("bank_card_num")) {
                member.profile.addProperty("bank_card_num", "0");
            }
            countCoupons(member, purse);
        }
        return purse;
    }

    private void countCoupons(Member member) {
        countCoupons(member, purse(member));
    }

    /** Keeps the number of usable coupons in the profile, where the wallet shows it. */
    private static void countCoupons(Member member, Purse purse) {
        int usable = 0;
        for (JsonElement coupon : purse.coupons) {
            usable += usable(coupon.getAsJsonObject()) ? 1 : 0;
        }
        member.profile.addProperty("cupon_info_num", String.valueOf(usable));
    }

    private static boolean usable(JsonObject coupon) {
        return coupon.get("Status").getAsString().equals(USABLE) && !expired(coupon);
    }

    private static boolean expired(JsonObject coupon) {
        return coupon.get("dt_expire").getAsString().compareTo(day(0)) < 0;
    }

    /** usetype 1: usable; 2: used; 3: no longer usable (used or expired). The special-order codes come first. */
    private JsonObject myCoupons(Member member, Request request) {
        String type = request.param("usetype");
        if (!type.matches("[123]")) {
            return StandInServer.fail("优惠券类型不正确");
        }
        List<JsonObject> listed = new ArrayList<>();
        for (JsonElement element : purse(member).coupons) {
            JsonObject coupon = element.getAsJsonObject();
            boolean used = coupon.get("Status").getAsString().equals(USED);
            if (type.equals("1") ? usable(coupon) : type.equals("2") ? used : !usable(coupon)) {
                JsonObject copy = coupon.deepCopy();
                copy.addProperty("usetype", type);
                listed.add(copy);
            }
        }
        String first = request.param("specialOrderFirst").trim();
        String second = request.param("specialOrderSecond").trim();
        listed.sort((a, b) -> rank(a, first, second) - rank(b, first, second));
        JsonArray all = new JsonArray();
        listed.forEach(all::add);
        return page(all, request, coupon -> coupon);
    }

    private static int rank(JsonObject coupon, String first, String second) {
        String code = coupon.get("Special_Offer_Code").getAsString();
        return !first.isEmpty() && code.equals(first) ? 0 : !second.isEmpty() && code.equals(second) ? 1 : 2;
    }

    private JsonObject couponDetail(Member member, Request request) {
        for (JsonElement element : purse(member).coupons) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon.get("Cupon_code").getAsString().equals(request.param("cupon_code"))) {
                JsonArray detail = new JsonArray();
                detail.add(coupon);
                return StandInServer.ok(detail);
            }
        }
        return StandInServer.fail("未找到该优惠券");
    }

    /** A recharge code adds its points once; the answer carries the new balance. */
    private JsonObject recharge(Member member, Request request) {
        JsonObject result = new JsonObject();
        Integer points = rechargeCodes.remove(request.param("cupon_code"));
        if (points == null) {
            result.addProperty("result", 1);
            result.addProperty("description", "充值码无效或已使用");
            return result;
        }
        int balance = member.profile.get("point").getAsInt() + points;
        member.profile.addProperty("point", balance);
        JsonObject bill = new JsonObject();
        bill.addProperty("point", String.valueOf(points));
        bill.addProperty("expire", day(365));
        Purse purse = purse(member);
        purse.bills.add(bill);
        purse.pointRecords.add(pointRecord("获取", points, "充值码充值"));
        result.addProperty("result", 0);
        result.addProperty("description", "充值成功");
        result.addProperty("Point", balance);
        return result;
    }

    private JsonObject pointRecord(String type, int points, String info) {
        JsonObject record = new JsonObject();
        record.addProperty("type", type);
        record.addProperty("point", points);
        record.addProperty("date", now());
        record.addProperty("info", info);
        return record;
    }

    /** The point bills, and a page of the point records. */
    private JsonObject myPort(Member member, Request request) {
        Purse purse = purse(member);
        JsonObject answer = page(newestFirst(purse.pointRecords), request, record -> record);
        answer.add("PointRechargeList", newestFirst(purse.bills));
        return answer;
    }

    /**
     * A partner's activities (partner_id), with its SMS number and code; without a partner, the
     * activities that earn points.
     */
    private JsonObject searchActivities(Request request) {
        String partner = request.param("partner_id");
        JsonArray found = new JsonArray();
        for (JsonElement activity : activities.getAsJsonArray("data")) {
            if (activity.getAsJsonObject().get("partner_id").getAsString().equals(partner)) {
                found.add(activity);
            }
        }
        JsonObject answer = StandInServer.ok(found);
        JsonObject sms = activities.getAsJsonObject("partners").getAsJsonObject(partner);
        if (sms != null) {
            answer.add("sms_code", sms.get("sms_code"));
            answer.add("sms_num", sms.get("sms_num"));
        }
        return answer;
    }

    /** Sends a code to the number of a points account to be added (the app signs with its app key). */
    private JsonObject smsCode(Request request) {
        if (!request.param("mobile").matches("1\\d{10}")) {
            return StandInServer.fail("手机号码格式不正确");
        }
        members.sendCode(request.param("mobile"));
        return StandInServer.ok(null);
    }

    /** stype 0: every exchange; 1: waiting to be received; 2: received. */
    private JsonObject exchanges(Member member, Request request) {
        String type = request.param("stype");
        JsonArray found = new JsonArray();
        for (JsonElement element : newestFirst(purse(member).exchanges)) {
            boolean received = element.getAsJsonObject().has("received") && element.getAsJsonObject().get("received").getAsBoolean();
            if (type.equals("0") || type.equals(received ? "2" : "1")) {
                found.add(element);
            }
        }
        return StandInServer.ok(found);
    }

    private JsonObject recordDetail(Member member, Request request) {
        for (JsonElement record : purse(member).records) {
            if (record.getAsJsonObject().get("INVOICE_ID_STR").getAsString().equals(request.param("order_no"))) {
                return StandInServer.ok(record.getAsJsonObject().get("details"));
            }
        }
        return StandInServer.fail("未找到该消费记录");
    }

    /** The footmarks from StartDate to EndDate (either may be empty), a page of them. */
    private JsonObject footmarks(Member member, Request request) {
        String start = request.param("StartDate");
        String end = request.param("EndDate");
        JsonArray found = new JsonArray();
        for (JsonElement footmark : newestFirst(purse(member).footmarks)) {
            String date = footmark.getAsJsonObject().get("Date").getAsString();
            if ((start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0)) {
                found.add(footmark);
            }
        }
        return page(found, request, footmark -> footmark);
    }

    /** One page (pageindex from 1) of the list, in the main envelope with its paging fields. */
    private static JsonObject page(JsonArray all, Request request, Function<JsonObject, JsonObject> shown) {
        JsonArray items = new JsonArray();
        all.forEach(item -> items.add(shown.apply(item.getAsJsonObject())));
        return StandInServer.page(items, number(request.param("pageindex"), 1), number(request.param("pagesize"), 10));
    }

    private static JsonArray newestFirst(JsonArray kept) {
        JsonArray listed = new JsonArray();
        for (int i = kept.size() - 1; i >= 0; i--) {
            listed.add(kept.get(i));
        }
        return listed;
    }

    private static int number(String text, int otherwise) {
        return text.matches("\\d+") && Integer.parseInt(text) > 0 ? Integer.parseInt(text) : otherwise;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The date so many days from today. */
    private static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
