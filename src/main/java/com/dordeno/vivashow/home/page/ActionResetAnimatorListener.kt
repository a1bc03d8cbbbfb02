/*
 * When the animator ends, marks the held touch event as ACTION_UP and returns it to the pool.
 */
package com.dordeno.vivashow.home.page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent

class ActionResetAnimatorListener(private val event: MotionEvent) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        event.action = MotionEvent.ACTION_UP
        event.recycle()
    }
}
