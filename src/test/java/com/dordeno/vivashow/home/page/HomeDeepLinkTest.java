package com.dordeno.vivashow.home.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.home.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.config3.PreferenceHelper;
import deeplink.DeepLinkEvent;
import network.NetRemoteConfig;
import testsetup.AppSetup;

/**
 * A deep link stored by the attribution ("deeplink_uri_query") and posted by
 * HomePresenter.handleSplashAd reaches the home fragment, which runs it once the "for you" list is
 * ready and a user token is set: here a topic-list link opens the topic list with its group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeDeepLinkTest {

    /**
     * Advances the main looper's clock in 100 ms steps and sleeps 10 ms each step so background
     * threads can progress. For example, idle(3000) runs 30 steps, about 300 ms of real sleep.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void storedDeepLinkOpensTheTopicListOnceATokenIsSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        PreferenceHelper.putString("system_select_community_en", "English"); // no community prompt
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        // An empty token stands for no signed-in user, which keeps the deep link waiting.
        NetRemoteConfig.getInstance().setUserToken("");

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance(new Bundle())).commitNow();
        // Three simulated seconds for the home page to finish loading before the link arrives.
        idle(3000);

        // As IAppFrameworkServiceImpl stores an attributed deep link.
        JSONObject query = new JSONObject();
        query.put("todoCode", "630009");
        query.put("todoContent", "{\"groupCode\":\"2001\"}");
        // The query is both stored in preferences and posted below; the fragment is expected to
        // empty this preference after handling it.
        PreferenceHelper.putString("deeplink_uri_query", query.toString());
        EventBusModules.getGlobalBus().post(new DeepLinkEvent(query.toString(), null, null, null));
        idle(2000);
        // No activity starts while the token is empty, even after two simulated seconds.
        assertNull(shadowOf(activity).getNextStartedActivity()); // waits for a user token

        NetRemoteConfig.getInstance().setUserToken("token-of-a-signed-in-user");
        idle(1000);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TopicListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2001", started.getStringExtra("groupCode"));
        assertEquals("", PreferenceHelper.getString("deeplink_uri_query", ""));

        // Restores the empty token so later tests do not start as a signed-in user.
        NetRemoteConfig.getInstance().setUserToken("");
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
