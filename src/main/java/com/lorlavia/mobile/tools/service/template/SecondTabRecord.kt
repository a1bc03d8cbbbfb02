/*
 * Puts non-null bean fields into this map, returning it; a null bean adds nothing.
 */
package com.lorlavia.mobile.tools.service.template

fun HashMap<String, String>.addSecondTabParams(bean: SecondTabRecordBean?): HashMap<String, String> {
    bean?.tagId?.let { this["subTab_tagid"] = it }
    bean?.name?.let { this["subTab_name"] = it }
    return this
}
