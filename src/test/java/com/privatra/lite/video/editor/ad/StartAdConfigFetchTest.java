package com.privatra.lite.video.editor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.mobile.platform.mediasource.MediaSourceManager;
import com.dordeno.mobile.platform.mediasource.WorkState;
import com.dordeno.vivashow.ad.AdConfigManager;
import com.dordeno.vivashow.config.RemoteConfigAccessor;
import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.dordeno.vivashow.home.page.PrivacyPolicyDialog;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.task.PrivacyTaskManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.privatra.lite.video.editor.helper.SplashIntentHolder;
import com.privatra.lite.video.editor.page.SplashActivity;
import com.selterel.garvotia.module.service.IAppFrameworkService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config3.PreferenceHelper;
import app.deeplink.SchemeManager;
import app.device2.DeviceLoginManager;
import localserver.LocalServer;
import testsetup.AppSetup;

import static testsetup.AppSetup.idleUntil;

/**
 * No test sets the ad config here. At a first start, the privacy prompt's Agree runs the
 * first launch's install attribution; the Play install referrer answers as for an organic install,
 * so the app fetches the ad config from the server and keeps the server's placements. At the next
 * launch the splash reads them: it asks its app-open ad (AdMob, which does not fill) and moves on,
 * and the launch fetches the config again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartAdConfigFetchTest {
    private static final String AD_CONFIG_KEY = "RELEASE_AD_VCM_CONFIG_V_1_4_8";
    private static final String QUERY_CONFIG = "/api/rest/support/advertise/v2/queryConfigWithNewAb";

    @After
    public void restore() {
        UserBehaviorLog.setOnBehaviorEventListener(null);
        // The referrer that the attribution read and the source report that the device login sent
        // stay with this process; a later test starts as before them.
        ModuleServiceMgr.getService(IAppFrameworkService.class).removeGoogleReferTodoCode(0);
        MediaSourceManager.Companion.getInitStarted().set(false);
        for (String key : List.of(AD_CONFIG_KEY, "googlePlayRefer", "hasHandleGpRefer", SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS,
                SplashAdHelper.KEY_AD_WATCHED, SplashAdHelper.KEY_LAST_AD_MILLIS)) {
            PreferenceHelper.remove(key);
        }
        AdConfigManager.INSTANCE.refreshConfig();
    }

    @Test
    public void firstStartFetchesTheAdConfigThatOpensTheSplashAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        AppSetup.startProcessLifecycle(app);
        // A fresh install: no consent, no device, nothing stored of the referrer, the guide or the ad config.
        PrivacyAgreementManager.INSTANCE.setAgreed(false);
        PrivacyAgreementManager.INSTANCE.setCachedItem(null);
        PreferenceHelper.getPreferences("SP_last_show_gp_privacy_time").removeValueForKey("SP_last_show_gp_privacy_time");
        PreferenceHelper.putString("device_id", "");
        DeviceLoginManager.getInstance().clearDevice(null);
        restore();
        newProcess();
        int fetches = server.received(QUERY_CONFIG).size();

        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        ((PrivacyPolicyDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.textViewAgree).performClick();
        idleUntil(() -> !PreferenceHelper.getString(AD_CONFIG_KEY, "").isEmpty(), 60000);
        while (shadowOf(first.get()).getNextStartedActivity() != null) {
            // the first start's next page
        }
        first.pause().stop().destroy();
        assertEquals(fetches + 1, server.received(QUERY_CONFIG).size());
        assertEquals(positions(server.data("ad_config.json")), positions(JsonParser.parseString(PreferenceHelper.getString(AD_CONFIG_KEY, ""))));

        // The next launch, the guide done: the splash asks its app-open ad, AdMob does not fill, the splash moves on.
        newProcess();
        PreferenceHelper.putInt(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS, 1);
        List<String> splashAds = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Ad_Request_V1_0_8".equals(eventId) && "splash".equals(params.get("from"))) {
                splashAds.add(params.get("ad_source") + " " + params.get("action"));
            }
        });
        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(second.get()).getNextStartedActivity()) != null, 15000);
        second.pause().stop().destroy();
        assertNotNull(next[0]);
        assertEquals(List.of("admob start", "admob failed"), splashAds);
        idleUntil(RemoteConfigAccessor.INSTANCE::getSessionFlag, 10000);
        assertEquals(fetches + 2, server.received(QUERY_CONFIG).size());
    }

    /**
     * What a new process has: no scheme manager, no task waiting for consent, attribution not started,
     * no ad config read or fetched yet.
     */
    private static void newProcess() throws ReflectiveOperationException {
        Field tasks = PrivacyTaskManager.class.getDeclaredField("mainThreadTaskList");
        tasks.setAccessible(true);
        ((List<?>) tasks.get(PrivacyTaskManager.INSTANCE)).clear();
        SchemeManager.mSchemeManager = null;
        MediaSourceManager.Companion.setWorkState(WorkState.unInit);
        MediaSourceManager.Companion.getInitStarted().set(false);
        RemoteConfigAccessor.INSTANCE.setSessionFlag(false);
        AdConfigManager.INSTANCE.clearConfig();
    }

    private static List<String> positions(JsonElement config) {
        List<String> positions = new ArrayList<>();
        config.getAsJsonArray().forEach(entry -> positions.add(entry.getAsJsonObject().get("dispPos").getAsString()));
        return positions;
    }
}
