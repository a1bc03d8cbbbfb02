/*
 * Drives the debug toolbox along three paths. The VidBox service start leads through
 * MastBoxService to the toolbox screen and its plugin list. The frame-watch plugin adds a floating
 * overlay and then removes it. The export error plugin shows a code dialog. Each test sets the
 * context holder itself, and the two plugin tests call AppInitializer.init before openPlugin.
 * Plugins are opened by their string keys.
 */
package com.selterel.vidbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;


import appcontext.AppContextHolder;

import com.dordeno.vivashow.config.ExportErrorConfig;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import plugin.AppInitializer;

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
        // The false argument reaches the started service intent as its floating extra. The read
        // below defaults to true, so a missing extra fails the check.
        ModuleServiceMgr.getService(IVidBoxService.class).startVidBox(false);

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(MastBoxService.class.getName(), serviceIntent.getComponent().getClassName());
        assertFalse(serviceIntent.getBooleanExtra(MastBoxService.Companion.getFloatingExtraKey(), true));
        // Robolectric only records the service start, so the service is built from that intent and
        // given one start command here; that command is what starts the toolbox activity.
        Robolectric.buildService(MastBoxService.class, serviceIntent).create().startCommand(0, 1);

        Intent toolbox = shadowOf(app).getNextStartedActivity();
        assertEquals(ToolBoxActivity.class.getName(), toolbox.getComponent().getClassName());
        ToolBoxActivity activity = Robolectric.buildActivity(ToolBoxActivity.class, toolbox).setup().get();
        PluginAdapter adapter = (PluginAdapter) activity.mRecyclerView.getAdapter();
        // Fourteen plugin rows are expected; adding or removing a plugin changes this count.
        assertEquals(14, adapter.getItemCount());

        // Scans every plugin and keeps the last index whose key is PlayPlugin; if none matches,
        // play stays -1.
        int play = -1;
        for (int i = 0; i < adapter.plugins.size(); i++) {
            if ("PlayPlugin".equals(adapter.plugins.get(i).getKey())) {
                play = i;
            }
        }
        // isNewPlay is static and may carry over from earlier tests, so the click is judged
        // against the value read just before it, not against a fixed value.
        boolean before = VidBoxService.isNewPlay;
        // A holder is created and bound by hand at the play position. This gives a row view whose
        // click runs the listener the adapter binds, whatever rows the list itself has laid out.
        PluginAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, play);
        holder.itemView.performClick();
        assertEquals(!before, VidBoxService.isNewPlay);
    }

    /** The frame rate plugin shows its overlay, which then shows frame figures; a second tap hides it. */
    @Test
    public void frameWatcherPluginTogglesOverlay() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        AppInitializer.getInstance().init(app); // as MastBoxService.onCreate
        // Overlay drawing is allowed so the plugin may add its window.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowChoreographer.setPostFrameCallbackDelay(16); // frames come as the clock moves
        // The window manager shadow keeps the views added to it; that list is how the overlay's
        // appearance and removal are seen.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));

        AppInitializer.getInstance().openPlugin("FrameWatcherPlugin"); // the plugin row's tap
        List<View> shown = windows.getViews();
        assertEquals(1, shown.size());
        // Three 16 ms steps of the main looper let posted frame callbacks run a few times before
        // the overlay text is read.
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        TextView frameText = shown.get(0).findViewById(R.id.floating_text);
        // The text itself is the failure message, so a failed check shows what the overlay said.
        assertTrue(frameText.getText().toString(), frameText.getText().toString().contains("frames lost"));

        // Opening the same plugin again toggles it off, so no window views may remain.
        AppInitializer.getInstance().openPlugin("FrameWatcherPlugin");
        assertEquals(0, windows.getViews().size());
    }

    /** The export error plugin keeps its code and its dialog open when the text typed is no number. */
    @Test
    public void exportErrorPluginKeepsItsCodeForTextThatIsNoNumber() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        AppInitializer.getInstance().init(app); // as MastBoxService.onCreate
        // mockErrCode is static, so it is read first and the check compares against whatever value
        // earlier code left there.
        int before = ExportErrorConfig.mockErrCode;

        AppInitializer.getInstance().openPlugin("PrjExpErrMockPlugin"); // the plugin row's tap
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.urlET)).setText("abc");
        // The input is text that does not parse as a number, which is the case under test.
        dialog.findViewById(R.id.openUrl).performClick();
        assertEquals(before, ExportErrorConfig.mockErrCode);
        // The dialog is still showing, so the bad input neither set a code nor closed the dialog.
        assertTrue(dialog.isShowing());
    }
}
