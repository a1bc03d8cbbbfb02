/*
 * Tests the export row builder and the resolution click listener with a recorder that logs each
 * callback as a short "kind:type" string. Because it logs that way, the order and kind of calls
 * can be compared as one list. The builder is called with false for a free user and with true for
 * one whose top row is unlocked. One listener, built with the watch-video action and the activity,
 * handles a free row and then a locked row. The list grows by exactly the events each click
 * produces.
 */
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsetup.AppSetup;

import java.util.ArrayList;
import java.util.List;

/**
 * The HD export chooser: 480p exports at once; a free user's locked 720p/1080p goes to the unlock
 * flow (UnlockHdDialog) instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExportDialogUtilsTest {

    /**
     * The item callbacks log the row's export type. The watch and pro callbacks get a bare int
     * instead.
     */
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
    public void lowResExportsAtOnceAndLockedHdGoesToUnlock() {
        AppSetup.initForLocalServer(RuntimeEnvironment.getApplication()); // the unlock dialog's event reads the device user
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A chooser built with defaults is enough for the dialog argument that onClick takes.
        ExportChooseDialog chooser = new ExportChooseDialog.Builder().build();

        // Rows: 1080p and 720p locked for a free user, 480p always free.
        ArrayList<ExportItemInfo> items = ExportDialogUtils.Companion.buildExportItems(false);
        assertTrue(items.get(0).isVipItem());
        assertTrue(items.get(1).isVipItem());
        assertFalse(items.get(2).isVipItem());
        // With true, the 1080p row is no longer locked.
        assertFalse(ExportDialogUtils.Companion.buildExportItems(true).get(0).isVipItem());

        Recorder free = new Recorder();
        ExportDialogUtils.Companion.ExportResolutionClickListener notPro =
                new ExportDialogUtils.Companion.ExportResolutionClickListener(
                        free, ExportDialogUtils.ACTION_WATCH_VIDEO, null, activity);
        notPro.onClick(items.get(2), chooser);
        // A free row gives its click callback and then an immediate export, both with type 0, so
        // the 480p row carries export type 0.
        assertEquals(List.of("click:0", "export:0"), free.events);

        // A free user's locked 1080p goes to the unlock flow instead of exporting.
        notPro.onClick(items.get(0), chooser);
        // The 1080p row carries export type 2. Only its click is logged, with no export, watch or
        // pro event.
        assertEquals(List.of("click:0", "export:0", "click:2"), free.events);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnlockHdDialog);
    }
}
