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
import android.os.Looper;
import android.os.Process;

import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.dordeno.vivashow.home.page.PrivacyPolicyDialog;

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

import java.security.Permission;

import app.config3.PreferenceHelper;
import testsetup.AppSetup;

/**
 * Issue 5, job 2: on a first start the splash shows the privacy prompt. Accepting records consent
 * and the splash goes on without asking again; declining finishes the splash and ends the process
 * (finish, killProcess, exit 0), as SplashActivity codes it.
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

        dialog.findViewById(com.dordeno.vivashow.home.R.id.textViewAgree).performClick();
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
    public void declineEndsProcess() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        PrivacyPolicyDialog dialog = showPrompt(controller);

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
            // What the prompt's "disagree and exit" button calls.
            dialog.decline();
            fail("declining did not end the process");
        } catch (SecurityException expected) {
            assertNotNull(expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }

        assertEquals(0, exitStatus[0]);
        assertTrue(controller.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(PrivacyAgreementManager.INSTANCE.isAgreed());
        assertTrue(PrivacyAgreementManager.INSTANCE.shouldShowPrivacy());
    }
}
