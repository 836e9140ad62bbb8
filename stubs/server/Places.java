/*
 * Part of the stand-in backend (see StandInServer): the places a user chooses from and what the
 * home page shows for the chosen one. The airports and stations are those of area_All; the cities
 * are the cities they lie in; each airport's home page (its lounges before and after security,
 * the recommendations) is kept in data/app.svc/searchapphomepage.json under the airport's id.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer.Request;

public class Places {
    /** The service kinds searchAirportList is asked for, by the area types that offer them. */
    private static final Map<String, String> TYPES_OF_SERVICE = new LinkedHashMap<>();

    static {
        TYPES_OF_SERVICE.put("XXS", "1");   // lounges
        TYPES_OF_SERVICE.put("TD", "2");    // fast-track
        TYPES_OF_SERVICE.put("QT", "12");   // any airport service
        TYPES_OF_SERVICE.put("GT", "3");    // high-speed rail stations
    }

    private final Members members;
    private final JsonArray areas;
    private final JsonObject homePages;

    Places(StandInServer server) {
        members = server.members;
        areas = server.data("area/areaInfo.svc/area_All").getAsJsonObject().getAsJsonArray("data");
        homePages = server.data("app.svc/searchAppHomePage").getAsJsonObject();
        server.on("app.svc/searchAppHomePage", this::homePage);
        server.on("area/areaInfo.svc/searchCityInfo", request -> cities());
        server.on("app.svc/searchAirportList", request -> members.withMember(request, member -> airportList(request)));
    }

    private JsonObject homePage(Request request) {
        String airport = request.param("airportId");
        if (airport.isEmpty()) {
            return StandInServer.fail("请选择机场");
        }
        if (!homePages.has(airport)) {
            return StandInServer.fail("该机场暂未开通服务");
        }
        return StandInServer.ok(homePages.get(airport));
    }

    /** The cities with an airport or station, each once, numbered in the order first met. */
    private JsonObject cities() {
        JsonArray cities = new JsonArray();
        JsonArray cityData = new JsonArray();
        Map<String, Integer> ids = new LinkedHashMap<>();
        for (JsonElement area : areas) {
            String name = area.getAsJsonObject().get("CityName").getAsString();
            if (!ids.containsKey(name)) {
                ids.put(name, ids.size() + 1);
                JsonObject city = new JsonObject();
                city.addProperty("city_name", name);
                city.addProperty("city_id", String.valueOf(ids.get(name)));
                cities.add(city);
                JsonObject item = new JsonObject();
                item.addProperty("id", ids.get(name));
                item.addProperty("name", name);
                cityData.add(item);
            }
        }
        JsonObject response = StandInServer.ok(cities);
        response.add("citydata", cityData);
        return response;
    }

    /**
     * The airports or stations offering the asked kind of service to a signed-in member, and the
     * popular ones among them, each place once.
     */
    private JsonObject airportList(Request request) {
        String types = TYPES_OF_SERVICE.get(request.param("Type"));
        if (types == null) {
            return StandInServer.fail("服务类型错误");
        }
        JsonArray places = new JsonArray();
        JsonArray hot = new JsonArray();
        Map<String, Boolean> listed = new LinkedHashMap<>();
        for (JsonElement area : areas) {
            JsonObject place = area.getAsJsonObject();
            String id = place.get("id").getAsString();
            if (types.contains(place.get("types").getAsString()) && listed.put(id, true) == null) {
                places.add(place);
                if ("1".equals(place.get("Popular").getAsString())) {
                    hot.add(place);
                }
            }
        }
        JsonObject selection = new JsonObject();
        selection.add("AirportList", places);
        selection.add("AirportListForHot", hot);
        return StandInServer.ok(selection);
    }
}
