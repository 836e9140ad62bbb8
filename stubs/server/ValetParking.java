/*
 * Part of the stand-in backend (see StandInServer): valet parking. The cities and airports are
 * data files (api/edaibo/city, api/edaibo/airportlist, with each airport's price a day in fen);
 * the members' orders are kept in memory and move through their states as the app asks (created,
 * cancelled, return booked, settled, paid). The states a valet driver moves an order through
 * (taken over, parked, returned...) are set on the order itself, as the driver's side would.
 * The valet endpoints answer in the {code, message, data} envelope; the fee and its settlement on
 * the mobile host in the main one. Coupon codes come from the data file valet/coupons and are
 * taken once.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import server.Members.Member;
import server.StandInServer.Request;

public class ValetParking {
    /** Wire codes of the states in which an order is over (cancelled, paid, confirmed, failed). */
    private static final List<String> CLOSED = Arrays.asList("1", "12", "13", "14");
    private static final Map<StandInServer, ValetParking> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final Members members;
    private final Wallet wallet;
    private final JsonArray airports;
    private final JsonArray coupons;
    /** Every order made, oldest first. */
    private final List<JsonObject> orders = new ArrayList<>();
    /** The orders whose fee is settled (paid, or nothing left to pay), with the amount paid in fen. */
    private final Map<String, Long> settled = new HashMap<>();
    private final Set<String> usedCoupons = new HashSet<>();
    private int nextId = 1001;

    ValetParking(StandInServer server) {
        members = server.members;
        wallet = server.wallet;
        airports = server.data("api/edaibo/airportList").getAsJsonObject().getAsJsonArray("data");
        coupons = server.data("valet/coupons").getAsJsonArray();
        BY_SERVER.put(server, this);
        server.on("api/edaibo/airportList", this::airports);
        server.on("api/edaibo/create", this::create);
        server.on("api/edaibo/order", this::order);
        server.on("api/edaibo/modify", this::modify);
        server.on("api/edaibo/cancel", this::cancel);
        server.on("api/edaibo/paid", this::paid);
        server.on("V3/ValetParking.svc/Get_Valet_Parking_Amount", this::amount);
        server.on("membership.svc/buyvcard_cupon_Valet_Parking", this::settle);
        server.on("unionpay/unionpay.svc/GetTn_ValetPark", this::unionPayTn);
    }

    /** The valet parking of a running server. */
    public static ValetParking of(StandInServer server) {
        return BY_SERVER.get(server);
    }

    /** The member's latest order, or null: the driver's side sets its states and fields on it. */
    public synchronized JsonObject orderOf(Member member) {
        JsonObject latest = null;
        for (JsonObject order : orders) {
            if (order.get("membership_id").getAsString().equals(member.id)) {
                latest = order;
            }
        }
        return latest;
    }

    private JsonObject airports(Request request) {
        JsonArray inCity = new JsonArray();
        for (JsonElement airport : airports) {
            if (airport.getAsJsonObject().get("city").getAsString().equals(request.param("city"))) {
                inCity.add(airport);
            }
        }
        return StandInServer.ok(inCity);
    }

    private JsonObject create(Request request) {
        Member member = members.byToken(request.param("access_token"));
        if (member == null) {
            return refuse("请重新登录");
        }
        if (!member.id.equals(request.param("membership_id"))) {
            return refuse("会员信息有误");
        }
        JsonObject open = orderOf(member);
        if (open != null && !CLOSED.contains(open.get("status").getAsString())) {
            return refuse("您已有进行中的代泊订单");
        }
        JsonObject airport = airport(request.param("airport_id"));
        if (airport == null) {
            return refuse("请选择机场");
        }
        if (!airport.getAsJsonArray("terminals").contains(new JsonPrimitive(request.param("in_terminal")))) {
            return refuse("请选择航站楼");
        }
        Date planned = time(request.param("in_plan_time"));
        if (planned == null) {
            return refuse("请选择交车时间");
        }
        if (planned.getTime() < System.currentTimeMillis() - 60_000) {
            return refuse("交车时间不能早于当前时间");
        }
        if (!request.param("car_no").matches("[\\u4e00-\\u9fa5]{1,3}[A-Z][A-Z0-9]{5}")) {
            return refuse("车牌号码不正确");
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(nextId++));
        order.addProperty("order_no", "DB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + order.get("id").getAsString());
        order.addProperty("status", "0");
        order.addProperty("membership_id", member.id);
        order.addProperty("cus_name", member.profile.get("nickname").getAsString());
        order.addProperty("cus_mobile", member.mobile);
        order.add("airport", airport);
        order.addProperty("in_airport", airport.get("airport_code").getAsString());
        order.addProperty("in_airport_name", airport.get("airport_name").getAsString());
        order.addProperty("in_terminal", request.param("in_terminal"));
        order.addProperty("in_plan_time", request.param("in_plan_time"));
        order.addProperty("car_no", request.param("car_no"));
        order.addProperty("in_flight_no", request.param("in_flight_no"));
        order.addProperty("in_flight_time", request.param("in_flight_time"));
        order.addProperty("comment", request.param("comment"));
        synchronized (this) {
            orders.add(order);
        }
        return done(order);
    }

    private JsonObject order(Request request) {
        Member member = members.byToken(request.param("access_token"));
        if (member == null) {
            return refuse("请重新登录");
        }
        if (!member.id.equals(request.param("membership_id"))) {
            return refuse("会员信息有误");
        }
        return done(orderOf(member));
    }

    private JsonObject cancel(Request request) {
        JsonObject order = ownOrder(request);
        if (order == null) {
            return refuse("订单不存在");
        }
        if (!Arrays.asList("0", "2", "3", "4").contains(order.get("status").getAsString())) {
            return refuse("当前状态不能取消订单");
        }
        order.addProperty("status", "1");
        return done(null);
    }

    /** Books the return: the time the car is wanted back and the terminal it is brought to. */
    private JsonObject modify(Request request) {
        JsonObject order = ownOrder(request);
        if (order == null) {
            return refuse("订单不存在");
        }
        if (!Arrays.asList("6", "7").contains(order.get("status").getAsString())) {
            return refuse("当前状态不能预约取车");
        }
        Date planned = time(request.param("out_plan_time"));
        if (planned == null) {
            return refuse("请选择取车时间");
        }
        if (planned.before(time(order.get("in_plan_time").getAsString()))) {
            return refuse("取车时间不能早于交车时间");
        }
        if (!order.getAsJsonObject("airport").getAsJsonArray("terminals").contains(new JsonPrimitive(request.param("out_terminal")))) {
            return refuse("请选择航站楼");
        }
        order.addProperty("status", "7");
        order.addProperty("out_plan_time", request.param("out_plan_time"));
        order.addProperty("out_terminal", request.param("out_terminal"));
        order.addProperty("out_flight_no", request.param("out_flight_no"));
        order.addProperty("out_flight_time", request.param("out_flight_time"));
        return done(null);
    }

    /** The fee of a returned car: its price a day for each day begun, less the coupon's amount. */
    private JsonObject amount(Request request) {
        JsonObject order = ownOrder(request);
        if (order == null) {
            return StandInServer.fail("订单不存在");
        }
        if (!order.get("status").getAsString().equals("11")) {
            return StandInServer.fail("取车完成后才能结算");
        }
        JsonObject coupon = coupon(request.param("card_code"));
        if (!request.param("card_code").isEmpty() && coupon == null) {
            return StandInServer.fail("优惠券不可用");
        }
        JsonObject product = new JsonObject();
        product.addProperty("id", order.get("id").getAsString());
        product.addProperty("Valet_Parking_id", order.get("id").getAsString());
        product.addProperty("card_code", request.param("card_code"));
        product.addProperty("amount", due(order, coupon));
        product.addProperty("price_desc", "停车" + days(order) + "天，" + order.getAsJsonObject("airport").get("price_desc").getAsString()
                + (coupon == null ? "" : "，" + coupon.get("desc").getAsString()));
        JsonArray products = new JsonArray();
        products.add(product);
        return StandInServer.ok(products);
    }

    /** Settles the fee without an online payment: the price paid must be what is due. */
    private JsonObject settle(Request request) {
        JsonObject order = ownOrder(request);
        if (order == null || !order.get("status").getAsString().equals("11")) {
            return StandInServer.fail("订单不存在");
        }
        JsonObject coupon = coupon(request.param("card_code"));
        if (!request.param("card_code").isEmpty() && coupon == null) {
            return StandInServer.fail("优惠券不可用");
        }
        if (Math.round(Double.parseDouble(request.param("price").isEmpty() ? "0" : request.param("price")) * 100) != due(order, coupon)) {
            return StandInServer.fail("支付金额有误");
        }
        if (coupon != null) {
            usedCoupons.add(coupon.get("code").getAsString());
            order.addProperty("card_code", coupon.get("code").getAsString());
        }
        settled.put(order.get("id").getAsString(), due(order, coupon));
        return StandInServer.ok(null);
    }

    /** Closes a settled order as paid. */
    private JsonObject paid(Request request) {
        JsonObject order = ownOrder(request);
        if (order == null) {
            return refuse("订单不存在");
        }
        if (!order.get("status").getAsString().equals("11") || !settled.containsKey(order.get("id").getAsString())) {
            return refuse("订单尚未支付");
        }
        order.addProperty("status", "12");
        order.addProperty("payment_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("payment_no", UUID.randomUUID().toString().replace("-", ""));
        // the member's payment record (INV_TYPE 2: valet parking, named by its airport), with the coupon's part
        long paid = settled.get(order.get("id").getAsString());
        JsonObject record = new JsonObject();
        record.addProperty("Name", "代客泊车");
        record.addProperty("in_airport_name", order.get("in_airport_name").getAsString());
        record.addProperty("INV_TYPE", "2");
        record.addProperty("Price", String.format("-%.2f", paid / 100.0));
        Wallet.addPart(record, "6", (days(order) * order.getAsJsonObject("airport").get("price").getAsLong() - paid) / 100.0);
        wallet.addRecord(members.byToken(request.param("access_token")), record);
        return done(null);
    }

    /** A UnionPay transaction number for the fee; the payment itself is the plug-in's (never made here). */
    private JsonObject unionPayTn(Request request) {
        JsonObject order = ownOrder(request);
        JsonObject result = new JsonObject();
        if (order == null || !order.get("status").getAsString().equals("11")) {
            result.addProperty("result", 1);
            result.addProperty("description", "订单不存在");
            return result;
        }
        result.addProperty("result", 0);
        result.addProperty("description", "成功");
        result.addProperty("Tn", UUID.randomUUID().toString().replace("-", "").substring(0, 21));
        return result;
    }

    private JsonObject ownOrder(Request request) {
        Member member = members.byToken(request.param("access_token"));
        if (member == null) {
            return null;
        }
        synchronized (this) {
            for (JsonObject order : orders) {
                if (order.get("id").getAsString().equals(request.param("order_id"))
                        && order.get("membership_id").getAsString().equals(member.id)) {
                    return order;
                }
            }
        }
        return null;
    }

    private JsonObject airport(String id) {
        for (JsonElement airport : airports) {
            if (airport.getAsJsonObject().get("id").getAsString().equals(id)) {
                return airport.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** The unused coupon of the code, or null. */
    private JsonObject coupon(String code) {
        for (JsonElement coupon : coupons) {
            if (coupon.getAsJsonObject().get("code").getAsString().equals(code) && !usedCoupons.contains(code)) {
                return coupon.getAsJsonObject();
            }
        }
        return null;
    }

    /** Days begun between the car's parking and its return, at least one. */
    private static long days(JsonObject order) {
        Date in = order.has("in_time") ? time(order.get("in_time").getAsString()) : null;
        Date out = order.has("out_time") ? time(order.get("out_time").getAsString()) : null;
        long day = 24L * 3600 * 1000;
        if (in == null || out == null) {
            return 1;
        }
        return Math.max(1, (out.getTime() - in.getTime() + day - 1) / day);
    }

    private static long due(JsonObject order, JsonObject coupon) {
        long fee = days(order) * order.getAsJsonObject("airport").get("price").getAsLong();
        return Math.max(0, fee - (coupon == null ? 0 : coupon.get("amount").getAsLong()));
    }

    private static Date time(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The valet envelope of a success. */
    private static JsonObject done(JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 0);
        response.addProperty("message", "成功");
        response.add("data", data);
        return response;
    }

    /** The valet envelope of a refusal, with the message the app shows. */
    private static JsonObject refuse(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 1);
        response.addProperty("message", message);
        return response;
    }
}
