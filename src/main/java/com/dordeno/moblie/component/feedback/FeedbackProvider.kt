package com.dordeno.moblie.component.feedback

import app.request.ApiParams
import app.request.FeedbackConfig

/**
 * What the host app hands the feedback component in FeedbackLauncher.init: its look, its callbacks
 * and the user's service info (read anew on every access).
 */
interface FeedbackProvider {
    val config: FeedbackConfig
    val host: FeedbackHost?
    val serviceInfo: ApiParams
}
