package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.home.adapter.TemplateAdapter;
import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.dordeno.vivashow.router.v2.ModuleServiceV2;
import com.selterel.garvotia.module.pay.ModulePayServiceImpl;
import com.selterel.module.app.fragment.AppNotLazyFrameworkServiceImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import testsetup.AppSetup;
import testsetup.FeedScreen;

import static testsetup.AppSetup.idleUntil;

/**
 * Native ads in the feed: with the feed's native ad (position 3) open and the "For You"
 * group's ad slots in the remote ad config, the home feed asks AdMob for a native ad once its
 * templates show; the network does not fill and the feed keeps only its templates. A Pro user's
 * feed and a new user's (within the 24 h protection) ask for none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedNativeAdTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void restore() {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        ModulePayServiceImpl.setProForTest(false);
        UserBehaviorLog.setOnBehaviorEventListener(null);
        UserBehaviorLog.commonMap.clear(); // the home page's common event params (country, language, community)
        AppSetup.clearAdConfig();
    }

    @Test
    public void feedAsksForNativeAdAndKeepsTemplatesOnNoFill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        // as App.onCreate: the service tree first, then the not-lazy services
        ModuleServiceV2.init(app);
        new AppNotLazyFrameworkServiceImpl().init();
        PrivacyAgreementManager.INSTANCE.setAgreed(true);
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.installedHoursAgo(app, 48);
        AppSetup.setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"3\",\"disptype\":0,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":2,\"blockNumber\":\"feed_admob\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"activationtime\\\":24}\"}]");
        List<String> adEvents = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Ad_Request_V1_0_8".equals(eventId) && "list_native".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            }
        });

        RecyclerView feed = openFeed();
        idleUntil(() -> adEvents.size() >= 2, 10000);
        assertEquals(List.of("admob start", "admob fail"), adEvents);
        TemplateAdapter adapter = (TemplateAdapter) feed.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            assertTrue(adapter.getItemViewType(i) != TemplateAdapter.TYPE_NATIVE_AD);
        }

        // A Pro user's feed asks for no native ad.
        adEvents.clear();
        ModulePayServiceImpl.setProForTest(true);
        openFeed();
        idleUntil(() -> false, 2000);
        assertEquals(List.of(), adEvents);
        ModulePayServiceImpl.setProForTest(false);

        // A new user's (installed now) feed asks for none either.
        AppSetup.installedHoursAgo(app, 0);
        openFeed();
        idleUntil(() -> false, 2000);
        assertEquals(List.of(), adEvents);
    }


    /** Opens the home page and returns its feed once the templates show and a scroll came to rest. */
    private RecyclerView openFeed() throws InterruptedException {
        RecyclerView feed = FeedScreen.open(pages);
        // The user scrolls the feed; when it comes to rest the feed fills its next ad slot.
        feed.smoothScrollBy(0, 200);
        idleUntil(() -> feed.getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 3000);
        return feed;
    }

}
