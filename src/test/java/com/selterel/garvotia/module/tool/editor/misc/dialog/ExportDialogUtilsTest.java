package com.selterel.garvotia.module.tool.editor.misc.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo;
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The HD export chooser: 480p exports at once; 720p/1080p export directly only for Pro or once
 * unlocked by a reward (a locked one goes to UnlockHdDialog, whose exposure event needs the
 * user-behavior service).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExportDialogUtilsTest {

    private static class Recorder implements OnExpItemClickCB {
        final List<String> events = new ArrayList<>();

        @Override
        public void onExportFreeItemClick(ExportItemInfo item) {
            events.add("export:" + item.getExportType());
        }

        @Override
        public void onResolutionClick(ExportItemInfo item) {
            events.add("click:" + item.getExportType());
        }

        @Override
        public void onWatchVideo(int exportType) {
            events.add("watch:" + exportType);
        }

        @Override
        public void onGotoGpPro(int exportType) {
            events.add("pro:" + exportType);
        }
    }

    @Test
    public void hdExportsDirectlyOnlyForProOrOnceUnlocked() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExportChooseDialog chooser = new ExportChooseDialog.Builder().build();

        // Rows: 1080p and 720p locked for a free user, 480p always free.
        ArrayList<ExportItemInfo> items = ExportDialogUtils.Companion.buildExportItems(false);
        assertTrue(items.get(0).isVipItem());
        assertTrue(items.get(1).isVipItem());
        assertFalse(items.get(2).isVipItem());
        assertFalse(ExportDialogUtils.Companion.buildExportItems(true).get(0).isVipItem());

        Recorder free = new Recorder();
        ExportDialogUtils.Companion.ExportResolutionClickListener notPro =
                new ExportDialogUtils.Companion.ExportResolutionClickListener(
                        free, ExportDialogUtils.ACTION_WATCH_VIDEO, null, activity);
        notPro.onClick(items.get(2), chooser);
        assertEquals(List.of("click:0", "export:0"), free.events);

        // A resolution already unlocked by a reward exports directly.
        Recorder unlocked = new Recorder();
        new ExportDialogUtils.Companion.ExportResolutionClickListener(
                unlocked, ExportDialogUtils.ACTION_WATCH_VIDEO, Collections.singletonMap(2, true), activity)
                .onClick(items.get(0), chooser);
        assertEquals(List.of("click:2", "export:2"), unlocked.events);

        // Pro (no limit) exports 1080p directly.
        Recorder pro = new Recorder();
        new ExportDialogUtils.Companion.ExportResolutionClickListener(
                pro, ExportDialogUtils.ACTION_NO_LIMIT, null, activity)
                .onClick(items.get(0), chooser);
        assertEquals(List.of("click:2", "export:2"), pro.events);
    }
}
