/*
 * Hosts HomeFragment alone in a plain FragmentActivity backed by the local server, waits for the
 * tab row to list at least four groups, then checks tab-title touches against the home pager's
 * current item. The popup's list is looked up by scanning every window root view, because it is
 * not found through the activity's own view tree. The group count read from the tab row is the
 * reference the popup's list must match.
 */
package com.dordeno.vivashow.home.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.Taps.touch;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dordeno.vivashow.home.R;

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
 * A touch on a tab's title in the home tab row moves the home pager to it; the row's collapse
 * button opens TemplateTabPopup with every template group; a touch on one moves the home pager to
 * that group and closes the popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTabPopupTest {

    @Test
    public void popupListsAllGroupsAndPicksOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        PreferenceHelper.putString("system_select_community_en", "English"); // no community prompt
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setSimCountryIso("us");

        // setup() brings the activity to resumed first, so commitNow then runs the fragment
        // straight through to a visible view.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // The fragment's views inflate after this call, so they pick up the app theme.
        activity.setTheme(R.style.AppTheme);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance(new Bundle())).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tabs = activity.findViewById(R.id.rvTemplateTag);
        // Polls at most 400 times at 25 ms, about ten seconds, idling the main looper so answers
        // posted there get delivered; it stops early once four groups are listed.
        for (int i = 0; i < 400 && tabs.getAdapter().getItemCount() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        int groups = tabs.getAdapter().getItemCount();
        // Positions 1 and 2 are touched below, so the row must hold enough groups for them.
        assertTrue(groups >= 4);
        ViewPager2 pager = activity.findViewById(R.id.viewPagerTemplate);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so
        // position 1 must be on screen.
        touch(tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_template_type_text));
        assertEquals(1, pager.getCurrentItem());

        touch(activity.findViewById(R.id.iv_tabs_collapse));
        RecyclerView popupList = null;
        // Keeps the last root whose list is shown, so a hidden copy of the list in another window
        // is ignored.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(R.id.rv_tab_list) != null && root.isShown()) {
                popupList = root.findViewById(R.id.rv_tab_list);
            }
        }
        assertNotNull(popupList);
        assertEquals(groups, popupList.getAdapter().getItemCount());

        touch(popupList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_template_type_text));
        assertEquals(2, pager.getCurrentItem());
        // The popup's window is gone after the pick, so its list no longer shows.
        assertTrue(!popupList.isShown());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
