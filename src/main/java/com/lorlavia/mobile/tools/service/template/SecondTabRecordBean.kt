/*
 * Serializable holder of a nullable tag id and name.
 */
package com.lorlavia.mobile.tools.service.template

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SecondTabRecordBean(val tagId: String?, val name: String?) : Serializable
