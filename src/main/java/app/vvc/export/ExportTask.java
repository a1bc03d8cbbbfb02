/*
 * Collects export settings through chainable setters, then export() copies the project's
 * storyboard into a new QStoryboard and hands it, with those settings, to a new Exporter built on
 * the SDK client's engine. Settings are copied into the Exporter only inside export(), so setters
 * called afterwards do not reach a running export. cancelExport() and release() both act on the
 * Exporter held in the exporter field and finish by clearing it.
 */
package app.vvc.export;

import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExport;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExportOpListener;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import engine.storyboard.StoryboardResult;

import watermark.WatermarkIdlWrapper;

import jallarix.engine.storyboard.QStoryboard;

public class ExportTask implements IVVCExport {
    public String exportPath;
    public int fps;
    public VeMSize liveWallPaperParams;
    public int resolution;
    public VeMSize size;
    public WatermarkIdlWrapper watermarkIdlWrapper;
    public StoryboardResult project = null;
    public Exporter exporter = null;

    public ExportTask(StoryboardResult param, VeMSize size) {
        this.size = size;
        this.project = param;
    }

    @Override // com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExport
    public void cancelExport() {
        Exporter current = this.exporter;
        if (current != null) {
            // Cancel runs before release; release then nulls the field, so a second cancelExport
            // does nothing.
            current.cancel();
            release();
        }
    }

    @Override // com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExport
    public void export(IVVCExportOpListener listener) {
        StoryboardResult storyboardResult = this.project;
        // With no project, nothing is created and the listener is not handed to any Exporter.
        if (storyboardResult != null) {
            QStoryboard sb = new QStoryboard();
            QStoryboard qStoryboard = this.project.storyboard;
            // If the project has no storyboard, the freshly constructed QStoryboard is exported
            // without being filled.
            if (qStoryboard != null) {
                qStoryboard.duplicate(sb);
            }
            Exporter newExporter = new Exporter(XySDKClient.getInstance().getVEEngine());
            // The field is set before configuration so that cancelExport can reach this Exporter
            // once the export has started.
            this.exporter = newExporter;
            newExporter.resolution = this.resolution;
            this.exporter.fps = this.fps;
            this.exporter.exportPath = this.exportPath;
            this.exporter.listener = listener;
            this.exporter.watermarkIdlWrapper = this.watermarkIdlWrapper;
            this.exporter.size = this.size;
            this.exporter.projectPath = this.project.projectPath;
            this.exporter.setLiveWallPaperParams(this.liveWallPaperParams);
            this.exporter.startExport(sb);
        }
    }

    @Override // com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExport
    public IVVCExport setExportPath(String path) {
        this.exportPath = path;
        return this;
    }

    @Override // com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExport
    public IVVCExport setFps(int fps) {
        this.fps = fps;
        return this;
    }

    @Override // com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExport
    public IVVCExport setLiveWallPaperParams(VeMSize param) {
        this.liveWallPaperParams = param;
        return this;
    }

    @Override // com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExport
    public IVVCExport setResolution(int resolution) {
        this.resolution = resolution;
        return this;
    }

    @Override // com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExport
    public IVVCExport setWatermarkIdlWrapper(WatermarkIdlWrapper idlWrapper) {
        // Null becomes a wrapper built from 0L, so a wrapper set through this method is never
        // null; one never set stays null.
        if (idlWrapper == null) {
            this.watermarkIdlWrapper = new WatermarkIdlWrapper(0L);
        } else {
            this.watermarkIdlWrapper = idlWrapper;
        }
        return this;
    }

    /**
     * Releases the current Exporter and drops the reference; further calls do nothing until
     * export() creates another.
     */
    public void release() {
        Exporter current = this.exporter;
        if (current != null) {
            current.release();
            this.exporter = null;
        }
    }
}
