/*
 * States of a download, from none and queued through to completed, cancelled, failed or deleted.
 */
package com.dordeno.moblie.component.xyfiledownloader.data;

public enum XYDownloadStatus {
    NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, DELETE;
}
