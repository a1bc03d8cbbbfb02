/*
 * Tracks whether the view lies wholly on screen, rechecking on every scroll and global layout of
 * its view tree, on changes to its own or its window's visibility, and on attach. checkImpression
 * compares the result with the last reported pair and calls onImpressionChanged only when the
 * state or the shown flag has changed. Detach always reports NONE and resets both values, so the
 * next attach reports afresh.
 */
package com.dordeno.jallarix.ads.xyads.ads.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * 自有广告控件基类：跟踪控件是否完整显示在屏幕上，变化时回调 onImpressionChanged。
 */
abstract class XYAdBaseView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    enum class ImpressionState { NONE, FULL }

    private var impressionState = ImpressionState.NONE
    private var shown = false

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { checkImpression() }
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkImpression() }

    /**
     * 完整显示：整个控件都在可见区域内，且控件本身可见。
     */
    fun isFullyVisible(): Boolean {
        if (!isShown || width == 0 || height == 0) {
            return false
        }
        val visibleRect = Rect()
        // getGlobalVisibleRect returns false when no part of the view is visible.
        if (!getGlobalVisibleRect(visibleRect)) {
            return false
        }
        // A clipped view fails here: a 300x250 view with only 300x200 on screen gives 200 < 250
        // and counts as NONE.
        return visibleRect.width() >= width && visibleRect.height() >= height
    }

    abstract fun onImpressionChanged(impressionState: ImpressionState, visibility: Boolean)

    private fun checkImpression() {
        val state = if (isFullyVisible()) ImpressionState.FULL else ImpressionState.NONE
        // Tracked apart from the state, so a window that hides or shows is reported even when the
        // layout has not changed.
        val visible = isShown && windowVisibility == View.VISIBLE
        // Only changes are reported.
        if (state != impressionState || visible != shown) {
            impressionState = state
            shown = visible
            onImpressionChanged(state, visible)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollListener)
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        checkImpression()
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDetachedFromWindow()
        impressionState = ImpressionState.NONE
        shown = false
        onImpressionChanged(ImpressionState.NONE, false)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        checkImpression()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        checkImpression()
    }
}
