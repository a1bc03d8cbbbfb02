/*
 * Fragment extension that only forwards to initCover, adding no steps.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

/**
 * 初始化封面。
 */
fun TemplateVVCEditorFragment.initCoverDeferred() {
    initCover()
}
