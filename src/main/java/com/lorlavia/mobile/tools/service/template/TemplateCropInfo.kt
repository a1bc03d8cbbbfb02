package com.lorlavia.mobile.tools.service.template

/**
 * All counts are bare Ints, and this class checks no ranges.
 */
data class TemplateCropInfo(
    val cropWidth: Int,//裁剪宽
    val cropHeight: Int,//裁剪高
    val isNeedFaceRecg: Int,//是否需要识别
    val needFace: Int,//模板需要的人脸数
    val needClothes: Int,//需要的衣服
    val materialMin: Int,//需要足够丰富的 面/衣服
    val materialMax: Int,//需要足够丰富的 面/衣服
    val faceConfigs: ArrayList<FaceConfig>//面丰富度的定义
)
