// Local server endpoints of sharing and app updates (part of the local stand-in of the app's
// server, see LocalServer): share words per template, group and language from
// stubs/data/share_words.json; the short-link services (ShortLinkApi and Firebase Dynamic
// Links), which keep each long link they shorten; and the version check from
// stubs/data/app_versions.json.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class ShareEndpoints {

    static void register(LocalServer server) {
        // TemplateShareManager.fetchShareWords: the words of the most specific entry - one for the
        // "templateCode", else one for the "groupCode", else a default - in the request's "lang"
        // if there is one in it, else in any language.
        server.route("/api/rest/tc/getShareWord", request -> {
            String ttid = request.string("templateCode", "");
            String group = request.string("groupCode", "");
            String lang = request.string("lang", "");
            JsonObject best = null;
            int bestScore = -1;
            for (JsonElement element : server.dataArray("share_words.json")) {
                JsonObject entry = element.getAsJsonObject();
                String entryTtid = SearchEndpoints.text(entry, "templateCode");
                String entryGroup = SearchEndpoints.text(entry, "groupCode");
                String entryLang = SearchEndpoints.text(entry, "lang");
                if ((!entryTtid.isEmpty() && !entryTtid.equals(ttid)) || (!entryGroup.isEmpty() && !entryGroup.equals(group))
                        || (!entryLang.isEmpty() && !lang.toLowerCase().startsWith(entryLang.toLowerCase()))) {
                    continue;
                }
                int score = (entryTtid.isEmpty() ? 0 : 4) + (entryGroup.isEmpty() ? 0 : 2) + (entryLang.isEmpty() ? 0 : 1);
                if (score > bestScore) {
                    best = entry;
                    bestScore = score;
                }
            }
            if (best == null) {
                return LocalServer.platformError(404, "no share words");
            }
            return LocalServer.platformOk(best.get("words"));
        });

        // ShortLinkApi.shortenUrl: one short link per long link, with the caller's app_key and
        // sign; the same long link always gets the same short code.
        server.route("/v2/short_url/shorten", request -> {
            if (request.query.getOrDefault("app_key", "").isEmpty() || request.query.getOrDefault("sign", "").isEmpty()) {
                throw new LocalServer.HttpError(401, "app_key and sign are required");
            }
            JsonArray answer = new JsonArray();
            JsonElement data = request.json == null ? null : request.json.get("data");
            if (data != null && data.isJsonArray()) {
                for (JsonElement element : data.getAsJsonArray()) {
                    String longUrl = SearchEndpoints.text(element.getAsJsonObject(), "url_long");
                    JsonObject item = new JsonObject();
                    item.addProperty("url_long", longUrl);
                    if (!longUrl.startsWith("http://") && !longUrl.startsWith("https://")) {
                        item.addProperty("success", false);
                        item.addProperty("error_code", "invalid_url");
                        item.addProperty("error_mes", "url_long is not a web link");
                    } else {
                        String code = shortCode(server, longUrl);
                        item.addProperty("success", true);
                        item.addProperty("short_code", code);
                        item.addProperty("url_short", server.url() + "s/" + code);
                    }
                    answer.add(item);
                }
            }
            return answer;
        });

        // Firebase Dynamic Links (stubs/com/google/firebase/dynamiclinks, for ShareLinkHandler):
        // a short link of the long link, on this server; the same long link gets the same code.
        server.route("/v1/shortLinks", request -> {
            String longLink = request.string("longDynamicLink", "");
            if (longLink.isEmpty()) {
                throw new LocalServer.HttpError(400, "longDynamicLink is required");
            }
            JsonObject item = new JsonObject();
            item.addProperty("shortLink", server.url() + "s/" + shortCode(server, longLink));
            return item;
        });

        // The long link kept for a short link made above.
        server.route("/v1/shortLinks:resolve", request -> {
            String shortLink = request.string("shortLink", "");
            String prefix = server.url() + "s/";
            List<JsonElement> links = server.stored("shortLinks");
            int index = -1;
            if (shortLink.startsWith(prefix)) {
                try {
                    index = Integer.parseInt(shortLink.substring(prefix.length()), 36) - 1;
                } catch (NumberFormatException ignored) {
                    // not a code of this server
                }
            }
            if (index < 0 || index >= links.size()) {
                throw new LocalServer.HttpError(404, "unknown short link");
            }
            JsonObject item = new JsonObject();
            item.addProperty("longDynamicLink", links.get(index).getAsString());
            return item;
        });

        // VersionRepository.checkVersion: the newest version offered to the request's "country"
        // (an entry without "countries" is offered everywhere); none gives data null.
        server.route("/api/rest/support/versionInfo/queryAppInfo", request -> {
            String country = request.string("country", "");
            JsonObject newest = null;
            for (JsonElement element : server.dataArray("app_versions.json")) {
                JsonObject entry = element.getAsJsonObject();
                JsonElement countries = entry.get("countries");
                boolean offered = countries == null || countries.getAsJsonArray().toString().contains("\"" + country + "\"");
                if (offered && (newest == null || entry.get("appVersionCode").getAsInt() > newest.get("appVersionCode").getAsInt())) {
                    newest = entry;
                }
            }
            if (newest == null) {
                return LocalServer.platformOk(null);
            }
            JsonObject answer = newest.deepCopy();
            answer.remove("countries");
            return LocalServer.platformOk(answer);
        });
    }

    /** The stored code of longUrl, or a new one (its number in base 36) stored with it. */
    private static synchronized String shortCode(LocalServer server, String longUrl) {
        List<JsonElement> links = server.stored("shortLinks");
        for (int i = 0; i < links.size(); i++) {
            if (links.get(i).getAsString().equals(longUrl)) {
                return Integer.toString(i + 1, 36);
            }
        }
        server.store("shortLinks", new com.google.gson.JsonPrimitive(longUrl));
        return Integer.toString(links.size() + 1, 36);
    }
}
