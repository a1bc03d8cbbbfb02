// Local server endpoints of device login (part of the local stand-in of the app's server, see
// LocalServer): DeviceApiProxy's login, update, report and unbind, and the attribution source
// report. A device is known by the uuid it sends; the first login registers it with the next
// device user id, later logins match it.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

final class DeviceEndpoints {

    /** Device user ids count up from here. */
    private static final long FIRST_DUID = 100000001L;

    static void register(LocalServer server) {
        server.route("/api/rest/device/login", request -> {
            JsonObject content = request.content();
            String uuid = request.string("uuid", "");
            if (uuid.isEmpty()) {
                return LocalServer.platformError(400, "uuid missing");
            }
            synchronized (server) {
                JsonObject device = find(server, uuid);
                int matchType = 1;
                if (device == null) {
                    matchType = 0;
                    device = new JsonObject();
                    device.addProperty("uuid", uuid);
                    device.addProperty("duid", FIRST_DUID + server.stored("devices").size());
                    device.addProperty("registerTime", System.currentTimeMillis());
                    server.store("devices", device);
                }
                device.add("request", content);
                return answer(device, matchType);
            }
        });
        server.route("/api/rest/device/update", request -> {
            synchronized (server) {
                JsonObject device = find(server, request.string("uuid", ""));
                server.store("deviceUpdates", request.content());
                return device == null ? answer(null, -1) : answer(device, 1);
            }
        });
        server.route("/api/rest/device/report", request -> {
            server.store("deviceReports", request.content());
            return LocalServer.platformOk(null);
        });
        server.route("/api/rest/device/unbind", request -> {
            server.store("deviceUnbinds", request.content());
            return LocalServer.platformOk(null);
        });
        // attribution: the source report of a new install (MediaSourceManager.reportSource); no
        // share-link deep link is known here, so the answer carries none
        server.route("/api/rest/drc/sourceReport", request -> {
            server.store("sourceReports", request.content());
            return LocalServer.platformOk(new JsonObject());
        });
    }

    private static JsonObject find(LocalServer server, String uuid) {
        for (JsonElement element : server.stored("devices")) {
            JsonObject device = element.getAsJsonObject();
            if (device.get("uuid").getAsString().equals(uuid)) {
                return device;
            }
        }
        return null;
    }

    /** DeviceInfoResponse: the platform envelope with the device under "data". */
    private static JsonObject answer(JsonObject device, int matchType) throws Exception {
        if (device == null) {
            return LocalServer.platformError(404, "device not registered");
        }
        long duid = device.get("duid").getAsLong();
        long registerTime = device.get("registerTime").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("duid", duid);
        data.addProperty("duidDigest", md5(String.valueOf(duid)));
        data.addProperty("matchType", matchType);
        data.addProperty("registerTime", registerTime);
        data.addProperty("registerDuration", System.currentTimeMillis() - registerTime);
        return LocalServer.platformOk(data);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
