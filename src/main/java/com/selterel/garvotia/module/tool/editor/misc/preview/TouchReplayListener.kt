/*
 * When the animation ends, turns the held MotionEvent into ACTION_UP and sends it to the view
 * pager, which completes the gesture.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent

 class TouchReplayListener(
    private val event: MotionEvent,
    private val activity: TemplateWheelActivity
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        event.action = MotionEvent.ACTION_UP
        activity.binding.viewPager.dispatchTouchEvent(event)
        // The event is recycled after dispatch, so this listener must end only one animation.
        event.recycle()
    }
}
