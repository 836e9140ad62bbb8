/*
 * Part of the stand-in backend (see StandInServer): travel insurance (accident, 航意险; delay,
 * 航延险) that a member's cards entitle him to, the policies applied for, and the binding of the
 * member's name and sex.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import server.Members.Member;
import server.StandInServer.Request;

public class Insurance {
    private final Members members;
    /** Each member's policies (by member id), as InsuranceRecords lists them. */
    private final Map<String, JsonArray> policies = new HashMap<>();
    private int nextPolicy = 1;

    Insurance(StandInServer server) {
        members = server.members;
        server.on("membership.svc/idcard_bind_app", request -> members.withMember(request, member -> bindIdCard(member, request)));
        server.on("appinfo.svc/GetHangYan", this::entitlement);
        server.on("membershipcard.svc/InsuranceRecords", request -> members.withMember(request, member -> records(member, request)));
        server.on("HangYi.svc/AddHangYi", this::addAccident);
        server.on("HangYan.svc/AddHangYan", this::addDelay);
    }

    private JsonObject bindIdCard(Member member, Request request) {
        if (request.param("name").length() < 2 || !request.param("sex").matches("男|女")) {
            return StandInServer.fail("请填写正确的姓名和性别");
        }
        member.profile.addProperty("name", request.param("name"));
        member.profile.addProperty("sex", request.param("sex"));
        return StandInServer.ok(null);
    }

    /** Whether one of the member's cards still has the insurance (bx_Type 1: accident, 2: delay). */
    private JsonObject entitlement(Request request) {
        Member member = members.byToken(request.param("access_token"));
        JsonObject result = new JsonObject();
        boolean entitled = member != null && card(member, null, request.param("bx_Type").equals("1") ? "HangYiTime" : "HangYanTime") != null;
        result.addProperty("result", entitled ? 0 : 1);
        result.addProperty("description", entitled ? "成功" : "您的卡暂无可用的保险权益");
        return result;
    }

    /** A page of the member's policies of the type asked (InsuranceType: "0" accident, "1" delay; any other: both), newest first. */
    private JsonObject records(Member member, Request request) {
        String type = request.param("types").equals("0") ? "HangYi" : request.param("types").equals("1") ? "HangYan" : null;
        JsonArray all = policies.getOrDefault(member.id, new JsonArray());
        JsonArray found = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type == null || type.equals(all.get(i).getAsJsonObject().get("InsuranceType").getAsString())) {
                found.add(all.get(i));
            }
        }
        int index = request.param("PageIndex").matches("[1-9]\\d*") ? Integer.parseInt(request.param("PageIndex")) : 1;
        int size = request.param("PageSize").matches("[1-9]\\d*") ? Integer.parseInt(request.param("PageSize")) : 10;
        return StandInServer.page(found, index, size);
    }

    private JsonObject addAccident(Request request) {
        // the app sends its token as userID
        Member member = members.byToken(request.param("userID"));
        JsonObject card = member == null ? null : card(member, request.param("cardNum"), "HangYiTime");
        JsonObject info = new JsonObject();
        String refusal = member == null ? "请重新登录" : card == null ? "该卡无可用的航意险"
                : request.param("name").isEmpty() ? "请输入姓名"
                : !request.param("idNo").matches("\\d{15}|\\d{17}[\\dx]") && request.param("idType").equals("01") ? "证件号码不正确"
                : !request.param("phoneNum").matches("1\\d{10}") ? "手机号码不正确" : null;
        if (refusal != null) {
            info.addProperty("type", "N");
            info.addProperty("desc", refusal);
        } else {
            JsonObject policy = policy(member, card, "HangYi", request.param("name"), request.param("idNo"), request.param("phoneNum"));
            member.profile.addProperty("HangYiTime", 1);
            info.addProperty("policyNo", policy.get("PolicyNo").getAsString());
            info.addProperty("type", "Y");
            info.addProperty("desc", "投保成功");
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("info", info);
        return wrapper;
    }

    private JsonObject addDelay(Request request) {
        Member member = members.byId(request.param("userID"));
        JsonObject card = member == null ? null : card(member, request.param("cardNum"), "HangYanTime");
        JsonObject info = new JsonObject();
        String refusal = member == null ? "请重新登录" : card == null ? "该卡无可用的航延险"
                : request.param("UserName").isEmpty() || request.param("flightNo").isEmpty() ? "请填写完整的投保信息"
                : !request.param("CertiNo").matches("\\d{15}|\\d{17}[\\dx]") && request.param("CertiType").equals("01") ? "证件号码不正确"
                : !request.param("flightDate").matches("\\d{4}-\\d{2}-\\d{2}") ? "航班日期不正确（如2026-01-01）" : null;
        if (refusal != null) {
            info.addProperty("errorCode", "1");
            info.addProperty("errorMsg", refusal);
        } else {
            JsonObject policy = policy(member, card, "HangYan", request.param("UserName"), request.param("CertiNo"), request.param("Phone"));
            policy.addProperty("FlightNo", request.param("flightNo"));
            // a delay policy covers the day of its flight
            policy.addProperty("PolicyBeginDate", request.param("flightDate") + " 00:00:00");
            policy.addProperty("PolicyEndDate", request.param("flightDate") + " 23:59:59");
            info.addProperty("errorCode", "0");
            info.addProperty("errorMsg", "投保成功");
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("info", info);
        return wrapper;
    }

    /** The member's card (by id or code; null or none sent: any) that still has some of the insurance, or null. */
    private static JsonObject card(Member member, String idOrCode, String times) {
        for (JsonElement element : member.cards) {
            JsonObject card = element.getAsJsonObject();
            boolean named = idOrCode == null || idOrCode.isEmpty() || idOrCode.equals(text(card, "id")) || idOrCode.equals(text(card, "code"));
            if (named && card.has(times) && card.get(times).getAsInt() > 0) {
                return card;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /** Uses one of the card's insurance and records the policy, valid for a year from now. */
    private JsonObject policy(Member member, JsonObject card, String type, String name, String idNo, String phone) {
        String times = type + "Time";
        card.addProperty(times, card.get(times).getAsInt() - 1);
        JsonObject policy = new JsonObject();
        policy.addProperty("PolicyNo", "P" + (100000 + nextPolicy++));
        policy.addProperty("InsuranceType", type);
        policy.addProperty("UserName", name);
        policy.addProperty("IDNo", idNo);
        policy.addProperty("IDType", "01");
        policy.addProperty("Phone", phone);
        policy.addProperty("UserId", member.id);
        policy.addProperty("CardNum", text(card, "code"));
        policy.addProperty("cardName", text(card, "name"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar now = Calendar.getInstance();
        policy.addProperty("CreateDate", format.format(now.getTime()));
        policy.addProperty("PolicyBeginDate", format.format(now.getTime()));
        now.add(Calendar.YEAR, 1);
        policy.addProperty("PolicyEndDate", format.format(now.getTime()));
        policies.computeIfAbsent(member.id, id -> new JsonArray()).add(policy);
        return policy;
    }
}
