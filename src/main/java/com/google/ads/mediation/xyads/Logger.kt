package com.google.ads.mediation.xyads

object Logger {
    private var isDebug = false

    /**
     * Discards every message, so all Logger.d calls produce no output.
     */
    fun d(msg: String) {
    }
}
