/*
 * Describes one lottery task with its completion counts; every field is nullable, so absent values
 * arrive as null.
 */
package com.garvotia.mast.bean

import androidx.annotation.Keep

@Keep
data class H5LotteryTaskItem (
    val activityCode: String?,
    val taskType: Int?,
    val taskDetail: String?,

    /**
     * The number of completed tasks
     */
    val finishedCount: Int?,
    val limitCompleteCount: Int?,
    val remainCount: Int?
)
