/*
 * Drives the creator page under Robolectric by going through the search screen rather than
 * launching the page directly. The test searches, switches to the creators tab, taps the first
 * row, and builds the next screen from the intent that tap recorded. It then finds the page
 * fragment, pumps the main looper until the server's data has arrived, lays out the template grid,
 * and taps its first cell. The two activity controllers are created in turn and destroyed in
 * reverse order at the end.
 */
package com.selterel.garvotia.module.tool.editor.misc.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.AppSetup.idleUntil;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.base.PermissionConfig;
import com.dordeno.vivashow.base.SimpleFragmentActivity;
import com.dordeno.vivashow.search.page.SearchActivity;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsetup.AppSetup;
import testsetup.SearchScreen;

/**
 * The creator page (route tool/UCenterFragment), opened from a creator of the search page's creators
 * tab (a creator result opens it): it shows the creator's name and templates from the app's
 * server; a tapped template opens the template wheel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UCenterFragmentTest {

    @Test
    public void creatorPageShowsTheCreatorsTemplatesAndOpensTheWheel() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        // Permissions are granted on the application's shadow before any activity is built, so
        // permission checks in the screens opened below find them already granted.
        shadowOf(app).grantPermissions(PermissionConfig.getStoragePermissions());

        // a search for "Maya", its creators tab, and a tap on the creator found (Maya Films, creator 1001)
        ActivityController<SearchActivity> search = SearchScreen.open("Maya");
        // Index 1 is the creators tab. Passing false skips the smooth scroll, so the page switch
        // happens at once.
        search.get().getBinding().viewPager.setCurrentItem(1, false);
        // A one-element array lets the lambda below store the view it finds, because a lambda can
        // only capture effectively final locals.
        RecyclerView[] creators = new RecyclerView[1];
        // Both parts must hold: the tab's list may not exist yet, and even once it does, row 0 is
        // bound only after its data arrives.
        idleUntil(() -> (creators[0] = search.get().findViewById(com.dordeno.vivashow.search.R.id.rv_search_creator)) != null
                && creators[0].findViewHolderForAdapterPosition(0) != null, 10000);
        creators[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the start instead of launching anything, and the recorded intent is
        // reused to build the next activity with the same extras.
        Intent started = shadowOf(search.get()).getNextStartedActivity();
        assertEquals(SimpleFragmentActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<SimpleFragmentActivity> controller = Robolectric.buildActivity(SimpleFragmentActivity.class, started);
        // The theme must be set before setup, because views are inflated during onCreate.
        controller.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        controller.setup();
        UCenterFragment page = null;
        // Scans every fragment in the manager. If more than one matched, the last one would be
        // kept.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof UCenterFragment) {
                page = (UCenterFragment) f;
            }
        }
        assertNotNull(page);
        // Runs at most 150 rounds of a 20 ms sleep plus a looper drain, about 3 s in all. It stops
        // once the adapter holds at least 3 items and the name matches. Running out of rounds does
        // not fail the test here; the asserts below report which condition was not met.
        for (int i = 0; i < 150 && (page.getAdapter().getItemCount() < 3
                || !"Maya Films".contentEquals(page.getBinding().userNameText.getText())); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, page.getAdapter().getItemCount());
        assertEquals("Maya Films", page.getBinding().userNameText.getText().toString());

        RecyclerView grid = page.getBinding().templatesRecycler;
        // Measuring with 0 (UNSPECIFIED) and laying out at 1080x1920 makes the RecyclerView create
        // and bind its holders. Without this layout pass, findViewHolderForAdapterPosition returns
        // null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        first.itemView.performClick();
        // Runs any work the click posted to the main looper before the recorded start is read.
        ShadowLooper.idleMainLooper();
        Intent wheel = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(wheel);
        assertEquals(TemplateWheelActivity.class.getName(), wheel.getComponent().getClassName());
        controller.pause().stop().destroy();
        search.pause().stop().destroy();
    }
}
