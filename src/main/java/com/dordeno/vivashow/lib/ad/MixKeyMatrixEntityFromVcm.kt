/*
 * Ad matrix group with a group code, display position, display type and optional extend string.
 */
package com.dordeno.vivashow.lib.ad

import androidx.annotation.Keep

@Keep
data class MixKeyMatrixEntityFromVcm(val groupCode: String? = "", val adMatrix: List<AdListEntityFromVcm>, val dispPos: String, val disptype: Int, val extend: String?)
