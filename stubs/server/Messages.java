/*
 * Part of the stand-in backend (see StandInServer): each member's message centre (types "1"
 * orders, "2" flights, "3" activities, "4" system), the push channel a member's device bound, the
 * luggage tags a member bound, and the coffee-machine codes a member scans.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import server.Members.Member;
import server.StandInServer.Request;

public class Messages {
    private final Members members;
    /** Each member's messages (by member id), newest first. */
    private final Map<String, JsonArray> messages = new HashMap<>();
    /** Each member's push user and channel (by member id). */
    public final Map<String, String> channels = new HashMap<>();
    /** Each member's luggage tags (by member id). */
    private final Map<String, JsonArray> tags = new HashMap<>();

    Messages(StandInServer server) {
        members = server.members;
        server.on("push/push.svc/bind", request -> members.withMember(request, member -> {
            channels.put(member.id, request.param("user_id") + "/" + request.param("channel_id"));
            return result(0, "成功");
        }));
        server.on("message/message.svc/list", request -> members.withMember(request, member -> {
            // the app's pager sends the page (from 1; empty or "0": the first) as last_id, its size as limit
            JsonArray found = new JsonArray();
            for (JsonElement message : messagesOf(member)) {
                if (message.getAsJsonObject().get("FatherType").getAsString().equals(request.param("type"))) {
                    found.add(message);
                }
            }
            int index = request.param("last_id").matches("[1-9]\\d*") ? Integer.parseInt(request.param("last_id")) : 1;
            int limit = request.param("limit").matches("[1-9]\\d*") ? Integer.parseInt(request.param("limit")) : 10;
            return StandInServer.page(found, index, limit);
        }));
        server.on("message/message.svc/clear_type", request -> members.withMember(request, member -> {
            for (Iterator<JsonElement> it = messagesOf(member).iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("FatherType").getAsString().equals(request.param("type"))) {
                    it.remove();
                }
            }
            return result(0, "成功");
        }));
        server.on("message/message.svc/clear", request -> members.withMember(request, member -> {
            messages.remove(member.id);
            return result(0, "成功");
        }));
        server.on("scan/scancode.svc/GetScanUrl", Messages::scanUrl);
        server.on("luggage/luggagetag.svc/list", request -> members.withMember(request, member -> StandInServer.ok(tagsOf(member))));
        server.on("luggage/luggagetag.svc/bind", request -> members.withMember(request, member -> {
            if (request.param("name").isEmpty() || !request.param("uid").matches("\\d+")) {
                return result(1, "行李牌信息不完整");
            }
            String mac = String.format("%012X", Long.parseLong(request.param("uid"))).replaceAll("(..)(?!$)", "$1:");
            for (JsonElement tag : tagsOf(member)) {
                if (tag.getAsJsonObject().get("luggageTagTagMac").getAsString().equals(mac)) {
                    return result(1, "该行李牌已绑定");
                }
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("luggageTagId", request.param("uid"));
            tag.addProperty("luggageTagName", request.param("name"));
            tag.addProperty("luggageTagTagMac", mac);
            tag.addProperty("luggageTagTagAutolink", "1");
            tagsOf(member).add(tag);
            return result(0, "绑定成功");
        }));
    }

    /** The page of the coffee machine whose id the scanned code holds, Base64-encoded as the app reads it. */
    private static JsonObject scanUrl(Request request) {
        JsonObject answer = new JsonObject();
        boolean known = request.param("encrypt").equals("AES128-2") && request.param("id").matches("[A-Za-z0-9]+");
        answer.addProperty("data", known ? Base64.getEncoder().encodeToString(
                ("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/h5/coffeeMachinePage/src/index.html?machine=" + request.param("id"))
                        .getBytes(StandardCharsets.UTF_8)) : "");
        answer.addProperty("message", known ? "" : "无法识别的二维码");
        return answer;
    }

    /**
     * Keeps a new message in the member's message centre, as the backend does before it pushes it
     * to the member's device through the push service.
     */
    public JsonObject send(Member member, String type, String title, String body) {
        JsonObject message = new JsonObject();
        // FatherType is the message centre's type; Type and MessageType pick the row's icon and what its details open
        message.addProperty("FatherType", type);
        message.addProperty("Type", type);
        message.addProperty("MessageType", type);
        message.addProperty("pushMessageLink", "");
        message.addProperty("pushMessageOrderNo", "");
        message.addProperty("pushMessageTitle", title);
        message.addProperty("pushMessageBody", body);
        message.addProperty("pushMessageDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JsonArray list = messagesOf(member);
        JsonArray newestFirst = new JsonArray();
        newestFirst.add(message);
        newestFirst.addAll(list);
        messages.put(member.id, newestFirst);
        return message;
    }

    private JsonArray messagesOf(Member member) {
        return messages.computeIfAbsent(member.id, id -> new JsonArray());
    }

    private JsonArray tagsOf(Member member) {
        return tags.computeIfAbsent(member.id, id -> new JsonArray());
    }

    /** The typed envelope ApiResult {result, description}. */
    private static JsonObject result(int result, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("description", description);
        return answer;
    }
}
