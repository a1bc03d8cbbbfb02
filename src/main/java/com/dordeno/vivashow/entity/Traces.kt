package com.dordeno.vivashow.entity

import java.io.Serializable

/**
description : call trace
 *
 */
data class Traces(val sceneCode: String?, val trace: String?) : Serializable
