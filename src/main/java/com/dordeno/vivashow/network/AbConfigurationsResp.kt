/*
 * Wraps a response of configuration entries and traces, either of which may be null.
 */
package com.dordeno.vivashow.network

import androidx.annotation.Keep
import com.dordeno.vivashow.entity.Traces
import java.io.Serializable

@Keep
data class AbConfigurationsResp(
    val configuration: List<AbConfigurationBean>?,
    val traces: List<Traces>?
) : Serializable
