/*
 * Coordinates touch handling between a ViewPager2 nested somewhere inside this frame and the
 * nearest ViewPager2 above it. Intercept and touch events both go through handleTouch, which only
 * toggles requestDisallowInterceptTouchEvent on the parent chain and never consumes events itself.
 * For each gesture it records the down point and, once movement passes the slop, decides whether
 * the gesture runs along the inner pager's axis. From then on it keeps the outer pager out only
 * while the inner pager can still scroll that way, and up or cancel hands control back.
 */
package com.dordeno.vivashow.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Set once a move has passed the slop along the inner axis. After that, each move only
     * re-checks scrollability and skips the axis test.
     */
    private var isDragging = false

    private fun getChildViewPager2(): ViewPager2? {
        // Searches descendants depth-first in child order and returns the first ViewPager2 found.
        return findViewPager2(this)
    }

    private fun getParentViewPager2(): ViewPager2? {
        // Walks the ViewParent chain upward and returns null when no ancestor is a ViewPager2.
        var viewParent = parent
        while (viewParent != null && viewParent !is ViewPager2) {
            viewParent = viewParent.parent
        }
        return viewParent as? ViewPager2
    }

    private fun canChildScrollHorizontally(viewParent: ViewPager2?, delta: Float): Boolean {
        if (viewParent == null){
            return false
        }
        val isRTL = isRtl(viewParent)
        var scrollDirection = getScrollDirection(delta)
        // canScrollHorizontally takes a physical direction, so RTL layouts keep the same sign.
        // The pager and its first child are both asked, and either one being scrollable counts.
        return ViewCompat.canScrollHorizontally(viewParent, scrollDirection) || ViewCompat.canScrollHorizontally(viewParent.getChildAt(0), scrollDirection)
    }

    /**
     * Mirrors the horizontal check on the vertical axis, for both the pager and its first child.
     * Returns false when there is no pager.
     */
    private fun canChildScrollVertically(viewParent: ViewPager2?, delta: Float): Boolean {
        if (viewParent == null){
            return false
        }
        val scrollDirection = getScrollDirection(delta)
        return ViewCompat.canScrollVertically(viewParent, scrollDirection) || ViewCompat.canScrollVertically(viewParent.getChildAt(0), scrollDirection)
    }

    private fun findViewPager2(view: View): ViewPager2? {
        if (view is ViewPager2) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findViewPager2(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private fun handleTouch(event: MotionEvent) {
        // Without an outer pager there is nothing to arbitrate, so the event is left untouched.
        val parentViewPager2 = getParentViewPager2() ?: return
        val childViewPager2 = getChildViewPager2()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                isDragging = false
                // 默认不拦截事件，让子View处理
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - touchDownX
                val dy = event.y - touchDownY
                if (!isDragging) {
                    // With no inner pager, the axis defaults to horizontal.
                    val isHorizontalScroll = (childViewPager2?.orientation ?: ViewPager2.ORIENTATION_HORIZONTAL) ==
                            ViewPager2.ORIENTATION_HORIZONTAL

                    val shouldIntercept = if (isHorizontalScroll) {
                        abs(dx) > abs(dy)
                    } else {
                        abs(dy) > abs(dx)
                    }

                    if (shouldIntercept) {
                        val delta = if (isHorizontalScroll) dx else dy
                        // Example: with a slop of 16, a move of dx 30 and dy 10 passes both tests
                        // and starts a drag. A move of dx 12 passes the axis test but waits for
                        // more movement.
                        if (abs(delta) > touchSlop) {
                            isDragging = true
                            parent.requestDisallowInterceptTouchEvent(
                                if (childViewPager2?.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                                canChildScrollHorizontally(childViewPager2, dx)
                            } else {
                                canChildScrollVertically(childViewPager2, dy)
                            })
                        }
                    } else {
                        // 如果子View不需要滚动，则允许父容器拦截事件
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    // 如果子View可以滚动，则禁止父容器拦截事件
                    parent.requestDisallowInterceptTouchEvent(
                        if (childViewPager2?.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                            canChildScrollHorizontally(childViewPager2, dx)
                        } else {
                            canChildScrollVertically(childViewPager2, dy)
                        })
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isDragging = false
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }
    private fun isRtl(viewPager: ViewPager2): Boolean {
        return ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL
    }

    private fun getScrollDirection(delta: Float): Int {
        // Finger movement in the positive direction (right or down) means the content must scroll
        // toward its start. So a delta of 30 gives -1, and a delta of -30 or 0 gives 1.
        return if (delta > 0) -1 else 1
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleTouch(ev)
        // Returns the superclass result, so this view observes the gesture without intercepting
        // it.
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        handleTouch(event)
        return super.onTouchEvent(event)
    }
}
