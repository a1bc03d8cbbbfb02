/*
 * Holds an optional game page URL that falls back to a fixed address when none is given.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep

@Keep
data class H5GameConfig(
    val url: String? = "https://h5game.example/"
)
