/*
 * Immutable pair of an export state and its error code, read through plain getters.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

data class ExportStateBean(val state: ExportState, private val errCode: Int) {
    fun getExportState(): ExportState = state

    fun getErrorCode(): Int = errCode
}
