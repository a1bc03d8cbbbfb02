/*
 * Describes one download: a fixed URL plus optional title, cover URL and package name.
 */
package com.dordeno.moblie.component.xyfiledownloader

import androidx.annotation.Keep

@Keep
class XYDownloadRequest(
    val downloadUrl: String,
) {
    var title = ""
    var coverUrl = ""
    var packageName = ""
}
