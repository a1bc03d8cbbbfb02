/*
 * Calls each router entry point from a bare FragmentActivity and reads the intent that was queued
 * on its shadow. The activity route is checked for its component, extras, raw URL and clear-top
 * flag. The two fragment routes replay the queued intent into a SimpleFragmentActivity and idle
 * the main looper before reading the hosted fragment. Only the fragment tests set up the app
 * against the local server.
 */
package com.dordeno.vivashow.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.base.SimpleFragmentActivity;
import com.dordeno.vivashow.home.page.FragmentFeedback;
import com.dordeno.vivashow.home.page.MainActivity;
import com.dordeno.vivashow.router.FineRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsetup.AppSetup;

/**
 * The page router: an http route opens the activity its leaf registers, with the
 * caller's extras; a fragment route opens base.SimpleFragmentActivity, whose setup (BaseActivity's
 * onPrepare then initView) hosts the fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageRouterTest {

    @Test
    public void activityRouteOpensMainActivityWithExtras() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // As TodoCodeHandler opens a home tab from a push.
        PageRouter.openMainActivityTab(from, "tab_level", "push");

        // getNextStartedActivity takes the oldest queued intent off the queue; null here would
        // mean the router started nothing.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tab_level", started.getStringExtra("mainactivity_tab_data"));
        assertEquals("push", started.getStringExtra("extra_go_tab_from"));
        assertEquals("http://home/MainActivity", started.getStringExtra(FineRouter.KEY_RAW_URL));
        // The flag is tested by mask, so other flags may be set as well.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void fragmentRouteOpensFragmentInSimpleFragmentActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // This app setup runs before the host page is built.
        AppSetup.initForLocalServer(app);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // As Settings and search open the feedback page.
        PageRouter.openFragmentWithIntentForResult(from, "http://home/FragmentFeedback", null, -1);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SimpleFragmentActivity.class.getName(), started.getComponent().getClassName());
        SimpleFragmentActivity host = Robolectric.buildActivity(SimpleFragmentActivity.class, started).setup().get();
        // Runs posted main-thread work so that the fragment the host added is in place before
        // getFragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf puts the actual fragment, or null, into the failure message.
        assertTrue(String.valueOf(host.getFragment()), host.getFragment() instanceof FragmentFeedback);
        // requireView throws when the fragment has no view, so this also proves its view was
        // created from the home module's layout.
        assertNotNull(host.getFragment().requireView().findViewById(com.dordeno.vivashow.home.R.id.tvSendView));
    }

    /** FineRouter.openFragment with a fragment's route and class shows that fragment. */
    @Test
    public void fineRouterOpensAFragmentRouteWithItsClass() {
        AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        FineRouter.openFragment(from, "http://home/FragmentFeedback", null, FragmentFeedback.class);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        // The queued intent is replayed into the same host as in the previous test.
        SimpleFragmentActivity host = Robolectric.buildActivity(SimpleFragmentActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(host.getFragment()), host.getFragment() instanceof FragmentFeedback);
    }
}
