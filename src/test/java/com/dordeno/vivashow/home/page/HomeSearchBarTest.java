/*
 * Drives the app from the splash to the home screen with the privacy terms agreed, taps the search
 * bar, and waits up to five seconds for an intent that starts SearchActivity. Every activity
 * controller opened on the way is collected in pages, so the teardown can close them and clear the
 * preference the test stored.
 */
package com.dordeno.vivashow.home.page;

import static org.junit.Assert.assertNotNull;
import static testsetup.AppSetup.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dordeno.vivashow.search.page.SearchActivity;
import com.privatra.lite.video.editor.helper.SplashIntentHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.config3.PreferenceHelper;
import testsetup.AppSetup;
import testsetup.FeedScreen;

/** From the splash, a tap on the home page's search bar opens the search page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeSearchBarTest {

    /**
     * FeedScreen.homeFromSplash fills this list with each controller it creates, in start order,
     * so restore can tear them down.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void restore() throws Exception {
        // Walks from the newest page back to the oldest, so each page closes before the ones
        // beneath it; pages already destroyed are skipped rather than driven through their
        // lifecycle again.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (!pages.get(i).get().isDestroyed()) {
                pages.get(i).pause().stop().destroy();
            }
        }
        idleUntil(() -> false, 1000); // the process goes to the background again
        // Clears the status stored by the test so later tests in the same process start without
        // it.
        PreferenceHelper.remove(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS);
    }

    @Test
    public void searchBarTapOpensSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.startAppWithPrivacyAgreed(app);
        PreferenceHelper.putInt(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS, 1); // a returning user
        ActivityController<? extends Activity> main = FeedScreen.homeFromSplash(pages);

        main.get().findViewById(com.dordeno.vivashow.home.R.id.tv_search).performClick();
        // A one-element array lets the lambda hand the found intent out, since a local captured by
        // a lambda must be effectively final.
        Intent[] search = new Intent[1];
        // nextStarted yields null until a matching start happens, and the assignment keeps the
        // last value seen, so on timeout search[0] stays null and the assert fails.
        idleUntil(() -> (search[0] = AppSetup.nextStarted(app, SearchActivity.class)) != null, 5000);
        assertNotNull(search[0]);
    }
}
