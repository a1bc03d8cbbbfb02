/*
 * Reports the template exposure event through the popup when the player renders its first frame,
 * at most once while the shared flag stays true.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import com.google.android.exoplayer2.Player
import kotlin.jvm.internal.Ref

class FirstFrameListener(
    private val ref: Ref.BooleanRef,
    private val window: RecommendPopupWindow
) : Player.Listener {
    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
        if (ref.element) {
            window.trackEvent("Tem_Pop_Template_Exposure")
            // Clearing the shared flag makes every later first-frame callback skip the report.
            ref.element = false
        }
    }
}
