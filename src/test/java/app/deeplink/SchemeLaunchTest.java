package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.dordeno.vivashow.home.page.MainActivity;
import com.dordeno.vivashow.home.page.TopicListActivity;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.router.v2.ModuleServiceV2;
import com.privatra.lite.video.editor.helper.SplashIntentHolder;
import com.privatra.lite.video.editor.page.SplashActivity;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelPresenterImpl;
import com.selterel.module.app.fragment.AppNotLazyFrameworkServiceImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.config3.PreferenceHelper;
import testsetup.AppSetup;

/**
 * A link of the app's scheme ("mast", "startapp" with a todo code) resolves to the splash, which keeps
 * its Uri in SchemeManager; once the main page is resumed SchemeManager hands the code to the
 * notification service, which opens its page: the topic list with the link's group, or (630006, posted
 * on the global bus for the main page) the shared template's preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeLaunchTest {

    /** The splash's guide status as it was before (the first splash of a process stores it). */
    private int guideStatus = -1;

    @After
    public void privacyUnansweredAndGuideStatusKept() {
        PrivacyAgreementManager.INSTANCE.setAgreed(false);
        String key = SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS;
        if (guideStatus == -1) {
            PreferenceHelper.storeFor(key).removeValueForKey(key);
        } else {
            PreferenceHelper.storeFor(key).putInt(key, guideStatus);
        }
    }

    @Test
    public void startAppLinkOpensItsPageOnceTheMainPageShows() throws Exception {
        Intent started = openLink("mast://app/startapp?todocode=630009&groupCode=2001", TopicListActivity.class);
        assertEquals("2001", started.getStringExtra("groupCode"));
    }

    /** A shared template's link (todo code 630006) opens the template's preview. */
    @Test
    public void sharedTemplateLinkOpensItsPreview() throws Exception {
        IEditorService editor = ModuleServiceMgr.getService(IEditorService.class);
        boolean loaded = editor.getEngineLoadState();
        editor.setEngineLoadState(true); // as App.initEngine's load ends
        try {
            openLink("mast://app/startapp?todocode=630006&ttid=0x0500000000100002", TemplateWheelActivity.class);
            assertEquals("Love Story", TemplateWheelPresenterImpl.getWheelTemplates().get(0).getTitle());
        } finally {
            editor.setEngineLoadState(loaded);
        }
    }

    /**
     * The link as a browser sends it, resolved through the package manager (the
     * manifest's filters), starts the page it names; then the main page shows. Returns what the main
     * page starts of the given page.
     */
    private Intent openLink(String link, Class<?> page) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        // as App.onCreate: the service tree first, then the not-lazy services
        ModuleServiceV2.init(app);
        new AppNotLazyFrameworkServiceImpl().init();
        PrivacyAgreementManager.INSTANCE.setAgreed(true);
        String key = SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS;
        guideStatus = PreferenceHelper.storeFor(key).getInt(key, -1);

        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(launch, 0);
        assertNotNull("no page takes " + link, resolved);
        assertEquals(SplashActivity.class.getName(), resolved.activityInfo.name);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).create();
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] started = new Intent[1];
        AppSetup.idleUntil(() -> (started[0] = AppSetup.nextStarted(app, page)) != null, 10000);
        assertNotNull(page.getSimpleName() + " did not open", started[0]);

        main.pause().stop().destroy();
        splash.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return started[0];
    }
}
