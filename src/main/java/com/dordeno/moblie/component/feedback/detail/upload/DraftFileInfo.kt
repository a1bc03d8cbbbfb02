/*
 * Holds a draft file's path, set by the constructor, plus cover URL and duration text.
 */
package com.dordeno.moblie.component.feedback.detail.upload

import androidx.annotation.Keep

@Keep
class DraftFileInfo {

    var filePath = ""
    var coverUrl = ""
    var durationStr = ""

    constructor(filePath: String) {
        this.filePath = filePath
    }

}
