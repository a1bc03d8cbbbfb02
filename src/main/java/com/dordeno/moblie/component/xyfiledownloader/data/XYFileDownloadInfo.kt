/*
 * Mutable record for one download, keyed by a fixed id, holding display fields, status, progress
 * and byte counts that callers update in place.
 */
package com.dordeno.moblie.component.xyfiledownloader.data

import androidx.annotation.Keep

@Keep
class XYFileDownloadInfo constructor(val downloadId: Int) {
    var title: String = ""
    var coverUrl: String = ""
    var downloadUrl: String = ""
    var status = XYDownloadStatus.NONE
    var progress = -1
    var downloadedByteSize = 0L
    var fileByteSize = 0L
    var downloadedBytesPerSecond = 0L
    var createdTimeMs = 0L
    var packageName = ""
}
