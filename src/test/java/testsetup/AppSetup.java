package testsetup;

import android.app.Application;

import androidx.lifecycle.LifecycleDispatcher;
import androidx.lifecycle.ProcessLifecycleOwner;

import android.os.Looper;

import com.dordeno.common.retrofitlib.api.appconfig.AppProxy;
import com.dordeno.vivashow.ad.AdConfigManager;
import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.dordeno.vivashow.router.v2.ModuleServiceV2;
import com.selterel.module.app.fragment.AppNotLazyFrameworkServiceImpl;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.config3.PreferenceHelper;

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

    /**
     * What the manifest's androidx.startup provider (ProcessLifecycleInitializer) does when the host
     * starts the app's process: the process lifecycle (foreground while an activity is started) follows
     * this Application's activities. Robolectric installs no providers for a test and keeps the
     * process-wide owner of an earlier test, so each test that needs it attaches it to its own Application
     * and stops its activities at the end (the process goes to the background again).
     */
    public static void startProcessLifecycle(Application app) {
        LifecycleDispatcher.init(app);
        ProcessLifecycleOwner.init$lifecycle_process_release(app);
    }

    /**
     * The start of App.onCreate for a test that opens app pages against the local server: the server
     * ({@link #initForLocalServer}), the process lifecycle ({@link #startProcessLifecycle}), the service tree,
     * then the not-lazy services, and the privacy agreement accepted. Returns the running server.
     */
    public static LocalServer startAppWithPrivacyAgreed(Application app) {
        LocalServer server = initForLocalServer(app);
        startProcessLifecycle(app);
        ModuleServiceV2.init(app);
        new AppNotLazyFrameworkServiceImpl().init();
        PrivacyAgreementManager.INSTANCE.setAgreed(true);
        return server;
    }

    /** Fetches the app config from the local server as the splash does; true once it has arrived. */
    public static boolean fetchAppConfig() throws InterruptedException {
        AtomicBoolean fetched = new AtomicBoolean();
        AppProxy.INSTANCE.requestAppConfig(new RetrofitCallback<Map<String, ?>>() {
            @Override
            public void onSuccess(Map<String, ?> data) {
                fetched.set(true);
            }
        });
        idleUntil(fetched::get, 20000);
        return fetched.get();
    }

    /** Stores the ad placements (the server's ad-config list) where the app keeps them, and has the ad layer read them. */
    public static void setAdConfig(String json) {
        PreferenceHelper.putString("RELEASE_AD_VCM_CONFIG_V_1_4_8", json);
        AdConfigManager.INSTANCE.refreshConfig();
    }

    /** Removes the stored ad placements and has the ad layer read that (the restore after {@link #setAdConfig}). */
    public static void clearAdConfig() {
        PreferenceHelper.remove("RELEASE_AD_VCM_CONFIG_V_1_4_8");
        AdConfigManager.INSTANCE.refreshConfig();
    }

    /**
     * The ad-config list for one position that asks AdMob (code 2) first and, on no fill, the house ad
     * (code 101), for {@link #setAdConfig}. {@code extend} is the placement's rules as plain JSON, e.g.
     * {@code {"activationtime":0,"waittime":0}}.
     */
    public static String adMobThenHouseAdConfig(String position, int displayType, String adMobBlock,
                                                String houseBlock, String extend) {
        return "[{\"groupCode\":\"\",\"dispPos\":\"" + position + "\",\"disptype\":" + displayType + ","
                + "\"adMatrix\":[{\"adlist\":[{\"code\":2,\"blockNumber\":\"" + adMobBlock + "\",\"requestType\":1,\"percentage\":100}]},"
                + "{\"adlist\":[{\"code\":101,\"blockNumber\":\"" + houseBlock + "\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"" + extend.replace("\"", "\\\"") + "\"}]";
    }

    /** Runs the main looper (moving its clock) until done or the time is up. */
    public static void idleUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
