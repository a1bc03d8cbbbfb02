/*
 * Coordinates push delivery across channel loaders held in a process-wide singleton: channels are
 * registered by id, tags are sent out to each of them, and their token state is gathered into one
 * reactive list. It drops repeated messages by remembering their unique ids in shared preferences
 * for up to three days. It also forwards channel results and analytics events to listeners the
 * host app installs. A one-way disabled flag, once set, makes duplicate checks report every
 * message as a duplicate, hides the token and message callbacks, and stops result notifications
 * and push-event handling.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.push2.PushPrefs;
import app.push2.TimeoutLoader;

import io.reactivex.Observable;

import maps.MapBuilder;

import app.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONObject;

public class PushManager2 {
    /**
     * Preference key for a JSON object that maps each seen unique message id to the time in
     * milliseconds when it was first recorded.
     */
    public static final String MESSAGE_LIST_KEY = "key_push_message_list";

    /**
     * 1. 消息到达携带类型
     * 2. 消息上报类型
     */
    public static final String EVENT_REMOTE_ARRIVE = "Remote_Push_Arrive";
    public static final String EVENT_REMOTE_RECEIVE = "Remote_Push_Receive";
    public static final String EVENT_REMOTE_RECEIVE_SHOW = "Remote_Push_Receive_Show";
    public static final String EVENT_REMOTE_CLICK = "Remote_Push_Click";

    public static final String EVENT_DEV_RECEIVE = "Dev_Event_Push_Receive";
    public static final String EVENT_DEV_CLICK = "Dev_Event_Push_Click";

    // 消息缓存有效期为3天
    public static final long MESSAGE_EXPIRE_SECONDS = 72 * 60 * 60;

    /**
     * Channel loaders keyed by channel id. SparseArray iterates in ascending key order, so every
     * loop over the channels visits them in id order.
     */
    public SparseArray<TimeoutLoader> channels = new SparseArray<>();
    public PushFilter messageCallback;
    public PushMessageHandler tokenCallback;
    public PushResultListener resultListener;
    public ChannelCallback channelCallback;
    public EventReporter eventReporter;
    /**
     * Gates callbacks and notifications; setDisabled lets it go from false to true but never back.
     */
    public boolean disabled;

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully
     * constructed instance visible to threads that skip the lock.
     */
    public static volatile PushManager2 instance;
    public static volatile boolean initialized;

    public static PushManager2 getInstance() {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new PushManager2();
                }
            }
        }
        return instance;
    }

    public void setChannelCallback(ChannelCallback channelCallback) {
        this.channelCallback = channelCallback;
    }


    // channels take no action on this callback
    public void onInit(Context applicationContext, int debug, int traceId, int appId, int tenantId) {
        for (int index = 0; index < channels.size(); index++) {
            int channelId = channels.keyAt(index);
            TimeoutLoader loader = channels.get(channelId);
        }
    }

    // channels take no action on this callback
    public void refreshPush(Context context) {
        for (int index = 0; index < channels.size(); index++) {
            int channelId = channels.keyAt(index);
            TimeoutLoader loader = channels.get(channelId);
        }
    }

    /**
     * Registering an id that already exists replaces its loader.
     */
    public synchronized void addChannel(int channelId, TimeoutLoader loader) {
        channels.put(channelId, loader);
    }


    /**
     * Returns true to mean the message should be dropped: always when disabled, and when its
     * unique_messageid was already recorded. Messages without an id are never treated as
     * duplicates and are not stored.
     */
    public boolean isDuplicate(String message) {
        if (disabled) {
            return true;
        }

        String uniqueMessageId = "";
        // The substring test skips JSON parsing for messages that cannot carry the id field.
        if (!TextUtils.isEmpty(message)
                && message.contains("unique_messageid")) {
            try {
                JSONObject extra = new JSONObject(message);
                uniqueMessageId = extra.optString("unique_messageid");
            } catch (Exception e) {
                // unparsable message: treated as having no id
            }
        }

        if (TextUtils.isEmpty(uniqueMessageId)) {
            return false;
        }
        try {
            // An empty preference value starts a fresh map, so the first message ever seen cannot
            // be a duplicate.
            String messageData = PushPrefs.getSharedPref().getString(MESSAGE_LIST_KEY, "");
            JSONObject messageJsonData = null;
            if (TextUtils.isEmpty(messageData)) {
                messageJsonData = new JSONObject();
            } else {
                messageJsonData = new JSONObject(messageData);
            }

            boolean duplicate = true;
            // A first sighting records the current time and reports false. A repeat reports true
            // and prunes old entries, so pruning happens only when a duplicate arrives.
            if (TextUtils.isEmpty(messageJsonData.optString(uniqueMessageId))) {
                messageJsonData.put(uniqueMessageId, System.currentTimeMillis());
                duplicate = false; //没有重复，可以继续下一步了；
            } else {
                // drop ids older than the expiry period
                List<String> removeList = new ArrayList<>();
                Iterator<String> iter = messageJsonData.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // A stored value that does not parse as a long throws into the outer catch, so
                    // the message counts as new and nothing is written back.
                    long time = Long.parseLong(messageJsonData.optString(key));
                    // Math.abs also counts entries stamped in the future, as after a clock change.
                    // For example, an id stored 80 hours ago gives a delta of 288000 s, which is
                    // above the 259200 s limit, so it is removed.
                    long delta = (Math.abs(time - System.currentTimeMillis())) / 1000;
                    if (delta > MESSAGE_EXPIRE_SECONDS) {
                        removeList.add(key);
                    }
                }

                for (String key : removeList) {
                    messageJsonData.remove(key);
                }
            }

            // Written back in both branches, so either the newly added id or the pruned map is
            // persisted.
            PushPrefs.getSharedPref().setString(PushManager2.MESSAGE_LIST_KEY, messageJsonData.toString());
            return duplicate;
        } catch (Exception ex) {
            return false;
        }
    }

    public synchronized TimeoutLoader getChannel(int channelId) {
        return channels.get(channelId);
    }

    /**
     * Returns null while disabled, so callers must handle a missing callback even after one was
     * set.
     */
    public PushMessageHandler getTokenCallback() {
        if (disabled) {
            return null;
        }
        return tokenCallback;
    }

    public PushFilter getMessageCallback() {
        if (disabled) {
            return null;
        }
        return messageCallback;
    }

    /**
     * Emits one list of ErrorInfo with one entry per registered channel, once each channel's
     * lookup has finished or used up its retries. At most two lookups run at once, and results are
     * merged as they complete, so the list order may differ from channel id order.
     */
    public Observable<List<ErrorInfo>> getErrorInfoList(Context context) {
        final Context appContext = context.getApplicationContext();

        // Channel ids are copied first, so the stream works over a fixed list.
        List<Integer> channelIds = new ArrayList<>();
        for (int index = 0; index < channels.size(); index++) {
            int channelId = channels.keyAt(index);
            channelIds.add(channelId);
        }

        return Observable.fromIterable(channelIds)
                .flatMap(new TokenLoader(this, appContext), 2)
                .toList(16)
                .toObservable();
    }

    public PushResultListener getResultListener() {
        return resultListener;
    }

    public boolean isDisabled() {
        return disabled;
    }

    // channels take no action on this callback
    public void onActivityCreated(Activity activity) {
        for (int index = 0; index < channels.size(); index++) {
            int channelId = channels.keyAt(index);
            TimeoutLoader loader = channels.get(channelId);
        }
    }

    // channels take no action on this callback
    public void onActivityDestroyed(Activity activity) {
        for (int index = 0; index < channels.size(); index++) {
            int channelId = channels.keyAt(index);
            TimeoutLoader loader = channels.get(channelId);
        }
    }

    /**
     * Events are silently dropped when no reporter has been set.
     */
    public void reportEvent(String event, HashMap<String, String> maps) {
        if (this.eventReporter != null) {
            this.eventReporter.onEventReport(event, maps);
        }
    }

    /**
     * Notifies the result listener before the channel callback, skipping whichever is null;
     * nothing is sent while disabled.
     */
    public final void notifyResultListener(int channelStatus) {
        if (disabled) {
            return;
        }

        if (this.resultListener != null) {
            this.resultListener.onResult(channelStatus);
        }

        if (channelCallback != null) {
            channelCallback.onChannelResult(channelStatus);
        }
    }

    public void reportRemoteArrive(String type, String text) {
        reportEvent(PushManager2.EVENT_REMOTE_ARRIVE, MapBuilder.of("type", type, "carrier", text));
    }

    /**
     * The map from MapBuilder is extended with the token before reporting, so click events carry
     * extras, carrier and token.
     */
    public void reportDevClick(String carrier, String extras, String token) {
        HashMap<String, String> hashMap = MapBuilder.of("extras", extras, "carrier", carrier);
        hashMap.put("token", token);
        reportEvent(PushManager2.EVENT_DEV_CLICK, hashMap);
    }

    public void reportDevReceive(String type, String text, String token) {
        HashMap<String, String> hashMap = MapBuilder.of("type", type, "carrier", text);
        hashMap.put("token", token);
        reportEvent(PushManager2.EVENT_DEV_RECEIVE, hashMap);

    }

    // channels take no action on this callback
    public void onPushEvent(Context context, String bundle) {
        if (disabled) {
            return;
        }

        for (int index = 0; index < channels.size(); index++) {
            int channelId = channels.keyAt(index);
            TimeoutLoader loader = channels.get(channelId);
        }
    }

    /**
     * 消息的展示结果
     */
    public void reportDisplayResult(int from, String type, int result) {
        // Maps the source to an event: 2 reports a click with the formatted result under carrier,
        // 1 reports a shown receipt and 0 a receipt, both under show_result. Any other value
        // reports nothing. For example, from 1 sends Remote_Push_Receive_Show with type and
        // show_result.
        HashMap maps = MapBuilder.of("type", type);
        String text = ShowResultFormatter.format(result);
        String event;
        if (from == 2) {
            event = PushManager2.EVENT_REMOTE_CLICK;
            maps.put("carrier", text);
        } else if (from == 1) {
            event = PushManager2.EVENT_REMOTE_RECEIVE_SHOW;
            maps.put("show_result", text);
        } else if (from == 0) {
            event = PushManager2.EVENT_REMOTE_RECEIVE;
            maps.put("show_result", text);
        } else {
            return;
        }

        reportEvent(event, maps);
    }

    /**
     * Strips null entries from the caller's set in place, then logs the tags comma-joined with a
     * trailing comma, so {a, b} gives "a,b,". It then passes the alias and that same set, which
     * may be null, to requestAds on every channel.
     */
    public void applyTags(Context context, String alias, LinkedHashSet<String> tags) {
        // Any error thrown while removing nulls is swallowed, so the tags still go out to the
        // channels.
        try {
            // drop null tags
            if (tags != null && tags.contains(null)) {
                tags.remove(null);
            }
        } catch (Throwable e) {
        }

        StringBuilder builder = new StringBuilder();
        for (String item : tags != null ? tags : new LinkedHashSet<String>()) {
            builder.append(item).append(",");
        }
        Logger.log("applyTags:strAlias=" + alias + ", tags=" + builder.toString());

        for (int index = 0; index < channels.size(); index++) {
            int channelId = channels.keyAt(index);
            TimeoutLoader loader = channels.get(channelId);
            loader.requestAds(context, alias, tags);
        }
    }

    // channels take no action on this callback
    public void onStop(Context context) {
        for (int index = 0; index < channels.size(); index++) {
            int channelId = channels.keyAt(index);
            TimeoutLoader loader = channels.get(channelId);
        }
    }

    public void setTokenCallback(PushMessageHandler tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    public void setEventReporter(EventReporter eventReporter) {
        this.eventReporter = eventReporter;
    }

    public void setMessageCallback(PushFilter messageCallback) {
        this.messageCallback = messageCallback;
    }

    public void setResultListener(PushResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * One-way latch: setDisabled(false) after setDisabled(true) has no effect, so the manager
     * cannot be re-enabled in this process.
     */
    public void setDisabled(boolean disabled) {
        if (!this.disabled) {
            this.disabled = disabled;
        }
    }
}
