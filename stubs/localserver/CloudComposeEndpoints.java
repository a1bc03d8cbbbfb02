// Local server endpoints of cloud compose (part of the local stand-in of the app's server, see
// LocalServer): the compose server is a renderer. A make (api/rest/cfc/file/make, the simple async
// make, the face-fusion "out" make and the video enhance "develop" make) takes the addresses of
// files uploaded to this server, creates a task ("cfc_tasks") and renders its result plainly from
// the uploads: the result file joins the uploaded files' bytes in order, the cover is the first
// upload; both are kept under the files folder like uploads ("oss_objects") and served at their
// address. A task's state advances one step on each result query: the first queries answer
// 10902002 (not ready), then the made files; a face-fusion make can be cancelled (out/cancel/make).
// The made files are listed (queryList, paged),
// looked up (queryDetail), retitled (updateTitle) and deleted (delete) as the requests ask. The
// machine review (api/rest/review/machine/*) passes images that are uploads this server keeps.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class CloudComposeEndpoints {
    /** Code of a result query while the task is still rendering. */
    static final int NOT_READY = 10902002;
    /** Result queries answered "not ready" before a task is done. */
    static final int RENDER_STEPS = 2;

    static void register(LocalServer server) {
        server.route("/api/rest/cfc/file/make", request -> make(server, request, "make"));
        server.route("/api/rest/cfc/file/preMake/make", request -> make(server, request, "preMake"));
        server.route("/api/rest/cfc/simple/make/async", request -> make(server, request, "simple"));
        server.route("/api/rest/cfc/file/out/make", request -> make(server, request, "out"));
        server.route("/api/rest/cfc/file/develop/make", request -> make(server, request, "develop"));
        server.route("/api/rest/cfc/file/queryResult", request -> query(server, request.string("businessId", "")));
        server.route("/api/rest/cfc/simple/make/async/queryResult", request -> query(server, request.string("businessId", "")));
        server.route("/api/rest/cfc/file/preMake/queryResult", request -> preMakeQuery(server, request.string("businessId", "")));
        server.route("/api/rest/cfc/file/out/queryResult", request -> outQuery(server, request.string("businessId", ""), request.string("taskId", "")));
        server.route("/api/rest/cfc/file/out/cancel/make", request -> cancel(server, request.string("businessId", "")));

        // The simple sync make renders at once and answers with the made file.
        server.route("/api/rest/cfc/simple/make/sync", request -> {
            JsonObject task = newTask(server, request.content(), "simpleSync");
            if (task.has("error")) {
                return LocalServer.platformError(400, task.get("error").getAsString());
            }
            render(server, task);
            JsonObject data = new JsonObject();
            data.addProperty("url", SearchEndpoints.text(task, "fileUrl"));
            data.addProperty("coverImageUrl", SearchEndpoints.text(task, "coverImageUrl"));
            data.addProperty("duration", SearchEndpoints.text(task, "duration"));
            return LocalServer.platformOk(data);
        });

        // Machine review of uploaded images (AI hug/kiss): a review task is made for the listed
        // addresses; its result passes (reviewState 1) each address that is a file this server
        // keeps and refuses (reviewState 2) any other, and the task passes only when all pass.
        server.route("/api/rest/review/machine/review", request -> {
            JsonElement list = request.content().get("urlList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                return LocalServer.platformError(400, "no url");
            }
            JsonObject review = new JsonObject();
            review.addProperty("taskId", UUID.randomUUID().toString().replace("-", ""));
            review.add("urlList", list);
            server.store("review_tasks", review);
            JsonObject data = new JsonObject();
            data.addProperty("taskId", SearchEndpoints.text(review, "taskId"));
            return LocalServer.platformOk(data);
        });
        server.route("/api/rest/review/machine/queryResult", request -> {
            String taskId = request.string("taskId", "");
            for (JsonElement element : server.stored("review_tasks")) {
                JsonObject review = element.getAsJsonObject();
                if (!taskId.equals(SearchEndpoints.text(review, "taskId"))) {
                    continue;
                }
                JsonArray items = new JsonArray();
                boolean allPass = true;
                for (JsonElement url : review.getAsJsonArray("urlList")) {
                    boolean pass = upload(server, url.getAsString()) != null;
                    allPass &= pass;
                    JsonObject item = new JsonObject();
                    item.addProperty("url", url.getAsString());
                    item.addProperty("reviewState", pass ? 1 : 2);
                    items.add(item);
                }
                JsonObject data = new JsonObject();
                data.addProperty("reviewState", allPass ? 1 : 2);
                data.add("dataList", items);
                return LocalServer.platformOk(data);
            }
            return LocalServer.platformError(404, "no review task " + taskId);
        });

        server.route("/api/rest/cfc/file/queryList", request -> {
            int pageSize = Math.max(1, request.integer("pageSize", 20));
            int pageIndex = Math.max(1, request.integer("pageIndex", 1));
            int fileType = request.integer("fileType", -1);
            List<JsonObject> files = new ArrayList<>();
            for (JsonObject task : tasks(server)) {
                if (task.get("done").getAsBoolean() && !task.get("deleted").getAsBoolean()
                        && (fileType < 0 || task.get("fileType").getAsInt() == fileType)) {
                    files.add(file(task));
                }
            }
            JsonArray page = new JsonArray();
            for (int i = (pageIndex - 1) * pageSize; i < Math.min(files.size(), pageIndex * pageSize); i++) {
                page.add(files.get(i));
            }
            return LocalServer.platformOk(page);
        });

        server.route("/api/rest/cfc/file/queryDetail", request -> {
            JsonObject task = byFileId(server, request.string("fileId", ""));
            // The album's cloud download (app.cloud.composite.ValmeVikQuery) reads the file under "data".
            return task == null ? LocalServer.platformError(404, "no file") : LocalServer.platformOk(file(task));
        });

        server.route("/api/rest/cfc/file/updateTitle", request -> {
            JsonObject task = byFileId(server, request.string("fileId", ""));
            if (task == null) {
                return LocalServer.platformError(404, "no file");
            }
            task.addProperty("title", request.string("title", ""));
            return LocalServer.platformOk(file(task));
        });

        server.route("/api/rest/cfc/file/delete", request -> {
            JsonObject task = byFileId(server, request.string("fileId", ""));
            if (task == null) {
                return LocalServer.platformError(404, "no file");
            }
            task.addProperty("deleted", true);
            return LocalServer.platformOk(new JsonObject());
        });
    }

    private static JsonElement make(LocalServer server, LocalServer.Request request, String kind) throws Exception {
        JsonObject task = newTask(server, request.content(), kind);
        if (task.has("error")) {
            return LocalServer.platformError(400, task.get("error").getAsString());
        }
        JsonObject data = new JsonObject();
        data.addProperty("businessId", SearchEndpoints.text(task, "businessId"));
        data.addProperty("taskId", SearchEndpoints.text(task, "taskId"));
        return LocalServer.platformOk(data);
    }

    /** A task for the uploads named in the request; an "error" when one is not a kept upload. */
    private static JsonObject newTask(LocalServer server, JsonObject content, String kind) {
        List<String> urls = new ArrayList<>();
        JsonElement images = content.get("imageUrls");
        if (images != null && images.isJsonArray()) {
            for (JsonElement image : images.getAsJsonArray()) {
                urls.add(image.isJsonObject() ? SearchEndpoints.text(image.getAsJsonObject(), "url") : image.getAsString());
            }
        }
        // A face fusion make names its face photos in "urlList".
        JsonElement urlList = content.get("urlList");
        if (urlList != null && urlList.isJsonArray()) {
            for (JsonElement url : urlList.getAsJsonArray()) {
                urls.add(url.getAsString());
            }
        }
        String videoUrl = SearchEndpoints.text(content, "videoUrl");
        if (!videoUrl.isEmpty()) {
            urls.add(videoUrl);
        }
        JsonObject task = new JsonObject();
        if (urls.isEmpty()) {
            task.addProperty("error", "no uploaded file");
            return task;
        }
        JsonArray paths = new JsonArray();
        for (String url : urls) {
            JsonObject upload = upload(server, url);
            if (upload == null) {
                task.addProperty("error", "not an uploaded file: " + url);
                return task;
            }
            paths.add(SearchEndpoints.text(upload, "path"));
        }
        String businessId = SearchEndpoints.text(content, "businessId");
        task.addProperty("kind", kind);
        task.addProperty("businessId", businessId.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : businessId);
        task.addProperty("taskId", UUID.randomUUID().toString().replace("-", ""));
        task.addProperty("fileId", UUID.randomUUID().toString().replace("-", ""));
        task.addProperty("templateCode", SearchEndpoints.text(content, "templateCode"));
        task.addProperty("title", SearchEndpoints.text(content, "templateCode"));
        task.addProperty("fileType", content.has("fileType") ? content.get("fileType").getAsInt() : 0);
        task.add("sources", paths);
        task.addProperty("queries", 0);
        task.addProperty("done", false);
        task.addProperty("deleted", false);
        task.addProperty("createTime", System.currentTimeMillis());
        server.store("cfc_tasks", task);
        return task;
    }

    /** The file this server keeps at url, or null. */
    private static JsonObject upload(LocalServer server, String url) {
        for (JsonElement element : server.stored("oss_objects")) {
            if (url.equals(SearchEndpoints.text(element.getAsJsonObject(), "url"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Advances the task one step; answers "not ready" until it is rendered. */
    private static JsonObject advance(LocalServer server, String businessId) throws Exception {
        JsonObject task = byBusinessId(server, businessId);
        if (task == null) {
            return null;
        }
        synchronized (task) {
            int queries = task.get("queries").getAsInt() + 1;
            task.addProperty("queries", queries);
            if (!task.get("done").getAsBoolean() && queries > RENDER_STEPS) {
                render(server, task);
            }
        }
        return task;
    }

    private static JsonElement query(LocalServer server, String businessId) throws Exception {
        JsonObject task = advance(server, businessId);
        if (task == null) {
            return LocalServer.platformError(404, "no task " + businessId);
        }
        if (!task.get("done").getAsBoolean()) {
            return LocalServer.platformError(NOT_READY, "rendering");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"businessId", "taskId", "fileUrl", "coverImageUrl", "duration"}) {
            data.addProperty(key, SearchEndpoints.text(task, key));
        }
        data.addProperty("engineCode", "0");
        data.addProperty("engineMessage", "ok");
        return LocalServer.platformOk(data);
    }

    private static JsonElement preMakeQuery(LocalServer server, String businessId) throws Exception {
        JsonObject task = advance(server, businessId);
        if (task == null) {
            return LocalServer.platformError(404, "no task " + businessId);
        }
        if (!task.get("done").getAsBoolean()) {
            return LocalServer.platformError(NOT_READY, "rendering");
        }
        JsonObject preMake = new JsonObject();
        preMake.addProperty("url", SearchEndpoints.text(task, "fileUrl"));
        JsonObject data = new JsonObject();
        data.addProperty("businessId", businessId);
        data.addProperty("preMakeData", preMake.toString());
        return LocalServer.platformOk(data);
    }

    /** Cancels a face fusion make: its later queries answer jobStatusCode 5 (failed). */
    private static JsonElement cancel(LocalServer server, String businessId) {
        JsonObject task = byBusinessId(server, businessId);
        if (task == null) {
            return LocalServer.platformError(404, "no task " + businessId);
        }
        task.addProperty("cancelled", true);
        return LocalServer.platformOk(new JsonObject());
    }

    /** Face fusion: jobStatusCode 3 while rendering, 7 when done, 5 once cancelled. */
    private static JsonElement outQuery(LocalServer server, String businessId, String taskId) throws Exception {
        JsonObject task = advance(server, businessId);
        if (task == null || !taskId.isEmpty() && !taskId.equals(SearchEndpoints.text(task, "taskId"))) {
            return LocalServer.platformError(404, "no task " + businessId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("requestId", businessId);
        boolean cancelled = task.has("cancelled");
        data.addProperty("jobStatusCode", cancelled ? 5 : task.get("done").getAsBoolean() ? 7 : 3);
        if (!cancelled && task.get("done").getAsBoolean()) {
            JsonObject output = new JsonObject();
            output.addProperty("videoUrl", SearchEndpoints.text(task, "fileUrl"));
            data.add("videoFaceFusionOutput", output);
        }
        return LocalServer.platformOk(data);
    }

    /** Writes the result (the sources' bytes in order) and the cover (the first source), each named after its task. */
    private static void render(LocalServer server, JsonObject task) throws Exception {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] cover = null;
        for (JsonElement path : task.getAsJsonArray("sources")) {
            byte[] bytes = Files.readAllBytes(new File(path.getAsString()).toPath());
            if (cover == null) {
                cover = bytes;
            }
            result.write(bytes);
        }
        String id = SearchEndpoints.text(task, "taskId");
        task.addProperty("fileUrl", keep(server, "cfc-results", "cfc/" + id + "/" + id + ".mp4", result.toByteArray()));
        task.addProperty("coverImageUrl", keep(server, "cfc-results", "cfc/" + id + "/" + id + ".jpg", cover));
        // One second of result a source.
        task.addProperty("duration", String.valueOf(task.getAsJsonArray("sources").size() * 1000));
        task.addProperty("done", true);
    }

    /** Keeps bytes as a file this server serves, and answers its address. */
    static String keep(LocalServer server, String bucket, String key, byte[] bytes) throws Exception {
        File root = new File(System.getProperty(UploadEndpoints.FILES_DIR_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "localserver-files").getPath()));
        File file = new File(new File(root, bucket), key);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        JsonObject object = new JsonObject();
        object.addProperty("bucket", bucket);
        object.addProperty("key", key);
        object.addProperty("size", bytes.length);
        object.addProperty("path", file.getAbsolutePath());
        object.addProperty("url", server.url() + "oss/object/" + bucket + "/" + key);
        server.store("oss_objects", object);
        return SearchEndpoints.text(object, "url");
    }

    private static List<JsonObject> tasks(LocalServer server) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.stored("cfc_tasks")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject byBusinessId(LocalServer server, String businessId) {
        for (JsonObject task : tasks(server)) {
            if (businessId.equals(SearchEndpoints.text(task, "businessId"))) {
                return task;
            }
        }
        return null;
    }

    private static JsonObject byFileId(LocalServer server, String fileId) {
        for (JsonObject task : tasks(server)) {
            if (fileId.equals(SearchEndpoints.text(task, "fileId")) && task.get("done").getAsBoolean() && !task.get("deleted").getAsBoolean()) {
                return task;
            }
        }
        return null;
    }

    static JsonObject file(JsonObject task) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"fileId", "businessId", "title", "fileUrl", "coverImageUrl", "duration"}) {
            data.addProperty(key, SearchEndpoints.text(task, key));
        }
        data.addProperty("fileType", task.get("fileType").getAsInt());
        data.addProperty("createTime", task.get("createTime").getAsLong());
        return data;
    }

    private CloudComposeEndpoints() {
    }
}
