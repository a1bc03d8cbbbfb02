/*
 * Hides the activity's animation layout when an animation ends and clears the animation from
 * animView. Start and repeat events are ignored.
 */
package com.selterel.vivashow

import android.view.View
import android.view.animation.Animation

/**
 * 隐藏view的动画监听
 */
internal class HideViewAnimationListener(
    private val activity: GalleryTemplateActivity,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.binding.animLayout.visibility = View.GONE
        activity.binding.animView.clearAnimation()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
