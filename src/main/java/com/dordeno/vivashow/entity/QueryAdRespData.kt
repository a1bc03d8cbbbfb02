package com.dordeno.vivashow.entity

import java.io.Serializable

/**
description : query ad info
 *
 */
data class QueryAdRespData(val configuration: List<Map<String, Any>>?, val traces: List<Traces>?) :
    Serializable
