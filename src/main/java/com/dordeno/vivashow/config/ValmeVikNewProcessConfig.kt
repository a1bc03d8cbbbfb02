/*
 * Holds two settings: switch, default 0, and forcedWaitingTime, default 5.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep

@Keep
data class ValmeVikNewProcessConfig(
    val switch: Int = 0,
    val forcedWaitingTime: Int = 5,
)
