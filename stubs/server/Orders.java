/*
 * Part of the stand-in backend (see StandInServer): buying a card. Each member's orders, with
 * the coupons of his wallet (Wallet); coupon codes
 * (data/orders/coupon_codes); pricing an order from the card catalogue with a coupon and points,
 * and recording it unpaid; starting its payment (WeChat, Alipay, CMB, UnionPay trade numbers); the
 * UnionPay card-rank and discount checks (data/orders/unionpay_free). An order is paid only when
 * its amount is 0 or markPaid is called (what a paid notification from a payment provider would
 * do): then its coupon is used, its points are taken, the payment is recorded and the cards bought
 * join the member's cards.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.Members.Member;
import server.StandInServer.Request;

public class Orders {
    /** An order is kept with this status until it is paid. */
    public static final String UNPAID = "0";
    public static final String PAID = "1";
    /** A coupon's Status (the wallet's): not yet used, used in a paid order. */
    public static final String UNUSED = "1";
    public static final String USED = "2";

    private final StandInServer server;
    private final Members members;
    /** Each member's orders, oldest first. */
    private final Map<Member, List<JsonObject>> orders = new HashMap<>();
    /** The UnionPay trade numbers handed out, with what each is to pay. */
    private final Map<String, JsonObject> trades = new HashMap<>();
    private int nextOrder = 1;

    Orders(StandInServer server) {
        this.server = server;
        members = server.members;
        server.on("PAYInfo/payInfo.svc/SearchCouponByLineCode", request -> members.withMember(request, member -> couponsForLine(member, request)));
        server.on("coupon/vouchersuse.svc/search", request -> members.withMember(request, member -> couponCode(member, request)));
        server.on("appinfo.svc/GetShipInfo", request -> members.withMember(request, member -> shipInfo(member, request)));
        server.on("payInfo/payInfo.svc/add_order_info", request -> members.withMember(request, member -> addOrder(member, request)));
        server.on("payInfo/payInfo.svc/buy_product", request -> members.withMember(request, member -> buyProduct(member, request)));
        server.on("unionpay/unionpay.svc/Checkcardfreebyrank", this::cardFree);
        server.on("api/unionpay/search", this::unionCardRank);
        server.on("unionpay/unionpay.svc/GetTn", request -> tradeNumber(request, false));
        server.on("unionpay/unionpay.svc/Act_GetTn", request -> tradeNumber(request, true));
    }

    /** The member's coupons (CouponCard's fields, plus "line_codes": the card lines each is good for, none: any). */
    public JsonArray couponsOf(Member member) {
        return server.wallet.coupons(member);
    }

    /** The member's orders, oldest first. */
    public List<JsonObject> ordersOf(Member member) {
        return orders.computeIfAbsent(member, m -> new ArrayList<>());
    }

    /** The member's order of that number, or null. */
    public JsonObject order(Member member, String orderNo) {
        for (JsonObject order : ordersOf(member)) {
            if (order.get("order_no").getAsString().equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /** Records the order paid: its coupon used, its points taken, its cards the member's. */
    public void markPaid(Member member, JsonObject order) {
        order.addProperty("status", PAID);
        server.wallet.useCoupon(member, order.get("cuponCode").getAsString());
        server.wallet.usePoints(member, order.get("point").getAsInt(), order.get("name").getAsString());
        JsonObject record = new JsonObject();
        record.addProperty("Name", order.get("name").getAsString());
        record.addProperty("Price", String.format("-%.2f", order.get("payAmt").getAsDouble()));
        record.addProperty("INVOICE_ID_STR", order.get("order_no").getAsString());
        Wallet.addPart(record, "6", order.get("cuponAmt").getAsDouble());
        Wallet.addPart(record, "5", order.get("point").getAsDouble());
        server.wallet.addRecord(member, record);
        JsonObject card = cardOfLine(order.get("line_code").getAsString());
        for (int i = 0; i < order.get("qtyNums").getAsInt(); i++) {
            JsonObject bought = server.cards.hand(member, card, "购买");
            bought.addProperty("order_no", order.get("order_no").getAsString());
            bought.addProperty("dt_buy", now());
        }
    }

    private JsonObject couponsForLine(Member member, Request request) {
        boolean usable = !"2".equals(request.param("stype"));
        JsonArray listed = new JsonArray();
        for (JsonElement coupon : couponsOf(member)) {
            if (usableFor(coupon.getAsJsonObject(), request.param("line_code")) == usable) {
                listed.add(coupon);
            }
        }
        int size = intOr(request.param("pagesize"), 10);
        int index = Math.max(1, intOr(request.param("pageindex"), 1));
        return StandInServer.page(listed, index, size);
    }

    /** A coupon code typed in: what it takes off the amount (money) for the card line. */
    private JsonObject couponCode(Member member, Request request) {
        JsonObject code = codeOf(request.param("cupon_code"));
        if (code == null) {
            return StandInServer.fail("优惠码不存在");
        }
        if (usedCode(member, request.param("cupon_code"))) {
            return StandInServer.fail("优惠码已使用");
        }
        double money = doubleOr(request.param("money"), 0);
        double off = discount(code, money);
        JsonObject info = new JsonObject();
        info.addProperty("name", code.get("Name").getAsString());
        info.addProperty("value", code.get("value").getAsDouble());
        info.addProperty("amount", money);
        info.addProperty("actual_amount", Math.round((money - off) * 100) / 100.0);
        info.addProperty("special_offer_type", code.get("special_offer_type").getAsString());
        info.addProperty("special_offer_code", code.get("special_offer_code").getAsString());
        info.addProperty("cupon_code", request.param("cupon_code"));
        return StandInServer.ok(info);
    }

    /** The contact for orders: the member's own phone, and the name it is kept under. */
    private JsonObject shipInfo(Member member, Request request) {
        if (!member.mobile.equals(request.param("phone"))) {
            return StandInServer.fail("联系电话与会员手机号不一致");
        }
        if (request.param("name").trim().length() < 2) {
            return StandInServer.fail("请填写联系人姓名");
        }
        member.profile.addProperty("name", request.param("name").trim());
        return StandInServer.ok(null);
    }

    /** Prices the order from the catalogue, the coupon and the points, and records it unpaid. */
    private JsonObject addOrder(Member member, Request request) {
        String line = request.param("line_code");
        JsonObject card = cardOfLine(line);
        if (card == null) {
            return StandInServer.fail("商品不存在");
        }
        if (!request.param("specialCode").isEmpty()) {
            // the special offer of an H5 buy link sets its own price
            JsonObject special = WebServices.find(server, "specialCode", request.param("specialCode"));
            if (special == null || !line.equals(special.get("line_code").getAsString())) {
                return StandInServer.fail("该产品不存在");
            }
            card = card.deepCopy();
            card.add("price", special.get("price"));
        }
        int qty = intOr(request.param("qtyNums"), 0);
        if (qty < 1) {
            return StandInServer.fail("购买数量不正确");
        }
        double price = card.get("price").getAsDouble();
        // a special's price is its own: the page does not send it as the goods price
        if (request.param("specialCode").isEmpty() && !same(doubleOr(request.param("goodsPrice"), -1), price)) {
            return StandInServer.fail("商品价格已变更，请重新下单");
        }
        double total = price * qty;
        if (!same(doubleOr(request.param("totalAmt"), -1), total)) {
            return StandInServer.fail("订单金额有误");
        }
        String code = request.param("cuponCode");
        double off = 0;
        if (!code.isEmpty()) {
            JsonObject coupon = coupon(member, code);
            if (coupon == null && codeOf(code) != null && !usedCode(member, code)) {
                coupon = codeOf(code);
            } else if (coupon == null || !usableFor(coupon, line)) {
                return StandInServer.fail("优惠券不可用");
            }
            off = discount(coupon, total);
            if (!same(doubleOr(request.param("cuponAmt"), -1), off)) {
                return StandInServer.fail("优惠金额有误");
            }
        }
        int points = intOr(request.param("point"), -1);
        if (points < 0 || points > member.profile.get("point").getAsInt() || points > total - off) {
            return StandInServer.fail("易豆不足");
        }
        double pay = Math.max(0, total - off - points);
        if (!same(doubleOr(request.param("payAmt"), -1), pay)) {
            return StandInServer.fail("订单金额有误");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_no", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", nextOrder++));
        order.addProperty("dt_created", now());
        order.addProperty("line_code", line);
        order.addProperty("name", card.get("name").getAsString());
        order.addProperty("goodsPrice", price);
        order.addProperty("qtyNums", qty);
        order.addProperty("totalAmt", total);
        order.addProperty("cuponCode", code);
        order.addProperty("cuponAmt", off);
        order.addProperty("point", points);
        order.addProperty("payAmt", pay);
        order.addProperty("channel", request.param("channel"));
        order.addProperty("status", UNPAID);
        ordersOf(member).add(order);
        JsonObject result = new JsonObject();
        result.addProperty("result", 0);
        result.addProperty("order_no", order.get("order_no").getAsString());
        result.addProperty("dt_created", order.get("dt_created").getAsString());
        result.addProperty("description", "下单成功");
        return result;
    }

    /** Starts paying an unpaid order through the channel in "type"; an amount of 0 is paid at once. */
    private JsonObject buyProduct(Member member, Request request) {
        JsonObject order = order(member, request.param("order_no"));
        if (order == null) {
            return StandInServer.fail("订单不存在");
        }
        if (PAID.equals(order.get("status").getAsString())) {
            return StandInServer.fail("订单已支付");
        }
        double pay = order.get("payAmt").getAsDouble();
        if (!same(doubleOr(request.param("payAmt"), -1), pay)) {
            return StandInServer.fail("订单金额有误");
        }
        String channel = request.param("type");
        String payment = UUID.randomUUID().toString().replace("-", "");
        order.addProperty("paymentUUID", payment);
        JsonObject data = new JsonObject();
        data.addProperty("paymentUUID", payment);
        data.addProperty("money", String.format("%.2f", pay));
        switch (channel) {
            case "0":
                if (pay > 0) {
                    return StandInServer.fail("订单金额有误");
                }
                markPaid(member, order);
                break;
            case "1":
                data.addProperty("appid", "wx-stand-in");
                data.addProperty("partnerid", "1900000000");
                data.addProperty("prepayid", "wx" + payment);
                data.addProperty("package", "Sign=WXPay");
                data.addProperty("noncestr", payment.substring(0, 16));
                data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.addProperty("sign", payment.toUpperCase());
                break;
            case "2":
                data.addProperty("alipay", "alipay");
                data.addProperty("orderInfo", "out_trade_no=" + order.get("order_no").getAsString()
                        + "&total_amount=" + String.format("%.2f", pay) + "&subject=" + order.get("name").getAsString());
                break;
            case "5":
                data.addProperty("merchantSerialNo", "CMB" + order.get("order_no").getAsString());
                data.addProperty("agrNo", "AGR" + member.id);
                data.addProperty("payNoticePara", order.get("order_no").getAsString());
                break;
            case "6":
                break;
            case "8":
                data.addProperty("Tn", trade(member, order.get("order_no").getAsString(), pay));
                break;
            default:
                return StandInServer.fail("不支持的支付方式");
        }
        JsonObject response = StandInServer.ok(data);
        response.addProperty("payment_id", nextOrder);
        return response;
    }

    /** What a card type's buyers save with UnionPay: described (no rank), or in money for a card rank. */
    private JsonObject cardFree(Request request) {
        if (cardOfCode(request.param("cardtype")) == null) {
            return StandInServer.fail("该商品暂无银联优惠");
        }
        JsonObject free = server.data("orders/unionpay_free").getAsJsonObject().deepCopy();
        String rank = request.param("cardrank");
        if (!rank.isEmpty() && intOr(rank, 0) < free.get("min_rank").getAsInt()) {
            return StandInServer.fail("该卡等级不享受银联优惠");
        }
        return StandInServer.ok(free);
    }

    /** The rank of a UnionPay card, from its number (agent host envelope: code and message). */
    private JsonObject unionCardRank(Request request) {
        String number = request.param("card_no").replace(" ", "");
        JsonObject response = new JsonObject();
        int rank = rankOf(number);
        if (rank == 0) {
            response.addProperty("code", 1);
            response.addProperty("message", "请输入正确的银联卡号");
            return response;
        }
        JsonObject data = new JsonObject();
        data.addProperty("card_rank", rank);
        response.addProperty("code", 0);
        response.addProperty("message", "");
        response.add("data", data);
        return response;
    }

    /** A UnionPay trade number for paying a card type; with a UnionPay card, its rank's saving checked. */
    private JsonObject tradeNumber(Request request, boolean withCard) {
        Member member = members.byToken(request.param("access_token"));
        if (member == null || !member.id.equals(request.param("membershipid"))) {
            return StandInServer.fail("请重新登录");
        }
        if (cardOfCode(request.param("cardtypecode")) == null) {
            return StandInServer.fail("商品不存在");
        }
        int cents = intOr(request.param("money"), 0);
        if (cents <= 0) {
            return StandInServer.fail("支付金额有误");
        }
        if (withCard) {
            JsonObject free = server.data("orders/unionpay_free").getAsJsonObject();
            int rank = rankOf(request.param("cardno").replace(" ", ""));
            if (rank < free.get("min_rank").getAsInt() || rank != intOr(request.param("cardrank"), -1)
                    || Math.round(free.get("Freemoney").getAsDouble() * 100) != intOr(request.param("actual_money"), -1)) {
                return StandInServer.fail("银联卡优惠校验失败");
            }
            cents -= intOr(request.param("actual_money"), 0);
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", 0);
        result.addProperty("description", "成功");
        result.addProperty("Tn", trade(member, request.param("cardtypecode"), Math.max(0, cents) / 100.0));
        return result;
    }

    private String trade(Member member, String what, double amount) {
        String tn = String.valueOf(System.nanoTime());
        JsonObject trade = new JsonObject();
        trade.addProperty("membership_id", member.id);
        trade.addProperty("for", what);
        trade.addProperty("amount", amount);
        trade.addProperty("status", UNPAID);
        trades.put(tn, trade);
        return tn;
    }

    /** UnionPay card ranks by card number: 62 cards of 16 to 19 digits; 6226 platinum (3), 6222 gold (2), others classic (1). */
    private static int rankOf(String number) {
        if (!number.matches("62\\d{14,17}")) {
            return 0;
        }
        return number.startsWith("6226") ? 3 : number.startsWith("6222") ? 2 : 1;
    }

    private JsonObject coupon(Member member, String code) {
        for (JsonElement coupon : couponsOf(member)) {
            if (coupon.getAsJsonObject().get("Cupon_code").getAsString().equals(code)) {
                return coupon.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject codeOf(String code) {
        JsonObject codes = server.data("orders/coupon_codes").getAsJsonObject();
        return codes.has(code) ? codes.getAsJsonObject(code) : null;
    }

    private boolean usedCode(Member member, String code) {
        for (JsonObject order : ordersOf(member)) {
            if (PAID.equals(order.get("status").getAsString()) && order.get("cuponCode").getAsString().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** Unused, not expired, and for the line (or for any line). */
    private static boolean usableFor(JsonObject coupon, String line) {
        boolean forLine = !coupon.has("line_codes") || coupon.getAsJsonArray("line_codes").size() == 0;
        if (!forLine) {
            for (JsonElement code : coupon.getAsJsonArray("line_codes")) {
                forLine |= code.getAsString().equals(line);
            }
        }
        return forLine && UNUSED.equals(coupon.get("Status").getAsString())
                && coupon.get("dt_expire").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0;
    }

    /** What the coupon takes off the total: a 现金 coupon its value (at most the total), a 折扣 coupon total × (1 − rate), to the cent. */
    private static double discount(JsonObject coupon, double total) {
        double value = coupon.get("value").getAsDouble();
        if ("折扣".equals(coupon.get("special_offer_type").getAsString())) {
            return Math.round(total * (1 - value) * 100) / 100.0;
        }
        return Math.min(value, total);
    }

    private JsonObject cardOfLine(String line) {
        return cardWhere("line_code", line);
    }

    private JsonObject cardOfCode(String code) {
        return cardWhere("code", code);
    }

    /** A card type of the catalogue (main or subordinate) whose field has the value, or null. */
    private JsonObject cardWhere(String field, String value) {
        JsonObject catalogue = server.data("membershipcard.svc/vcardtype").getAsJsonObject().getAsJsonObject("data");
        for (String list : new String[]{"vcardtypes", "vcardtype_subordinate"}) {
            for (JsonElement card : catalogue.getAsJsonArray(list)) {
                if (value.equals(card.getAsJsonObject().get(field).getAsString())) {
                    return card.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean same(double a, double b) {
        return Math.abs(a - b) < 0.005;
    }

    private static int intOr(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double doubleOr(String text, double otherwise) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
