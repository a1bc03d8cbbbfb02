/*
 * Holds a title, a nullable interest item list and an open flag; only the list lacks a default.
 */
package com.dordeno.vivashow.entity

import androidx.annotation.Keep

@Keep
data class InterestConfig(
    val title:String? = " What video do you want to make?", //标题
    val interestList: List<InterestListItem>?,
    val isOpen:Boolean = false
)
