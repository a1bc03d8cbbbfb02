/*
 * Keeps the banner's indicator dots in step with the ViewPager and reports each newly shown
 * banner. On a page change it gives the dot at holder.currentPage the narrow unselected look and
 * widens the new page's dot. It then stores the new page in the holder and tracks exposure through
 * the adapter.
 */
package com.dordeno.vivashow.home.adapter

import android.content.Context
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.home.bean.HomeBannerItem
import app.config3.ClickUtils

class TemplateBannerPageListener(
    val banners:ArrayList<HomeBannerItem>,
    val holder: TemplateAdapter.TemplateBannerViewHolder,
    val context: Context,
    val adapter: TemplateAdapter
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // The empty check comes first, so the modulo below never divides by zero; a position at or
        // past banners.size, or too few indicators, ends the call with no change.
        if (banners.isNullOrEmpty() || banners.size <= position || holder.indicatorViews.size < (banners.size)
            || holder.indicatorViews.size <= ((holder.currentPage + banners.size) % banners.size)
        ) {
            return
        }
        holder.indicatorViews[(holder.currentPage + banners.size) % banners.size].let {
            it.setImageResource(R.drawable.home_banner_indicator_unselected)
            it.layoutParams.width = ClickUtils.dpToPx(context, 6)
        }
        // Example: with 4 banners, currentPage 1 and new position 3, dot 1 becomes 6dp and
        // unselected, dot 3 becomes 12dp and selected, and currentPage becomes 3.
        holder.indicatorViews[(position + banners.size) % banners.size].let {
            it.setImageResource(R.drawable.home_banner_indicator_selected)
            it.layoutParams.width = ClickUtils.dpToPx(context, 12)
        }
        holder.currentPage = position
        adapter.trackBannerExposure(banners[position], position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
