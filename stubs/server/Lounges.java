/*
 * Part of the stand-in backend (see StandInServer): the lounges, fast-track lanes, business VIP
 * services and rail lounges (one catalogue, data/area/areainfo.svc/searchareaaddress.json), the
 * terminals and notices of each airport, and which of them a member's card may use.
 *
 * A place's "types" is the service the app asks for: 1 business VIP, 2 lounge, 3 fast-track,
 * 4 rail. "cards" lists the card types (a member card's "cardtype") that may use it. Airports and
 * stations are the items of area/areaInfo.svc/area_All.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Members.Member;
import server.StandInServer.Request;

public class Lounges {
    /** The screens' names of the services' airport lists, and the services' "types". */
    private static final Map<String, String> LISTS = new LinkedHashMap<>();

    static {
        LISTS.put("QT", "1");
        LISTS.put("XXS", "2");
        LISTS.put("TD", "3");
        LISTS.put("GT", "4");
    }

    private final StandInServer server;
    private final JsonArray places;
    private final JsonArray terminals;
    private final JsonObject notices;

    Lounges(StandInServer server) {
        this.server = server;
        places = server.data("area/areaInfo.svc/searchAreaAddress").getAsJsonObject().getAsJsonArray("data");
        terminals = server.data("area/areaInfo.svc/area_Terminal").getAsJsonObject().getAsJsonArray("data");
        notices = server.data("area/areaInfo.svc/searchAreaRemarkNotice").getAsJsonObject().getAsJsonObject("data");
        server.on("area/areaInfo.svc/searchAreaAddress", request -> search(request, null));
        server.on("area/areaInfo.svc/searchAreaAddressNew", request -> server.members.withMember(request, member -> searchWithCard(member, request)));
        server.on("area/areaInfo.svc/area_Terminal", this::terminals);
        server.on("area/areaInfo.svc/searchAreaRemarkNotice", this::notice);
        server.on("app.svc/searchAreaCardInfo", request -> server.members.withMember(request, member -> cardInfo(member, request)));
        server.on("app.svc/searchAirport", this::airports);
        // without a card (the airport list screen) Places, registered before, answers
        StandInServer.Endpoint anyCard = server.endpoint("app.svc/searchAirportList");
        server.on("app.svc/searchAirportList", request -> request.param("CardCode").isEmpty()
                ? anyCard.answer(request) : server.members.withMember(request, member -> airportsOfService(member, request)));
    }

    /** One place by area_id, or a page of the places of a service, filtered as the lists ask. */
    private JsonObject search(Request request, String cardType) {
        int page = number(request.param("pageindex"));
        int size = number(request.param("pagesize"));
        if (page < 1 || size < 1) {
            return StandInServer.fail("分页参数错误");
        }
        JsonArray found = new JsonArray();
        if (!request.param("area_id").isEmpty()) {
            JsonObject place = place(request.param("area_id"));
            if (place == null) {
                return StandInServer.fail("该服务不存在");
            }
            found.add(shown(place));
            return StandInServer.page(found, 1, size);
        }
        String types = request.param("types");
        if (!types.matches("[1-4]")) {
            return StandInServer.fail("服务类型错误");
        }
        boolean rail = types.equals("4");
        // the rail screens name the station in Airport_Terminal and send no Airport_id
        String airport = rail ? request.param("Airport_Terminal") : request.param("Airport_id");
        if (airport.isEmpty()) {
            return StandInServer.fail(rail ? "请选择车站" : "请选择机场");
        }
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            if (place.get("types").getAsString().equals(types)
                    && place.get("Airport_id").getAsString().equals(airport)
                    && (rail || matches(place, "terminal_id", request.param("Airport_Terminal")))
                    && matches(place, "international", request.param("international"))
                    && matches(place, "FoodExperience", request.param("FoodExperience"))
                    && (cardType == null || usableWith(place, cardType))) {
                found.add(shown(place));
            }
        }
        return StandInServer.page(found, page, size);
    }

    /** The places of a service that the member's chosen card may use. */
    private JsonObject searchWithCard(Member member, Request request) {
        JsonObject card = card(member, request.param("CardCode"));
        String refusal = refusal(card, request.param("Cardtype"));
        if (refusal != null) {
            return StandInServer.fail(refusal);
        }
        return search(request, card.get("cardtype").getAsString());
    }

    /** The terminals of an airport that have places of the asked service. */
    private JsonObject terminals(Request request) {
        String airport = request.param("area_id");
        String types = request.param("area_type");
        if (airport.isEmpty()) {
            return StandInServer.fail("请选择机场");
        }
        if (!types.matches("[1-3]")) {
            return StandInServer.fail("服务类型错误");
        }
        JsonArray found = new JsonArray();
        for (JsonElement element : terminals) {
            JsonObject terminal = element.getAsJsonObject();
            if (terminal.get("airport").getAsString().equals(airport) && hasPlace(terminal.get("id").getAsString(), types)) {
                JsonObject item = new JsonObject();
                item.add("id", terminal.get("id"));
                item.add("name", terminal.get("name"));
                found.add(item);
            }
        }
        return StandInServer.ok(found);
    }

    /** The notice of an airport or station ("" when it has none). */
    private JsonObject notice(Request request) {
        String area = request.param("Area");
        if (area.isEmpty()) {
            return StandInServer.fail("请选择机场");
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("RemarkNotice", notices.has(area) ? notices.get(area).getAsString() : "");
        return StandInServer.ok(notice);
    }

    /** The member's cards, not expired, that may use the place. */
    private JsonObject cardInfo(Member member, Request request) {
        if (!member.id.equals(request.param("membershipId"))) {
            return StandInServer.fail("会员信息不符");
        }
        JsonObject place = place(request.param("areaId"));
        if (place == null) {
            return StandInServer.fail("该服务不存在");
        }
        JsonArray usable = new JsonArray();
        for (JsonElement element : member.cards) {
            JsonObject card = element.getAsJsonObject();
            if (!expired(card) && card.has("cardtype") && usableWith(place, card.get("cardtype").getAsString())) {
                usable.add(card);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("cardCount", usable.size());
        info.add("showVipButton", place.get("showVipButton"));
        info.add("cardInfo", usable);
        return StandInServer.ok(info);
    }

    /** The airports and stations where the member's chosen card may use each service. */
    private JsonObject airports(Request request) {
        Member member = server.members.byToken(request.param("access_token"));
        JsonObject card = member == null ? null : card(member, request.param("CardCode"));
        String refusal = member == null ? "请重新登录" : refusal(card, request.param("Cardtype"));
        if (refusal != null) {
            // a refusal still carries an (empty) selection: the screen reads its lists first
            JsonObject response = StandInServer.fail(refusal);
            response.add("data", new JsonObject());
            return response;
        }
        JsonObject selection = new JsonObject();
        Map<String, JsonObject> all = new LinkedHashMap<>();
        for (Map.Entry<String, String> list : LISTS.entrySet()) {
            Map<String, JsonObject> found = airportsOf(list.getValue(), card.get("cardtype").getAsString());
            JsonArray items = new JsonArray();
            found.values().forEach(items::add);
            selection.add("AirportListFor" + list.getKey(), items);
            selection.addProperty("IsAirportListFor" + list.getKey(), found.isEmpty() ? "0" : "1");
            all.putAll(found);
        }
        return StandInServer.ok(withHot(selection, all));
    }

    /** The airports or stations where the member's chosen card may use one service (Type). */
    private JsonObject airportsOfService(Member member, Request request) {
        JsonObject card = card(member, request.param("CardCode"));
        String refusal = refusal(card, request.param("Cardtype"));
        if (refusal != null) {
            return StandInServer.fail(refusal);
        }
        String types = LISTS.get(request.param("Type"));
        if (types == null) {
            return StandInServer.fail("服务类型错误");
        }
        return StandInServer.ok(withHot(new JsonObject(), airportsOf(types, card.get("cardtype").getAsString())));
    }

    /** The airports (by id) having a place of the service that the card type may use. */
    private Map<String, JsonObject> airportsOf(String types, String cardType) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            String id = place.get("Airport_id").getAsString();
            if (place.get("types").getAsString().equals(types) && usableWith(place, cardType) && !found.containsKey(id)) {
                found.put(id, airport(id));
            }
        }
        return found;
    }

    /** The selection with the airports as AirportList, and the popular ones as AirportListForHot. */
    private static JsonObject withHot(JsonObject selection, Map<String, JsonObject> airports) {
        JsonArray airportList = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonObject airport : airports.values()) {
            airportList.add(airport);
            if ("1".equals(airport.get("Popular").getAsString())) {
                hot.add(airport);
            }
        }
        selection.add("AirportList", airportList);
        selection.add("AirportListForHot", hot);
        return selection;
    }

    private JsonObject place(String id) {
        for (JsonElement element : places) {
            if (element.getAsJsonObject().get("area_id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A place as the app reads it: without what only the server uses. */
    private static JsonObject shown(JsonObject place) {
        JsonObject shown = place.deepCopy();
        shown.remove("cards");
        shown.remove("terminal_id");
        return shown;
    }

    /** The airport or station of area_All with the id. */
    private JsonObject airport(String id) {
        for (JsonElement element : server.data("area/areaInfo.svc/area_All").getAsJsonObject().getAsJsonArray("data")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no airport " + id);
    }

    private boolean hasPlace(String terminal, String types) {
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            if (place.get("types").getAsString().equals(types) && matches(place, "terminal_id", terminal)) {
                return true;
            }
        }
        return false;
    }

    /** The member's card with the code, or null. */
    private static JsonObject card(Member member, String code) {
        for (JsonElement element : member.cards) {
            JsonObject card = element.getAsJsonObject();
            if (!code.isEmpty() && card.has("new_code") && card.get("new_code").getAsString().equals(code)) {
                return card;
            }
        }
        return null;
    }

    /** Why the card cannot be looked up as the given type, or null when it can. */
    private static String refusal(JsonObject card, String cardType) {
        if (card == null || !card.has("cardtype")) {
            return "未找到该权益卡";
        }
        if (!cardType.isEmpty() && !cardType.equals(card.get("cardtype").getAsString())) {
            return "权益卡类型不符";
        }
        return null;
    }

    private static boolean usableWith(JsonObject place, String cardType) {
        for (JsonElement type : place.getAsJsonArray("cards")) {
            if (type.getAsString().equals(cardType)) {
                return true;
            }
        }
        return false;
    }

    private static boolean expired(JsonObject card) {
        return card.has("is_expired") && card.get("is_expired").getAsBoolean();
    }

    /** An empty filter ("全部") takes every place. */
    private static boolean matches(JsonObject place, String field, String wanted) {
        return wanted.isEmpty() || (place.has(field) && place.get(field).getAsString().equals(wanted));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
