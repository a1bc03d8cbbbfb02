/*
 * Pairs a position with a list of ModelConfig topics.
 */
package feed.model

import com.selterel.garvotia.module.service.model.ModelConfig

data class FeedTopicPosData(
    val pos: Int,
    val topicList: List<ModelConfig>
)
