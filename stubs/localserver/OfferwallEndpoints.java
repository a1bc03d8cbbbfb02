// Local server stand-in of the offerwall's ad server (part of the local stand-in of the app's server,
// see LocalServer), under DorrezoConfiguration.getHost() = <server>/dorrezo. The ad service is not
// rebuilt: it offers the placements of stubs/data/offerwall_placements.json (id, type 0 interactive /
// 1 offer wall / 2 user center, and a plain page and icon among the files this server serves) and no
// offers or tasks, so each answer is the plainest one the offerwall SDK (app.dorrezo.sdk) reads.
// Requests come gzipped (the SDK's wire cipher A passes them unchanged); the init answer goes back
// gzipped, the others as plain JSON.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class OfferwallEndpoints {

    static void register(LocalServer server) {
        // Init: the config for the app key, with the placements as InitResponse.parse reads them: the
        // page is the placement's link, the icon its template (tml).
        server.routeGzip("/dorrezo/init", request -> {
            if (request.string("appk", "").isEmpty()) {
                throw new LocalServer.HttpError(400, "appk is required");
            }
            JsonArray placements = new JsonArray();
            for (JsonElement element : server.dataArray("offerwall_placements.json")) {
                JsonObject placement = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", placement.get("id"));
                item.add("type", placement.get("type"));
                item.add("model", placement.get("type"));
                item.addProperty("link", server.url() + placement.get("page").getAsString());
                item.addProperty("tml", server.url() + placement.get("icon").getAsString());
                placements.add(item);
            }
            JsonObject config = new JsonObject();
            config.add("pls", placements);
            return config;
        });
        server.route("/dorrezo/cdid", request -> answer(0, null));
        // A placement's ad (the icon's load): filled for a placement of the init config, none else.
        server.route("/dorrezo/lad", request -> {
            String pid = request.string("pid", "");
            for (JsonElement placement : server.dataArray("offerwall_placements.json")) {
                if (placement.getAsJsonObject().get("id").getAsString().equals(pid)) {
                    return answer(0, null);
                }
            }
            return answer(1, "no fill for placement " + pid);
        });
        // Rewards and user-center records: none earned, none to pay out.
        server.route("/dorrezo/ow/qr", request -> data(new JsonArray()));
        server.route("/dorrezo/ow/payout", request -> {
            JsonObject answer = answer(0, null);
            answer.addProperty("data", 0);
            return answer;
        });
        server.route("/dorrezo/uc/rd/c2s/log", request -> data(new JsonArray()));
        server.route("/dorrezo/uc/rd/c2s/exc", request -> answer(1, "no such reward record"));
        server.route("/dorrezo/uc/task", request -> answer(1, "no such task"));
        server.route("/dorrezo/ow/reward", request -> answer(1, "no such offer " + request.string("pid", "")));
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        if (msg != null) {
            answer.addProperty("msg", msg);
        }
        return answer;
    }

    private static JsonObject data(JsonArray data) {
        JsonObject answer = answer(0, null);
        answer.add("data", data);
        return answer;
    }

    private OfferwallEndpoints() {
    }
}
