package com.selterel.module.app.fragment;

import android.content.Context;

import com.dordeno.vivashow.task.TaskPoolHelper;
import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.IAppNotLazyFrameworkService;

import app.config3.AppConfig2;
import app.framework.FrameworkInit;
import app.push.PushOptions;
import app.push4.PushManager;
import appcontext.AppContextHolder;
import monitor2.MonitorReporter;
import network.NetRemoteConfig;
import tree.Branch;
import tree.Leaf;

/**
 * The framework work that App.onCreate runs at once (initNotLazyServices) rather than on first
 * use: the HTTP layer gets its context, the app key it sends and signs with and the page header,
 * and push starts with the message handler, filter and tick callback of app.push4.PushManager;
 * server error answers go to ReportCallbackForwarder; then FrameworkInit sets up the media engine
 * and the workspace, and the advertising id is fetched.
 */
@Leaf(branch = @Branch(name = "com.selterel.module.app.fragment.RouterAppFramework"), leafType = LeafType.SERVICE)
public class AppNotLazyFrameworkServiceImpl implements IAppNotLazyFrameworkService {

    @Override
    public void onCreate() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void init() {
        Context context = AppContextHolder.getContext();
        NetRemoteConfig.getInstance().setContext(context)
                .setSecret(AppConfig2.getString(context, "JallaRix_AppKey", ""))
                .setAuthProvider(new HttpHeaderProvider())
                .setResponseHandler(new ReportCallbackForwarder());
        PushManager pushManager = PushManager.getInstance();
        app.push.PushManager.init(context, new PushOptions.Builder()
                .setMessageHandler(pushManager.getDispatcher())
                .setMessageFilter(pushManager.getHandler())
                .setTracker(pushManager.getRetryCallback())
                .build());
        MonitorReporter.setListener(new KvEventCallback());
        // Media engine and workspace (assets, ini files, local templates) on the task pool.
        new FrameworkInit(AppContextHolder.getApplication()).init();
        TaskPoolHelper.getExecutor().execute(new FrameworkInitTask());
    }
}
