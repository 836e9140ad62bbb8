/*
 * Part of the stand-in backend (see StandInServer): what the H5 pages' buy links ask of it, the
 * special offer of a card type (Orders makes the order for it, at the special's price).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.StandInServer.Request;

public class WebServices {
    private final StandInServer server;
    private final Members members;

    WebServices(StandInServer server) {
        this.server = server;
        members = server.members;
        server.on("payInfo/payInfo.svc/special_info_by_cardtype", request -> members.withMember(request, member -> specialInfo(request)));
    }

    /** The special offer of a card type: its product line and special code, at the top level. */
    private JsonObject specialInfo(Request request) {
        JsonObject special = find(server, "cardtype", request.param("cardtype"));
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

    /** The special whose field has the value, or null. */
    static JsonObject find(StandInServer server, String field, String value) {
        for (JsonElement special : server.data("payInfo/payInfo.svc/special_info_by_cardtype").getAsJsonArray()) {
            if (special.getAsJsonObject().get(field).getAsString().equals(value)) {
                return special.getAsJsonObject();
            }
        }
        return null;
    }
}
