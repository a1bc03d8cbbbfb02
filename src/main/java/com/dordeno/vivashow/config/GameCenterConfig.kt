/*
 * Holds a title, an optional icon and a web URL, and the title and URL have defaults.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep

@Keep
data class GameCenterConfig(
    val title: String = "Game Center",
    val icon: String? = null,
    val h5Url: String = "https://games.example/"
)
