package com.lorlavia.mobile.tools.service.tool.editor.hdexport;

/**
 * One row of the export-resolution chooser: the row's title string, whether it is locked behind
 * Pro (or a reward ad), and the export type (0 = 480p, 1 = 720p, 2 = 1080p).
 */
public class ExportItemInfo {

    private final int nameStrID;

    private final boolean vipItem;

    private final int exportType;

    public ExportItemInfo(int nameStrID, boolean vipItem, int exportType) {
        this.nameStrID = nameStrID;
        this.vipItem = vipItem;
        this.exportType = exportType;
    }

    public int getNameStrID() {
        return nameStrID;
    }

    public boolean isVipItem() {
        return vipItem;
    }

    public int getExportType() {
        return exportType;
    }
}
