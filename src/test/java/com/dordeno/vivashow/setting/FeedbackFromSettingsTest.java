package com.dordeno.vivashow.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton;
import com.dordeno.moblie.component.feedback.faq.UserFaqAct;
import com.dordeno.vivashow.setting.page.SettingActivity;

import java.util.HashMap;
import java.util.Map;

import app.json.RemoteConfigManager;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The feedback row of Settings opens the feedback module's help page, and the module is
 * joined to the app on the way (its host and service info come from FeedbackHelper).
 * RemoteConfigAccessor reads the feedback switch once per process, so this test runs in a sandbox
 * of its own (SDK 34) where no earlier test has read it yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 34, application = Application.class)
public class FeedbackFromSettingsTest {

    @Test
    public void feedbackRowOpensHelpPageWithTheAppAsHost() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        AppSetup.initHttpCore(app);
        // the feedback system is switched on for this SIM country by remote config
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        Map<String, Object> config = new HashMap<>();
        config.put("RELEASE_FEEDBACK_SYSTEM_SWITCH", "{\"switch\":\"open\",\"openCountries\":[\"US\"]}");
        RemoteConfigManager.getInstance().setOverrides(config);

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.getBinding().feedbackLayout.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserFaqAct.class.getName(), started.getComponent().getClassName());
        assertNotNull(FeedbackCoreSingleton.Companion.getInstanceLazy().getHost());
        assertEquals("US", FeedbackCoreSingleton.Companion.getInstanceLazy().getServiceInfo().getRegion());
    }
}
