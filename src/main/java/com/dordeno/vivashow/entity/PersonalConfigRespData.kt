/*
 * Serializable response carrying config version, layer, unit and uuid identifiers plus a list of
 * PersonalConfigItemData entries.
 */
package com.dordeno.vivashow.entity

import java.io.Serializable

data class PersonalConfigRespData(
    val configVersionId: Long,
    val layerId: Long,
    val revealUnitId: String,
    val uuid: String,
    val recList: List<PersonalConfigItemData>
) : Serializable
