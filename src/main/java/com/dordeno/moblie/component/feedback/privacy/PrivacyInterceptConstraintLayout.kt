/*
 * Gates touches on this layout: each ACTION_DOWN goes through the feedback host's requireLogin and
 * reaches children only from inside its callback, while every other action passes straight to
 * ConstraintLayout.
 */
package com.dordeno.moblie.component.feedback.privacy

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton

class PrivacyInterceptConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        //按下事件先交由host检查，回调里才真正分发
        return if (ev?.action == MotionEvent.ACTION_DOWN) {
            // Defaults to true, so with a null host, or a callback not run before requireLogin
            // returns, the down is reported consumed.
            var consumed = true
            FeedbackCoreSingleton.instanceLazy.host?.requireLogin {
                consumed = super.dispatchTouchEvent(ev)
            }
            consumed
        } else {
            super.dispatchTouchEvent(ev)
        }
    }
}
