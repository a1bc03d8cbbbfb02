/*
 * Lets the first child of this frame scroll inside the nearest ancestor ViewPager2 by toggling
 * requestDisallowInterceptTouchEvent on the parent chain. Only onInterceptTouchEvent feeds
 * handleTouch, and it always returns the superclass result, so the host watches events rather than
 * taking them. On down it blocks the pager from intercepting. On move it weighs the two deltas,
 * then hands the gesture back to the pager when the gesture runs across the pager's axis or the
 * child has reached its edge.
 */
package com.dordeno.vivashow.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * Only the first child is consulted. With no children, every scroll check is false.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = (v.parent as? View)
        }
        return v as? ViewPager2 ?: null
    }

    private fun canScrollInDirection(orientation: Int, delta: Float): Boolean {
        // Example: a delta of 20 gives direction -1, which asks whether the child can scroll back
        // toward its start. A delta of 0 gives direction 0.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> {
                child?.canScrollHorizontally(direction) ?: false
            }
            ViewPager2.ORIENTATION_VERTICAL -> {
                child?.canScrollVertically(direction) ?: false
            }
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleTouch(e: MotionEvent) {
        val pager = getParentViewPager() ?: return
        val isHorizontal = pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL

        // Early return if child can't scroll in same direction as parent
        if (!canScrollInDirection(pager.orientation, -1f) && !canScrollInDirection(pager.orientation, 1f)) {
            return
        }

        // Compares the raw action value, so only down and move are handled here. Up and cancel
        // leave the last request in place.
        if (e.action == MotionEvent.ACTION_DOWN) {
            touchDownX = e.x
            touchDownY = e.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - touchDownX
            val dy = e.y - touchDownY

            // Movement along the pager's own axis counts at half weight
            val dXIndex = if (isHorizontal) 0.5f else 1f
            val dYIndex = if (isHorizontal) 1f else 0.5f

            val scaledDx = abs(dx) * dXIndex
            val scaledDy = abs(dy) * dYIndex

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // Example on a horizontal pager: dx 40 and dy 30 scale to 20 and 30, so the
                // vertical movement wins and parents may intercept.
                if (isHorizontal == (scaledDy > scaledDx)) {

                    // Gesture runs across the pager's axis; allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)

                } else {
                    // Child is responsible for move events
                    val scaledDiff = if (isHorizontal) dx else dy
                    if (canScrollInDirection(pager.orientation, scaledDiff)) {
                        // deny parent intercept to allow the child to drag
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // child is at its edge; allow parent to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouch(e)
        return super.onInterceptTouchEvent(e)
    }
}
