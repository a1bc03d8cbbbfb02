package testsetup;

import android.app.Application;

import androidx.lifecycle.LifecycleDispatcher;
import androidx.lifecycle.ProcessLifecycleOwner;

import android.content.Intent;
import android.os.Looper;

import com.dordeno.common.retrofitlib.api.appconfig.AppProxy;
import com.dordeno.mobile.platform.mediasource.MediaSourceManager;
import com.dordeno.mobile.platform.mediasource.WorkState;
import com.dordeno.vivashow.ad.AdConfigManager;
import com.dordeno.vivashow.ad.AppOpenAdManager;
import com.dordeno.vivashow.ad.EnterFloatBannerAdHelper;
import com.dordeno.vivashow.ad.EnterTemplateAdManager;
import com.dordeno.vivashow.ad.FloatBannerAdPresenterHelperImpl;
import com.dordeno.vivashow.ad.SubsAndAdsCycleHelper;
import com.dordeno.vivashow.ad.TemplateNextAdManager;
import com.dordeno.vivashow.ad.TemplateProAdPresenterHelperImpl;
import com.dordeno.vivashow.config.AdConfig;
import com.dordeno.vivashow.config.ProTemplateADConfig;
import com.dordeno.vivashow.config.RemoteConfigAccessor;
import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.router.v2.ModuleServiceV2;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.module.app.fragment.AppNotLazyFrameworkServiceImpl;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.privatra.lite.video.editor.helper.SplashIntentHolder;
import com.privatra.lite.video.editor.page.SplashActivity;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.config3.ClickUtils;
import app.config3.PreferenceHelper;
import app.deeplink.SchemeManager;

