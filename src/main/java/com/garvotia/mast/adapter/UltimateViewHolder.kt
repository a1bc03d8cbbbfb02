/*
 * Shows one share-channel entry, an icon plus a label, in a RecyclerView row and reports which
 * channel was tapped. bindShareChannel stores the channel key and then picks the label and icon
 * for it. For most channels the icon is a URL from ShareChannelConfig when that value is
 * non-empty, and otherwise a bundled drawable. The click listener set up in init hands the stored
 * key to the callback through dispatchClick. A tap made before the first bind is dropped, so
 * binding must come before any click can reach the callback.
 */
package com.garvotia.mast.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordeno.vivashow.base.R as BaseR
import com.dordeno.vivashow.config.ShareChannelConfig
import com.garvotia.mast.R
import app.image.ImageLoader2

/**
 * clickListener is used only inside the click handler registered in init, so the same callback
 * serves every later rebinding of this holder.
 */
class UltimateViewHolder(itemView: View, clickListener: (String) -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Both views are looked up once per holder. The layout must contain mImageShare and
     * mTextShare, because a missing id fails at construction when null is assigned to these
     * non-null properties.
     */
    val iconView: ImageView = itemView.findViewById(R.id.mImageShare)
    val labelView: TextView = itemView.findViewById(R.id.mTextShare)
    /**
     * Stays null until the first bind. dispatchClick reads it when the tap happens, so a recycled
     * holder reports the channel of its latest bind.
     */
    var shareType: String? = null

    init {
        // The lambda reads shareType at click time rather than capturing a value now, which is why
        // one listener stays correct across rebinds.
        itemView.setOnClickListener { dispatchClick(clickListener) }
    }

    fun bindShareChannel(shareType: String, shareChannelConfig: ShareChannelConfig) {
        // The key is stored before the when, so it changes even for a type that matches no branch.
        this.shareType = shareType

        // Only the whatsapp and more branches read localized strings from resources; the other
        // labels are literal text.
        val resources = itemView.resources
        // A type that matches no branch leaves the label and icon from the holder's previous bind
        // untouched, while clicks report the new key.
        when (shareType) {
            "insFeed" -> {
                labelView.text = "Feed"
                // A null or empty config value selects the bundled drawable. For example, insIcon
                // = "" loads mast_share_instagram, while any non-empty string is passed to the
                // loader unchanged.
                if (shareChannelConfig.insIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_instagram)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.insIcon)
                }
            }
            "instagram" -> {
                labelView.text = "Stories"
                if (shareChannelConfig.insIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_instagram)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.insIcon)
                }
            }
            "instagram_reels" -> {
                labelView.text = "Reels"
                if (shareChannelConfig.instagramReelsIcon.isNullOrEmpty()) {
                    // Unlike the other fallbacks, this drawable comes from the base module's
                    // resources through the BaseR alias.
                    ImageLoader2.loadImage(iconView, BaseR.drawable.mast_share_instagram_reels)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.instagramReelsIcon)
                }
            }
            "facebook" -> {
                labelView.text = "Facebook"
                if (shareChannelConfig.facebookIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_facebook)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.facebookIcon)
                }
            }
            "facebook_reels" -> {
                // This label matches instagram_reels, so the two Reels entries can be told apart
                // only by their icons.
                labelView.text = "Reels"
                if (shareChannelConfig.facebookReelsIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_facebook_reels)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.facebookReelsIcon)
                }
            }
            "whatsapp" -> {
                labelView.text = resources.getString(R.string.str_whatsapp)
                if (shareChannelConfig.whatsAppIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_whatsapp)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.whatsAppIcon)
                }
            }
            "youtube" -> {
                labelView.text = "Youtube"
                if (shareChannelConfig.youtubeIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_youtube)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.youtubeIcon)
                }
            }

            "tiktok" -> {
                labelView.text = "Tiktok"
                if (shareChannelConfig.tikTokIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_tiktok)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.tikTokIcon)
                }
            }

            "snapchat" -> {
                labelView.text = "Snapchat"
                if (shareChannelConfig.snapchatIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_snapchat)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.snapchatIcon)
                }
            }

            "telegram" -> {
                labelView.text = "Telegram"
                if (shareChannelConfig.telegramIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_telegram)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.telegramIcon)
                }
            }

            "messenger" -> {
                labelView.text = "Messenger"
                if (shareChannelConfig.messengerIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_messenger)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.messengerIcon)
                }
            }

            "sharechat" -> {
                labelView.text = "Sharechat"
                if (shareChannelConfig.sharechatIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_sharechat)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.sharechatIcon)
                }
            }
            "moj" -> {
                labelView.text = "Moj"
                if (shareChannelConfig.mojIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_moj)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.mojIcon)
                }
            }
            "helo" -> {
                labelView.text = "Helo"
                if (shareChannelConfig.heloIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_helo)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.heloIcon)
                }
            }
            "josh" -> {
                labelView.text = "Josh"
                if (shareChannelConfig.joshIcon.isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_josh)
                } else {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.joshIcon)
                }
            }
            "more" -> {
                // No config field is checked here, so this entry always shows the bundled
                // drawable.
                labelView.text = resources.getString(R.string.str_more)
                ImageLoader2.loadImage(iconView, R.drawable.module_mast_post_more)
            }
        }
    }

    companion object {
        // Forwards a click only once a share type has been bound
        @JvmStatic
        private fun UltimateViewHolder.dispatchClick(function: (String) -> Unit) {
            if (shareType == null) {
                return
            }
            function(shareType!!)
        }
    }
}
