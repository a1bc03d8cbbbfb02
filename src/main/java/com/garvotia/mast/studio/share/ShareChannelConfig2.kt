/*
 * Holds share-channel constants: target app package names, the channel types counted as WhatsApp,
 * a fallback package value, display labels keyed by channel short name, and the two Instagram type
 * numbers.
 */
package com.garvotia.mast.studio.share

import app.share2.SharePackages

object ShareChannelConfig2 {

    const val mohallaVideoPackage = "in.mohalla.video"

    const val mohallaSharechatPackage = "in.mohalla.sharechat"

    const val buzzPackage = "app.buzz.share"

    const val eternoPackage = "com.eterno.shortvideos"

    @JvmStatic
    val whatsappTypes = setOf(
        32,
        33
    )

    @JvmField
    val fallbackPackages = SharePackages.TIKTOK_PACKAGES

    const val vtubePackage = "co.vtube.fvtech"

    const val telegramPackage = "org.telegram.messenger"

    const val zaloPackage = "com.zing.zalo"

    const val viberPackage = "com.viber.voip"

    const val okPackage = "ru.ok.android"

    const val discordPackage = "com.discord"

    /**
     * Keyed by the same short names that ShareChannels.channelFor accepts; "instagram" and
     * "insFeed" both map to the label Instagram.
     */
    @JvmStatic
    val channelLabels = mapOf(
        "whatsapp" to "WhatsApp",
        "tiktok" to "Tiktok",
        "facebook" to "Facebook",
        "helo" to "Helo",
        "instagram" to "Instagram",
        "insFeed" to "Instagram",
        "messenger" to "Messenger",
        "telegram" to "Telegram",
        "snapchat" to "Snapchat",
        "sharechat" to "Sharechat",
        "youtube" to "Youtube",
        "moj" to "Moj",
        "josh" to "Josh",
    )

    /**
     * Equal to the literal type that ShareChannels.channelFor gives the "instagram" (Stories)
     * channel.
     */
    const val instagramStoriesType = 2001

    const val insFeedType = 2002
}
