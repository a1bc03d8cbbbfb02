/*
 * One group of ad items in a key matrix, with a request type that defaults to 2.
 */
package com.dordeno.vivashow.lib.ad

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MixKeyMatrixEntity(@SerializedName("ad") val ad: MutableList<AdItem>?, var requestType: Int = 2) :
    Serializable
