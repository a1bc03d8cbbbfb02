/*
 * Singleton that routes incoming push messages by channel type and refreshes the push token. The
 * dispatcher field exposes dispatchMessage to callers: groups are forwarded, channel 0 is handed
 * to the stored listener on the main thread, and channel 2 caches the payload and opens the main
 * page. PushTickCallback calls uploadToken on each channel result. uploadToken fetches error
 * entries on an IO thread, and on the main thread it turns code-6 entries into token refreshes.
 * Each such refresh also re-sends the device config with the cached tags through reportDeviceInfo.
 */
package app.push4;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.dordeno.vivashow.utils.PageRouter;
import com.dordeno.vivashow.utils.SimCardUtil;
import com.dordeno.vivashow.utils.StartupReporter;
import com.dordeno.vivashow.utils.TimingTracker;
import com.selterel.garvotia.module.service.notification.push.NotificationListener;

import app.push.ChannelCallback;
import app.push.ErrorInfo;
import app.push.PushConfig;
import app.push.PushFilter;
import app.push.PushMessage;
import app.push.PushMessageHandler;

import app.config3.AppConfig2;
import app.config3.PreferenceHelper;

import app.json.GsonUtils;
import app.log.Logger;
import payload.PushPayloadMeta;
import appcontext.AppContextHolder;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class PushManager {
    public String tag = "PushManager";

    /**
     * The method reference means that whoever calls getDispatcher ends up running dispatchMessage.
     */
    public PushMessageHandler dispatcher = (this::dispatchMessage);
    /**
     * Wires channel results back into uploadToken on this same manager.
     */
    public ChannelCallback retryCallback = new PushTickCallback(this);
    /**
     * Both checks return false for every input. Because shouldProcess calls toString on data, a
     * null data argument throws NullPointerException.
     */
    public PushFilter handler = new PushFilter() {
        @Override
        public boolean shouldIntercept(int channelType, Object data) {
            return false;
        }

        @Override
        public boolean shouldProcess(int channelType, Object data) {
            data.toString();
            return false;
        }
    };

    /**
     * The volatile field, together with the second null check under the class lock, lets
     * concurrent first callers share one fully constructed instance.
     */
    public static volatile PushManager instance;

    public static PushManager getInstance() {
        if (null == instance) {
            synchronized (PushManager.class) {
                if (null == instance) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }


    public PushMessageHandler getDispatcher() {
        return dispatcher;
    }

    public PushFilter getHandler() {
        return handler;
    }

    public ChannelCallback getRetryCallback() {
        return retryCallback;
    }

    /**
     * Timing and startup reporting run first for every message, whatever its channel. After that,
     * the extra JSON is parsed once, and the result is reused for both group forwarding and the
     * message-id extra.
     */
    private void dispatchMessage(Context ctx, PushMessage message) {
        // 处理接收到的推送消息
        TimingTracker.recordPushEvent();
        StartupReporter.submitTask();

        PushPayloadMeta push = GsonUtils.fromJson(message.extra, PushPayloadMeta.class);

        // Example: a payload with type GROUP and an empty groupId on channel 1 forwards target
        // "-1" along with the message's action type.
        if (push != null && (message.channelType == 1 || message.channelType == 0)
                && "GROUP".equals(push.type)) {
            String target = !TextUtils.isEmpty(push.groupId) ? push.groupId : "-1";
            app.push.PushManager.sendPushMessage(0, target, message.actionType);
        }

        // Channel 1 gets only the group forwarding above. Any other channel value falls through
        // both branches with nothing further done.
        if (message.channelType == 0) {
            // 渠道 0：在主线程回调监听器
            NotificationListener listener = PushListenerHolder.getInstance().getListener();
            if (listener != null) {
                // If no listener has been set, the message is dropped without being queued.
                new Handler(Looper.getMainLooper()).post(new MessageDispatchTask(this, message, listener));
            }
        } else if (message.channelType == 2) {
            // 渠道 2：缓存扩展字段并打开主页面
            if (!TextUtils.isEmpty(message.extra)) {
                AppContextHolder.getContext();
                PreferenceHelper.getPreferences("push_json").putString("push_json", message.extra);
            }

            Intent intent = new Intent();
            // NEW_TASK allows the page to start from a non-activity context, and CLEAR_TOP reuses
            // an existing main page instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The id comes from the parsed payload, not from message.messageId, so it is attached
            // only when the JSON parsed and contains an id.
            if (push != null && push.messageId != null) {
                intent.putExtra("event_message_id", push.messageId);
            }

            PageRouter.openMainActivityForResult(AppContextHolder.getContext(), intent, -1);
        }
    }

    /**
     * Builds a push config from the stored app key and device id, falling back to empty strings
     * when they are unset. It adds the SIM country code, the fixed value "315" and the given
     * ordered tags, then passes the config on for applying.
     */
    public void reportDeviceInfo(LinkedHashSet<String> tags) {
        String AppKey = AppConfig2.getString(AppContextHolder.getContext(), "JallaRix_AppKey", "");
        String userId = PreferenceHelper.getString("device_id", "");
        String countryCode = SimCardUtil.getCountryCode(AppContextHolder.context);
        PushConfig.PushConfigBuilder builder = new PushConfig.PushConfigBuilder("315", AppKey, userId, countryCode, tags);
        app.push.PushManager.applyTagsAndPostErrors(AppContextHolder.context, new PushConfig(builder));
    }

    public void uploadToken() {
        // Starting from a single value moves the error-list fetch inside flatMap, so it runs on
        // the IO scheduler set below rather than on the calling thread.
        Observable.just(true)
                .flatMap(new Function<Boolean, ObservableSource<List<ErrorInfo>>>() {
                    @Override
                    public ObservableSource<List<ErrorInfo>> apply(@NotNull Boolean s) throws Exception {
                        return app.push.PushManager.getErrorInfoList(AppContextHolder.getContext());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ErrorInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ErrorInfo> pushServerResponse) {
                        Logger.debug(tag, "uploadToken onNext");
                        if (pushServerResponse != null) {
                            for (ErrorInfo errorInfo : pushServerResponse) {
                                Logger.debug(tag, "uploadToken =" + errorInfo.code + " id = " + errorInfo.message);
                                // Only entries with code 6 and a non-empty message count as a new
                                // token, and the message text is passed on as that token. If
                                // several entries match, the refresh and the report run once per
                                // entry.
                                if (!TextUtils.isEmpty(errorInfo.message) && errorInfo.code == 6) {
                                    NotificationListener listener = PushListenerHolder.getInstance().getListener();
                                    if (listener != null) {
                                        listener.onTokenRefresh(errorInfo.message);
                                        Context context = AppContextHolder.getContext();
                                        // The null default means that when no tags have been
                                        // saved, the token is still refreshed but no device report
                                        // is sent.
                                        Set<String> tagSet = PreferenceHelper.getPreferences("PUSH_TAGS")
                                                .decodeStringSet("PUSH_TAGS", null, LinkedHashSet.class);
                                        if (tagSet != null) {
                                            // The copy is made because reportDeviceInfo takes a
                                            // LinkedHashSet specifically; copying keeps the saved
                                            // tag order.
                                            LinkedHashSet<String> redmi = new LinkedHashSet<>(tagSet);
                                            reportDeviceInfo(redmi);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and nothing is retried until the next channel
                        // result calls this method again.
                        Logger.error(tag, "uploadToken onError");
                    }

                    @Override
                    public void onComplete() {
                        Logger.debug(tag, "uploadToken onComplete");
                    }
                });
    }
}
