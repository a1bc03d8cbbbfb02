/*
 * Seeks the editor's player to position 0, and does nothing if the manager or player is null.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

private fun TemplateVVCEditorFragment.seekVvcPlayerToStart() =
    vvcProjectManager
        ?.vvcPlayerAPI
        ?.run {
            seek(
                0,
                false
            )
        }
