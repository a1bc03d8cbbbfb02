/*
 * Describes exporting a loaded project. Each setter returns an IVVCExport, so settings can be
 * chained before export, which reports through an IVVCExportOpListener. cancelExport stops a
 * running export.
 */
package com.dordeno.engine.component.vvc.vvcsdk.api;

import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import watermark.WatermarkIdlWrapper;

/**
 * Export of a loaded project: chained settings, then export.
 */
public interface IVVCExport {
    void cancelExport();

    void export(IVVCExportOpListener listener);

    IVVCExport setExportPath(String path);

    IVVCExport setFps(int fps);

    IVVCExport setLiveWallPaperParams(VeMSize param);

    IVVCExport setResolution(int resolution);

    IVVCExport setWatermarkIdlWrapper(WatermarkIdlWrapper idlWrapper);
}
