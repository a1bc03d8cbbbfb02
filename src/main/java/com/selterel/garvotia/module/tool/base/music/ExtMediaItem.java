package com.selterel.garvotia.module.tool.base.music;

import com.lorlavia.mobile.tools.service.editor.MediaItem;

/**
 * A media item found by the local scan, with the key of the group (folder) it was filed in and
 * its selection flag (ScanHelper.FLAG_*).
 */
public class ExtMediaItem extends MediaItem {
    public long lGroupKey;
    public long lFlag;
}
