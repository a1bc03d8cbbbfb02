/*
 * Bundles the game and enhancer pen settings, each defaulting to its own new default instance.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep

@Keep
data class MagicConfig(
    val h5Game: H5GameConfig? = H5GameConfig(),
    val enhancerPen: EnhancerPenConfig? = EnhancerPenConfig()
)
