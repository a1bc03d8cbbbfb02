package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.lib.ad.AdItem;
import com.dordeno.vivashow.lib.ad.AdListener3;
import com.dordeno.vivashow.lib.ad.AdLoadInfo;
import com.selterel.garvotia.module.pay.ModulePayServiceImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.config3.PreferenceHelper;
import testsetup.AppSetup;

import static testsetup.AppSetup.idleUntil;

/**
 * Ad config merge and the page-back interstitial rules, through the creator page's back ad
 * (CreatorBackAd) in the order UCenterFragment calls it: the splash fetches the app config, the saved
 * per-position ad list (as AdConfigCollector stores it) is merged by AdConfigManager.refreshConfig;
 * the ad is then refused to a new user, before the N-th page entry and to a Pro user, and a position
 * the list leaves out is closed; once offered, its load walks the waterfall: the AdMob level fails
 * (no fill) and the TopOn level is tried next. The daily cap counts shows of the day only, and a
 * "show" of 0 in the list lifts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageBackAdRulesTest {

    @After
    public void restore() {
        ModulePayServiceImpl.setProForTest(false);
        PreferenceHelper.remove("SP_KEY_CREATOR_BACK_SHOW_AD_COUNT");
        PreferenceHelper.remove("SP_KEY_CREATOR_BACK_LAST_SHOW_AD_TIME");
        AppSetup.clearAdConfig();
    }

    @Test
    public void mergedConfigGatesAndFallsBackToNextNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        assertTrue(AppSetup.fetchAppConfig());

        // Position 30 (creator back): AdMob first, TopOn next; enter twice a day before an ad,
        // one show a day, 24 h new-user protection, no stay time, no countdown.
        AppSetup.setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"30\",\"disptype\":2,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":2,\"blockNumber\":\"creator_admob\",\"requestType\":1,\"percentage\":100}]},"
                + "{\"adlist\":[{\"code\":36,\"blockNumber\":\"creator_topon\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"startFromN\\\":2,\\\"show\\\":1,\\\"activationtime\\\":24,\\\"pageStayTimeForAd\\\":0,\\\"waittime\\\":0}\"}]");

        CreatorBackAd ad = CreatorBackAd.INSTANCE;
        // A new user (installed now) gets no ad.
        AppSetup.installedHoursAgo(app, 0);
        ad.recordPageEnter();
        assertFalse(ad.isAdAvailable());

        // Installed two days ago: the first entry of the day is still below startFromN.
        AppSetup.installedHoursAgo(app, 48);
        assertFalse(ad.isAdAvailable());
        ad.recordPageEnter();
        assertTrue(ad.isAdAvailable());
        // A page-back ad whose position the list leaves out (gallery back, 14) is closed by the merge.
        GalleryBackAd leftOut = new GalleryBackAd();
        leftOut.recordPageEnter();
        assertFalse(leftOut.isAdAvailable());
        // The day's one show counts for its day only: yesterday's stored show leaves the ad offered today.
        PreferenceHelper.putInt("SP_KEY_CREATOR_BACK_SHOW_AD_COUNT", 1);
        PreferenceHelper.putLong("SP_KEY_CREATOR_BACK_LAST_SHOW_AD_TIME", System.currentTimeMillis() - 24L * 3600 * 1000);
        CreatorBackAd nextDay = new CreatorBackAd();
        nextDay.recordPageEnter();
        assertTrue(nextDay.isAdAvailable());

        ModulePayServiceImpl.setProForTest(true);
        assertFalse(ad.isAdAvailable());
        ModulePayServiceImpl.setProForTest(false);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<AdItem> failed = new ArrayList<>();
        ad.loadAdWithListener(activity, new AdListener3() {
            @Override public void onAdLoadStart(AdLoadInfo info) { }
            @Override public void onAdFailedToLoad(String code, String msg, AdItem item, int flag) { failed.add(item); }
            @Override public void onAdLoaded(AdItem item, int flag) { }
        });
        idleUntil(() -> failed.size() >= 2, 5000);

        assertEquals(failed.toString(), 2, failed.size());
        assertEquals(2, failed.get(0).getCode());
        assertEquals("creator_admob", failed.get(0).getKey());
        assertEquals(36, failed.get(1).getCode());
        assertEquals("creator_topon", failed.get(1).getKey());
        assertFalse(ad.isAdLoaded());
        ad.release();

        // A "show" of 0 in the list means no daily cap: with the day's one show stored, the ad is still offered.
        AppSetup.setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"30\",\"disptype\":2,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":2,\"blockNumber\":\"creator_admob\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"show\\\":0,\\\"activationtime\\\":0}\"}]");
        PreferenceHelper.putInt("SP_KEY_CREATOR_BACK_SHOW_AD_COUNT", 1);
        PreferenceHelper.putLong("SP_KEY_CREATOR_BACK_LAST_SHOW_AD_TIME", System.currentTimeMillis());
        CreatorBackAd uncapped = new CreatorBackAd();
        uncapped.recordPageEnter();
        assertTrue(uncapped.isAdAvailable());
    }

}
