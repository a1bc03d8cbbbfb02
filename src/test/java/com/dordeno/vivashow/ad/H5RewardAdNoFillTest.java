package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.config.H5GameAdConfig;
import com.dordeno.vivashow.lib.ad.AdItem;
import com.dordeno.vivashow.lib.ad.AdListener2;
import com.dordeno.vivashow.lib.ad.AdListener3;
import com.dordeno.vivashow.lib.ad.AdLoadInfo;
import com.google.gson.Gson;

import localserver.LocalServer;
import testsetup.AppSetup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Rewarded unlocks: the H5 reward placement, open in its config, asks the network for an
 * ad; the network stand-in does not fill, so the page's listener hears the failure and the close,
 * no reward is granted, and a show attempt reports error -99.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5RewardAdNoFillTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void noFillReportsFailureAndNoReward() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        AppSetup.initHttpCore(app); // ad events go through the HTTP layer's device info
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        H5RewardAdPresenterHelper helper = new H5RewardAdPresenterHelper();
        // One waterfall level with one TopOn unit (code 36), as the remote ad config sends it.
        helper.setConfig(new Gson().fromJson("{\"adSwitch\":\"OPEN\",\"maxAdDisplayed\":5,\"waittime\":0,"
                + "\"MixkeyMatrix\":[{\"ad\":[{\"code\":36,\"key\":\"h5_reward_unit\"}],\"requestType\":2}]}",
                H5GameAdConfig.class));
        assertTrue(helper.shouldShowAd());

        List<String> events = new ArrayList<>();
        helper.preloadAd(activity, new AdListener3() {
            @Override public void onAdLoadStart(AdLoadInfo info) { }
            @Override public void onAdFailedToLoad(String code, String msg, AdItem item, int flag) { events.add("failed"); }
            @Override public void onAdLoaded(AdItem item, int flag) { events.add("loaded"); }
            @Override public void onAdClosed(String placeId) { events.add("closed"); }
            @Override public void onAdStart() { events.add("rewarded"); }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.toString(), events.contains("failed"));
        assertTrue(events.toString(), events.contains("closed"));
        assertFalse(events.contains("loaded"));
        assertFalse(events.contains("rewarded"));
        assertFalse(helper.isRewardGranted());
        assertFalse(helper.isAdLoaded());

        int[] error = {0};
        boolean shown = helper.showAd(activity, new AdListener2() {
            @Override public void onAdError(int errorCode) { error[0] = errorCode; }
        });
        assertFalse(shown);
        assertEquals(-99, error[0]);
    }
}
