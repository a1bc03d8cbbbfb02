/*
 * Immutable record pairing an index, a VVCSourceModel and a time with a current and an original
 * VVCPosInfo.
 */
package com.selterel.garvotia.module.tool.editor.misc.panel

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.VVCPosInfo

data class UpdateVVCSourceItem(
    val index: Int,
    val vvcSourceModel: VVCSourceModel,
    val time: Int,
    val curVVCPosInfo: VVCPosInfo,
    val originVVCPosInfo: VVCPosInfo
)
