package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.pay.ModulePayServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config3.PreferenceHelper;
import testsetup.AppSetup;
import testsetup.WheelScreen;

/**
 * The rules of the wheel's next-step interstitial (TemplateNextAdManager, position 11),
 * which the wheel preloads on entry when the ad is offered: an old user's wheel asks for it; a new
 * user's, a Pro user's and, after the day's one show (stored, read again at a restart), any user's
 * wheel does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateNextAdRulesTest {

    /** The manager is one per process and reads the config and the day's count when first asked. */
    @Before
    public void freshManager() throws Exception {
        AppSetup.initContextAndPreferences(RuntimeEnvironment.getApplication());
        setInstance(null);
        PreferenceHelper.remove(TemplateNextAdManager.KEY_COUNT_DISPLAYED);
        PreferenceHelper.remove(TemplateNextAdManager.KEY_LAST_MILLIS);
    }

    @After
    public void restore() throws Exception {
        ModulePayServiceImpl.setProForTest(false);
        UserBehaviorLog.setOnBehaviorEventListener(null);
        AppSetup.clearAdConfig();
        freshManager();
    }

    @Test
    public void wheelAsksNextAdOnlyForOldNonProUserUnderDailyCap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        assertTrue(AppSetup.fetchAppConfig());
        // Position 11 (next step): AdMob, one show a day, 24 h new-user protection.
        AppSetup.setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"11\",\"disptype\":2,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":2,\"blockNumber\":\"next_admob\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"show\\\":1,\\\"activationtime\\\":24,\\\"waittime\\\":0}\"}]");
        List<String> requests = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Middle_Ad_request".equals(eventId) && "gallery_enter".equals(params.get("placement"))) {
                requests.add(params.get("placement"));
            }
        });

        AppSetup.installedHoursAgo(app, 0);
        openWheel();
        assertEquals(List.of(), requests);
        AppSetup.installedHoursAgo(app, 48);

        ModulePayServiceImpl.setProForTest(true);
        openWheel();
        assertEquals(List.of(), requests);
        ModulePayServiceImpl.setProForTest(false);

        openWheel();
        assertEquals(1, requests.size());

        // The day's one show, as a shown next-step ad stores it, caps the ad after a restart.
        PreferenceHelper.putInt(TemplateNextAdManager.KEY_COUNT_DISPLAYED, 1);
        PreferenceHelper.putLong(TemplateNextAdManager.KEY_LAST_MILLIS, System.currentTimeMillis());
        setInstance(null);
        openWheel();
        assertEquals(1, requests.size());
    }

    private static void setInstance(TemplateNextAdManager manager) throws Exception {
        Field instance = TemplateNextAdManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, manager);
    }

    /** Opens the template wheel as a feed tap does, and closes it. */
    private static void openWheel() {
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0500000000150010");
        WheelScreen.open(List.of(template), 0).pause().stop().destroy();
    }

}
