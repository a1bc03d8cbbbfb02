/*
 * Mutable ad record whose fields start as zero, empty text or null; @Keep stops minification from
 * removing it.
 */
package com.dordeno.jallarix.ads.xyads.ads.api

import androidx.annotation.Keep

@Keep
class AdItem {
    var type = 0
    var eventCode = 0
    var eventContent = ""
    var title = ""
    var desc = ""
    var adStyle: AdStyle? = null
    var extend: ExtendContent? = null
    var materialId = ""
    var adTraceId = ""
}
