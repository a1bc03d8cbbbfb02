package com.dorrezo.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dorrezo.space.common.provider.SdkProvider;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appcontext.AppContextHolder;

/** The offerwall SDK's init reaches its server (the local stand-in) and reads its answer: no placements, so init fails with 104. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DorrezoInitTest {

    @Test
    public void initAsksTheServerAndReportsNoPlacements() throws Exception {
        LocalServer server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        // As the manifest's provider starts it: lifecycle tracking and device ids.
        Robolectric.setupContentProvider(SdkProvider.class, app.getPackageName() + ".ow.database.AUTHORITY");
        Robolectric.buildActivity(Activity.class).setup();

        AtomicReference<DorrezoError> failure = new AtomicReference<>();
        Dorrezo.setListener(new Dorrezo.DorrezoListener() {
            public void onInitSuccess() { }
            public void onInitFailed(DorrezoError error) { failure.set(error); }
            public void onIconReady(String placementId) { }
            public void onIconLoadFailed(String placementId, DorrezoError error) { }
            public void onIconClick(String placementId) { }
            public void onIconShowFailed(String placementId, DorrezoError error) { }
            public void onOfferWallOpen(String placementId) { }
            public void onInteractiveOpen(String placementId) { }
            public void onGSpaceOpen(String placementId) { }
            public void onOfferWallOpenFailed(String placementId, DorrezoError error) { }
            public void onInteractiveOpenFailed(String placementId, DorrezoError error) { }
            public void onGSpaceOpenFailed(String placementId, DorrezoError error) { }
            public void onOfferWallClose(String placementId) { }
            public void onInteractiveClose(String placementId) { }
            public void onGSpaceClose(String placementId) { }
            public void onUserInteraction(String placementId, String type) { }
        });

        Dorrezo.initSDK("test-app-key");
        for (int i = 0; i < 200 && failure.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull("init reported no result", failure.get());
        assertEquals(failure.get().getMsg(), 104, failure.get().getCode());
        List<LocalServer.Request> inits = server.received("/dorrezo/init");
        assertEquals(1, inits.size());
        JsonObject body = inits.get(0).json;
        assertEquals("test-app-key", body.get("appk").getAsString());
        assertEquals(app.getPackageName(), body.get("bundle").getAsString());
    }
}
