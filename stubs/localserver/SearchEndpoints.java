// Local server endpoints of template search (part of the local stand-in of the app's server, see
// LocalServer): keyword search over the templates of stubs/data/templates.json, the hot-search
// suggestions and the creators who have templates for a keyword. Paging, filters and order are
// computed from each request.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SearchEndpoints {

    /** Text fields of a template a keyword is matched against. */
    private static final String[] SEARCHED = {"titleFromTemplate", "title", "introFromTemplate", "creatorName", "keywords"};

    static void register(LocalServer server) {
        // SearchRecommendRepo.searchTemplateRecommend: templates matching "keyword", one page of
        // "pageNum"/"pageSize". Every page of a keyword is cut from that one order (the templates'
        // order). "latestVisits" reports the templates shown since the last request (the search
        // drains them at each request), so page 2 carries page 1's: they order nothing.
        server.route("/api/rest/tc/searchRecommend", request -> {
            server.store("searchRecommend", request.content());
            String keyword = request.string("keyword", "").trim().toLowerCase(Locale.ROOT);
            if (keyword.isEmpty()) {
                return LocalServer.platformError(400, "keyword is empty");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject template : templates(server)) {
                if (matches(template, keyword)) {
                    found.add(template);
                }
            }
            return page(found, request.integer("pageNum", 1), request.integer("pageSize", 20));
        });

        // SearchCreatorPagingSource: the creators whose name matches "keyword" and who have at
        // least one template, each once, one page.
        server.route("/api/rest/tc/searchExistTemplateCreator", request -> {
            String keyword = request.string("keyword", "").trim().toLowerCase(Locale.ROOT);
            Map<String, JsonObject> creators = new LinkedHashMap<>();
            for (JsonObject template : templates(server)) {
                String name = text(template, "creatorName");
                String id = text(template, "creatorId");
                if (!id.isEmpty() && !keyword.isEmpty() && name.toLowerCase(Locale.ROOT).contains(keyword)
                        && !creators.containsKey(id)) {
                    JsonObject creator = new JsonObject();
                    for (String field : new String[]{"creatorName", "creatorAvatarUrl", "creatorGender", "creatorCountry",
                            "creatorExtendInfo", "creatorBirthday", "creatorLanguage", "creatorAddress", "creatorId", "creatorPhone"}) {
                        creator.addProperty(field, text(template, field));
                    }
                    creators.put(id, creator);
                }
            }
            return page(new ArrayList<>(creators.values()), request.integer("pageNum", 1), request.integer("pageSize", 20));
        });
    }

    /**
     * HotSearchRepo.getHotSearch: the most liked templates, one page. Its path,
     * /api/rest/tc/getRelationTemplatePost, is routed by TemplateEndpoints, which hands a request
     * with customId "searchSuggest" here.
     */
    static JsonObject hotSearch(LocalServer server, LocalServer.Request request) throws Exception {
        List<JsonObject> all = templates(server);
        all.sort((a, b) -> Long.compare(number(b, "likecount"), number(a, "likecount")));
        return page(all, request.integer("pageNum", 1), request.integer("pageSize", 20));
    }

    /** templates.json, each preview, download and picture given as a "/files/..." path made a URL on this server. */
    static List<JsonObject> templates(LocalServer server) throws Exception {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.dataArray("templates.json")) {
            JsonObject template = element.getAsJsonObject();
            for (String field : new String[]{"previewurl", "downUrl", "iconFromTemplate", "showImg"}) {
                if (text(template, field).startsWith("/")) {
                    template.addProperty(field, server.url() + text(template, field).substring(1));
                }
            }
            list.add(template);
        }
        return list;
    }

    private static boolean matches(JsonObject template, String keyword) {
        for (String field : SEARCHED) {
            JsonElement value = template.get(field);
            if (value != null && !value.isJsonNull() && value.toString().toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** {"success":true,...,"data":[page items],"count":all items}. */
    private static JsonObject page(List<JsonObject> items, int pageNum, int pageSize) {
        JsonArray data = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * Math.max(1, pageSize));
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            data.add(items.get(i));
        }
        JsonObject answer = LocalServer.platformOk(data);
        answer.addProperty("count", items.size());
        return answer;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        try {
            return value == null || value.isJsonNull() ? 0 : value.getAsLong();
        } catch (Exception e) {
            return 0;
        }
    }
}
