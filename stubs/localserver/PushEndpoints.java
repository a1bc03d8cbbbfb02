// Local server endpoint of push registration (part of the local stand-in of the app's server, see
// LocalServer): app.push.BackgroundTaskExecutor reports the device's push ids, tags and channel
// tokens; each report is kept under "push_registrations", and the answer says whether the device
// now has a token on record.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class PushEndpoints {

    static void register(LocalServer server) {
        server.route("/api/rest/mc/push/reportToken/v2", request -> {
            JsonObject content = request.content();
            String device = SearchEndpoints.text(content, "appKey");
            if (device.isEmpty()) {
                return LocalServer.platformError(400, "appKey is required");
            }
            server.store("push_registrations", content);
            boolean hasToken = false;
            for (JsonElement element : server.stored("push_registrations")) {
                JsonObject registration = element.getAsJsonObject();
                if (device.equals(SearchEndpoints.text(registration, "appKey"))
                        && registration.has("tokens") && registration.get("tokens").isJsonArray()
                        && registration.getAsJsonArray("tokens").size() > 0) {
                    hasToken = true;
                }
            }
            return LocalServer.platformOk(new JsonPrimitive(hasToken));
        });
    }

    private PushEndpoints() {
    }
}
