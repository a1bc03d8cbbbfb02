package com.privatra.lite.video.editor.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dordeno.vivashow.dialog.VidAlertDialog;
import com.dordeno.vivashow.home.R;

import com.dordeno.vivashow.config.RemoteConfigAccessor;
import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.dordeno.vivashow.home.page.MainActivity;
import com.dordeno.vivashow.home.page.PrivacyPolicyDialog;
import com.privatra.lite.video.editor.helper.SplashIntentHolder;
import com.elnerex.mobile.h5core.ui.H5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.LinkedHashMap;
import java.util.Map;

import app.config3.PreferenceHelper;
import app.device2.DeviceApi;
import app.device2.DeviceLoginManager;
import listener.AppInfo;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import testsetup.AppSetup;

/**
 * On a first start the splash shows the privacy prompt. Accepting records consent
 * and the splash goes on without asking again. The prompt shows the built-in terms as text;
 * its Disagree shows the second prompt, whose two links open the user agreement and the privacy
 * policy, and whose own decline finishes the splash and ends the process (finish, killProcess,
 * exit 0), as SplashActivity codes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashPrivacyTest {

    @Before
    public void firstStart() {
        Application app = RuntimeEnvironment.getApplication();
        // Accepting goes on to the banner and config requests, which go to the local server.
        AppSetup.initForLocalServer(app);
        // A fresh install: consent not held, no server item, never accepted.
        PrivacyAgreementManager.INSTANCE.setAgreed(false);
        PrivacyAgreementManager.INSTANCE.setCachedItem(null);
        PreferenceHelper.getPreferences("SP_last_show_gp_privacy_time")
                .removeValueForKey("SP_last_show_gp_privacy_time");
        ShadowProcess.clearKilledProcesses();
    }

    private PrivacyPolicyDialog showPrompt(ActivityController<SplashActivity> controller) {
        controller.create();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no privacy prompt on first start", dialog instanceof PrivacyPolicyDialog);
        assertTrue(dialog.isShowing());
        return (PrivacyPolicyDialog) dialog;
    }

    @Test
    public void acceptGoesOn() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        PrivacyPolicyDialog dialog = showPrompt(controller);

        dialog.findViewById(R.id.textViewAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(PrivacyAgreementManager.INSTANCE.isAgreed());
        assertFalse(PrivacyAgreementManager.INSTANCE.shouldShowPrivacy());
        // afterInject ran again past the prompt: no second prompt, the splash stays on.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(controller.get().isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void promptTextAndDeclinePathEndProcess() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        PrivacyPolicyDialog dialog = showPrompt(controller);
        SplashActivity splash = controller.start().resume().get();

        // The built-in terms read as text (no Base64-decoded garbage); the decline button has a word.
        String content = ((TextView) dialog.findViewById(R.id.textViewContent)).getText().toString();
        assertTrue(content, content.contains("We attach great importance to your personal information"));
        assertFalse(content.contains("\ufffd"));
        TextView disagree = dialog.findViewById(R.id.textViewDisagree);
        assertEquals("Disagree", disagree.getText().toString());

        // Disagree: the second prompt, whose two links open the user agreement and the privacy policy.
        disagree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        View second = null;
        for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VidAlertDialog) {
                second = fragment.getView();
            }
        }
        assertNotNull("no second prompt", second);
        TextView message = second.findViewById(R.id.tv_1_content_dialog);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        Map<String, String> pages = new LinkedHashMap<>();
        for (ClickableSpan link : links) {
            link.onClick(message);
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
            pages.put(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString(), page.getStringExtra("u"));
        }
        assertEquals(Map.of("Terms of Service", "https://docs.example/h5/user-agreement/index.html",
                "Privacy Policy", "https://docs.example/h5/privacy-policy/index.html"), pages);

        // Its own decline ends the process: finish, killProcess, exit 0.
        TextView exit = second.findViewById(R.id.tv_right_dialog);
        assertEquals("Disagree and exit", exit.getText().toString());
        final int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            exit.performClick();
            fail("declining did not end the process");
        } catch (SecurityException expected) {
            assertNotNull(expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }

        assertEquals(0, exitStatus[0]);
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(PrivacyAgreementManager.INSTANCE.isAgreed());
        assertTrue(PrivacyAgreementManager.INSTANCE.shouldShowPrivacy());
        controller.pause().stop().destroy();
    }

    /**
     * A fresh install's first start goes home past Agree (the server answers guide
     * mode 0 to a new user); from its third day the server answers mode 1, and the next start shows
     * the guide, whose three pages lead home; the start after that goes home without the guide.
     */
    @Test
    public void guideShowsOnceFromTheThirdDay() throws Exception {
        PreferenceHelper.remove(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS);
        PreferenceHelper.remove("sp_key_app_first_enter_splash_time");
        // the user's country, which a process's first start stores from the locale (an earlier test's start
        // stored it in its own storage; none stored reads as India, where the first start shows the community page)
        PreferenceHelper.putString("system_country", "US");
        PreferenceHelper.putString("device_id", "");
        // a new process's device login (an earlier test's has registered already and calls no one back)
        AppInfo.instance = null;
        DeviceLoginManager.instance = null;
        DeviceLoginManager.getInstance().clearDevice(null);

        newProcess();
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class);
        showPrompt(first).findViewById(R.id.textViewAgree).performClick();
        first.start().resume().visible();
        assertEquals(MainActivity.class.getName(), nextPage(first));

        // three days on: the device's registration is three days old
        DeviceApi.getUserInfo().registerTime -= 3 * 24 * 3600 * 1000L;
        newProcess();
        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(AdGuideActivity.class.getName(), nextPage(second));
        ActivityController<AdGuideActivity> guide = Robolectric.buildActivity(AdGuideActivity.class).setup();
        ViewPager2 pager = guide.get().findViewById(com.privatra.lite.video.editor.R.id.vp_content);
        for (int page = 0; page < 3; page++) {
            guide.get().getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem()).requireView()
                    .findViewById(com.privatra.lite.video.editor.R.id.tv_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(MainActivity.class.getName(), shadowOf(guide.get()).getNextStartedActivity().getComponent().getClassName());
        guide.pause().stop().destroy();

        newProcess();
        assertEquals(MainActivity.class.getName(), nextPage(Robolectric.buildActivity(SplashActivity.class).setup()));
    }

    /** What a new process has: the app config not yet fetched, the guide mode not yet read. */
    private static void newProcess() throws ReflectiveOperationException {
        RemoteConfigAccessor.INSTANCE.reset();
        Field field = RemoteConfigAccessor.class.getDeclaredField("loadedSplashGuideAdModeConfig$delegate");
        field.setAccessible(true);
        Object mode = field.get(null);
        Field initializer = mode.getClass().getDeclaredField("initializer");
        initializer.setAccessible(true);
        initializer.set(mode, (Function0<Object>) RemoteConfigAccessor::readSplashGuideAdModeConfig);
        Field value = mode.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        value.set(mode, UNINITIALIZED_VALUE.INSTANCE);
    }

    /** The page the splash moves on to; the splash is closed then. */
    private static String nextPage(ActivityController<SplashActivity> splash) throws InterruptedException {
        Intent[] next = new Intent[1];
        AppSetup.idleUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 30000);
        splash.pause().stop().destroy();
        assertNotNull(next[0]);
        return next[0].getComponent().getClassName();
    }
}
