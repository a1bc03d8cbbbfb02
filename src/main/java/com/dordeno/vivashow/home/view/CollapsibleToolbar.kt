/*
 * Ties MotionLayout progress to how far the enclosing AppBarLayout has collapsed. When attached to
 * a window, it registers itself as an offset listener, but only if its direct parent is an
 * AppBarLayout. Each offset callback then sets progress from the scroll distance.
 */
package com.dordeno.vivashow.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * MotionLayout that drives its progress from the scroll offset of the parent AppBarLayout.
 */
class CollapsibleToolbar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attributeSet, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    override fun onAttachedToWindow() {
        val appBarLayout: AppBarLayout?
        super.onAttachedToWindow()
        val parent = parent
        if (parent is AppBarLayout) {
            appBarLayout = parent
        } else {
            appBarLayout = null
        }
        // Without an AppBarLayout parent nothing is registered, so scrolling never moves the
        // progress.
        if (appBarLayout == null) {
            return
        }
        appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        var num: Float? = null
        if (appBarLayout != null) {
            num = appBarLayout.totalScrollRange.toFloat()
        }
        // Offsets run from 0 down to -totalScrollRange, so a range of 200 and an offset of -50
        // give progress 50 / 200 = 0.25.
        setProgress((-verticalOffset).toFloat() / num!!)
    }
}
