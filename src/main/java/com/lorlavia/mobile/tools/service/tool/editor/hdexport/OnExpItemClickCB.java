package com.lorlavia.mobile.tools.service.tool.editor.hdexport;

/**
 * Callbacks of the HD export chooser and its unlock dialog.
 */
public interface OnExpItemClickCB {

    /** A resolution that needs no unlock (480p, a free one, or any one for Pro) was picked. */
    void onExportFreeItemClick(ExportItemInfo item);

    /** Any row was tapped, before the lock check. */
    void onResolutionClick(ExportItemInfo item);

    /** The user chose to unlock the given export type by watching a reward ad. */
    void onWatchVideo(int exportType);

    /** The user chose to go Pro for the given export type. */
    void onGotoGpPro(int exportType);
}
