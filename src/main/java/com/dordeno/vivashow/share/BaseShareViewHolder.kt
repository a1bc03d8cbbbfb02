/*
 * Renders one share-channel cell: bind() maps a channel name to a label and an icon, preferring a
 * non-empty icon URL from ShareChannelConfig and otherwise a bundled drawable, and stores the name
 * so the click listener installed at construction can report it. Because the listener reads
 * currentShareType at click time, a recycled holder reports the channel it was last bound to, and
 * clicks before the first bind are ignored.
 */
package com.dordeno.vivashow.share

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordeno.vivashow.base.R
import com.dordeno.vivashow.config.ShareChannelConfig
import app.image.ImageLoader2

class BaseShareViewHolder(
    itemView: View,
    private val clickListener: (shareType: String) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The non-null assertions make construction fail if the inflated layout lacks mImageShare or
     * mTextShare, so m_layout_share_channel must keep both ids.
     */
    private val iconView: ImageView = itemView.findViewById<ImageView>(R.id.mImageShare)!!
    private val labelView: TextView = itemView.findViewById<TextView>(R.id.mTextShare)!!
    /**
     * Null until the first bind() and overwritten on every rebind, so it names the channel
     * currently shown.
     */
    private var currentShareType: String? = null

    init {
        // Registered once per holder rather than per bind, so rebinding never stacks listeners.
        itemView.setOnClickListener {
            currentShareType?.let { clickListener.invoke(it) }
        }
    }

    /**
     * Sets currentShareType before touching the views, so a name matching no branch below still
     * changes what a click reports while the previous label and icon stay in place; the adapter
     * passes only names from its filtered list plus "more".
     */
    fun bind(shareType: String, shareChannelConfig: ShareChannelConfig) {
        currentShareType = shareType
        
        val context = itemView.context
        val resources = context.resources
        
        // Each branch follows one rule: a null or empty config getter means fall back to the
        // bundled drawable, e.g. getTikTokIcon() returning null loads
        // R.drawable.mast_share_tiktok; each getter is called twice, once for the test and once
        // for the load.
        when (shareType) {
            "whatsapp" -> {
                // Only this label comes from string resources; the other branches set fixed
                // English text.
                labelView.text = resources.getString(com.selterel.module_resource.R.string.str_whatsapp)
                if (!shareChannelConfig.getWhatsAppIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getWhatsAppIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_whatsapp)
                }
            }
            "facebook" -> {
                labelView.text = "Facebook"
                if (!shareChannelConfig.getFacebookIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getFacebookIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_facebook)
                }
            }
            "facebook_reels" -> {
                labelView.text = "Reels"
                if (!shareChannelConfig.getFacebookReelsIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getFacebookReelsIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_facebook_reels)
                }
            }
            "tiktok" -> {
                labelView.text = "Tiktok"
                if (!shareChannelConfig.getTikTokIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getTikTokIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_tiktok)
                }
            }
            "helo" -> {
                labelView.text = "Helo"
                if (!shareChannelConfig.getHeloIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getHeloIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_helo)
                }
            }
            "instagram" -> {
                // The "instagram" and "insFeed" entries share getInsIcon() and the same fallback
                // drawable, differing only in their label.
                labelView.text = "Stories"
                if (!shareChannelConfig.getInsIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getInsIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_instagram)
                }
            }
            "insFeed" -> {
                labelView.text = "Feed"
                if (!shareChannelConfig.getInsIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getInsIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_instagram)
                }
            }
            "instagram_reels" -> {
                // Shares the "Reels" label with "facebook_reels"; only the icon source tells the
                // two apart.
                labelView.text = "Reels"
                if (!shareChannelConfig.getInstagramReelsIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getInstagramReelsIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_instagram_reels)
                }
            }
            "messenger" -> {
                labelView.text = "Messenger"
                if (!shareChannelConfig.getMessengerIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getMessengerIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_messenger)
                }
            }
            "snapchat" -> {
                labelView.text = "Snapchat"
                if (!shareChannelConfig.getSnapchatIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getSnapchatIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_snapchat)
                }
            }
            "telegram" -> {
                labelView.text = "Telegram"
                if (!shareChannelConfig.getTelegramIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getTelegramIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_telegram)
                }
            }
            "sharechat" -> {
                labelView.text = "Sharechat"
                if (!shareChannelConfig.getSharechatIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getSharechatIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_sharechat)
                }
            }
            "youtube" -> {
                labelView.text = "Youtube"
                if (!shareChannelConfig.getYoutubeIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getYoutubeIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_youtube)
                }
            }
            "more" -> {
                // "more" is added by the adapter rather than the config, so it has no configurable
                // icon and always uses the bundled drawable.
                labelView.text = "More"
                ImageLoader2.loadImage(iconView, R.drawable.module_mast_post_more)
            }
            "moj" -> {
                // "moj" is absent when the adapter is built with reelsHidden, which removes it
                // together with both Reels entries.
                labelView.text = "Moj"
                if (!shareChannelConfig.getMojIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getMojIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_moj)
                }
            }
            "josh" -> {
                // Last known channel; a name added to the adapter's allChannels needs a branch
                // here too, or its cell keeps whatever it showed before.
                labelView.text = "Josh"
                if (!shareChannelConfig.getJoshIcon().isNullOrEmpty()) {
                    ImageLoader2.loadImage(iconView, shareChannelConfig.getJoshIcon())
                } else {
                    ImageLoader2.loadImage(iconView, R.drawable.mast_share_josh)
                }
            }
        }
    }
}
