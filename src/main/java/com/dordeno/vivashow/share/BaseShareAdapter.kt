/*
 * Turns the configured share order into a filtered list of channel names that always ends in
 * "more", gives every created cell one width clamped to 50dp..76dp, and binds each position
 * through BaseShareViewHolder, which reports clicks to itemClickCallback.
 */
package com.dordeno.vivashow.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config3.DimenUtils
import app.config3.ViewUtils
import com.dordeno.vivashow.base.R
import com.dordeno.vivashow.config.ShareChannelConfig
import appcontext.AppContextHolder
import java.util.concurrent.CopyOnWriteArrayList

class BaseShareAdapter(
    private val config: ShareChannelConfig,
    private val reelsHidden: Boolean = false,
    private val fixedItemWidth: Int? = null,
    private val itemClickCallback: (shareType: String) -> Unit
) : RecyclerView.Adapter<BaseShareViewHolder>() {

    /**
     * Names any configured entry must match to be kept; "more" is not here because it is appended
     * after filtering.
     */
    private val allChannels: List<String> = listOf(
        "whatsapp",
        "facebook",
        "facebook_reels",
        "tiktok",
        "helo",
        "instagram",
        "insFeed",
        "instagram_reels",
        "messenger",
        "snapchat",
        "telegram",
        "sharechat",
        "youtube",
        "moj",
        "josh"
    )

    /**
     * Built once from config.getLocalOrders(): the configured sequence is kept, duplicates survive
     * the filter, remove() drops only a first match, and an empty config still yields just "more".
     */
    private val channelOrder: MutableList<String> = CopyOnWriteArrayList(config.getLocalOrders())
        .filter { it in allChannels }.toMutableList()
        .apply {
            if (reelsHidden) {
                remove("facebook_reels")
                remove("instagram_reels")
                remove("moj")
            }
            add("more")
        }

    val itemWidth: Int by lazy {
        // Computed on first access and then reused for every cell; e.g. a 1080px screen at 3px per
        // dp gives (1080 - 228) / 4.5 = 189px, which lies within the 150..228px clamp.
        val screenItemWidth = ((ViewUtils.getScreenWidth(AppContextHolder.getContext()) - DimenUtils.dpToPx(76f)) / 4.5f).toInt()
        (fixedItemWidth ?: screenItemWidth).coerceIn(
            DimenUtils.dpToPx(50f),
            DimenUtils.dpToPx(76f)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShareViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.m_layout_share_channel, parent, false)
        
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = itemWidth
        view.layoutParams = layoutParams
        
        return BaseShareViewHolder(view, itemClickCallback)
    }

    override fun onBindViewHolder(holderBase: BaseShareViewHolder, position: Int) {
        if (position >= 0 && position < channelOrder.size) {
            val shareType = channelOrder[position]
            holderBase.bind(shareType, config)
        }
    }

    override fun getItemCount(): Int = channelOrder.size
}
