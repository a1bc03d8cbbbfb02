package com.dordeno.vivashow.home.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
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

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance(new Bundle())).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tabs = activity.findViewById(R.id.rvTemplateTag);
        for (int i = 0; i < 400 && tabs.getAdapter().getItemCount() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        int groups = tabs.getAdapter().getItemCount();
        assertTrue(groups >= 4);
        ViewPager2 pager = activity.findViewById(R.id.viewPagerTemplate);
        tap(tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_template_type_text));
        assertEquals(1, pager.getCurrentItem());

        tap(activity.findViewById(R.id.iv_tabs_collapse));
        RecyclerView popupList = null;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(R.id.rv_tab_list) != null && root.isShown()) {
                popupList = root.findViewById(R.id.rv_tab_list);
            }
        }
        assertNotNull(popupList);
        assertEquals(groups, popupList.getAdapter().getItemCount());

        tap(popupList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_template_type_text));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(!popupList.isShown());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A real touch: DOWN and UP through the view's window at its centre. */
    private static void tap(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
