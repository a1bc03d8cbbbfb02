/*
 * Pairs a face's QFaceInfo and ImageFacePoint with an optional chosen effect and a selection flag,
 * both mutable, that MultiFaceViewHolder renders.
 */
package com.selterel.garvotia.module.tool.editor.misc.adapter

import androidx.annotation.Keep

import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint

import jallarix.engine.base.QFaceDTUtils

@Keep
data class MultiFaceItem(
    val faceInfo: QFaceDTUtils.QFaceInfo,// 人脸信息
    val imageFacePoint: ImageFacePoint, // 一张图片的人脸点
    var selectFaceEffectItem: MultiFaceEffectItem? = null,
    var isSelected: Boolean = false
)
