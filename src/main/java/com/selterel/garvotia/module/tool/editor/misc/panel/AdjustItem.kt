/*
 * Pairs an index and a source image path with a mutable selection flag.
 */
package com.selterel.garvotia.module.tool.editor.misc.panel

data class AdjustItem(val index: Int, val sourceImgPath: String,var isSelected : Boolean = false)
