package sdk;

import android.app.Application;
import android.content.Context;

import com.kaka.analysis.mobile.ub.model.AnalysisData;

import java.util.HashMap;
import java.util.UUID;

import kaka.analytics.ActivityTracker;
import kaka.analytics.EventProducer;
import kaka.analytics.EventQueue;
import kaka.analytics.PendingEvent;

/**
 * The Kaka analytics back-end: one event producer (store, then batch upload), the page tracker,
 * and the session. Events that come before start or while collection is off wait in EventQueue.
 */
public class KakaSdk {

    private static final KakaSdk INSTANCE = new KakaSdk();

    private volatile KakaConfig config;
    private volatile EventProducer producer;
    private volatile String sessionId;

    public static KakaSdk getInstance() {
        return INSTANCE;
    }

    /** Starts once; a later call only takes the new config. */
    public synchronized void init(Context context, KakaConfig kakaConfig) {
        config = kakaConfig;
        if (producer != null) {
            return;
        }
        sessionId = UUID.randomUUID().toString();
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityTracker());
        producer = new EventProducer();
        if (kakaConfig.eventEnabled) {
            EventQueue.flushTo(producer);
        }
    }

    public KakaConfig getConfig() {
        return config;
    }

    public void setEventEnabled(boolean enabled) {
        KakaConfig kakaConfig = config;
        if (kakaConfig == null) {
            return;
        }
        kakaConfig.eventEnabled = enabled;
        if (enabled && producer != null) {
            EventQueue.flushTo(producer);
        }
    }

    public void onEvent(String eventId, HashMap<String, String> params) {
        PendingEvent event = new PendingEvent();
        event.label = eventId;
        if (params != null) {
            event.params.putAll(params);
        }
        KakaConfig kakaConfig = config;
        EventProducer eventProducer = producer;
        if (eventProducer == null || kakaConfig == null || !kakaConfig.eventEnabled) {
            EventQueue.enqueueDelayed(event);
        } else {
            eventProducer.sendEvent(event);
        }
    }

    public void updateUser(String userName, long duid) {
        KakaConfig kakaConfig = config;
        if (kakaConfig != null) {
            kakaConfig.userNick = userName;
            kakaConfig.shortUserId = duid;
        }
    }

    /** A page or session log from the page tracker. */
    public void trackEvent(AnalysisData data) {
        EventProducer eventProducer = producer;
        if (eventProducer != null) {
            eventProducer.onEvent(data);
        }
    }

    /** Uploads what is stored now (the app went to the background). */
    public void scheduleFlush() {
        EventProducer eventProducer = producer;
        if (eventProducer != null) {
            eventProducer.scheduleUpload(0);
        }
    }

    /** The app's device id, which the logs carry as "aei". */
    public String getAei() {
        KakaConfig kakaConfig = config;
        return kakaConfig != null ? kakaConfig.deviceId : null;
    }

    /** Names the upload requests: the same device id. */
    public String getClientId() {
        return getAei();
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isApiMonitorEnabled() {
        KakaConfig kakaConfig = config;
        return kakaConfig != null && kakaConfig.apiMonitorEnabled;
    }
}
