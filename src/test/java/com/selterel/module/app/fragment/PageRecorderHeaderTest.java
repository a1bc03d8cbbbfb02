package com.selterel.module.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dordeno.vivashow.router.v2.ModuleServiceV2;
import com.dordeno.vivashow.setting.page.SettingActivity;
import com.dordeno.vivashow.base.SimpleFragmentActivity;

import java.util.List;
import localserver.LocalServer;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * VivaShowPageRecorder: a page that opens is recorded, and every request of the
 * app's REST layer then names the last and the current page in its X-MODULE field. Settings is the
 * page that records itself ("SETTING"); feedback sent from the form that Settings opens carries
 * "|SETTING".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageRecorderHeaderTest {

    @Test
    public void requestsNameThePageOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        // as App.onCreate: the service tree, then the not-lazy services (the page header among them)
        ModuleServiceV2.init(app);
        new AppNotLazyFrameworkServiceImpl().init();

        // Settings records itself as it shows; its feedback row opens the app's feedback form
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().getBinding().feedbackLayout.performClick();
        Intent form = shadowOf(settings.get()).getNextStartedActivity();
        SimpleFragmentActivity host = Robolectric.buildActivity(SimpleFragmentActivity.class, form).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = host.getFragment().requireView();
        ((EditText) page.findViewById(com.dordeno.vivashow.home.R.id.etEmail)).setText("user@example.com");
        ((EditText) page.findViewById(com.dordeno.vivashow.home.R.id.etContent)).setText("which page was I on?");
        String path = "/api/rest/feedback/add";
        int before = server.received(path).size();
        page.findViewById(com.dordeno.vivashow.home.R.id.tvSendView).performClick();
        AppSetup.idleUntil(() -> server.received(path).size() > before, 20000);

        List<LocalServer.Request> requests = server.received(path);
        assertTrue(requests.size() > before);
        assertEquals("|SETTING", requests.get(requests.size() - 1).form.get("X-MODULE"));
        settings.pause().stop().destroy();
    }
}
