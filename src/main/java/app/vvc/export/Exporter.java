/*
 * Runs a VVC project's export on the inherited exporter and relays its callbacks to an
 * IVVCExportOpListener. Callers set the public fields and, optionally, a live-wallpaper size, then
 * call startExport. startExport takes ownership of the storyboard, which release frees after the
 * base release. The output size is the live-wallpaper size when one is set, otherwise size,
 * otherwise none.
 */
package app.vvc.export;

import com.privatra.jallarix.common.MSize;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExportOpListener;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import java.io.File;

import app.bgm.BaseExporter;
import app.bgm.ExportParams;
import jallarix.engine.QEngine;
import jallarix.engine.storyboard.QStoryboard;
import watermark.WatermarkIdlWrapper;

/**
 * Exports one VVC project storyboard to exportPath and reports to the VVC export listener.
 * A live-wallpaper size, when set, replaces the project size.
 */
public class Exporter extends BaseExporter {
    public int resolution;
    public int fps;
    public String exportPath;
    public IVVCExportOpListener listener;
    public WatermarkIdlWrapper watermarkIdlWrapper;
    public VeMSize size;
    public String projectPath;
    private VeMSize liveWallPaperParams;
    private QStoryboard storyboard;

    public Exporter(QEngine engine) {
        super(engine);
    }

    public void setLiveWallPaperParams(VeMSize liveWallPaperParams) {
        this.liveWallPaperParams = liveWallPaperParams;
    }

    /**
     * Takes over storyboard (released with this exporter) and starts the export. A failure to
     * start reaches the listener as onFailExport.
     */
    public void startExport(QStoryboard storyboard) {
        this.storyboard = storyboard;
        VeMSize outSize = liveWallPaperParams != null ? liveWallPaperParams : size;
        // The listener is installed before export is called, so callbacks raised during that call
        // already reach listener.
        setListener(new ExportListener() {
            @Override
            public void onExportStart() {
                // Each callback checks listener, which may still be null; in that case the event
                // is dropped.
                if (listener != null) {
                    listener.onPreExport();
                }
            }

            @Override
            public void onExportRunning(int n100Percent) {
                if (listener != null) {
                    listener.onGoingExport(n100Percent);
                }
            }

            @Override
            public void onExportSuccess(String outputPath) {
                if (listener != null) {
                    // The duration comes from the held storyboard, and 0 is reported once release
                    // has cleared it.
                    listener.onFinishExport(outputPath, Exporter.this.storyboard != null ? Exporter.this.storyboard.getDuration() : 0);
                }
            }

            @Override
            public void onExportFailed(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onFailExport(errCode);
                }
            }

            @Override
            public void onExportCancel() {
                if (listener != null) {
                    listener.onCancelExport();
                }
            }
        });
        ExportParams params = new ExportParams();
        params.projectPath = projectPath;
        params.frameRate = fps;
        params.startTime = 0;
        params.outputSize = outSize != null ? new MSize(outSize.width, outSize.height) : null;
        // exportPath is the whole file path; its extension is the one the export type gives.
        File out = new File(exportPath == null ? "" : exportPath);
        String name = out.getName();
        String suffix = getSuffix(params.exportType);
        // If getSuffix gave ".mp4", then "/a/b/out.mp4" would give the name "out", while a name
        // without the suffix would be passed whole.
        if (name.endsWith(suffix)) {
            name = name.substring(0, name.length() - suffix.length());
        }
        // export takes the folder and the bare name separately; a null exportPath becomes "",
        // whose parent is null.
        int ret = export(out.getParent(), name, storyboard, params.outputSize, params);
        // A non-zero return means the export did not start, and it reaches the listener the same
        // way as a later failure.
        if (ret != 0 && listener != null) {
            listener.onFailExport(ret);
        }
    }

    @Override
    public synchronized void release() {
        // Base resources are released before the storyboard is uninitialized. The lock and the
        // null reset keep a second release from uninitializing the storyboard again.
        super.release();
        if (storyboard != null) {
            storyboard.unInit();
            storyboard = null;
        }
    }
}
