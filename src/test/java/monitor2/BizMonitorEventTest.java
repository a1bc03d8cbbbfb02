/*
 * Starts the not-lazy framework with the HTTP layer pointed at the local server, records every
 * behaviour event by id, reports one export failure through MonitorReporter and checks the event's
 * business, result, error code and message. The listener is installed after the framework init.
 */
package monitor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.selterel.module.app.fragment.AppNotLazyFrameworkServiceImpl;

import java.util.HashMap;
import java.util.Map;

import appcontext.AppContextHolder;
import localserver.LocalServer;
import testsetup.AppSetup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Once the not-lazy framework has started, a business monitor event (a failed export) reaches the
 * behaviour log as "Dev_Event_Biz_Monitor".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BizMonitorEventTest {

    @BeforeClass
    public static void startServer() {
        // the framework init points the HTTP layer at the server (device login, push)
        LocalServer.start();
    }

    @Test
    public void failedExportIsLogged() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        AppSetup.initHttpCore(app);
        new AppNotLazyFrameworkServiceImpl().init();
        Map<String, Map<String, String>> seen = new HashMap<>();
        // Each event's params are copied into a fresh map, keyed by event id, so a repeated id
        // keeps only its latest params.
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> seen.put(eventId, new HashMap<>(params)));

        MonitorReporter.ExportMonitor.fail(12, "disk full");

        // No looper is idled between the report and this read, so the event must reach the
        // listener during the fail call itself.
        Map<String, String> event = seen.get("Dev_Event_Biz_Monitor");
        assertNotNull(String.valueOf(seen), event);
        assertEquals("export", event.get("business"));
        assertEquals("fail", event.get("result"));
        assertEquals("12", event.get("errorCode"));
        assertEquals("disk full", event.get("message"));
    }
}
