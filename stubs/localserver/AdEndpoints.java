// Local server endpoints of the house ads (part of the local stand-in of the app's server, see
// LocalServer): the recommended ad per ad position, the banner of a placement and the adx bid,
// all from stubs/data/house_ads.json. An ad already exposed at a position (the exposure reports
// TemplateEndpoints keeps) is not recommended there again until the app asks to clean the record
// or every ad of the position has been exposed there.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

final class AdEndpoints {

    static void register(LocalServer server) {
        // AdRequests.queryRecommend: up to "size" ads for "adPosition" (or "adUnitId") that were not
        // exposed there yet; "exposeClean" forgets the exposures of that position first, as does a
        // position whose ads were all exposed. An empty list is the app's "no fill".
        server.route("/api/rest/adc/ad/recommend", request -> {
            String position = request.string("adPosition", "");
            String unitId = request.string("adUnitId", "");
            int size = Math.max(1, request.integer("size", 1));
            Set<String> exposed = exposedAt(server, position);
            // Once every ad of the position was exposed there since its last clean, the rotation starts again.
            boolean allExposed = true;
            for (JsonElement element : ads(server)) {
                JsonObject ad = element.getAsJsonObject();
                allExposed &= !matches(ad, position, unitId) || exposed.contains(SearchEndpoints.text(ad, "materialId"));
            }
            if (allExposed || request.content().has("exposeClean") && request.content().get("exposeClean").getAsBoolean()) {
                server.store("ad_expose_clean:" + position, new com.google.gson.JsonPrimitive(server.stored("exposureReport").size()));
                exposed.clear();
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : ads(server)) {
                JsonObject ad = element.getAsJsonObject();
                if (list.size() < size && matches(ad, position, unitId) && !exposed.contains(SearchEndpoints.text(ad, "materialId"))) {
                    list.add(adItem(server, ad));
                }
            }
            return LocalServer.platformOk(list);
        });

        // AdRequests.queryBanner: the first ad of the placement "blockNumber", or error 404.
        server.route("/api/rest/support/advertise/v2/banner/query", request -> {
            String unitId = request.string("blockNumber", "");
            for (JsonElement element : ads(server)) {
                JsonObject ad = element.getAsJsonObject();
                if (matches(ad, "", unitId)) {
                    return LocalServer.platformOk(adItem(server, ad));
                }
            }
            return LocalServer.platformError(404, "no ad for placement " + unitId);
        });

        // AdRequests.requestBid: the highest bid of the "adUnitId" at or above "bidFloor", as an
        // html creative of the requested size (extend h/w); hasAd false when none reaches it.
        server.route("/api/rest/adx/rtb/bid", request -> {
            String unitId = request.string("adUnitId", "");
            double floor = request.content().has("bidFloor") ? request.content().get("bidFloor").getAsDouble() : 0;
            JsonObject size = new JsonObject();
            String extend = request.string("extend", "");
            if (!extend.isEmpty()) {
                size = JsonParser.parseString(extend).getAsJsonObject();
            }
            JsonObject best = null;
            JsonElement bids = server.data("house_ads.json").isJsonObject()
                    ? server.data("house_ads.json").getAsJsonObject().get("bids") : null;
            if (bids != null && bids.isJsonArray()) {
                for (JsonElement element : bids.getAsJsonArray()) {
                    JsonObject bid = element.getAsJsonObject();
                    double price = bid.get("price").getAsDouble();
                    if (SearchEndpoints.text(bid, "adUnitId").equals(unitId) && price >= floor
                            && (best == null || price > best.get("price").getAsDouble())) {
                        best = bid;
                    }
                }
            }
            String requestId = UUID.randomUUID().toString();
            JsonObject answer = LocalServer.platformOk(new JsonArray());
            answer.addProperty("hasAd", best != null);
            answer.addProperty("cur", "USD");
            answer.addProperty("requestId", requestId);
            answer.addProperty("eventTrack", "adx:" + unitId);
            if (best != null) {
                int w = size.has("w") ? size.get("w").getAsInt() : 320;
                int h = size.has("h") ? size.get("h").getAsInt() : 50;
                JsonObject data = new JsonObject();
                data.addProperty("adm", "<html><body style=\"margin:0\"><div style=\"width:" + w + "px;height:" + h
                        + "px\">" + SearchEndpoints.text(best, "creative") + "</div></body></html>");
                data.addProperty("price", best.get("price").getAsDouble());
                data.addProperty("burl", server.url() + "api/rest/adx/rtb/win?requestId=" + requestId);
                answer.getAsJsonArray("data").add(data);
            }
            return answer;
        });

        // The adx win notice (burl) of a shown bid.
        server.route("/api/rest/adx/rtb/win", request -> {
            JsonObject win = new JsonObject();
            win.addProperty("requestId", request.query.getOrDefault("requestId", ""));
            server.store("ad_win", win);
            return LocalServer.platformOk(new JsonObject());
        });
    }

