/*
 * Describes an H5 template entry: an activity code, an origin tag, a page URL, share text and
 * link, and an integer type. Each SerializedName pins the JSON key, shareUrl defaults to empty
 * rather than null, and h5Type defaults to 0.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class H5TemplateListConfig(
    @SerializedName("activityCode")
    val activityCode: String? = null,
    @SerializedName("todoFrom")
    var todoFrom: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("shareText")
    var shareText: String? = null,
    @SerializedName("shareUrl")
    var shareUrl: String? = "",
    @SerializedName("h5Type")
    var h5Type: Int = 0

)
