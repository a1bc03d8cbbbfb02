package testsetup;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import app.request2.DateInfo;
import appcontext.AppContextHolder;
import http.core.HttpCore;
import localserver.LocalServer;
import network.NetRemoteConfig;

/**
 * What App.onCreate sets up before a job runs, for tests that run under a plain
 * {@code android.app.Application} (App itself is not created there).
 */
public final class AppSetup {

    private AppSetup() {
    }

    /** The app context and the MMKV preferences, as App starts them. */
    public static void initContextAndPreferences(Application app) {
        AppContextHolder.init(app);
        MMKV.initialize(app);
    }

    /** The HTTP layer as App.initHttpCore sets it up, with an 8-digit app key (only the first call in a sandbox counts). */
    public static void initHttpCore(Application app) {
        DateInfo httpConfig = new DateInfo();
        httpConfig.dateCode = "20240101";
        HttpCore.init(app, httpConfig);
    }

    /**
     * Starts the local server (once; later calls find the running one), which points the app's base
     * URLs at it, and sets up what the app's server calls need: context and preferences, the request
     * secret (blank: nothing in the app sets one) and the HTTP layer. Returns the running server.
     */
    public static LocalServer initForLocalServer(Application app) {
        LocalServer server = LocalServer.start();
        initContextAndPreferences(app);
        NetRemoteConfig.getInstance().setSecret("");
        initHttpCore(app);
        return server;
    }
}