    private static JsonArray ads(LocalServer server) throws Exception {
        JsonElement root = server.data("house_ads.json");
        JsonElement ads = root.isJsonObject() ? root.getAsJsonObject().get("ads") : null;
        return ads != null && ads.isJsonArray() ? ads.getAsJsonArray() : new JsonArray();
    }

    private static boolean matches(JsonObject ad, String position, String unitId) {
        for (JsonElement id : ad.getAsJsonArray("adUnitIds")) {
            if (!unitId.isEmpty() && id.getAsString().equals(unitId)) {
                return true;
            }
        }
        for (JsonElement pos : ad.getAsJsonArray("adPositions")) {
            if (!position.isEmpty() && pos.getAsString().equals(position)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Materials exposed at position since its last clean, from the exposure reports that
     * TemplateEndpoints keeps ("exposureReport": exposureData[].customId / dataList[].itemId).
     */
    private static Set<String> exposedAt(LocalServer server, String position) {
        Set<String> exposed = new HashSet<>();
        java.util.List<JsonElement> cleans = server.stored("ad_expose_clean:" + position);
        int from = cleans.isEmpty() ? 0 : cleans.get(cleans.size() - 1).getAsInt();
        java.util.List<JsonElement> reports = server.stored("exposureReport");
        for (JsonElement report : reports.subList(Math.min(from, reports.size()), reports.size())) {
            JsonElement exposureData = report.getAsJsonObject().get("exposureData");
            if (exposureData == null || !exposureData.isJsonArray()) {
                continue;
            }
            for (JsonElement exposure : exposureData.getAsJsonArray()) {
                JsonObject entry = exposure.getAsJsonObject();
                if (SearchEndpoints.text(entry, "customId").equals(position) && entry.has("dataList")) {
                    for (JsonElement item : entry.getAsJsonArray("dataList")) {
                        exposed.add(SearchEndpoints.text(item.getAsJsonObject(), "itemId"));
                    }
                }
            }
        }
        return exposed;
    }

    /** The app's AdItem: media, trackers and a landing page of this server under "extend" / "eventContent", absolute on this server. */
    private static JsonObject adItem(LocalServer server, JsonObject ad) {
        JsonObject item = new JsonObject();
        item.addProperty("type", ad.get("type").getAsInt());
        item.addProperty("eventCode", ad.get("eventCode").getAsInt());
        JsonObject content = JsonParser.parseString(SearchEndpoints.text(ad, "eventContent")).getAsJsonObject();
        if (SearchEndpoints.text(content, "url").startsWith("/")) { // a page of this server (stubs/data/files)
            content.addProperty("url", server.url() + SearchEndpoints.text(content, "url").substring(1));
        }
        item.addProperty("eventContent", content.toString());
        item.addProperty("title", SearchEndpoints.text(ad, "title"));
        item.addProperty("desc", SearchEndpoints.text(ad, "desc"));
        String materialId = SearchEndpoints.text(ad, "materialId");
        item.addProperty("materialId", materialId);
        item.addProperty("adTraceId", materialId + "-" + UUID.randomUUID());
        JsonObject extend = new JsonObject();
        extend.addProperty("mediaContentUrl", server.url() + SearchEndpoints.text(ad, "media"));
        extend.addProperty("showTrackerUrl", server.url() + "api/rest/rs/exposure/report");
        extend.addProperty("clickTrackerUrl", server.url() + "api/rest/rs/action/report");
        extend.addProperty("playEndTrackerUrl", "");
        item.add("extend", extend);
        if (ad.has("adStyle")) { // a styled (set) ad, AdItem.adStyle: its main creative and end page, absolute on this server
            JsonObject style = ad.getAsJsonObject("adStyle").deepCopy();
            for (String part : new String[] {"main", "endPage"}) {
                style.getAsJsonObject(part).addProperty("url", server.url() + SearchEndpoints.text(style.getAsJsonObject(part), "url"));
            }
            item.add("adStyle", style);
        }
        return item;
    }
}
