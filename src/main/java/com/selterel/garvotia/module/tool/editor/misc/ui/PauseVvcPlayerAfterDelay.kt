package com.selterel.garvotia.module.tool.editor.misc.ui

import kotlinx.coroutines.delay

/**
 * 延迟 10ms 后暂停 VVC 播放器。
 */
suspend fun TemplateVVCEditorFragment.pauseVvcPlayerAfterDelay() {
    // Suspends the coroutine for 10 ms without blocking its thread.
    delay(10L)
    vvcProjectManager?.vvcPlayerAPI?.pause()
}
