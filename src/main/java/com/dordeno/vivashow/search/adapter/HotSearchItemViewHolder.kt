/*
 * Binds one video template to a thumbnail cell. The image width is set so about 3.7 cells span the
 * screen minus 64dp. The height comes from the template's aspect ratio, snapped to a fixed set of
 * values. The image shown is the show image or, failing that, a processed icon. The click listener
 * is registered once in init and reads the template and callback stored by the latest bind, so a
 * recycled holder reports its current item.
 */
package com.dordeno.vivashow.search.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.config3.DimenUtils
import app.config3.ViewUtils
import app.image.ImageLoader2
import app.image.ImageLoadOptions
import com.dordeno.vivashow.config.ImageProcessConfig
import com.dordeno.vivashow.search.R
import com.lorlavia.mobile.tools.service.template.VidTemplate

class HotSearchItemViewHolder(itemRootView: View) : RecyclerView.ViewHolder(itemRootView) {
    /**
     * Stays null until the first bind, so a click before binding does nothing.
     */
    private var template: VidTemplate? = null
    private var clickCallback: ((VidTemplate) -> Unit)? = null
    val imageView: ImageView = itemRootView.findViewById(R.id.iv_hot_search_item)

    init {
        itemRootView.setOnClickListener {
            template?.let {
                clickCallback?.invoke(it)
            }
        }
    }

    fun bind(template: VidTemplate, clickCallback: ((VidTemplate) -> Unit)?) {
        this.template = template
        this.clickCallback = clickCallback

        val ratio = template.getRatio()
        // Example: a 1080px-wide screen at density 3 gives (1080 - 192) / 3.7 = 240px.
        val widthPx = (ViewUtils.getScreenWidth(itemView.context) - DimenUtils.dpToPx(64f)) / 3.7f
        imageView.updateLayoutParams<LinearLayout.LayoutParams> {
            width = widthPx.toInt()
            // Height is width divided by the snapped ratio, so 240px at 9/16 gives 426px.
            height = (widthPx / ratio).toInt()
        }

        var img: String? = template.showImg
        if (img.isNullOrBlank()) {
            // Fall back to the processed icon when no show image is set
            img = template.icon
            // Only the icon fallback passes through processImageUrl.
            img = ImageProcessConfig.processImageUrl(img)
        }
        val imageOptions = ImageLoadOptions().apply {
            placeholderRes = R.color.color_1b202b
            errorRes = R.color.color_1b202b
        }
        ImageLoader2.loadImage(imageView, img, imageOptions)
    }

    // Snaps the template's aspect ratio to one of the supported preview ratios
    private fun VidTemplate.getRatio(): Float {
        // A width or height of zero or less falls back to 9:16.
        val curRatio = if (width > 0 && height > 0) {
            (width.toFloat() / height.toFloat()).toDouble()
        } else {
            9.0 / 16
        }
        // Adjacent ranges share endpoints and the first match wins, so exactly 0.6 gives 9/16. A
        // 1280x720 template (about 1.78) gives 1. Anything below 0.5 or above 100 gives 9/16.
        return if (curRatio in 0.5..0.6) {
            9.0f / 16
        } else if (curRatio in 0.6..0.72) {
            0.67f
        } else if (curRatio in 1.001..100.0 || curRatio in 0.92..1.001) {
            1f
        } else if (curRatio in 0.82..0.92) {
            0.85f
        } else if (curRatio in 0.72..0.82) {
            9f / 12
        } else {
            9.0f / 16
        }
    }
}