import app.request2.DateInfo;
import appcontext.AppContextHolder;
import http.core.HttpCore;
import localserver.LocalServer;
import network.NetRemoteConfig;
import start.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What App.onCreate sets up before a job runs, for tests that run under a plain
 * {@code android.app.Application} (App itself is not created there); and the steps around the real
 * App's start, for tests run as the start command runs it.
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
        // The first launch's install attribution, which the first splash of a process starts, fetches
        // the server's ad config (StartAdConfigFetchTest): here it is behind the process, and no referrer
        // is stored, so no test gets the server's ad config at a moment of its own.
        if (MediaSourceManager.Companion.getWorkState() == WorkState.unInit) {
            MediaSourceManager.Companion.setWorkState(WorkState.Working);
        }
        PreferenceHelper.remove("googlePlayRefer");
        freshAnimationClock();
        return server;
    }

    /**
     * The main thread's animation clock as a new process has it. Robolectric starts each test's clock
     * anew but keeps that thread's AnimationUtils state, whose last reported time (the most an animation
     * read in a frame) is then an earlier test's later time: an animation started in a frame, such as a
     * pager's smooth scroll to a tapped tab, waits for the frames to reach it, or runs backwards and stops
     * at the pager's edge with the page never reached. A read outside a frame sets it to this test's clock.
     */
    public static void freshAnimationClock() {
        android.view.animation.AnimationUtils.currentAnimationTimeMillis();
    }

    /**
     * What the manifest's androidx.startup provider (ProcessLifecycleInitializer) does when the host
     * starts the app's process: the process lifecycle (foreground while an activity is started) follows
     * this Application's activities. Robolectric installs no providers for a test and keeps the
     * process-wide owner of an earlier test, so each test that needs it attaches it to its own Application
     * and stops its activities at the end (the process goes to the background again). The owner's counts
     * start as a new process has them: an earlier test whose activities were never stopped, or whose stop
     * was still in the owner's 700 ms delay when it ended, would else keep this process from ever coming
     * to the foreground (and requests held for the foreground would wait for ever).
     */
    public static void startProcessLifecycle(Application app) {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        Map.of("startedCounter", 0, "resumedCounter", 0, "pauseSent", true, "stopSent", true).forEach((name, value) -> {
            try {
                Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(owner, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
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

    /**
     * Waits until the start's engine load (App.initEngine's worker) has recorded the engine as loaded;
     * true once it has. Fails with the reason when the host could not create the App.
     */
    public static boolean awaitEngineLoaded() throws InterruptedException {
        Object failure = System.getProperties().remove(AppStart.START_FAILURE);
        if (failure != null) {
            throw new AssertionError("the app did not start", (Throwable) failure);
        }
        IEditorService editor = ModuleServiceMgr.getService(IEditorService.class);
        idleUntil(editor::getEngineLoadState, 20000);
        return editor.getEngineLoadState();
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
     * The enter-template ad as a new process has it: the manager (one per process; it reads the ad config
     * and the day's counts when first asked), its last show and close times, the day's entry and ad counts
     * it stores, and the day's interstitial count that a shown ad adds to.
     */
    public static void freshEnterTemplateAd(Application app) throws ReflectiveOperationException {
        initContextAndPreferences(app);
        for (String name : List.of("instance", "lastAdShowMillis", "lastAdCloseMillis")) {
            Field field = EnterTemplateAdManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("instance") ? null : 0L);
        }
        for (String key : List.of(EnterTemplateAdManager.KEY_TODAY_ENTER_VIDEO_COUNT, EnterTemplateAdManager.KEY_LAST_ENTER_VIDEO_MILLIS,
                EnterTemplateAdManager.KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED, EnterTemplateAdManager.KEY_LAST_ENTER_VIDEO_AD_MILLIS,
                SubsAndAdsCycleHelper.InterstitialCycle.KEY_COUNT, SubsAndAdsCycleHelper.InterstitialCycle.KEY_LAST_TIME)) {
            PreferenceHelper.remove(key);
        }
        SubsAndAdsCycleHelper.InterstitialCycle.shownCount = 0;
        SubsAndAdsCycleHelper.InterstitialCycle.lastShownTime = 0L;
    }

    /**
     * A returning user (privacy agreed, the start guide seen, the install attribution done, as a first start
     * leaves them): that first start, its splash, fetched the server's ad placements and stored them, and
     * the app config (fetched here as the splash fetches it once its device is known); then the ad layer is
     * as a new process has it ({@link #newAdProcess}). The test goes on with the next start
     * ({@link FeedScreen#homeFromSplash}) and ends with {@link #endReturningUser}. Returns the running server.
     */
    public static LocalServer returningUser(Application app) throws Exception {
        LocalServer server = startAppWithPrivacyAgreed(app);
        PreferenceHelper.putInt(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS, 1);
        PreferenceHelper.putBoolean("hasHandleGpRefer", true);
        newAdProcess(app);
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        // its config request waits for the device login; where that is not made, about 40 s, then goes on
        idleUntil(() -> !PreferenceHelper.getString("RELEASE_AD_VCM_CONFIG_V_1_4_8", "").isEmpty(), 60000);
        first.pause().stop().destroy();
        fetchAppConfig();
        newAdProcess(app);
        return server;
    }

    /**
     * Forgets what {@link #returningUser} stored; the ad layer then reads that, as a new process does. The
     * click throttle forgets its last tap too: this test's clock ran far past where the next test's starts.
     */
    public static void endReturningUser(Application app) throws ReflectiveOperationException {
        for (String key : List.of("RELEASE_AD_VCM_CONFIG_V_1_4_8", "hasHandleGpRefer", SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS)) {
            PreferenceHelper.remove(key);
        }
        newAdProcess(app);
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
    }

    /**
     * The ad layer as a new process has it: the splash has not asked for the install referrer (nor so
     * fetched the ad placements) and the placements are read afresh; the ad managers that read them once,
     * when built, are not built yet (the Pro-template ad's helper, which stays, reads them as it does then).
     */
    public static void newAdProcess(Application app) throws ReflectiveOperationException {
        SchemeManager.mSchemeManager = null;
        RemoteConfigAccessor.INSTANCE.setSessionFlag(false);
        AdConfigManager.INSTANCE.clearConfig();
        freshEnterTemplateAd(app);
        AppOpenAdManager.Companion.setCurrentInstance(null);
        for (Map.Entry<Class<?>, String> manager : Map.<Class<?>, String>of(TemplateNextAdManager.class, "INSTANCE",
                EnterFloatBannerAdHelper.class, "instance", FloatBannerAdPresenterHelperImpl.class, "instance").entrySet()) {
            Field field = manager.getKey().getDeclaredField(manager.getValue());
            field.setAccessible(true);
            field.set(null, null);
        }
        AdConfig config = AdConfigManager.INSTANCE.loadAllConfig().getAdConfig();
        TemplateProAdPresenterHelperImpl.getInstance().setConfig(config != null && config.getProTemplateADConfig() != null
                ? config.getProTemplateADConfig() : ProTemplateADConfig.defaultValue());
    }

    /** The ad positions of the house-ad requests that the local server has received since the first "from" of them. */
    public static List<String> houseAdPositionsAsked(LocalServer server, int from) {
        List<String> positions = new ArrayList<>();
        List<LocalServer.Request> asked = server.received("/api/rest/adc/ad/recommend");
        asked.subList(from, asked.size()).forEach(request -> positions.add(request.string("adPosition", "")));
        return positions;
    }

    /** The next page the app has started of one of the given classes (the others started before it are passed over), or null. */
    public static Intent nextStarted(Application app, Class<?>... pages) {
        for (Intent next; (next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            for (Class<?> page : pages) {
                if (next.getComponent() != null && page.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
        }
        return null;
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

    /**
     * What the app has fetched before any cloud compose: the app config (it carries the cloud-upload ad
     * switch) and the ad placements with the cloud-upload banner (position 69: AdMob, then the house banner
     * of a placement, code 100). The compose dialog reads both once per process, so every test that opens it
     * starts with this step, and ends with {@link #clearAdConfig} and its host page destroyed (which drops a
     * banner still loading). True once the app config has arrived.
     */
    public static boolean fetchCloudUploadAdConfig() throws InterruptedException {
        boolean fetched = fetchAppConfig();
        setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"69\",\"disptype\":4,\"adMatrix\":["
                + "{\"adlist\":[{\"code\":2,\"blockNumber\":\"cloud_upload_admob\",\"requestType\":1,\"percentage\":100}]},"
                + "{\"adlist\":[{\"code\":100,\"blockNumber\":\"xy_banner_album\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"activationtime\\\":0,\\\"waittime\\\":0}\"}]");
        return fetched;
    }

    /** The app as installed the given hours ago: the ad rules' new-user protection counts from the install. */
    public static void installedHoursAgo(Application app, long hours) {
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - hours * 3600 * 1000;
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
