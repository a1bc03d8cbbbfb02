// Local server endpoints of the template feed (part of the local stand-in of the app's server, see
// LocalServer), as TemplateProxy and TemplateRequests2 call them: the template groups (home tabs,
// topics, lyric themes) of stubs/data/template_groups.json, the templates of a group with paging and
// second-level tag filter, one template, the templates of a category or a creator, creator info,
// template configs, and the exposure/action reports, which are stored. Templates come from
// stubs/data/templates.json (shared with SearchEndpoints). Every answer is computed from the request.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class TemplateEndpoints {

    static void register(LocalServer server) {
        // TemplateRequests2.fetchTemplateGroupList(Cache): the groups of "model" (home tabs: "lyric_theme", AI effects: ""),
        // only those of "groupCodes" when given, in orderNo order.
        LocalServer.Handler groups = request -> {
            String model = request.string("model", "");
            Set<String> wanted = split(request.string("groupCodes", ""));
            JsonArray data = new JsonArray();
            Map<String, JsonObject> templates = templatesByCode(server);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject group : groups(server)) {
                if (SearchEndpoints.text(group, "model").equals(model)
                        && (wanted.isEmpty() || wanted.contains(SearchEndpoints.text(group, "groupCode")))) {
                    list.add(group);
                }
            }
            list.sort((a, b) -> Integer.compare(a.get("orderNo").getAsInt(), b.get("orderNo").getAsInt()));
            for (JsonObject group : list) {
                data.add(groupItem(group, templates, request.string("lang", "")));
            }
            JsonObject answer = LocalServer.platformOk(data);
            answer.addProperty("ver", data.size());
            return answer;
        };
        server.route("/api/rest/tc/getTemplateGroupListV2", groups);
        server.route("/api/rest/tc/getTemplateGroupListV2Cache", groups);

        // TemplateProxy.requestRecommendTemplates (the feed grid): the templates of "groupCode",
        // only those tagged "subTabTag" when given, the install referrer's "templateCode" (and a
        // deep link's "dpTemplateCode") first, one page of "pageNum"/"pageSize". Every page of a
        // group is cut from that one order. "latestVisits" (with "latestTraceMap") reports the
        // templates shown since the group's last request (the feed drains them at each request and
        // hands them back on a failure), so page 2 carries page 1's: they order nothing.
        server.route("/api/rest/tc/getRecommendTemplate", request -> {
            String groupCode = request.string("groupCode", "");
            List<JsonObject> items = groupTemplates(server, groupCode, request.string("subTabTag", ""));
            Set<String> first = split(request.string("templateCode", "") + "," + request.string("dpTemplateCode", ""));
            List<JsonObject> head = new ArrayList<>();
            List<JsonObject> rest = new ArrayList<>();
            for (JsonObject item : items) {
                (first.contains(SearchEndpoints.text(item, "templateCode")) ? head : rest).add(item);
            }
            head.addAll(rest);
            return page(head, request.integer("pageNum", 1), request.integer("pageSize", 20));
        });

        // RelatedTemplateLoader (similar templates of the preview page): the other templates that
        // share a keyword with "shareTemplateCode", most shared keywords first, then those of
        // "shareGroupCode"; the "latestVisits" go last; one page of "pageNum"/"pageSize".
        server.route("/api/rest/tc/getRelationTemplatePost", request -> {
            if ("searchSuggest".equals(request.string("customId", ""))) return SearchEndpoints.hotSearch(server, request);
            String code = request.string("shareTemplateCode", "").toLowerCase(Locale.ROOT);
            Map<String, JsonObject> templates = templatesByCode(server);
            JsonObject shared = templates.get(code);
            Set<String> words = shared == null ? new HashSet<>()
                    : new HashSet<>(Arrays.asList(SearchEndpoints.text(shared, "keywords").toLowerCase(Locale.ROOT).split("\\s+")));
            words.remove("");
            Set<String> inGroup = new HashSet<>();
            for (JsonObject item : groupTemplates(server, request.string("shareGroupCode", ""), "")) {
                inGroup.add(SearchEndpoints.text(item, "templateCode").toLowerCase(Locale.ROOT));
            }
            Set<String> visited = strings(request.content().get("latestVisits"));
            Map<JsonObject, Integer> score = new LinkedHashMap<>();
            for (Map.Entry<String, JsonObject> entry : templates.entrySet()) {
                if (entry.getKey().equals(code)) {
                    continue;
                }
                int common = 0;
                for (String word : SearchEndpoints.text(entry.getValue(), "keywords").toLowerCase(Locale.ROOT).split("\\s+")) {
                    if (words.contains(word)) common++;
                }
                if (common > 0 || inGroup.contains(entry.getKey())) {
                    score.put(entry.getValue(), visited.contains(SearchEndpoints.text(entry.getValue(), "templateCode")) ? -1 : common);
                }
            }
            List<JsonObject> items = new ArrayList<>(score.keySet());
            items.sort((a, b) -> Integer.compare(score.get(b), score.get(a)));
            return page(items, request.integer("pageNum", 1), request.integer("pageSize", 20));
        });

        // TemplateProxy.requestSpecificTemplateGroup: the templates of "groupCodes", one page.
        server.route("/api/rest/tc/getSpecificTemplateGroupV2", request -> page(
                groupTemplates(server, request.string("groupCodes", ""), ""),
                request.integer("pageNum", 1), request.integer("pageSize", 20)));

        // TemplateProxy.requestTemplate: one template by "templateCode"; an unknown code is an HTTP
        // 404 whose body carries code and message.
        server.route("/api/rest/tc/getSpecificTemplateInfoV2", request -> {
            String code = request.string("templateCode", "");
            JsonObject template = templatesByCode(server).get(code.toLowerCase(Locale.ROOT));
            if (template == null) {
                throw new LocalServer.HttpError(404, "no template " + code);
            }
            return LocalServer.platformOk(template);
        });

        // TemplateRequests2.queryTemplates (the VVC project's engine templates): the download
        // address of each hex code in "templateCodes" (joined with no separator) that the template
        // data knows; unknown codes are left out.
        server.route("/api/rest/tc/queryTemplates", request -> {
            Map<String, JsonObject> templates = templatesByCode(server);
            JsonArray items = new JsonArray();
            for (String part : request.string("templateCodes", "").toLowerCase(Locale.ROOT).split("0x")) {
                JsonObject template = part.isEmpty() ? null : templates.get("0x" + part);
                if (template != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("templateCode", SearchEndpoints.text(template, "templateCode"));
                    item.addProperty("downloadUrl", SearchEndpoints.text(template, "downUrl"));
                    items.add(item);
                }
            }
            JsonObject answer = LocalServer.platformOk(items);
            answer.remove("data");
            answer.add("items", items);
            return answer;
        });

        // TemplateProxy.requestTemplateInfoListV3: the templates of category "tcid" (and "subTcid"
        // when sent), one page of "pageNum"/"pageSize".
        server.route("/api/rest/tc/getTemplateInfoListV3", request -> {
            String tcid = request.string("tcid", "");
            String subTcid = request.string("subTcid", null);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject template : SearchEndpoints.templates(server)) {
                if (SearchEndpoints.text(template, "tcid").equals(tcid)
                        && (subTcid == null || SearchEndpoints.text(template, "subTcid").equals(subTcid))) {
                    JsonObject item = template.deepCopy();
                    item.addProperty("icon", SearchEndpoints.text(template, "iconFromTemplate"));
                    item.addProperty("title", SearchEndpoints.text(template, "titleFromTemplate"));
                    items.add(item);
                }
            }
            return page(items, request.integer("pageNum", 1), request.integer("pageSize", 20));
        });

        // TemplateProxy.requestCreatorTemplatePackages: the templates of "creatorId", one page.
        server.route("/api/rest/tc/getCreatorTemplateList", request -> {
            String creatorId = request.string("creatorId", "");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject template : SearchEndpoints.templates(server)) {
                if (!creatorId.isEmpty() && SearchEndpoints.text(template, "creatorId").equals(creatorId)) {
                    items.add(template);
                }
            }
            return page(items, request.integer("pageNum", 1), request.integer("pageSize", 20));
        });

        // TemplateProxy.requestCreatorInfo: the creators of "uidList" that have templates.
        server.route("/api/rest/ucenter/v2/infoList", request -> {
            Set<String> uids = strings(request.content().get("uidList"));
            Map<String, JsonObject> creators = new LinkedHashMap<>();
            for (JsonObject template : SearchEndpoints.templates(server)) {
                String id = SearchEndpoints.text(template, "creatorId");
                if (uids.contains(id) && !creators.containsKey(id)) {
                    JsonObject creator = new JsonObject();
                    creator.addProperty("uid", id);
                    creator.addProperty("nickname", SearchEndpoints.text(template, "creatorName"));
                    creator.addProperty("avatarUrl", SearchEndpoints.text(template, "creatorAvatarUrl"));
                    creator.add("gender", template.get("creatorGender"));
                    creator.addProperty("language", SearchEndpoints.text(template, "creatorLanguage"));
                    creator.addProperty("extendInfo", SearchEndpoints.text(template, "creatorExtendInfo"));
                    creators.put(id, creator);
                }
            }
            JsonArray list = new JsonArray();
            creators.values().forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("userDetailInfoModelList", list);
            return LocalServer.platformOk(data);
        });

        // TemplateProxy.requestTemplateConfig: for each known code of "templateCodeList", the
        // template's values of the keys in "configKeyList".
        server.route("/api/rest/tc/getTemplateConfig", request -> {
            Set<String> keys = strings(request.content().get("configKeyList"));
            Map<String, JsonObject> templates = templatesByCode(server);
            JsonArray data = new JsonArray();
            for (String code : strings(request.content().get("templateCodeList"))) {
                JsonObject template = templates.get(code.toLowerCase(Locale.ROOT));
                if (template == null) {
                    continue;
                }
                JsonObject configMap = new JsonObject();
                for (String key : keys) {
                    if (template.has(key)) {
                        configMap.add(key, template.get(key));
                    }
                }
                JsonObject item = new JsonObject();
                item.add("configMap", configMap);
                item.addProperty("templateCode", SearchEndpoints.text(template, "templateCode"));
                data.add(item);
            }
            JsonObject answer = LocalServer.platformOk(data);
            answer.addProperty("count", data.size());
            return answer;
        });

        // TemplateProxy.reportExposure / reportAction: kept in arrival order.
        server.route("/api/rest/rs/exposure/report", request -> {
            server.store("exposureReport", request.content());
            return LocalServer.platformOk(new JsonPrimitive(server.stored("exposureReport").size()));
        });
        server.route("/api/rest/rs/action/report", request -> {
            server.store("actionReport", request.content());
            return LocalServer.platformOk(new JsonPrimitive(server.stored("actionReport").size()));
        });
    }

    private static List<JsonObject> groups(LocalServer server) throws Exception {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.dataArray("template_groups.json")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** templates.json by lower-case templateCode. */
    private static Map<String, JsonObject> templatesByCode(LocalServer server) throws Exception {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonObject template : SearchEndpoints.templates(server)) {
            map.put(SearchEndpoints.text(template, "templateCode").toLowerCase(Locale.ROOT), template);
        }
        return map;
    }

    /**
     * A group as the group list carries it; extend holds its second-level tabs as JSON text. Each tab
     * is a list of the group (event code 630010): its templates tagged the tab's tagID, or all of
     * them when it has none.
     */
    private static JsonObject groupItem(JsonObject group, Map<String, JsonObject> templates, String lang) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"groupCode", "model", "title", "intro", "icon", "banner", "orderNo", "publishTime", "sceneCode"}) {
            item.add(key, group.get(key));
        }
        int size = 0;
        for (JsonElement code : group.getAsJsonArray("templates")) {
            if (templates.containsKey(code.getAsString().toLowerCase(Locale.ROOT))) {
                size++;
            }
        }
        item.addProperty("size", size);
        item.addProperty("newcount", 0);
        item.addProperty("expiretime", 0);
        item.addProperty("lang", lang);
        JsonArray tabs = new JsonArray();
        for (JsonElement element : group.getAsJsonArray("secondTabList")) {
            JsonObject tab = element.getAsJsonObject();
            JsonObject parameter = new JsonObject();
            parameter.addProperty("tagID", SearchEndpoints.text(tab, "tagID"));
            JsonObject event = new JsonObject();
            event.addProperty("code", "630010");
            event.addProperty("parameter", parameter.toString());
            JsonObject out = new JsonObject();
            out.addProperty("name", SearchEndpoints.text(tab, "name"));
            out.add("order", tab.get("order"));
            out.add("event", event);
            tabs.add(out);
        }
        JsonObject extend = new JsonObject();
        extend.addProperty("packageModifyTime", group.get("publishTime").getAsString());
        extend.add("secondTabList", tabs);
        item.addProperty("extend", extend.toString());
        return item;
    }

    /**
     * The templates of a group in the group's order, each with the group's code and its place;
     * with a tag, only templates whose keywords hold it. An unknown group has none.
     */
    private static List<JsonObject> groupTemplates(LocalServer server, String groupCode, String tag) throws Exception {
        Map<String, JsonObject> templates = templatesByCode(server);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject group : groups(server)) {
            if (!SearchEndpoints.text(group, "groupCode").equals(groupCode)) {
                continue;
            }
            for (JsonElement code : group.getAsJsonArray("templates")) {
                JsonObject template = templates.get(code.getAsString().toLowerCase(Locale.ROOT));
                if (template == null || (!tag.isEmpty()
                        && !Arrays.asList(SearchEndpoints.text(template, "keywords").toLowerCase(Locale.ROOT).split("\\s+"))
                        .contains(tag.toLowerCase(Locale.ROOT)))) {
                    continue;
                }
                JsonObject item = template.deepCopy();
                item.addProperty("groupCode", groupCode);
                item.addProperty("orderNo", items.size() + 1);
                item.add("sceneCode", group.get("sceneCode"));
                items.add(item);
            }
        }
        return items;
    }

    /** {"success":true,...,"data":[page items],"count":all items}; pages count from 1. */
    private static JsonObject page(List<JsonObject> items, int pageNum, int pageSize) {
        JsonArray data = new JsonArray();
        int size = Math.max(1, pageSize);
        int from = Math.max(0, (Math.max(1, pageNum) - 1) * size);
        for (int i = from; i < items.size() && i < from + size; i++) {
            data.add(items.get(i));
        }
        JsonObject answer = LocalServer.platformOk(data);
        answer.addProperty("count", items.size());
        return answer;
    }

    /** Comma-separated codes, without blanks. */
    private static Set<String> split(String text) {
        Set<String> set = new HashSet<>();
        for (String s : text.split(",")) {
            if (!s.trim().isEmpty()) set.add(s.trim());
        }
        return set;
    }

    /** A JSON array of strings, or its text when a form carried it. */
    private static Set<String> strings(JsonElement element) {
        Set<String> set = new HashSet<>();
        if (element != null && element.isJsonArray()) {
            element.getAsJsonArray().forEach(e -> set.add(e.getAsString()));
        } else if (element != null && element.isJsonPrimitive()) {
            set.addAll(split(element.getAsString().replaceAll("[\\[\\]\"]", "")));
        }
        return set;
    }
}
