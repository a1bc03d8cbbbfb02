package com.dordeno.vivashow.entity

import java.io.Serializable

/**
description : query efficacy info
 *
 */
data class QueryEfficacyRespData(
    val abTagList: String?,
    val efficacyList: Map<String, Any>?,
    val userPowerList: List<String>?,
    val noDeviceConfigs: Map<String, Any>?,
    val traces: List<Traces>?,
) : Serializable
