/*
 * Checks that PushManager.applyTagsAndPostErrors sends a registration to the local server with the
 * device id as appKey and the expected tags. The server starts once for the class. The test
 * applies a config built with one custom tag, polls the server's push_registrations store until
 * something arrives, and inspects the newest entry. The polling helper puts a limit on the wait,
 * so a lost request fails the test instead of hanging it.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Registering for push sends the device's id and tags to the server (no vendor channel runs here). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushTokenReportTest {

    /**
     * Shared by the test and the polling helper, and set once in startServer before any test runs.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @Test
    public void registrationWithTagsReachesTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LinkedHashSet<String> tags = new LinkedHashSet<>();
        tags.add("vip_user");
        PushConfig config = new PushConfig(new PushConfig.PushConfigBuilder("315", "12345678", "device-1", "IN", tags));

        PushManager.applyTagsAndPostErrors(context, config);

        // The registration is posted asynchronously, so the store is polled rather than read once.
        // The last element is taken because the static server keeps every registration it has
        // received.
        List<JsonElement> registrations = waitForRegistrations();
        JsonObject registration = registrations.get(registrations.size() - 1).getAsJsonObject();
        assertEquals("device-1", registration.get("appKey").getAsString());
        String sentTags = registration.get("tags").toString();
        assertTrue(sentTags, sentTags.contains("vip_user"));
        assertTrue(sentTags, sentTags.contains("DUIDdevice-1"));
        assertTrue(sentTags, sentTags.contains("CHANNEL_78"));
        assertTrue(sentTags, sentTags.contains(context.getPackageName()));
        // no vendor push service on this machine: no channel, no token
        assertEquals(0, registration.getAsJsonArray("tokens").size());
        assertTrue(BackgroundTaskExecutor.task == config);
    }

    private static List<JsonElement> waitForRegistrations() throws InterruptedException {
        // One hundred tries 50 ms apart give about five seconds before the AssertionError is
        // thrown.
        for (int i = 0; i < 100; i++) {
            List<JsonElement> stored = server.stored("push_registrations");
            if (!stored.isEmpty()) {
                return stored;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no push registration reached the server");
    }
}
