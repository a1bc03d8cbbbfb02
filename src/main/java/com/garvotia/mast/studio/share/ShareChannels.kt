/*
 * Turns channel short names into ShareChannelBean instances for the share row. channelFor maps
 * each known short name to a bean built from a display name, a stored short name, a type number,
 * an icon drawable and a target package. It maps anything else to a bean with a null name.
 * toChannelBeans runs channelFor over a list and drops those nameless beans, so unknown names
 * vanish while the order and any duplicates of known names are kept. isWhatsappType checks a type
 * number against ShareChannelConfig2.whatsappTypes.
 */
package com.garvotia.mast.studio.share

import bean.ShareChannelBean
import com.garvotia.mast.studio.R
import app.ext.getStringResource
import app.share2.SharePackages

object ShareChannels {
    // Channels without a display name are left out
    @JvmStatic
    fun List<String>.toChannelBeans(): List<ShareChannelBean> {
        return map { channelFor(it) }.filter { it.name != null }
    }

    /**
     * A new bean is built on every call, and the stored short name need not equal the input:
     * "more" becomes "others" with an empty package. An unrecognized input such as "vk" yields
     * name null, short name "unknown", type 0 and icon 0.
     */
    fun channelFor(shortName: String) = when (shortName) {
        "facebook" -> {
            ShareChannelBean(
                getStringResource(R.string.str_facebook), "facebook", 28,
                R.drawable.mast_share_facebook, "com.facebook.katana"
            )
        }

        "whatsapp" -> {
            ShareChannelBean(
                getStringResource(R.string.str_whatsapp), "whatsapp", 32,
                R.drawable.mast_share_whatsapp, "com.whatsapp"
            )
        }

        "instagram" -> {
            ShareChannelBean(
                "Stories", "instagram", 2001,
                R.drawable.mast_share_instagram, "com.instagram.android"
            )
        }

        "insFeed" -> {
            ShareChannelBean("Feed", "insFeed", ShareChannelConfig2.insFeedType,
                R.drawable.mast_share_instagram, "com.instagram.android")
        }

        "snapchat" -> {
            ShareChannelBean(
                "Snapchat", "snapchat", 1000,
                R.drawable.mast_share_snapchat, "com.snapchat.android"
            )
        }

        "more" -> {
            ShareChannelBean(getStringResource(R.string.str_more), "others", 100,
                R.drawable.module_mast_post_more, "")
        }

        "moj" -> {
            ShareChannelBean(
                "Moj", "moj", 1000, R.drawable.mast_share_moj, ShareChannelConfig2.mohallaVideoPackage)
        }
        "josh" -> {
            ShareChannelBean(
                "Josh", "josh", 1000, R.drawable.mast_share_josh, ShareChannelConfig2.eternoPackage)
        }
        "helo" -> {
            ShareChannelBean(
                "Helo", "helo", 1000, R.drawable.mast_share_helo, ShareChannelConfig2.buzzPackage)
        }
        "messenger" -> {
            ShareChannelBean(
                "Messenger", "messenger", 1000, R.drawable.mast_share_messenger,
                "com.facebook.orca"
            )
        }
        "telegram" -> {
            ShareChannelBean(
                "Telegram", "telegram", 1000, R.drawable.mast_share_telegram,
                ShareChannelConfig2.telegramPackage
            )
        }
        "sharechat" -> {
            ShareChannelBean(
                "Sharechat", "sharechat", 1000, R.drawable.mast_share_sharechat,
                ShareChannelConfig2.mohallaSharechatPackage)
        }
        "tiktok" -> {
            // The only channel here whose package argument is SharePackages.TIKTOK_PACKAGES rather
            // than a single literal or a ShareChannelConfig2 constant.
            ShareChannelBean(
                "Tiktok",
                "tiktok",
                54,
                R.drawable.mast_share_tiktok, SharePackages.TIKTOK_PACKAGES
            )
        }

        "youtube" -> {
            ShareChannelBean(
                "Youtube", "youtube", 26,
                R.drawable.mast_share_youtube, "com.google.android.youtube"
            )
        }

        else -> {
            ShareChannelBean(null, "unknown", 0, 0, "")
        }
    }

    /**
     * True only for 32 and 33, so it matches the type channelFor gives "whatsapp" and one other
     * value.
     */
    @JvmStatic
    fun isWhatsappType(channelType: Int) = channelType in ShareChannelConfig2.whatsappTypes
}
