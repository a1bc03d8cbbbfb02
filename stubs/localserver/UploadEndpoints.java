// Local server endpoints of file uploads (part of the local stand-in of the app's server, see
// LocalServer): upload credentials for one file (api/rest/oss/base/upload), the storage host the
// OSS uploader stand-ins (stubs/ali, stubs/.../oss/aws) send the file to ("oss/put": the file is
// written under the folder of the system property "localserver.files.dir", default
// <tmp>/localserver-files, and kept as "oss_objects"), and the file records that uploaded logs and
// attachments are filed under (api/rest/support/sp/filerecord, kept as "file_records"), and the
// batches of analytics logs and metrics (api/rest/log/upload, api/rest/metric/log: each gzipped
// batch is unpacked and its entries kept as "log_entries" and "metric_entries").
package localserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

final class UploadEndpoints {
    static final String FILES_DIR_PROPERTY = "localserver.files.dir";
    /** Credentials stay valid this long. */
    static final long TOKEN_LIFETIME_MS = 60L * 60L * 1000L;

    static void register(LocalServer server) {
        // OssUploader.upload: a bucket per folder scene, an object key made of the scene, the day
        // and a fresh id before the file name, and credentials that the storage host checks.
        server.route("/api/rest/oss/base/upload", request -> {
            String fileName = request.string("fileName", "");
            if (fileName.isEmpty() || fileName.contains("/") || fileName.contains("..")) {
                return LocalServer.platformError(400, "fileName is required");
            }
            int type = request.integer("type", 1);
            int scene = request.integer("dirSceneType", 0);
            String bucket = "app-upload-" + scene;
            String key = scene + "/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
                    + "/" + UUID.randomUUID().toString().replace("-", "") + "_" + fileName;
            JsonObject data = new JsonObject();
            data.addProperty("provider", type == 1 ? "ali" : "aws");
            data.addProperty("bucket", bucket);
            data.addProperty("region", "local");
            data.addProperty("accessKey", UUID.randomUUID().toString());
            data.addProperty("accessSecret", UUID.randomUUID().toString());
            data.addProperty("securityToken", UUID.randomUUID().toString());
            data.addProperty("expireTime", System.currentTimeMillis() + TOKEN_LIFETIME_MS);
            data.addProperty("uploadHost", server.url() + "oss/put");
            data.addProperty("filePath", key);
            data.addProperty("accessUrl", server.url() + "oss/object/" + bucket + "/" + key);
            server.store("oss_tokens", data);
            return LocalServer.platformOk(data);
        });

        // The storage host: takes a file for a bucket and key that credentials were issued for,
        // with their access key and before they expire, and keeps it.
        server.route("/oss/put", request -> {
            JsonObject body = request.json == null ? new JsonObject() : request.json;
            String bucket = SearchEndpoints.text(body, "bucket");
            String key = SearchEndpoints.text(body, "key");
            JsonObject token = null;
            for (com.google.gson.JsonElement element : server.stored("oss_tokens")) {
                JsonObject issued = element.getAsJsonObject();
                if (bucket.equals(SearchEndpoints.text(issued, "bucket")) && key.equals(SearchEndpoints.text(issued, "filePath"))) {
                    token = issued;
                }
            }
            if (token == null || !SearchEndpoints.text(token, "accessKey").equals(SearchEndpoints.text(body, "accessKey"))) {
                throw new LocalServer.HttpError(403, "no credentials for " + bucket + "/" + key);
            }
            if (token.get("expireTime").getAsLong() < System.currentTimeMillis()) {
                throw new LocalServer.HttpError(403, "credentials expired");
            }
            byte[] bytes = Base64.getDecoder().decode(SearchEndpoints.text(body, "base64"));
            File root = new File(System.getProperty(FILES_DIR_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "localserver-files").getPath()));
            File file = new File(new File(root, bucket), key);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                md5.append(String.format("%02x", b));
            }
            JsonObject object = new JsonObject();
            object.addProperty("provider", SearchEndpoints.text(body, "provider"));
            object.addProperty("bucket", bucket);
            object.addProperty("key", key);
            object.addProperty("size", bytes.length);
            object.addProperty("md5", md5.toString());
            object.addProperty("path", file.getAbsolutePath());
            object.addProperty("url", SearchEndpoints.text(token, "accessUrl"));
            server.store("oss_objects", object);
            JsonObject data = new JsonObject();
            data.addProperty("url", SearchEndpoints.text(token, "accessUrl"));
            return LocalServer.platformOk(data);
        });

        server.route("/api/rest/log/upload", logBatch(server, "log_entries"));
        server.route("/api/rest/metric/log", logBatch(server, "metric_entries"));

        // FeedbackRepository.submitFileRecord: files an uploaded file's address with its tag; only
        // addresses of files this server keeps are accepted.
        server.route("/api/rest/support/sp/filerecord", request -> {
            String fileUrl = request.string("fileUrl", "");
            boolean known = false;
            for (com.google.gson.JsonElement element : server.stored("oss_objects")) {
                if (fileUrl.equals(SearchEndpoints.text(element.getAsJsonObject(), "url"))) {
                    known = true;
                }
            }
            if (!known) {
                return LocalServer.apiError(404, "unknown file " + fileUrl);
            }
            JsonObject record = new JsonObject();
            record.addProperty("fileUrl", fileUrl);
            record.addProperty("affectOfFile", request.string("affectOfFile", ""));
            record.addProperty("fileTag", request.string("fileTag", ""));
            server.store("file_records", record);
            return LocalServer.apiOk(new JsonObject());
        });
    }

    /** AnalysisApiProxy: "dataGzip" holds the gzip bytes of a JSON array, one char per byte. */
    private static LocalServer.Handler logBatch(LocalServer server, String storeName) {
        return request -> {
            JsonObject content = request.content();
            String requestId = SearchEndpoints.text(content, "requestId");
            if (requestId.isEmpty()) {
                return LocalServer.platformError(400, "requestId is required");
            }
            byte[] gzip = SearchEndpoints.text(content, "dataGzip").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            String json;
            try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(gzip))) {
                json = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            } catch (java.io.IOException e) {
                return LocalServer.platformError(400, "dataGzip is not gzip: " + e.getMessage());
            }
            com.google.gson.JsonArray entries = com.google.gson.JsonParser.parseString(json).getAsJsonArray();
            if (entries.size() != request.integer("requestAmount", -1)) {
                return LocalServer.platformError(400, "requestAmount " + request.integer("requestAmount", -1) + " but " + entries.size() + " entries");
            }
            for (com.google.gson.JsonElement entry : entries) {
                server.store(storeName, entry);
            }
            return LocalServer.platformOk(com.google.gson.JsonNull.INSTANCE);
        };
    }

    private UploadEndpoints() {
    }
}
