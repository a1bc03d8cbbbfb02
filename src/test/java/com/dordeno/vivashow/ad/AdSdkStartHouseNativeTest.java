/*
 * Drives the ad layer under Robolectric against the local server. One test runs the splash and the
 * home page, then waits on the feed's ad slot and on the server's log of video fetches. Three
 * tests build house ad objects directly and check the revenue each passes to its listener, and two
 * parse inline VAST XML. The tests share global state (the behavior-log listener, stored
 * preferences, the ad config and a system property) that restore resets after each one. Every wait
 * goes through idleUntil, which takes a condition and a time limit in milliseconds.
 */
package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.jallarix.ads.entity.AdCloseReason;
import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;
import com.dordeno.jallarix.ads.listener.InterstitialAdsListener;
import com.dordeno.jallarix.ads.listener.VideoAdsListener;
import com.dordeno.jallarix.ads.listener.ViewAdsListener;
import com.dordeno.jallarix.ads.views.AdViewInflater;
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdHolder;
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;
import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.home.adapter.TemplateAdapter;
import com.privatra.lite.video.editor.helper.SplashIntentHolder;
import com.privatra.lite.video.editor.page.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.vast.VastAd;
import ads.vast.VastParser;
import ads.xy.impl.BannerAdsImpl;
import ads.xy.impl.InterstitialAdsImpl;
import ads.xy.impl.NativeAdsImpl;
import ads.xy.impl.RewardVideoAds;
import app.config3.PreferenceHelper;
import localserver.LocalServer;
import testsetup.AppSetup;

import static testsetup.AppSetup.idleUntil;

