/*
 * Runs one background HandlerThread that owns the event pipeline. Incoming events become
 * AnalysisData, are filled, serialized to JSON and buffered in pendingLogs, and a periodic tick
 * writes that buffer to the database. Upload messages load up to UPLOAD_BATCH stored rows, send
 * them and delete them on success. Every call of storeEntity and flushToDatabase here comes from
 * the handler, so pendingLogs is used on that one thread. Startup queues a cleanup, staged
 * uploads, the flush tick and, on the main thread, a ReportTimer that keeps requesting uploads.
 */
package kaka.analytics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import rx.ReactiveObserver;

import com.google.gson.Gson;
import com.kaka.analysis.mobile.ub.db.KakaLogEntity;
import com.kaka.analysis.mobile.ub.db.dao.Order;
import com.kaka.analysis.mobile.ub.model.AnalysisData;

import app.log.upload.AnalysisApiProxy;
import app.log.upload.LogBatch;
import app.log.upload.UploadResponse;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import sdk.AnalyticsReporter;
import sdk.KakaConfig;
import sdk.KakaSdk;

import db.KakaDatabase;

import feature.FeatureSwitch;

public class EventProducer {
    public static final String TAG  = "KakaProducer";

    // 事件写入
    public static final int MSG_EVENT = 10;    // sendEvent → handler
    public static final int MSG_EVENT_NOW = 11; // onEvent → handler
    public static final int MSG_FLUSH_TICK = 12;  // 定时批量写入
    /**
     * MSG_SAVE_BATCH builds like MSG_EVENT but fills device info instead of session info.
     */
    public static final int MSG_SAVE_BATCH = 15;
    // 上传
    public static final int MSG_UPLOAD = 20;   // 触发后台上传
    // 删除已上传的日志
    public static final int MSG_DELETE = 30;
    // 清理
    public static final int MSG_CLEANUP = 40;

    public static final int MAX_ROWS = 10000;
    public static final int UPLOAD_BATCH = 1000;
    /**
     * Rows older than this are trimmed: 10 minutes when AnalyticsReporter.debug is set, 72 hours
     * otherwise; the value is read once when the class loads.
     */
    public static final long EXPIRE_MS = AnalyticsReporter.debug ? 10 * 60 * 1000L : 72 * 60 * 60 * 1000L;


    public final Handler handler;
    /**
     * Serialized events waiting for the next flush; they are written to the database before every
     * upload, delete or cleanup, so those steps see every buffered row.
     */
    public ArrayList<KakaLogEntity> pendingLogs = new ArrayList<>();

    /**
     * Prevents overlapping uploads; cleared when an upload response or error arrives, or when a
     * batch has no normal rows.
     */
    public boolean uploading = false;

