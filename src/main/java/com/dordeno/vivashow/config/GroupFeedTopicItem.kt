/*
 * Groups feed topic entries under one numeric group id, serializable together with its topics.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GroupFeedTopicItem(
    val groupId: Long,
    val topics: List<HomeFeedTopicItem>
) : Serializable{

}
