package com.dordeno.vivashow.home.page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent

class GuideAnimatorListener(
    private val event: MotionEvent,
    private val fragment: HomeFragment
) : AnimatorListenerAdapter() {

    /**
     * finishTabGuide runs before the event is recycled; the event must not be touched afterwards.
     */
    override fun onAnimationEnd(animation: Animator) {
        event.action = MotionEvent.ACTION_UP
        fragment.finishTabGuide()
        event.recycle()
    }
}
