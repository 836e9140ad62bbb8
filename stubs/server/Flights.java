/*
 * Part of the stand-in backend (see StandInServer): flights and each member's flight reminders
 * (flight/flightinfo.svc), and the flight-status service the umesdk pages call (umesdk/query,
 * one path for every business code). The flights of a day come from the timetables in
 * flight/flightinfo.svc/queryflightinfobyserver.json and umesdk/query.json; reminders and
 * followed flights are kept in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Members.Member;
import server.StandInServer.Request;

public class Flights {
    private final Members members;
    /** The app backend's timetable: one entry a leg, flown every day. */
    private final JsonArray timetable;
    /** The flight-status service's timetable, airports and the app ids it knows with their keys. */
    private final JsonObject statusService;
    /** The ids of the flights each member (by id) has a reminder for. */
    private final Map<String, Set<String>> reminders = new HashMap<>();
    /** The flight-status service's followed flights, by subscription id. */
    private final Map<Long, JsonObject> followed = new HashMap<>();
    private long nextSubId = 1;

    Flights(StandInServer server) {
        members = server.members;
        timetable = server.data("flight/flightinfo.svc/queryflightinfobyserver").getAsJsonObject().getAsJsonArray("flights");
        statusService = server.data("umesdk/query").getAsJsonObject();
        server.on("flight/flightinfo.svc/QueryFlightInfoByServer", request -> members.withMember(request, member -> flightsByNumber(member, request)));
        server.on("flight/flightinfo.svc/QueryFlightInfo", request -> members.withMember(request, member -> myReminders(member, request)));
        server.on("flight/flightinfo.svc/addFlightRemind", request -> members.withMember(request, member -> addReminder(member, request)));
        server.on("flight/flightinfo.svc/flight_del_remind", request -> members.withMember(request, member -> deleteReminder(member, request)));
        server.on("umesdk/query", this::statusService);
    }

    /** The legs flown under the flight number on the date, with whether the member has a reminder for each. */
    private JsonObject flightsByNumber(Member member, Request request) {
        if (request.param("flight_no").isEmpty()) {
            return StandInServer.fail("请输入航班号");
        }
        LocalDate date = date(request.param("date"));
        if (date == null) {
            return StandInServer.fail("请选择正确的出发日期");
        }
        List<JsonObject> found = new ArrayList<>();
        for (int leg = 0; leg < timetable.size(); leg++) {
            if (timetable.get(leg).getAsJsonObject().get("FlightNo").getAsString().equalsIgnoreCase(request.param("flight_no"))) {
                found.add(flight(leg, date, remindersOf(member)));
            }
        }
        JsonObject page = page(found, request);
        if (found.isEmpty()) {
            page.addProperty("description", "未查询到该航班信息");
        }
        return page;
    }

    /** Type 1: the member's reminders of flights from today on; type 2 (history): of earlier flights. */
    private JsonObject myReminders(Member member, Request request) {
        boolean history = "2".equals(request.param("type"));
        List<JsonObject> found = new ArrayList<>();
        for (String id : remindersOf(member)) {
            JsonObject flight = flight(id, remindersOf(member));
            LocalDate date = LocalDate.parse(flight.get("FlightDeptimePlanDate").getAsString().substring(0, 10));
            if (date.isBefore(LocalDate.now()) == history) {
                found.add(flight);
            }
        }
        found.sort((a, b) -> a.get("FlightDeptimePlanDate").getAsString().compareTo(b.get("FlightDeptimePlanDate").getAsString()));
        return page(found, request);
    }

    private JsonObject addReminder(Member member, Request request) {
        JsonObject flight = flight(request.param("id"), remindersOf(member));
        if (flight == null || !flight.get("FlightNo").getAsString().equalsIgnoreCase(request.param("flight_no"))
                || !flight.get("FlightDeptimePlanDate").getAsString().startsWith(request.param("date") + " ")) {
            return StandInServer.fail("未查询到该航班信息");
        }
        if ("取消".equals(flight.get("FlightState").getAsString())) {
            return StandInServer.fail("该航班已取消，无法添加提醒");
        }
        if (!remindersOf(member).add(flight.get("ID").getAsString())) {
            return StandInServer.fail("您已添加过该航班的提醒");
        }
        return result(0, "添加成功，航班动态将及时提醒您");
    }

    private JsonObject deleteReminder(Member member, Request request) {
        if (!remindersOf(member).remove(request.param("remind_id"))) {
            return StandInServer.fail("该提醒不存在");
        }
        return result(0, "删除成功");
    }

    private Set<String> remindersOf(Member member) {
        return reminders.computeIfAbsent(member.id, id -> new LinkedHashSet<>());
    }

    /** The flight of the timetable's leg on the date, as FlightInfo reads it; its ID names leg and date. */
    private JsonObject flight(int leg, LocalDate date, Set<String> reminded) {
        JsonObject entry = timetable.get(leg).getAsJsonObject();
        JsonObject flight = new JsonObject();
        String id = entry.get("FlightNo").getAsString() + "-" + date.toString().replace("-", "") + "-" + leg;
        flight.addProperty("ID", id);
        for (String field : new String[]{"FlightNo", "FlightCompany", "FlightDep", "FlightDepcode", "FlightDepAirport",
                "FlightArr", "FlightArrcode", "FlightArrAirport"}) {
            flight.add(field, entry.get(field));
        }
        String departs = date + " " + entry.get("dep").getAsString();
        String arrives = date + " " + entry.get("arr").getAsString();
        for (String kind : new String[]{"", "Plan", "Ready"}) {
            flight.addProperty("FlightDeptime" + kind + "Date", departs);
            flight.addProperty("FlightArrtime" + kind + "Date", arrives);
        }
        flight.addProperty("FlightShowDeptimeDate", departs);
        flight.addProperty("FlightShowArrtimeDate", arrives);
        flight.addProperty("FlightState", entry.has("FlightState") ? entry.get("FlightState").getAsString() : "计划");
        flight.addProperty("ShareFlag", "0");
        flight.addProperty("StopFlag", "0");
        flight.addProperty("IsPush", reminded.contains(id) ? "1" : "0");
        return flight;
    }

    /** The flight an ID names, or null. */
    private JsonObject flight(String id, Set<String> reminded) {
        String[] parts = id.split("-");
        try {
            int leg = Integer.parseInt(parts[2]);
            LocalDate date = LocalDate.parse(parts[1].substring(0, 4) + "-" + parts[1].substring(4, 6) + "-" + parts[1].substring(6));
            return leg < timetable.size() ? flight(leg, date, reminded) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The asked page (pageindex from 1) of the list, in the main envelope with its paging fields. */
    private static JsonObject page(List<JsonObject> all, Request request) {
        JsonArray items = new JsonArray();
        all.forEach(items::add);
        return StandInServer.page(items, number(request.param("pageindex"), 1), number(request.param("pagesize"), 10));
    }

    /** ApiResult's envelope: result and description at the top. */
    private static JsonObject result(int result, String description) {
        JsonObject response = new JsonObject();
        response.addProperty("result", result);
        response.addProperty("description", description);
        return response;
    }

    private static int number(String text, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /*
     * The flight-status service. A request is the SDK's envelope: rappid and raccesskey (MD5 of
     * app id and app key), rpcode (the business), rparams, and for the signed businesses rkey (MD5
     * of app id, the parameters in the SDK's order, and app key).
     */

    private JsonObject statusService(Request request) {
        String appKey = request.json == null || !statusService.getAsJsonObject("apps").has(request.param("rappid"))
                ? null : statusService.getAsJsonObject("apps").get(request.param("rappid")).getAsString();
        if (appKey == null || !md5(request.param("rappid") + appKey).equals(request.param("raccesskey"))) {
            return result(-1, "应用未授权");
        }
        JsonObject params = request.json.has("rparams") && request.json.get("rparams").isJsonObject()
                ? request.json.getAsJsonObject("rparams") : new JsonObject();
        switch (request.param("rpcode")) {
            case "300027":
                if (!signed(request, appKey, params, "rflycode", "rendcity", "rstartcity", "rdate")) {
                    return result(-1, "签名错误");
                }
                return flightStatus(params);
            case "300351":
                if (!signed(request, appKey, params, "airPort", "page", "type")) {
                    return result(-1, "签名错误");
                }
                return airportFlights(params);
            case "200350":
                return airport(text(params, "airPort"));
            case "100074":
                return follow(request.param("rappid"), params);
            case "200305":
                return unfollow(params);
            default:
                return result(-1, "未知业务");
        }
    }

    private static boolean signed(Request request, String appKey, JsonObject params, String... names) {
        StringBuilder text = new StringBuilder(request.param("rappid"));
        for (String name : names) {
            text.append(text(params, name));
        }
        return md5(text.append(appKey).toString()).equals(request.param("rkey"));
    }

    /** By flight number (ptype 1, the legs of that flight) or else by departure and arrival city or airport (ptype 2). */
    private JsonObject flightStatus(JsonObject params) {
        JsonObject answer = new JsonObject();
        JsonArray legs = new JsonArray();
        String code = text(params, "rflycode");
        answer.addProperty("ptype", code.isEmpty() ? "2" : "1");
        answer.add("s2cFlightStatusReturnForSDKList", legs);
        if (date(text(params, "rdate")) == null) {
            return answer;
        }
        for (JsonElement element : statusService.getAsJsonArray("flights")) {
            JsonObject leg = element.getAsJsonObject();
            if (code.isEmpty() ? at(leg.get("pairport1").getAsString(), text(params, "rstartcity"))
                    && at(leg.get("pairport2").getAsString(), text(params, "rendcity"))
                    : leg.get("pflycode").getAsString().equalsIgnoreCase(code)) {
                JsonObject flight = leg.deepCopy();
                flight.addProperty("pdate1", text(params, "rdate"));
                legs.add(flight);
            }
        }
        return answer;
    }

    /** Whether the airport is the place: the airport's own code or its city's. */
    private boolean at(String airport, String place) {
        JsonObject known = statusService.getAsJsonObject("airports").getAsJsonObject(airport);
        return !place.isEmpty() && (airport.equals(place) || known != null && known.get("city").getAsString().equals(place));
    }

    /** Today's departures (type 0), arrivals (type 1) or both (-1) of the airport, ten a page from page 0. */
    private JsonObject airportFlights(JsonObject params) {
        String airport = text(params, "airPort");
        String type = text(params, "type");
        int page = Math.max(0, params.has("page") ? params.get("page").getAsInt() : 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : statusService.getAsJsonArray("flights")) {
            JsonObject leg = element.getAsJsonObject();
            if ((!"1".equals(type) && leg.get("pairport1").getAsString().equals(airport))
                    || (!"0".equals(type) && leg.get("pairport2").getAsString().equals(airport))) {
                JsonObject flight = leg.deepCopy();
                flight.addProperty("pdate1", LocalDate.now().toString());
                found.add(flight);
            }
        }
        JsonArray legs = new JsonArray();
        for (int i = page * 10; i < found.size() && i < page * 10 + 10; i++) {
            legs.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.add("pflystatus", legs);
        return answer;
    }

    private JsonObject airport(String code) {
        JsonObject known = statusService.getAsJsonObject("airports").getAsJsonObject(code);
        JsonObject answer = new JsonObject();
        answer.addProperty("pairport", code);
        answer.addProperty("pname", known == null ? "" : known.get("name").getAsString());
        return answer;
    }

    /** Result 0 with a new subscription id, -1 for no such flight, -2 when the user follows it already. */
    private JsonObject follow(String appId, JsonObject params) {
        JsonObject query = new JsonObject();
        query.addProperty("rflycode", text(params, "rflightno"));
        query.addProperty("rdate", text(params, "rflightdate"));
        boolean flies = false;
        for (JsonElement leg : flightStatus(query).getAsJsonArray("s2cFlightStatusReturnForSDKList")) {
            flies |= leg.getAsJsonObject().get("pairport1").getAsString().equals(text(params, "rfromcity"))
                    && leg.getAsJsonObject().get("pairport2").getAsString().equals(text(params, "rtocity"));
        }
        JsonObject answer = new JsonObject();
        JsonObject follow = new JsonObject();
        follow.addProperty("app", appId);
        follow.addProperty("user", text(params, "userToken"));
        for (String name : new String[]{"rflightno", "rflightdate", "rfromcity", "rtocity"}) {
            follow.addProperty(name, text(params, name));
        }
        if (!flies) {
            answer.addProperty("result", -1);
        } else if (followed.containsValue(follow)) {
            answer.addProperty("result", -2);
        } else {
            followed.put(nextSubId, follow);
            answer.addProperty("result", 0);
            answer.addProperty("psubid", nextSubId++);
        }
        return answer;
    }

    /** Result 0 when every listed subscription was dropped, -1 when one of them is unknown. */
    private JsonObject unfollow(JsonObject params) {
        JsonObject answer = new JsonObject();
        int result = 0;
        JsonArray ids = params.has("subidList") ? params.getAsJsonArray("subidList") : new JsonArray();
        for (Iterator<JsonElement> it = ids.iterator(); it.hasNext(); ) {
            try {
                if (followed.remove(Long.parseLong(it.next().getAsString())) == null) {
                    result = -1;
                }
            } catch (NumberFormatException e) {
                result = -1;
            }
        }
        answer.addProperty("result", ids.size() == 0 ? -1 : result);
        return answer;
    }

    private static String text(JsonObject params, String name) {
        return params.has(name) && !params.get(name).isJsonNull() ? params.get(name).getAsString() : "";
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
