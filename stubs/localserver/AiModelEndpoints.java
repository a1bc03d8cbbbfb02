// Local server endpoint of AI model downloads (part of the local stand-in of the app's server, see
// LocalServer): app.ai.model.ModelDownloadController asks which model packages the device should
// fetch for the algorithm types and platforms it names. The answer lists the models of
// stubs/data/ai_models.json whose algoType and platform (and accuracy, when given) are asked for,
// keeping the newest version of each type. Each model's "files" (name -> plain text) are zipped into
// the package the app downloads, which this server keeps and serves; the answer gives its address,
// size and MD5 (downUrl, fileSize, hash).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class AiModelEndpoints {

    static void register(LocalServer server) {
        server.route("/api/rest/support/algoModel/v2/query", request -> {
            JsonObject content = request.content();
            if (!content.has("typeList") || !content.get("typeList").isJsonArray()) {
                return LocalServer.platformError(400, "typeList is required");
            }
            Map<Integer, JsonObject> newest = new LinkedHashMap<>();
            JsonArray models = server.dataArray("ai_models.json");
            for (JsonElement wanted : content.getAsJsonArray("typeList")) {
                JsonObject type = wanted.getAsJsonObject();
                int algoType = type.get("algoType").getAsInt();
                int platform = type.has("platform") ? type.get("platform").getAsInt() : 0;
                for (JsonElement element : models) {
                    JsonObject model = element.getAsJsonObject();
                    if (model.get("algoType").getAsInt() != algoType) continue;
                    if (model.get("modelPlatform").getAsInt() != platform) continue;
                    if (type.has("modelAccuracy")
                            && model.get("modelAccuracy").getAsInt() != type.get("modelAccuracy").getAsInt()) continue;
                    JsonObject best = newest.get(algoType);
                    if (best == null || compareVersions(model.get("modelVersion").getAsString(),
                            best.get("modelVersion").getAsString()) > 0) {
                        newest.put(algoType, model);
                    }
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject model : newest.values()) {
                items.add(offer(server, model));
            }
            return LocalServer.platformOk(items);
        });
    }

    /** The model as the app fetches it: its files zipped into one package this server serves. */
    private static synchronized JsonObject offer(LocalServer server, JsonObject model) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (Map.Entry<String, JsonElement> file : model.getAsJsonObject("files").entrySet()) {
                ZipEntry entry = new ZipEntry(file.getKey());
                entry.setTime(0); // the same package, so the same MD5, on every query
                out.putNextEntry(entry);
                out.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        byte[] bytes = zip.toByteArray();
        String key = model.get("algoType").getAsInt() + "_" + model.get("modelVersion").getAsString() + ".zip";
        String url = server.url() + "oss/object/ai-models/" + key;
        boolean kept = server.stored("oss_objects").stream()
                .anyMatch(object -> url.equals(SearchEndpoints.text(object.getAsJsonObject(), "url")));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            md5.append(String.format("%02x", b));
        }
        JsonObject item = model.deepCopy();
        item.remove("files");
        item.addProperty("downUrl", kept ? url : CloudComposeEndpoints.keep(server, "ai-models", key, bytes));
        item.addProperty("fileSize", bytes.length);
        item.addProperty("hash", md5.toString());
        return item;
    }

    /** Dotted versions compared part by part as numbers: "1.10.0" is newer than "1.9.3". */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parse(left[i]) : 0;
            int r = i < right.length ? parse(right[i]) : 0;
            if (l != r) return Integer.compare(l, r);
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private AiModelEndpoints() {
    }
}
