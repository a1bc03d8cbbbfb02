package com.dordeno.vivashow.home.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
 * The home tab row's collapse button opens TemplateTabPopup with every template group; choosing
 * one moves the home pager to that group and closes the popup.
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

        activity.findViewById(R.id.iv_tabs_collapse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView popupList = null;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(R.id.rv_tab_list) != null && root.isShown()) {
                popupList = root.findViewById(R.id.rv_tab_list);
            }
        }
        assertNotNull(popupList);
        assertEquals(groups, popupList.getAdapter().getItemCount());

        popupList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_template_tag_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.viewPagerTemplate)).getCurrentItem());
        assertTrue(!popupList.isShown());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
