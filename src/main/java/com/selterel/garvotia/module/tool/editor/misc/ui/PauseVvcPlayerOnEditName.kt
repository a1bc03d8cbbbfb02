/*
 * Pauses the editor's player, and does nothing if the manager or player is null.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

private fun TemplateVVCEditorFragment.pauseVvcPlayerOnEditName() =
    vvcProjectManager
        ?.vvcPlayerAPI
        ?.run { pause() }
