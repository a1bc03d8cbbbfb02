package com.dordeno.vivashow.home.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.AppSetup.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dorrezo.space.code.PlacementManager;
import com.dorrezo.space.common.LifeCycleManager;
import com.dorrezo.space.common.provider.SdkProvider;
import com.dorrezo.space.component.DorrezoSecActivity;
import com.dorrezo.space.component.DorrezoWebActivity;
import com.dorrezo.space.web.BaseJsBridge;
import com.dorrezo.space.web.JsMethodHandler;
import com.dorrezo.space.web.JsMethods;
import com.google.gson.JsonObject;
import com.privatra.lite.video.editor.helper.SplashIntentHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config3.PreferenceHelper;
import app.dorrezo.sdk.FrequencyCapUtils;
import app.dorrezo.sdk.IconLoader;
import app.dorrezo.sdk.InitManager;
import app.dorrezo.sdk.Placement;
import app.dorrezo.sdk.UrlParamUtils;
import app.dorrezo.sdk.WebViewManager;
import app.dorrezo.sdk.WebViewManager2;
import localserver.LocalServer;
import testsetup.AppSetup;
import testsetup.FeedScreen;

/**
 * From the splash, the home page (its remote switch on) starts the offerwall SDK, whose init
 * gets placement 12362 from the local stand-in of the ad server; the icon loads and shows on the home page,
 * and its tap opens the placement's page in the SDK's own web container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeOfferwallIconTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();
    /** The SDK's page JS methods before the test: a successful init registers its own. */
    private final Map<String, JsMethodHandler> jsMethods = new HashMap<>(JsMethods.JS_METHOD_HANDLERS);

    @Before
    public void freshSdk() throws ReflectiveOperationException {
        freshOfferwallSdk();
    }

    @After
    public void restore() throws Exception {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (!pages.get(i).get().isDestroyed()) {
                pages.get(i).pause().stop().destroy();
            }
        }
        idleUntil(() -> false, 1000); // the process goes to the background again
        PreferenceHelper.remove(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS);
        freshOfferwallSdk();
        JsMethods.JS_METHOD_HANDLERS.clear();
        JsMethods.JS_METHOD_HANDLERS.putAll(jsMethods);
    }

    @Test
    public void homeShowsOfferwallIconAndItsTapOpensThePlacementPage() throws Exception {
        openPlacementPage();
    }

    /**
     * The placement page's bridge loads a web view (loadWebView answers its wvId) and shows it
     * (showWebView opens the SDK's second page, which stays open with that web view); showWebView with no
     * param is answered as failed and opens nothing.
     */
    @Test
    public void placementPageLoadsAWebViewAndShowsItOnTheSecondPage() throws Exception {
        WebView page = openPlacementPage();
        Application app = RuntimeEnvironment.getApplication();
        BaseJsBridge sdk = (BaseJsBridge) shadowOf(page).getJavascriptInterface("sdk");
        String url = page.getUrl();

        sdk.executeM("{\"data\":{\"m\":\"loadWebView\",\"param\":{\"pid\":\"12362\",\"url\":\"" + url + "\"}},\"cb\":\"load\"}");
        idleUntil(() -> false, 500);
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"cb\":\"load\"") && answer.contains("\"code\":0"));
        String wvId = answer.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");

        sdk.executeM("{\"data\":{\"m\":\"showWebView\",\"param\":{\"pid\":\"12362\",\"wvId\":\"" + wvId + "\"}},\"cb\":\"show\"}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DorrezoSecActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<DorrezoSecActivity> second = Robolectric.buildActivity(DorrezoSecActivity.class, opened).setup();
        pages.add(second);
        idleUntil(() -> false, 500);
        assertFalse(second.get().isFinishing());
        ViewGroup content = second.get().findViewById(android.R.id.content);
        WebView shown = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(url, shadowOf(shown).getLastLoadedUrl());

        sdk.executeM("{\"data\":{\"m\":\"showWebView\"},\"cb\":\"none\"}");
        idleUntil(() -> false, 200);
        answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"cb\":\"none\"") && answer.contains("\"code\":1"));
        assertNull(AppSetup.nextStarted(app, DorrezoSecActivity.class));
    }

    /** A placement allowed one show in 24 hours is capped once that show is recorded. */
    @Test
    public void aRecordedShowCapsThePlacement() {
        AppSetup.initContextAndPreferences(RuntimeEnvironment.getApplication());
        Placement placement = new Placement();
        placement.id = "12362";
        placement.showLimit = 1;
        placement.limitHours = 24;
        assertFalse(FrequencyCapUtils.isCapped(placement));

        FrequencyCapUtils.recordShow(placement);
        assertTrue(FrequencyCapUtils.isCapped(placement));
    }

    /**
     * A placement link that already has an empty did gets the device id as that did's value; a key
     * that only ends in did (adid) is kept and did is appended.
     */
    @Test
    public void appendingAKeyTheLinkAlreadyHasSetsItsValue() {
        AppSetup.initContextAndPreferences(RuntimeEnvironment.getApplication()); // for restore()
        assertEquals("https://ads.test/p?did=g1&x=1",
                UrlParamUtils.appendQueryParam("https://ads.test/p?did=&x=1", "did", "g1"));
        assertEquals("https://ads.test/p?adid=5&did=g1",
                UrlParamUtils.appendQueryParam("https://ads.test/p?adid=5", "did", "g1"));
    }

    /** An appended value with a space or a slash is encoded once, and the link's own query is kept. */
    @Test
    public void appendedValueIsEncodedOnce() {
        AppSetup.initContextAndPreferences(RuntimeEnvironment.getApplication()); // for restore()
        assertEquals("https://ads.test/p?x=a%26b&did=g+1%2F2",
                UrlParamUtils.appendQueryParam("https://ads.test/p?x=a%26b", "did", "g 1/2"));
    }

    /**
     * Splash -> home with the offerwall SDK started; the placement's icon shows and its tap opens the
     * placement's page in the SDK's web container, whose web view it returns.
     */
    private WebView openPlacementPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.startAppWithPrivacyAgreed(app);
        // As the manifest's provider starts it: the SDK's activity tracking and device ids.
        Robolectric.setupContentProvider(SdkProvider.class, app.getPackageName() + ".ow.database.AUTHORITY");
        PreferenceHelper.putInt(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS, 1); // a returning user
        // The device is online (the SDK shows no icon offline).
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        int inits = server.received("/dorrezo/init").size();

        // Splash -> home page.
        ActivityController<? extends Activity> main = FeedScreen.homeFromSplash(pages);

        // The SDK's init asks the ad server with the app's key; the icon of placement 12362 shows: the
        // placement's page, in a web view of the SDK.
        LinearLayout icon = main.get().findViewById(com.dordeno.vivashow.home.R.id.okspin_layout);
        idleUntil(() -> icon.getChildCount() > 0, 30000);
        assertEquals(1, icon.getChildCount());
        JsonObject init = server.received("/dorrezo/init").get(inits).json;
        assertEquals("YOUR_DORREZO_APP_KEY", init.get("appk").getAsString());
        assertEquals(app.getPackageName(), init.get("bundle").getAsString());
        String page = server.url() + "files/offerwall/placement_12362.html";
        assertTrue(shadowOf((WebView) icon.getChildAt(0)).getLastLoadedUrl().startsWith(page));
        assertEquals("text/html", new URL(page).openConnection().getContentType()); // the page is on the server

        // The tap opens the placement's page in the SDK's web container.
        icon.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(DorrezoWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("12362", opened.getStringExtra("PlacementId"));
        ActivityController<DorrezoWebActivity> container = Robolectric.buildActivity(DorrezoWebActivity.class, opened).setup();
        pages.add(container);
        idleUntil(() -> false, 500);
        ViewGroup content = container.get().findViewById(android.R.id.content);
        WebView shown = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(shadowOf(shown).getLastLoadedUrl().startsWith(page));
        return shown;
    }

    /**
     * The offerwall SDK as a new process has it: not initialised, no placements, icons or pages, and its
     * activity tracker not yet registered with an application.
     */
    private static void freshOfferwallSdk() throws ReflectiveOperationException {
        InitManager init = InitManager.InstanceHolder.INSTANCE;
        init.initState = 1;
        init.initDeferred = false;
        init.config = null;
        IconLoader.iconReadyMap.clear();
        IconLoader.iconCache.clear();
        WebViewManager.InstanceHolder.INSTANCE.webViews.clear();
        WebViewManager2.ManagerHolder.INSTANCE.webViewMap.clear();
        PlacementManager.Singleton.loadingStates.clear();
        Field registered = LifeCycleManager.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.set(null, false);
    }
}
