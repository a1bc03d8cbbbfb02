package com.selterel.vidbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;


import appcontext.AppContextHolder;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.vidbox.IVidBoxService;
import com.selterel.vidbox.page.ToolBoxActivity;
import com.selterel.vidbox.page.adapter.PluginAdapter;
import com.selterel.vidbox.service.MastBoxService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The debug toolbox service opens the toolbox screen, which lists the debug
 * plugins; tapping one starts it (the play switch flips VidBoxService.isNewPlay).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VidBoxToolboxTest {

    @Test
    public void toolboxListsPluginsAndStartsOne() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ModuleServiceMgr.getService(IVidBoxService.class).startVidBox(false);

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(MastBoxService.class.getName(), serviceIntent.getComponent().getClassName());
        assertFalse(serviceIntent.getBooleanExtra(MastBoxService.Companion.getFloatingExtraKey(), true));
        Robolectric.buildService(MastBoxService.class, serviceIntent).create().startCommand(0, 1);

        Intent toolbox = shadowOf(app).getNextStartedActivity();
        assertEquals(ToolBoxActivity.class.getName(), toolbox.getComponent().getClassName());
        ToolBoxActivity activity = Robolectric.buildActivity(ToolBoxActivity.class, toolbox).setup().get();
        PluginAdapter adapter = (PluginAdapter) activity.mRecyclerView.getAdapter();
        assertEquals(14, adapter.getItemCount());

        int play = -1;
        for (int i = 0; i < adapter.plugins.size(); i++) {
            if ("PlayPlugin".equals(adapter.plugins.get(i).getKey())) {
                play = i;
            }
        }
        boolean before = VidBoxService.isNewPlay;
        PluginAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, play);
        holder.itemView.performClick();
        assertEquals(!before, VidBoxService.isNewPlay);
    }
}
