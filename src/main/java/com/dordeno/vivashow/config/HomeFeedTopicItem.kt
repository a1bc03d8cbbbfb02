/*
 * Marks a feed position and an optional banner position key, serializable for transfer.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class HomeFeedTopicItem(
    val position: Int,
    val bannerPos: String?
) : Serializable {

}
