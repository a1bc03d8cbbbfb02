// Local server endpoints of the app config that start-up asks for (part of the local stand-in of
// the app's server, see LocalServer). Answers come from data files in stubs/data/, filtered by what
// the request says about the user (country, user type, delivery type, model codes).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class AppConfigEndpoints {

    /** Condition fields of a data entry; an entry without one applies to everybody. */
    private static final List<String> CONDITIONS = Arrays.asList("countries", "userTypes", "deliveryTypes");

    static void register(LocalServer server) {
        // AppProxy.requestAppConfig: the app config key-values (efficacy list) and AB tags.
        server.route("/api/rest/support/efficacy/v2/queryEfficacy", request -> {
            server.store("efficacy", request.content());
            JsonObject efficacyList = new JsonObject();
            JsonArray abTags = new JsonArray();
            for (JsonElement element : server.dataArray("app_config.json")) {
                JsonObject entry = element.getAsJsonObject();
                if (matches(entry, request)) {
                    efficacyList.add(entry.get("key").getAsString(), entry.get("value"));
                    if (entry.has("abTag")) {
                        abTags.add(entry.get("abTag"));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("efficacyList", efficacyList);
            data.addProperty("abTagList", abTags.toString());
            return LocalServer.platformOk(data);
        });

        // AppProxy.queryConfig: the ad configuration (one map per ad position).
        server.route("/api/rest/support/advertise/v2/queryConfigWithNewAb", request -> {
            server.store("adConfig", request.content());
            JsonArray configuration = new JsonArray();
            for (JsonElement element : server.dataArray("ad_config.json")) {
                JsonObject entry = element.getAsJsonObject();
                if (matches(entry, request)) {
                    configuration.add(withoutConditions(entry));
                }
            }
            JsonObject data = new JsonObject();
            data.add("configuration", configuration);
            data.add("traces", new JsonArray());
            return LocalServer.platformOk(data);
        });

        // ModelConfigLoader / TemplateConfigApi: configurations of the given model codes, by order.
        server.route("/api/rest/support/appConfig/v2/configuration", request -> {
            List<String> codes = Arrays.asList(request.string("modelCodes", "").split(","));
            int configType = request.integer("configType", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.dataArray("app_configurations.json")) {
                JsonObject entry = element.getAsJsonObject();
                boolean codeMatches = entry.has("modelCode") && codes.contains(entry.get("modelCode").getAsString());
                boolean typeMatches = configType == 0 || !entry.has("configType") || entry.get("configType").getAsInt() == configType;
                if (codeMatches && typeMatches && matches(entry, request)) {
                    JsonObject item = withoutConditions(entry);
                    // a picture given as a "/files/..." path is served by this server
                    if (item.has("configUrl") && item.get("configUrl").getAsString().startsWith("/")) {
                        item.addProperty("configUrl", server.url() + item.get("configUrl").getAsString().substring(1));
                    }
                    found.add(item);
                }
            }
            found.sort(Comparator.comparingInt(entry -> entry.has("orderNo") ? entry.get("orderNo").getAsInt() : 0));
            JsonArray configuration = new JsonArray();
            found.forEach(configuration::add);
            JsonObject data = new JsonObject();
            data.add("configuration", configuration);
            data.add("traces", new JsonArray());
            return LocalServer.platformOk(data);
        });

        // SupportRequests.buildDialogRequest (home's startup dialog chain): the operation dialogs for
        // the request's country and language, live ones only, by order.
        server.route("/api/rest/support/appConfig/queryDialog", request -> {
            long now = System.currentTimeMillis();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.dataArray("app_dialogs.json")) {
                JsonObject entry = element.getAsJsonObject();
                boolean live = !entry.has("expireTime") || entry.get("expireTime").getAsLong() > now;
                if (live && matches(entry, request) && within(entry, "langs", request.string("lang", ""))) {
                    JsonObject item = withoutConditions(entry);
                    item.remove("langs");
                    found.add(item);
                }
            }
            found.sort(Comparator.comparingInt(entry -> entry.has("orderNo") ? entry.get("orderNo").getAsInt() : 0));
            JsonArray data = new JsonArray();
            found.forEach(data::add);
            return LocalServer.platformOk(data);
        });

        // AppProxy.getRecommendPersonalConfig: the recommend units for this user's install source.
        server.route("/api/rest/rs/item/getPersonalConfigs", request -> {
            JsonElement info = request.content().get("userCurrentInfo");
            JsonObject user = info != null && info.isJsonObject() ? info.getAsJsonObject() : new JsonObject();
            server.store("personalConfigs", user);
            JsonElement source = server.data("personal_configs.json");
            if (!source.isJsonObject()) {
                return LocalServer.platformError(404, "no personal configs");
            }
            JsonObject configs = source.getAsJsonObject();
            String uuid = UUID.nameUUIDFromBytes(user.toString().getBytes(StandardCharsets.UTF_8)).toString();
            JsonArray recList = new JsonArray();
            for (JsonElement element : configs.getAsJsonArray("units")) {
                JsonObject unit = element.getAsJsonObject();
                if (within(unit, "mediaSources", user.has("mediaSource") ? user.get("mediaSource").getAsString() : "")
                        && within(unit, "campaigns", user.has("campaign") ? user.get("campaign").getAsString() : "")) {
                    JsonObject item = unit.deepCopy();
                    item.remove("mediaSources");
                    item.remove("campaigns");
                    item.addProperty("uuid", uuid);
                    item.addProperty("time", String.valueOf(System.currentTimeMillis()));
                    recList.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("configVersionId", configs.get("configVersionId"));
            data.add("layerId", configs.get("layerId"));
            data.add("revealUnitId", configs.get("revealUnitId"));
            data.addProperty("uuid", uuid);
            data.add("recList", recList);
            return LocalServer.platformOk(data);
        });
    }

    /**
     * True when the request's country, userType and deliveryType are in the entry's lists (each
     * list that the entry has).
     */
    static boolean matches(JsonObject entry, LocalServer.Request request) {
        return within(entry, "countries", request.string("country", "")) &&
                within(entry, "userTypes", request.string("userType", "")) &&
                within(entry, "deliveryTypes", request.string("deliveryType", ""));
    }

    private static boolean within(JsonObject entry, String field, String value) {
        if (!entry.has(field)) {
            return true;
        }
        for (JsonElement allowed : entry.getAsJsonArray(field)) {
            if (allowed.getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject withoutConditions(JsonObject entry) {
        JsonObject copy = entry.deepCopy();
        CONDITIONS.forEach(copy::remove);
        return copy;
    }
}
