/*
 * One tag with image, name and id, plus mutable selected and exposure flags defaulting to false.
 */
package com.dordeno.vivashow.entity

import androidx.annotation.Keep

@Keep
data class InterestListItem(
    val img: String = "",
    val tagName : String = "",
    val tagId : String = "",
    var isSelected:Boolean? = false,
    var hadExposure:Boolean? = false

)
