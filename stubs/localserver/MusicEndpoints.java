// Local server endpoints of the music picker and the music selection service (part of the local
// stand-in of the app's server, see LocalServer). Tracks come from stubs/data/music.json; relative
// file URLs there are made absolute against this server's base URL.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Locale;
import java.util.function.Predicate;

final class MusicEndpoints {

    static void register(LocalServer server) {
        // IMusicSelectServiceImp.getTemplateAudioInfoById (AudioInfoApi): one track by id and type.
        server.route("/api/rest/support/v2/audioinfo", request -> {
            long audioId = Long.parseLong(request.string("audioId", "-1"));
            int audioType = request.integer("audioType", 0);
            for (JsonElement element : server.dataArray("music.json")) {
                JsonObject track = element.getAsJsonObject();
                if (track.get("audioId").getAsLong() == audioId && track.get("audioType").getAsInt() == audioType) {
                    return LocalServer.apiOk(audioInfo(server, track));
                }
            }
            return LocalServer.apiError(404, "audio not found");
        });

        // MusicHttpHelper.fetchLyricInfo (LyricMusicApi.getLyricTab): the music list of the picker.
        // Form fields: a keyword in name or author (any case, empty for all), b class id (-999 or
        // absent: every class), c page size, d page from 1, onlyLrc 1 for tracks with lyrics only.
        server.route("/api/rest/support/tab", request -> {
            String keyword = request.string("a", "").toLowerCase(Locale.ROOT);
            int classId = request.integer("b", -999);
            int pageSize = Math.max(1, request.integer("c", 10));
            int pageNum = Math.max(1, request.integer("d", 1));
            boolean onlyLrc = request.integer("onlyLrc", 0) == 1;
            JsonArray matches = onlineTracks(server, keyword, track ->
                    (classId == -999 || track.get("classId").getAsInt() == classId)
                            && !(onlyLrc && track.get("lrc").getAsString().isEmpty()));
            JsonArray page = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(matches.size(), pageNum * pageSize); i++) {
                JsonObject track = matches.get(i).getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.addProperty("audioType", track.get("audioType").getAsInt());
                entry.addProperty("audioid", track.get("audioId").getAsString());
                entry.addProperty("name", track.get("name").getAsString());
                entry.addProperty("auther", track.get("author").getAsString());
                entry.addProperty("auid", track.get("authorId").getAsInt());
                entry.addProperty("nickname", track.get("nickname").getAsString());
                entry.addProperty("album", track.get("album").getAsString());
                // This list gives milliseconds (the picker's rows show it as it is); music.json holds seconds.
                entry.addProperty("duration", String.valueOf(track.get("duration").getAsLong() * 1000));
                entry.addProperty("audiourl", absolute(server, track, "audioUrl"));
                entry.addProperty("coverurl", absolute(server, track, "coverUrl"));
                entry.addProperty("lrc", absolute(server, track, "lrc"));
                page.add(entry);
            }
            JsonObject list = new JsonObject();
            list.addProperty("allcount", matches.size());
            list.add("audiolist", page);
            list.addProperty("result", true);
            return LocalServer.apiOk(list);
        });

        // MusicHttpHelper.searchAudio (TemplateRequests2.fetchAudioInfoListWithFuzzyMatch): tracks
        // whose name or author contains nameOrAuthor (any case), one page of pageSize from pageNum 1.
        server.route("/api/rest/tc/getAudioInfoListWithFuzzyMatch", request -> {
            String keyword = request.string("nameOrAuthor", "").toLowerCase(Locale.ROOT);
            int pageNum = Math.max(1, request.integer("pageNum", 1));
            int pageSize = Math.max(1, request.integer("pageSize", 20));
            JsonArray matches = onlineTracks(server, keyword, track -> true);
            JsonArray page = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(matches.size(), pageNum * pageSize); i++) {
                JsonObject track = matches.get(i).getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.addProperty("audioInfoId", track.get("audioId").getAsString());
                entry.addProperty("name", track.get("name").getAsString());
                entry.addProperty("author", track.get("author").getAsString());
                entry.addProperty("auid", track.get("authorId").getAsInt());
                entry.addProperty("album", track.get("album").getAsString());
                entry.addProperty("duration", track.get("duration").getAsString());
                entry.addProperty("size", track.get("size").getAsString());
                entry.addProperty("state", track.get("state").getAsString());
                entry.addProperty("audioUrl", absolute(server, track, "audioUrl"));
                entry.addProperty("coverUrl", absolute(server, track, "coverUrl"));
                entry.addProperty("lrc", absolute(server, track, "lrc"));
                page.add(entry);
            }
            JsonObject answer = LocalServer.platformOk(page);
            answer.addProperty("count", matches.size());
            return answer;
        });
    }

    private static JsonObject audioInfo(LocalServer server, JsonObject track) {
        JsonObject info = new JsonObject();
        info.addProperty("audioId", track.get("audioId").getAsLong());
        info.addProperty("audioType", track.get("audioType").getAsInt());
        info.addProperty("name", track.get("name").getAsString());
        info.addProperty("author", track.get("author").getAsString());
        info.addProperty("authorId", track.get("authorId").getAsLong());
        info.addProperty("auid", track.get("auid").getAsString());
        info.addProperty("nickname", track.get("nickname").getAsString());
        info.addProperty("audioUrl", absolute(server, track, "audioUrl"));
        info.addProperty("coverUrl", absolute(server, track, "coverUrl"));
        info.addProperty("lrc", absolute(server, track, "lrc"));
        return info;
    }

    /** A data file's "/files/..." URL on this server; empty stays empty. */
    /** The online tracks (audio type 2) that keep passes, whose name or author contains keyword (lower case). */
    private static JsonArray onlineTracks(LocalServer server, String keyword, Predicate<JsonObject> keep)
            throws IOException {
        JsonArray matches = new JsonArray();
        for (JsonElement element : server.dataArray("music.json")) {
            JsonObject track = element.getAsJsonObject();
            if (track.get("audioType").getAsInt() != 2 || !keep.test(track)) {
                continue;
            }
            String name = track.get("name").getAsString().toLowerCase(Locale.ROOT);
            String author = track.get("author").getAsString().toLowerCase(Locale.ROOT);
            if (name.contains(keyword) || author.contains(keyword)) {
                matches.add(track);
            }
        }
        return matches;
    }

    private static String absolute(LocalServer server, JsonObject track, String field) {
        String value = track.get(field).getAsString();
        return value.isEmpty() || !value.startsWith("/") ? value : server.url() + value.substring(1);
    }
}
