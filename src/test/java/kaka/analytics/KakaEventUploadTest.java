package kaka.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.jallarix.common.EnableConfig;
import com.dordeno.jallarix.common.UserBehaviorLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.HashMap;

import appcontext.AppContextHolder;
import localserver.LocalServer;
import sdk.AnalyticsReporter;
import sdk.KakaConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A behaviour event sent through UserBehaviorLog reaches the Kaka back-end, is stored in its log
 * database and goes up in the next batch to the server's log endpoint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KakaEventUploadTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @Test
    public void eventIsStoredAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        // privacy accepted: collection on
        AnalyticsReporter.setCollectEnabled(true);
        KakaConfig kakaConfig = new KakaConfig();
        kakaConfig.deviceId = "device-7";
        kakaConfig.productTag = "mAstLite";
        HashMap<String, Object> argData = new HashMap<>();
        argData.put("kaka_config", kakaConfig);
        EnableConfig enableConfig = new EnableConfig();
        enableConfig.enableKakaAnalysis = true;
        UserBehaviorLog.setInitParam(app, argData, enableConfig, null);

        HashMap<String, String> params = new HashMap<>();
        params.put("from", "home");
        UserBehaviorLog.onKVEvent("Template_Click", params);

        // the producer's first upload pass runs 1.5 s after it starts
        for (int i = 0; i < 200 && uploaded() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(25);
        }
        String uploaded = uploaded();
        assertTrue("no log reached the server", uploaded != null);
        JsonObject log = JsonParser.parseString(uploaded).getAsJsonObject();
        assertEquals(19999, log.get("event_id").getAsInt());
        // with the common params (AB tags, country, ...) that earlier pages added, if any
        assertTrue(log.get("args").getAsString().contains("from=home"));
        assertEquals("device-7", log.get("aei").getAsString());
        assertEquals("mAstLite_android", log.get("app_name").getAsString());
    }

    private static String uploaded() {
        for (JsonElement entry : server.stored("log_entries")) {
            if (entry.getAsString().contains("Template_Click")) {
                return entry.getAsString();
            }
        }
        return null;
    }
}
