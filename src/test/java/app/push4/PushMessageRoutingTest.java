package app.push4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dordeno.vivashow.home.page.MainActivity;
import com.dordeno.vivashow.router.v2.ModuleServiceV2;
import com.selterel.module.app.fragment.AppNotLazyFrameworkServiceImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config3.PreferenceHelper;
import app.push.PushManager2;
import app.push.PushMessage;
import testsetup.AppSetup;

/**
 * The push client set up by the not-lazy framework (App's start) routes a message by its channel:
 * a channel 2 message keeps its extra for the home page and opens the main page with its message id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageRoutingTest {

    @Test
    public void channelTwoMessageOpensTheMainPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        // as App.onCreate: the service tree first, then the not-lazy services
        ModuleServiceV2.init(app);
        new AppNotLazyFrameworkServiceImpl().init();

        String extra = new JSONObject().put("messageId", "msg-9").put("type", "GROUP").put("groupId", "g-3").toString();
        // what a vendor channel calls with a message it received
        PushManager2.getInstance().getTokenCallback().onMessage(app, new PushMessage(2, 1, "msg-9", "g-3", extra));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(extra, PreferenceHelper.getPreferences("push_json").getString("push_json", ""));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("msg-9", started.getStringExtra("event_message_id"));
    }
}
