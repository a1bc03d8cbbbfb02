package kaka.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.selterel.module.app.fragment.UserBehaviorLogInitializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.HashMap;

import app.config3.PreferenceHelper;
import localserver.LocalServer;
import testsetup.AppSetup;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Once App's start has set up the behaviour log (UserBehaviorLogInitializer), a behaviour event sent
 * through UserBehaviorLog reaches the Kaka back-end, is stored in its log database and goes up in
 * the next batch to the server's log endpoint with the app's id, name, product and channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KakaEventUploadTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @After
    public void privacyUnanswered() {
        PrivacyAgreementManager.INSTANCE.setAgreed(false);
        PreferenceHelper.putString("device_id", "");
    }

    @Test
    public void eventIsStoredAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        // privacy accepted, and the device id the splash's device login keeps
        PrivacyAgreementManager.INSTANCE.setAgreed(true);
        PreferenceHelper.putString("device_id", "device-7");
        // as App.onCreate sets up the behaviour log
        UserBehaviorLogInitializer.initLogging(app);

        HashMap<String, String> params = new HashMap<>();
        params.put("from", "kaka_upload_test"); // one no other test sends
        UserBehaviorLog.onKVEvent("Template_Click", params);

        // the producer's first upload pass runs 1.5 s after it starts
        for (int i = 0; i < 200 && uploaded() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(25);
        }
        JsonObject log = uploaded();
        assertTrue("no log reached the server", log != null);
        assertEquals(19999, log.get("event_id").getAsInt());
        // among the AB tags of a fetched app config and the common params, if any
        assertTrue(log.get("args").getAsString().contains("from=kaka_upload_test"));
        assertEquals("device-7", log.get("aei").getAsString());
        // the manifest's app key, the product tag and number UserBehaviorLogInitializer sets
        assertEquals("10003301@android", log.get("app_id").getAsString());
        assertEquals("mAstLite_android", log.get("app_name").getAsString());
        assertEquals("315", log.get("product_id").getAsString());
        assertEquals("01", log.get("channel").getAsString());
    }

    /** The uploaded log of this test's event (each stored entry is the log's JSON text, "=" written as \u003d). */
    private static JsonObject uploaded() {
        for (JsonElement entry : server.stored("log_entries")) {
            JsonObject log = JsonParser.parseString(entry.getAsString()).getAsJsonObject();
            if (log.has("args") && log.get("args").getAsString().contains("from=kaka_upload_test")) {
                return log;
            }
        }
        return null;
    }
}
