/*
 * Serializable value of nine non-null string fields; none has a default, so all must be passed.
 */
package com.dordeno.vivashow.entity

import java.io.Serializable

data class PersonalConfigItemData(
    val createDate: String,
    val recConfig: String,
    val recUnitId: String,
    val time: String,
    val uuid: String,
    val trace: String,
    val configName: String,
    val configKey: String,
    val configTrace: String
) : Serializable
