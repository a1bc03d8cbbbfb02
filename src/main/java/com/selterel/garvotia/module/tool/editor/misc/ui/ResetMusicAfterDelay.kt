/*
 * Reapplies the default music range, then on the main thread records a reset, clears the selection
 * and hides loading; panel must be a MusicPanel or the cast throws.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import app.common3.LoadingManager
import com.lorlavia.mobile.tools.service.editor.MediaItem
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun TemplateVVCEditorFragment.resetMusicAfterDelay(
    item: MediaItem,
    panel: EditorPanel
) {
    // The end is start plus length: for example, 2000 and 5000 give 7000.
    applyBGM(
        item,
        defMusicStart,
        defMusicStart + defMusicLength
    )
    delay(100L)
    // UI state changes only after the 100 ms wait.
    withContext(Dispatchers.Main) {
        operation.add("reset")
        isClearMusic = false
        reportMusicOperator()
        (panel as MusicPanel).selectedMusicId = -1L
        LoadingManager.dismissLoading()
    }
}
