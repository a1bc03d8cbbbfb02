/*
 * Lists share channels from ShareChannelConfig. It keeps only allowlisted names in the config's
 * local order, drops three in compact mode and always appends "more" last. Every item gets one
 * width, computed once from the screen so about four and a half items fit. Each holder receives
 * the click callback, and binding passes it the channel name and the config.
 */
package com.garvotia.mast.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config3.DimenUtils
import app.config3.ViewUtils
import com.dordeno.vivashow.config.ShareChannelConfig
import com.garvotia.mast.R
import appcontext.AppContextHolder
import java.util.concurrent.CopyOnWriteArrayList

class UltimateShareAdapter(
    private val config: ShareChannelConfig,
    private val isCompact: Boolean = false,
    private val itemClickCallback: (String) -> Unit
) : RecyclerView.Adapter<UltimateViewHolder>() {
    
    companion object {

        /**
         * Public entry so other screens can size items the same way without an adapter instance.
         */
        fun getDefaultItemWidth(): Int {
            return calculateItemWidth()
        }

        private fun calculateItemWidth(): Int {
            val screenWidth = ViewUtils.getScreenWidth(AppContextHolder.getAppContext())
            val padding = DimenUtils.dpToPx(48f)
            // Computes (screen − 48dp) / 4.5 clamped to 50–76dp; a 1080px screen at density 3
            // gives 936 / 4.5 = 208, inside 150–228, so 208.
            val rawItemWidth = ((screenWidth - padding) / 4.5f).toInt()
            return rawItemWidth
                .coerceAtLeast(DimenUtils.dpToPx(50f))
                .coerceAtMost(DimenUtils.dpToPx(76f))
        }
    }

    /**
     * Computed on the first holder creation and then fixed for this adapter, so a later
     * screen-width change is not picked up.
     */
    private val itemWidth by lazy(::calculateItemWidth)
    
    private val allowedChannels = listOf(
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
     * Order follows config.localOrders, and names outside allowedChannels are dropped. remove
     * deletes only the first match, so a duplicate entry would survive compact mode.
     */
    private val channels = CopyOnWriteArrayList(config.localOrders)
        .filter { it in allowedChannels }
        .toMutableList()
        .apply {
            // 如果是精简模式, 移除一些channel
            if (isCompact) {
                remove("facebook_reels")
                remove("instagram_reels")
                remove("moj")
            }
        }.apply {
            // 最后追加 More
            add("more")
        }
    
    /**
     * Returns -1 when the tip item is absent, including when compact mode removed it.
     */
    fun getShowTipIndex(): Int {
        return channels.indexOf(config.showTipItem)
    }
    
    
    override fun getItemCount(): Int = channels.size
    
    override fun onBindViewHolder(holder: UltimateViewHolder, position: Int) {
        if (position < 0 || position >= channels.size) return
        val channel = channels[position]
        holder.bindShareChannel(channel, config)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UltimateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.m_layout_share_channel, parent, false)

        // 设置item宽度
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // The cast relies on inflating against the RecyclerView parent, which yields
        // RecyclerView.LayoutParams.
        layoutParams.width = itemWidth
        view.layoutParams = layoutParams
        
        return UltimateViewHolder(view, itemClickCallback)
    }
}
