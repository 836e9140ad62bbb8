/*
 * Part of the stand-in backend (see StandInServer): what the H5 pages' buy links ask of it, the
 * special offer of a card type and the order made for it (kept unpaid, per member).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import server.Members.Member;
import server.StandInServer.Request;

public class WebServices {
    private final StandInServer server;
    private final Members members;
    /** The orders made, by order number; each keeps its member's id. */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private int nextOrder = 1;

    WebServices(StandInServer server) {
        this.server = server;
        members = server.members;
        server.on("payInfo/payInfo.svc/special_info_by_cardtype", this::specialInfo);
        server.on("payInfo/payInfo.svc/add_order_info", this::addOrder);
    }

    /** The special offer of a card type: its product line and special code, at the top level. */
    private JsonObject specialInfo(Request request) {
        if (members.byToken(request.param("access_token")) == null) {
            return StandInServer.fail("请重新登录");
        }
        JsonObject special = find("cardtype", request.param("cardtype"));
        if (special == null) {
            return StandInServer.fail("该卡暂无特惠");
        }
        JsonObject response = new JsonObject();
        response.addProperty("result", "0");
        response.addProperty("description", "成功");
        response.addProperty("line_code", special.get("line_code").getAsString());
        response.addProperty("line_code_price", special.get("price").getAsString());
        response.addProperty("specialCode", special.get("specialCode").getAsString());
        return response;
    }

    /**
     * An unpaid order of a product line: at the special's price when a special code comes, else
     * at the catalogue price; the amounts sent must come to that price times the count.
     */
    private JsonObject addOrder(Request request) {
        Member member = members.byToken(request.param("access_token"));
        if (member == null) {
            return StandInServer.fail("请重新登录");
        }
        String line = request.param("line_code");
        JsonObject product = request.param("specialCode").isEmpty() ? card(line) : find("specialCode", request.param("specialCode"));
        if (product == null || !line.equals(product.get("line_code").getAsString())) {
            return StandInServer.fail("该产品不存在");
        }
        int count;
        BigDecimal total;
        try {
            count = Integer.parseInt(request.param("qtyNums"));
            total = new BigDecimal(request.param("totalAmt"));
        } catch (NumberFormatException e) {
            return StandInServer.fail("订单参数有误");
        }
        if (count < 1) {
            return StandInServer.fail("购买数量有误");
        }
        if (total.compareTo(product.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(count))) != 0) {
            return StandInServer.fail("订单金额有误");
        }
        String orderNo = request.param("order_no");
        JsonObject order = orders.get(orderNo);
        if (order == null || !member.id.equals(order.get("membership_id").getAsString())) {
            orderNo = String.format("O%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), nextOrder++);
            order = new JsonObject();
            orders.put(orderNo, order);
        }
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            if (!param.getKey().equals("access_token")) {
                order.addProperty(param.getKey(), param.getValue());
            }
        }
        order.addProperty("membership_id", member.id);
        order.addProperty("order_no", orderNo);
        order.addProperty("status", "unpaid");
        order.addProperty("dt_created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("description", "成功");
        response.addProperty("order_no", orderNo);
        response.add("dt_created", order.get("dt_created"));
        return response;
    }

    /** The special whose field has the value, or null. */
    private JsonObject find(String field, String value) {
        for (JsonElement special : server.data("payInfo/payInfo.svc/special_info_by_cardtype").getAsJsonArray()) {
            if (special.getAsJsonObject().get(field).getAsString().equals(value)) {
                return special.getAsJsonObject();
            }
        }
        return null;
    }

    /** The catalogue card of the product line, or null. */
    private JsonObject card(String line) {
        for (JsonElement card : server.data("membershipcard.svc/vcardtype").getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("vcardtypes")) {
            if (card.getAsJsonObject().get("line_code").getAsString().equals(line)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }
}
