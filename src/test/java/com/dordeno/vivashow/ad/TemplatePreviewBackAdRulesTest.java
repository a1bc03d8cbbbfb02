package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.pay.ModulePayServiceImpl;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import app.config3.PreferenceHelper;
import app.json.RemoteConfigManager;
import testsetup.AppSetup;
import testsetup.WheelScreen;

import static testsetup.AppSetup.idleUntil;

/**
 * The rules of the wheel's back interstitial (TemplatePreviewBackAd, position 5), whose day's
 * back count the wheel's back key raises: with the remote list showing it on the day's first back
 * only, it is refused before any back and offered after one; it is refused to a new user, to a Pro
 * user, within the step time after an ad has shown, and after the day's one show (stored, read again
 * at a restart).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplatePreviewBackAdRulesTest {

    private Object remoteAdConfig;

    /** Both managers are one per process and read the day's counts when first asked; the last ad show time is kept for the process. */
    @Before
    public void freshManagers() throws Exception {
        AppSetup.initContextAndPreferences(RuntimeEnvironment.getApplication());
        setStatic(TemplatePreviewBackAd.class, "sInstance", null);
        setStatic(EnterTemplateAdManager.class, "instance", null);
        setStatic(EnterTemplateAdManager.class, "lastAdShowMillis", 0L);
        for (String key : List.of(TemplatePreviewBackAd.T_BACK_COUNT_KEY, TemplatePreviewBackAd.LAST_T_BACK_COUNT_MILLIS_KEY,
                TemplatePreviewBackAd.TEMPLATE_BACK_AD_COUNT_KEY, TemplatePreviewBackAd.LAST_TEMPLATE_BACK_AD_MILLIS_KEY)) {
            PreferenceHelper.remove(key);
        }
    }

    @After
    public void restore() throws Exception {
        ModulePayServiceImpl.setProForTest(false);
        if (remoteAdConfig != null) {
            RemoteConfigManager.getInstance().getOverrides().put("RELEASE_AD_CONFIG_V_1_0_8", remoteAdConfig);
        }
        AppSetup.clearAdConfig();
        freshManagers();
    }

    @Test
    public void backAdFollowsBackListNewUserProStepTimeAndDailyCap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        assertTrue(AppSetup.fetchAppConfig());
        // The remote ad config shows the back ad on the day's first back only; the ad list: one show a
        // day, 24 h new-user protection.
        remoteAdConfig = RemoteConfigManager.getInstance().getOverrides().put("RELEASE_AD_CONFIG_V_1_0_8",
                "{\"templatePreviewBackAdConfig\":{\"showTimesNumberList\":[1]}}");
        AppSetup.setAdConfig(AppSetup.adMobThenHouseAdConfig("5", 2, "back_admob", "back_xy",
                "{\"show\":1,\"activationtime\":24,\"waittime\":0}"));
        AppSetup.installedHoursAgo(app, 48);
        TemplatePreviewBackAd ad = TemplatePreviewBackAd.Companion.getInstance();
        assertFalse(ad.isAdAvailable());

        // The wheel's back key: the day's first back is on the list.
        backFromWheel();
        assertTrue(ad.isAdAvailable());

        AppSetup.installedHoursAgo(app, 0);
        assertFalse(ad.isAdAvailable());
        AppSetup.installedHoursAgo(app, 48);

        ModulePayServiceImpl.setProForTest(true);
        assertFalse(ad.isAdAvailable());
        ModulePayServiceImpl.setProForTest(false);

        // An ad shown moments ago (the time a shown back or enter ad records).
        EnterTemplateAdManager.getInstance().updateShowAdTime();
        assertFalse(ad.isAdAvailable());
        setStatic(EnterTemplateAdManager.class, "lastAdShowMillis", 0L);
        assertTrue(ad.isAdAvailable());

        // The day's one show, as a shown back ad stores it, caps the ad after a restart.
        PreferenceHelper.putInt(TemplatePreviewBackAd.TEMPLATE_BACK_AD_COUNT_KEY, 1);
        PreferenceHelper.putLong(TemplatePreviewBackAd.LAST_TEMPLATE_BACK_AD_MILLIS_KEY, System.currentTimeMillis());
        setStatic(TemplatePreviewBackAd.class, "sInstance", null);
        assertFalse(TemplatePreviewBackAd.Companion.getInstance().isAdAvailable());
    }

    /** Opens the template wheel as a feed tap does and leaves it with the back key. */
    private static void backFromWheel() throws InterruptedException {
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0500000000140010");
        ActivityController<TemplateWheelActivity> wheel = WheelScreen.open(List.of(template), 0);
        wheel.get().onBackPressed();
        idleUntil(wheel.get()::isFinishing, 2000);
        assertTrue(wheel.get().isFinishing());
        wheel.pause().stop().destroy();
    }


    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
