/*
 * Entry point that wires a caller-built configuration into the SDK. The single instance receives
 * init, which initialises template storage, stores the config in SdkState and passes reporting
 * settings to the event components. Once init has stored the config, ESSdkManager and SdkState
 * getters can return the downloader, uploader and engine. ClientConfig is a builder whose setters
 * each return the same object. init must run before anything reads SdkState, or those getters
 * return null.
 */
package com.dordeno.engine.component.enginebasic;

import android.content.Context;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.enginebasic.api.IESEventReport;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.engine.component.enginebasic.keep.Keep;
import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.event.QEventReceiver;

import eventreport.EventReportBridge;

import jallarix.engine.QEngine;

/**
 * 编辑sdk总库的入口类
 * 使用前，需调用{@link #init(Context, ClientConfig)}方法
 */
@Keep
public class ESSdkClient {

    /**
     * 单例持有者
     */
    public static class ClientHolder {
        /**
         * Created during class initialisation of the holder. The JVM runs that once, on first use,
         * and it is thread-safe.
         */
        public static final ESSdkClient instance = new ESSdkClient();

        public static ESSdkClient getInstance() {
            return instance;
        }
    }

    public static ESSdkClient getInstance() {
        return ClientHolder.getInstance();
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private ESSdkClient() {
    }

    /**
     * 效果库sdk初始化
     */
    public void init(Context ctx, ClientConfig config) {
        // Null arguments make init a silent no-op: nothing is stored, and SdkState getters keep
        // returning null.
        if (ctx == null || config == null) return;
        // Templates are set up before the config is stored. XytManager.init(Context) forwards with
        // innerStyleAPI false.
        XytManager.init(ctx.getApplicationContext());
        // Storing the config is what makes the downloader, uploader and engine reachable through
        // SdkState. A second init replaces the earlier config.
        SdkState.getInstance().setConfig(config);

        EventReportBridge.initReporter(config.eventReport);
        // deviceReport is false unless the caller set it, since a boolean field defaults to false
        // and the constructor leaves it untouched.
        QEventReceiver.deviceReport(ctx.getApplicationContext(), config.engine, config.deviceReport);
        QEventReceiver.setReportXytPerf(config.reportXytPerf);
    }

    /**
     * Public fields plus chained setters, for example new
     * ClientConfig().setEngine(e).setDeviceReport(true).setUploader(u).
     */
    public static class ClientConfig {

        /**
         * 文件下载功能接口
         * 需外准备及适配
         */
        public IESDownloader downloader;

        /**
         * 文件上传功能接口
         * 需外准备及适配
         */
        public IESUploader uploader;

        /**
         * 事件上报功能接口
         */
        public IESEventReport eventReport;

        /**
         * 设置引擎实例
         */
        public QEngine engine;

        /**
         * 是否拉取设备信息上报，默认不上报
         */
        public boolean deviceReport;
        /**
         * 模板的异常信息是否上报
         */
        public boolean reportXytPerf;

        public ClientConfig() {
        }

        public ClientConfig setDeviceReport(boolean deviceReport) {
            this.deviceReport = deviceReport;
            return this;
        }

        public ClientConfig setDownloader(IESDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public ClientConfig setEngine(QEngine engine) {
            this.engine = engine;
            return this;
        }


        public ClientConfig setEventReport(IESEventReport eventReport) {
            this.eventReport = eventReport;
            return this;
        }

        public ClientConfig setReportXytPerf(boolean reportXytPerf){
            this.reportXytPerf = reportXytPerf;
            return this;
        }

        public ClientConfig setUploader(IESUploader uploader) {
            this.uploader = uploader;
            return this;
        }


    }
}
