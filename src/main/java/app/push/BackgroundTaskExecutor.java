/*
 * Reports a push registration to the server: execute records the config as task, then takes the
 * channel results from PushManager2 and, in a flatMap, builds one JSON body from the config
 * fields, the package name and the tokens before posting it through PushApi's reportToken. toJson
 * keeps only entries whose message is non-empty. The work runs on the io scheduler, and the
 * outcome is only logged.
 */
package app.push;

import android.content.Context;

import app.log.Logger;
import app.push3.PushApi;

import http.core.HttpCore;
import http.core.JsonRequestFactory;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a push registration (ids, tags and the tokens of the channels) to the server. The last one
 * sent is kept as the task, so it can be sent again when a channel delivers its token later.
 */
public class BackgroundTaskExecutor {
    public static final String TAG = "PushTokenReport";

    public static volatile PushConfig task;

    public static void execute(Context context, final PushConfig pushConfig) {
        // Stored before the request is built, so task holds this config even while the send is
        // pending or if it fails; volatile makes the newest value visible to other threads.
        task = pushConfig;
        PushManager2.getInstance().getErrorInfoList(context)
                .flatMap(tokens -> {
                    JSONObject content = new JSONObject();
                    content.put("accountId", pushConfig.accountId);
                    content.put("appId", pushConfig.appId);
                    content.put("appKey", pushConfig.appKey);
                    content.put("appSecret", pushConfig.appSecret);
                    content.put("alias", pushConfig.alias);
                    // A null tag set is sent as an empty array rather than being left out.
                    content.put("tags", new JSONArray(pushConfig.tags == null ? java.util.Collections.emptySet() : pushConfig.tags));
                    content.put("excludedTags", new JSONArray(pushConfig.excludedTags == null ? java.util.Collections.emptySet() : pushConfig.excludedTags));
                    content.put("packageName", context.getPackageName());
                    content.put("tokens", toJson(tokens));
                    PushApi api = HttpCore.createService(PushApi.class, PushApi.PATH);
                    return api.reportToken(JsonRequestFactory.createJsonRequest(PushApi.PATH, content));
                })
                .subscribeOn(Schedulers.io())
                .subscribe(response -> Logger.debug(TAG, "reportToken success=" + response.success + " data=" + response.data),
                        error -> Logger.error(TAG, "reportToken failed", error));
    }

    /**
     * Each ErrorInfo gives the channel in code and its token in message, so code 6 with message
     * "abc" becomes {"pushType":6,"token":"abc"}.
     */
    private static JSONArray toJson(List<ErrorInfo> tokens) throws Exception {
        JSONArray array = new JSONArray();
        for (ErrorInfo info : tokens) {
            // channels without a token are left out
            if (info.message != null && !info.message.isEmpty()) {
                JSONObject item = new JSONObject();
                item.put("pushType", info.code);
                item.put("token", info.message);
                array.put(item);
            }
        }
        return array;
    }
}