    public EventProducer(){
        HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_EVENT: {
                        AnalysisData entity = EventDataBuilder.buildEvent((PendingEvent) msg.obj);
                        EventDataBuilder.fillSessionInfo(entity);
                        storeEntity(entity);
                        break;
                    }
                    case MSG_EVENT_NOW: {
                        AnalysisData entity = (AnalysisData) msg.obj;
                        EventDataBuilder.fillSessionInfo(entity);
                        storeEntity(entity);
                        break;
                    }
                    case MSG_FLUSH_TICK: {
                        flushToDatabase();
                        // The tick re-arms itself, so the single scheduleTick in the constructor
                        // keeps flushing for the life of the thread.
                        scheduleTick();
                        break;
                    }
                    case MSG_UPLOAD: {
                        flushToDatabase();
                        uploadPendingLogs();
                        break;
                    }
                    case MSG_DELETE: {
                        flushToDatabase();
                        deleteLogs((List<KakaLogEntity>)msg.obj);
                        break;
                    }
                    case MSG_CLEANUP: {
                        flushToDatabase();
                        cleanExpiredLogs();
                        break;
                    }
                    case MSG_SAVE_BATCH: {
                        AnalysisData entity = EventDataBuilder.buildEvent((PendingEvent) msg.obj);
                        EventDataBuilder.fillDeviceInfo(entity);
                        storeEntity(entity);
                        break;
                    }
                }
            }

        };
        // 启动时立即清理一次
        Message clean = Message.obtain();
        clean.what = MSG_CLEANUP;
        handler.sendMessage(clean);
        boolean isSmallContinueReport = FeatureSwitch.getInstance().isSmallContinueReport();
        // Uploads fire at 1.5 s and 12 s, plus 7 s when the small continue-report switch is on;
        // the cleanup is sent without delay, so it runs first.
        handler.sendEmptyMessageDelayed(MSG_UPLOAD, 1500);
        if (isSmallContinueReport) {
            handler.sendEmptyMessageDelayed(MSG_UPLOAD, 7000);
        }
        handler.sendEmptyMessageDelayed(MSG_UPLOAD, 12000);
        scheduleTick();
        // The ReportTimer is built on the main looper, and each of its reports replaces any queued
        // upload with an immediate one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new ReportTimer(new ReportTimer.ReportListener() {
                    @Override
                    public void onReport() {
                        scheduleUpload(0);
                    }
                });
            }
        });
    }
    public void onEvent(AnalysisData entity) {
        KakaConfig config = KakaSdk.getInstance().getConfig();
        // Events are dropped before queuing when there is no config or events are disabled;
        // sendEvent and sendDelayedEvent skip this check.
        if (config == null || !config.eventEnabled) {
            return;
        }
        Message message = Message.obtain();
        message.what = MSG_EVENT_NOW;
        message.obj = entity;
        handler.sendMessage(message);
    }

    public final void deleteLogs(@NonNull List<KakaLogEntity> logs) {
        System.currentTimeMillis();
        KakaDatabase.getInstance().getLogDao().removeEntities(logs);
        logs.size();
        System.currentTimeMillis();
    }

    public final void cleanExpiredLogs() {
        System.currentTimeMillis();
        // 删除过期的事件
        KakaDatabase.getInstance().getLogDao().trimOldLogs(MAX_ROWS, EXPIRE_MS);
        System.currentTimeMillis();
    }

    public final boolean isOnAppPage() {
        String pageName = ActivityTracker.getCurrentPage();
        return "Application".equals(pageName);
    }

    public void sendDelayedEvent(@NonNull PendingEvent event) {
        Message message = Message.obtain();
        message.what = MSG_SAVE_BATCH;
        message.obj = event;
        handler.sendMessage(message);
    }

    public void sendEvent(@NonNull PendingEvent event) {
        Message message = Message.obtain();
        message.what = MSG_EVENT;
        message.obj = event;
        handler.sendMessage(message);
    }



    public void onEventStored(@NonNull PendingEvent event) {

    }

    public final void storeEntity(@NonNull AnalysisData entity) {
        System.currentTimeMillis();
        KakaLogEntity logEntity = new KakaLogEntity();
        logEntity.setCreateTime(entity.local_timestamp);
        try {
            // Each event becomes one row whose create time is the event's local timestamp and
            // whose data is its Gson JSON; an ArrayIndexOutOfBoundsException from Gson drops just
            // that event.
            logEntity.setData(new Gson().toJson(entity));
            pendingLogs.add(logEntity);
            System.currentTimeMillis();
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    public final void uploadMonitorLogs(final List<KakaLogEntity> pendingSendMonitorLogLists) {
        // Monitor rows are sent only when API monitoring is enabled, and the response is ignored.
        // Their deletion comes from uploadPendingLogs, which deletes the whole loaded batch.
        if(!KakaSdk.getInstance().isApiMonitorEnabled()) return;
        if (pendingSendMonitorLogLists == null || pendingSendMonitorLogLists.size() == 0) return;

        LogBatch monitorLogBatch = new LogBatch(0);
        monitorLogBatch.entries = pendingSendMonitorLogLists;

        pendingSendMonitorLogLists.size();

        AnalysisApiProxy.sendMetricLog(monitorLogBatch).subscribe(new ReactiveObserver() {
            public void onResponse(UploadResponse response) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object responseObj) {
                UploadResponse response = (UploadResponse) responseObj;
            }
        });
    }

    public final void uploadPendingLogs(){
        KakaConfig config = KakaSdk.getInstance().getConfig();
        // With bgStartNotUpload set, nothing uploads while the page is still "Application", i.e.
        // before any activity has resumed.
        if(config != null && config.bgStartNotUpload && isOnAppPage()) return;
        // Oldest rows come first, at most UPLOAD_BATCH (1000) per pass.
        List<KakaLogEntity> logs = KakaDatabase.getInstance().getLogDao().loadEntities(Order.ASC, UPLOAD_BATCH);
        if(logs.size() == 0) return;
        // While a send is in flight, the upload retries in 3 s instead of sending the same rows
        // twice.
        if(uploading){
            scheduleUpload(3000);
            return;
        }
        uploading = true;
        ArrayList<KakaLogEntity> normalLogs = new ArrayList<>();
        ArrayList<KakaLogEntity> monitorLogs = new ArrayList<>();
        for (KakaLogEntity entity : logs) {
            if (entity == null || TextUtils.isEmpty(entity.data)) continue;
            // Rows whose JSON contains the monitor marker go to the monitor channel. Null or empty
            // rows are skipped but stay in logs, so they are deleted along with the batch.
            if (!entity.data.contains("KaKa_Analysis_API_Monitor_QND")) {
                normalLogs.add(entity);
            } else {
                monitorLogs.add(entity);
            }
        }
        uploadMonitorLogs(monitorLogs);
        normalLogs.size();
        // With only monitor or empty rows, the whole loaded batch is deleted at once and an event
        // records that.
        if(normalLogs.size() == 0){
            Message clean = Message.obtain();
            clean.what = MSG_DELETE;
            clean.obj = logs;
            handler.sendMessage(clean);
            AnalyticsReporter.onEvent("Kaka_Event_Upload_List_Empty_Delete", null);
            uploading = false;
            return ;
        }
        LogBatch logBatch = new LogBatch(0);
        logBatch.entries = normalLogs;

        AnalysisApiProxy.sendLogUpload(logBatch).subscribe(new ReactiveObserver<UploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                logs.size();
                e.getClass();
                // A failed full batch (1000 rows) triggers a cleanup pass; otherwise the rows stay
                // stored for a later upload.
                if(logs.size() >= UPLOAD_BATCH){
                    Message clean = Message.obtain();
                    clean.what = MSG_CLEANUP;
                    handler.sendMessage(clean);
                }
                uploading = false;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(UploadResponse response) {
                // Rows are deleted only when the response reports success; on failure they stay
                // and are sent again later. Deletion is posted to the handler so the database work
                // runs on the producer thread whatever thread delivers this callback.
                if(response.success){
                    logs.size();
                    Message clean = Message.obtain();
                    clean.what = MSG_DELETE;
                    clean.obj = logs;
                    handler.sendMessage(clean);
                } else {
                    logs.size();
                }
                uploading = false;
            }
        });
    }

    public final void flushToDatabase(){
        if (pendingLogs.size() == 0) {
            return;
        }
        System.currentTimeMillis();
        // The buffer is cleared only after saveEntities returns, so if saving throws, the rows are
        // not cleared.
        KakaDatabase.getInstance().getLogDao().saveEntities(pendingLogs);
        pendingLogs.clear();
        System.currentTimeMillis();
    }

    public final void scheduleTick() {
        // Flushes every 1 s while any activity is started and every 10 s otherwise; visibility is
        // checked again at each tick.
        handler.sendEmptyMessageDelayed(MSG_FLUSH_TICK, ActivityTracker.isVisible() ? 1000:10000);
    }

    public void scheduleUpload(int delayMs) {
        // Removing queued uploads first collapses repeated requests into one upload at the newest
        // delay.
        if(handler.hasMessages(MSG_UPLOAD)){
            handler.removeMessages(MSG_UPLOAD);
        }
        handler.sendEmptyMessageDelayed(MSG_UPLOAD, delayMs);
    }
}
