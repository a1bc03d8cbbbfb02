/*
 * Drives video playback as the user swipes through template pages in a ViewPager2. Pages are found
 * by a view tag equal to their position. Leaving the idle scroll state releases the player.
 * Selecting a page prepares a muted player, hides the texture views of the neighbouring pages and
 * hands them over as backup surfaces, and attaches the player to the selected page. If that page
 * is not laid out yet, a 100 ms poll stored in the activity's shared disposable does the attaching
 * instead.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.view.TextureView
import android.view.View
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.selterel.garvotia.module.tool.editor.R
import io.reactivex.internal.functions.Functions
import app.log.Logger
import java.util.concurrent.TimeUnit

 class TemplatePageChangeCallback(
    private val activity: TemplateWheelActivity
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Release happens only on a move out of idle: idle to dragging releases, but dragging to
     * settling does not, because the stored state is no longer idle. The state is stored after
     * this check, so the comparison uses the previous state.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (activity.pageScrollState == ViewPager2.SCROLL_STATE_IDLE && activity.pageScrollState != state) {
            activity.presenter!!.release()
            activity.hideProgressLoading()
            activity.showGuideDelayed()
        }
        activity.pageScrollState = state
        super.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        Logger.log("pager_pos:", "$position")
        activity.playingPosition = position
        // Disposes any poll left from the previous selection, so it cannot attach the player to a
        // page that is no longer selected.
        activity.disposable?.dispose()

        activity.presenter!!.prepare()
        activity.presenter!!.setMuted(true)

        // Both neighbours, at position-1 and position+1, are hidden and passed to
        // setBackupTextureView in that order, so the position+1 view is the last one set.
        activity.binding.viewPager.findViewWithTag<View>(position - 1)?.let {
            val textureView = it.findViewById<TextureView>(R.id.texture_view)
            textureView.visibility = View.GONE
            activity.adjustPlayerLayout(it)
            activity.presenter!!.setBackupTextureView(textureView)
        }

        activity.binding.viewPager.findViewWithTag<View>(position + 1)?.let {
            val textureView = it.findViewById<TextureView>(R.id.texture_view)
            textureView.visibility = View.GONE
            activity.adjustPlayerLayout(it)
            activity.presenter!!.setBackupTextureView(textureView)
        }

        activity.pauseBannerAd()

        activity.pauseBannerAd()

        // Only positions the activity reports as playable get a texture view attached.
        if (activity.isPlayableAt(position)) {
            val pageView = activity.binding.viewPager.findViewWithTag<View>(position)
            // If the page is not laid out yet, the interval below emits 0, 1, 2 and so on every
            // 100 ms on the main thread. These are mapped to 1, 2, 3, and each one is passed as
            // the counter to attachPlayerToPage.
            if (pageView != null) {
                val textureView = pageView.findViewById<TextureView>(R.id.texture_view)
                textureView.visibility = View.VISIBLE
                activity.adjustPlayerLayout(pageView)
                activity.presenter!!.setTextureView(textureView)
            } else {
                // Poll until the page view for this position has been laid out
                activity.disposable = Observable.interval(100L, 100L, TimeUnit.MILLISECONDS)
                    .map { it + 1 }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { attachPlayerToPage(activity, position, it) },
                        Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
                    )
            }
        }

        activity.onPageSelected(position)
        super.onPageSelected(position)

        // The swipe guide is hidden once any page is selected.
        if (activity.binding.imageViewSwipeGuide.isVisible) {
            activity.binding.imageViewSwipeGuide.isVisible = false
        }

        activity.hideFavoriteTip()
        // The banner ad is resumed only after all page-switch work is done.
        activity.resumeBannerAd()
    }

    companion object {
        /**
         * On a tick where the page is found, the player is attached, the player view is shown, and
         * the poll is disposed. While the page is still missing, the poll stops once the counter
         * reaches 5, about 500 ms after selection, and the player is left unattached.
         */
        fun attachPlayerToPage(
            activity: TemplateWheelActivity,
            position: Int,
            counter: Long
        ) {
            activity.binding.viewPager.findViewWithTag<View>(position)?.let {
                val textureView = it.findViewById<TextureView>(R.id.texture_view)
                activity.presenter!!.setTextureView(textureView)
                activity.showPlayerView(true)
                activity.disposable?.dispose()
            } ?: run {
                if (counter >= 5) {
                    activity.disposable?.dispose()
                }
            }
        }
    }
}
