/*
 * Runs ExportTask.export with an inline listener and checks the failure path: the listener gets
 * error code 5, onFinishExport is never reached and no output file appears. The listener writes
 * into one-element arrays so the anonymous class can record results that the assertions read
 * afterwards. The assertions follow export with no wait, so they depend on the listener being
 * called before export returns.
 */
package app.vvc.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExportOpListener;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import java.io.File;

import appcontext.AppContextHolder;
import engine.storyboard.StoryboardResult;
import jallarix.engine.storyboard.QStoryboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Exporting a VVC project while the engine refuses to start (no licence ships) reports the
 * engine's error to the export listener and writes no file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExportTaskTest {

    @Test
    public void exportWithoutEngineFails() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        StoryboardResult project = new StoryboardResult();
        project.storyboard = new QStoryboard();
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "vvc_export.mp4");
        // The -1 stays only if onFailExport is never called, so the equality check against 5 also
        // proves the call happened.
        final int[] failed = {-1};
        final boolean[] finished = {false};

        ExportTask task = new ExportTask(project, new VeMSize(720, 1280));
        task.setExportPath(out.getAbsolutePath()).setFps(30);
        task.export(new IVVCExportOpListener() {
            @Override
            public void onFinishExport(String path, long duration) {
                finished[0] = true;
            }

            @Override
            public void onFailExport(int errorCode) {
                failed[0] = errorCode;
            }

            @Override
            public void onCancelExport() {
            }
        });

        assertEquals(5, failed[0]);
        assertFalse(finished[0]);
        assertFalse(out.exists());
        // Cancelling after the failure must leave no exporter behind, which the null check
        // confirms.
        task.cancelExport();
        assertNull(task.exporter);
    }
}