/**
 * The ad SDKs' start and the house native ad with its video pre-cache: the splash starts the
 * ad SDKs (AdApp), among them the in-house XY SDK with its video pre-cache; on the home page the
 * feed's native slot (position 3) asks the in-house XY native ad, which the local server's house-ad
 * endpoint fills with a video ad: the ad shows in the feed and the pre-cache fetches the start of its
 * video from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkStartHouseNativeTest {

    /**
     * Runs after every test, whichever test set the state it clears.
     */
    @After
    public void restore() {
        UserBehaviorLog.setOnBehaviorEventListener(null);
        UserBehaviorLog.commonMap.clear(); // the home page's common event params
        // The stored ad config and the splash guide status are removed before refreshConfig. This
        // way the config manager re-reads an empty store and does not keep this test's placements.
        PreferenceHelper.remove("RELEASE_AD_VCM_CONFIG_V_1_4_8");
        PreferenceHelper.remove(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS);
        AdConfigManager.INSTANCE.refreshConfig();
        // The visibility property set by the banner test is cleared, so later tests see windows as
        // unmarked again.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    @Test
    public void splashStartsSdksAndFeedShowsPreCachedHouseVideoNative() throws Exception {
        // startAppWithPrivacyAgreed returns the local server, which is used below to count the
        // requests it received.
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.startAppWithPrivacyAgreed(app);
        PreferenceHelper.putInt(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS, 1); // a returning user
        assertTrue(AppSetup.fetchAppConfig());
        // One placement group at dispPos "3" with a single ad entry at percentage 100, so each
        // feed request at that position goes to block "feed_xy". The extend JSON sets
        // activationtime to 0.
        AppSetup.setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"3\",\"disptype\":0,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":101,\"blockNumber\":\"feed_xy\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"activationtime\\\":0}\"}]");
        List<String> adEvents = new CopyOnWriteArrayList<>();
        // Keeps only the list_native ad requests, as "source action" strings, so the order of
        // start and success can be compared exactly.
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Ad_Request_V1_0_8".equals(eventId) && "list_native".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            }
        });
        // A baseline count, so the later check only counts video fetches made during this test,
        // not earlier ones on the same server.
        int videoFetches = server.received("/media/house_ad_video_1.mp4").size();

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        // The lambda cannot assign a local variable, so a one-slot array carries the started
        // intent out of the poll. The poll runs for up to 60000 ms.
        idleUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 60000);
        assertNotNull(next[0]);
        // The home page class is taken from the intent that the splash started, and that intent is
        // passed back in when the page is built.
        Class<? extends Activity> home = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> main = Robolectric.buildActivity(home, next[0]).setup();
        // The splash is torn down only after the next page is set up.
        splash.pause().stop().destroy();

        RecyclerView[] feed = new RecyclerView[1];
        idleUntil(() -> {
            feed[0] = main.get().findViewById(com.dordeno.vivashow.home.R.id.rvTemplateList);
            // More than 3 items means position 3, the native slot, exists in the list.
            return feed[0] != null && feed[0].getAdapter() != null && feed[0].getAdapter().getItemCount() > 3;
        }, 60000); // the first test of a fork also loads the app's classes: slow on a loaded machine
        // The user scrolls the feed; when it comes to rest the feed fills its next ad slot.
        feed[0].smoothScrollBy(0, 200);
        // hasNativeAd reads TemplateAdapter's view types, so the cast is needed.
        TemplateAdapter adapter = (TemplateAdapter) feed[0].getAdapter();
        // Both conditions must hold together: a native-ad item in the adapter and at least one new
        // fetch of the house video, which is the pre-cache reading it.
        idleUntil(() -> hasNativeAd(adapter) && server.received("/media/house_ad_video_1.mp4").size() > videoFetches, 15000);
        // Exactly one start and one success from xyad_recommend, in that order, with no other
        // source tried.
        assertEquals(List.of("xyad_recommend start", "xyad_recommend success"), adEvents);
        assertTrue(hasNativeAd(adapter));
        assertTrue(server.received("/media/house_ad_video_1.mp4").size() > videoFetches);

        main.pause().stop().destroy();
        // The condition is never true, so this simply idles for the full 1000 ms.
        idleUntil(() -> false, 1000); // the process goes to the background again
    }

    /** A shown house native ad bought at 0.25 USD passes that revenue on to the mediation's listener. */
    @Test
    public void shownHouseNativePassesItsRevenueOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        AppSetup.startProcessLifecycle(app);
        // Builds a resumed page, so the process counts as being in the foreground while the ad
        // loads and is shown.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup(); // the app in the foreground
        AdConfigParam param = new AdConfigParam(0, 3);
        param.placementId = "feed_xy";
        param.xyRecommendAd = true;
        // An inflater with no overrides; the view is never rendered in this test.
        NativeAdsImpl ads = new NativeAdsImpl(app, param, new AdViewInflater() { });
        List<Boolean> loaded = new CopyOnWriteArrayList<>();
        List<AdImpressionRevenue> revenues = new CopyOnWriteArrayList<>();
        // Only the load result and the revenue are recorded; the other callbacks are left empty.
        ads.viewAdsListener = new ViewAdsListener() {
            @Override public void onAdStartLoad(AdPositionInfoParam info) { }
            @Override public void onAdLoaded(AdPositionInfoParam info, boolean success, String message) { loaded.add(success); }
            @Override public void onAdImpression(AdPositionInfoParam info) { }
            @Override public void onAdClicked(AdPositionInfoParam info) { }
            @Override public void onAdImpressionRevenue(AdPositionInfoParam info, AdImpressionRevenue revenue) { revenues.add(revenue); }
            @Override public void onCloseBtnClick(AdPositionInfoParam info, List<AdCloseReason> reasons) { }
        };
        ads.startLoad(1);
        // Waits until onAdLoaded has fired once, for up to 15000 ms.
        idleUntil(() -> !loaded.isEmpty(), 15000);
        assertEquals(List.of(true), loaded);
        // The holder sits in a private field, so reflection opens it to set a price and fire the
        // exposure without showing a view.
        Field nativeAd = NativeAdsImpl.class.getDeclaredField("nativeAd");
        nativeAd.setAccessible(true);
        NativeAdHolder holder = (NativeAdHolder) nativeAd.get(ads);
        holder.getAdInfo().setPrice(0.25);
        holder.notifyExposure();
        assertEquals(1, revenues.size());
        // 0.25 USD × 1,000,000 = 250000 micros; the exposure alone produces exactly one revenue
        // event.
        assertEquals(250000, revenues.get(0).valueMicros);
        assertEquals("USD", revenues.get(0).currencyCode);
        ads.release();
        page.pause().stop().destroy();
        idleUntil(() -> false, 1000); // the process goes to the background again
    }

    /** A shown house banner, interstitial and reward ad each pass the revenue they report (in USD) on. */
    @Test
    public void shownHouseBannerInterstitialAndRewardPassTheirRevenueOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        AppSetup.startProcessLifecycle(app);
        // The page is on screen, as on a device: the banner counts its impression only once fully shown.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup(); // the app in the foreground
        List<Boolean> loaded = new CopyOnWriteArrayList<>();
        List<AdImpressionRevenue> revenues = new CopyOnWriteArrayList<>();
        // One handler serves all three listener types. onAdLoaded's second argument is the success
        // flag and onAdImpressionRevenue's second is the revenue. Any other callback is ignored
        // and answered with null.
        InvocationHandler events = (proxy, method, args) -> {
            if (method.getName().equals("onAdLoaded")) {
                loaded.add((Boolean) args[1]);
            } else if (method.getName().equals("onAdImpressionRevenue")) {
                revenues.add((AdImpressionRevenue) args[1]);
            }
            return null;
        };
        // All three ads use houseParam, so only the type and position passed to it differ.
        BannerAdsImpl banner = new BannerAdsImpl(app, houseParam(4, 24));
        banner.viewAdsListener = listener(ViewAdsListener.class, events);
        InterstitialAdsImpl interstitial = new InterstitialAdsImpl(app, houseParam(2, 4));
        interstitial.interstitialAdsListener = listener(InterstitialAdsListener.class, events);
        RewardVideoAds reward = new RewardVideoAds(app, houseParam(1, 34));
        reward.videoAdsListener = listener(VideoAdsListener.class, events);
        banner.load();
        interstitial.load();
        reward.loadRewardAd();
        // Waits until all three ads have reported a load, whether or not they succeeded; the next
        // line then checks that each one did.
        idleUntil(() -> loaded.size() == 3, 15000);
        assertEquals(List.of(true, true, true), loaded);

        // Putting the banner view into the visible page's content lets it count one impression,
        // and so report one revenue.
        page.get().setContentView(banner.getView());
        idleUntil(() -> revenues.size() == 1, 5000);
        // The interstitial starts XYAdActivity through the application, so its intent is read from
        // the application's shadow. Building that activity then shows the ad.
        interstitial.show(page.get());
        ActivityController<XYAdActivity> interstitialPage =
                Robolectric.buildActivity(XYAdActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        reward.showRewardAd(page.get());
        ActivityController<XYAdActivity> rewardPage =
                Robolectric.buildActivity(XYAdActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The interstitial and reward pages add the second and third revenue events.
        idleUntil(() -> revenues.size() == 3, 5000);
        assertEquals(3, revenues.size());
        for (AdImpressionRevenue revenue : revenues) {
            assertEquals("USD", revenue.currencyCode);
        }
        // The banner is destroyed first, then the ad pages, then the host page.
        banner.destroy();
        rewardPage.pause().stop().destroy();
        interstitialPage.pause().stop().destroy();
        page.pause().stop().destroy();
        idleUntil(() -> false, 1000); // the process goes to the background again
    }

    /** A VAST ad's click URLs are read as its click-through and click-tracking URLs. */
    @Test
    public void vastClickUrlsAreKeptAsClickUrls() {
        AppSetup.initContextAndPreferences(RuntimeEnvironment.getApplication());
        // ClickThrough and ClickTracking sit under VideoClicks of a Linear creative, and each is
        // returned by its own getter.
        VastAd ad = VastParser.INSTANCE.parse("<VAST><Ad><InLine><Impression>https://ads.example/imp</Impression>"
                + "<Creatives><Creative><Linear><VideoClicks><ClickThrough>https://ads.example/land</ClickThrough>"
                + "<ClickTracking>https://ads.example/click</ClickTracking></VideoClicks></Linear></Creative>"
                + "</Creatives></InLine></Ad></VAST>");
        assertEquals("https://ads.example/land", ad.getClickThroughUrl());
        assertEquals("https://ads.example/click", ad.getClickTrackingUrl());
    }

    /** A VAST ad's Linear skip offset is read as its skip time, not as a media file index. */
    @Test
    public void vastSkipOffsetIsKeptAsSkipTime() {
        AppSetup.initContextAndPreferences(RuntimeEnvironment.getApplication());
        // skipoffset uses hh:mm:ss, so "00:00:05" reads as 5 seconds.
        VastAd ad = VastParser.INSTANCE.parse("<VAST><Ad><InLine><Creatives><Creative><Linear skipoffset=\"00:00:05\">"
                + "<MediaFiles><MediaFile type=\"video/mp4\">https://ads.example/v.mp4</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>");
        assertEquals(5, ad.getSkipOffset());
    }

    /**
     * Every house parameter uses placement "house_xy" with xyRecommendAd set; only the type and
     * position vary.
     */
    private static AdConfigParam houseParam(int adType, int position) {
        AdConfigParam param = new AdConfigParam(adType, position);
        param.placementId = "house_xy";
        param.xyRecommendAd = true;
        return param;
    }

    /**
     * A dynamic proxy implementing just the given interface sends every call to the shared
     * handler. The cast gives the caller the interface type.
     */
    private static <T> T listener(Class<T> type, InvocationHandler events) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, events));
    }

    /**
     * Scans the items in order and returns true at the first TYPE_NATIVE_AD. An empty adapter
     * gives false.
     */
    private static boolean hasNativeAd(TemplateAdapter adapter) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == TemplateAdapter.TYPE_NATIVE_AD) {
                return true;
            }
        }
        return false;
    }

}
