package com.dordeno.vivashow.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.AppSetup.idleUntil;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dordeno.jallarix.common.UserBehaviorLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;
import testsetup.AppSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The album's ads: with the personal banner (position 50) and the personal back
 * ad (position 49) switched on, the album asks for its banner as it opens; AdMob does not fill, the
 * in-house XY banner from the local server does and shows above the album. AdMob does not fill the
 * back ad either, so the back key closes the album without an ad. (The back ad reads its config once
 * per process, at its first use: when an earlier test of this JVM opened the album without the
 * config, it stays off, and back closes the album the same way.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalAlbumAdsTest {

    @After
    public void restore() {
        UserBehaviorLog.setOnBehaviorEventListener(null);
        AppSetup.clearAdConfig();
    }

    @Test
    public void albumShowsHouseBannerAndBackClosesWithoutFill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.startAppWithPrivacyAgreed(app);
        assertTrue(AppSetup.fetchAppConfig());
        // installed two days ago: past the new-user protection
        AppSetup.installedHoursAgo(app, 48);
        AppSetup.setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"50\",\"disptype\":4,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":2,\"blockNumber\":\"personal_admob\",\"requestType\":1,\"percentage\":100}]},"
                + "{\"adlist\":[{\"code\":101,\"blockNumber\":\"xy_banner_album\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"activationtime\\\":0,\\\"waittime\\\":0}\"},"
                + "{\"groupCode\":\"\",\"dispPos\":\"49\",\"disptype\":2,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":2,\"blockNumber\":\"personal_back_admob\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"startFromN\\\":1,\\\"show\\\":1,\\\"activationtime\\\":0,\\\"pageStayTimeForAd\\\":0,\\\"waittime\\\":0}\"}]");
        List<String> events = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Middle_Ad_request".equals(eventId)) {
                events.add("request " + params.get("placement"));
            } else if ("Ad_Request_V1_0_8".equals(eventId)) {
                events.add(params.get("from") + " " + params.get("ad_source") + " " + params.get("action"));
            }
        });
        int houseQueries = server.received("/api/rest/adc/ad/recommend").size();

        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity album = controller.get();
        ViewGroup banner = album.findViewById(R.id.ll_ad_banner_parent);
        idleUntil(() -> banner.getChildCount() > 0, 15000);
        assertTrue(server.received("/api/rest/adc/ad/recommend").size() > houseQueries);
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // the banner's waterfall
        assertTrue(events.toString(), events.containsAll(List.of("request personal_banner", "personal_banner admob failed",
                "personal_banner xyad_recommend success")));

        album.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(album.isFinishing());
        controller.pause().stop().destroy();
        idleUntil(() -> false, 500);
    }
}
