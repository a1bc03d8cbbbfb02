/*
 * Extends Android views with small helpers that either set view state directly or register
 * listeners that pass framework callbacks on to lambdas. The scroll, drawer and spacing helpers
 * add a new listener or decoration on every call, so calling one twice stacks them. The throttled
 * click helpers instead replace the view's click listener. Only the visibility and keyboard
 * helpers accept a null receiver.
 */
package com.dordeno.vivashow.kotlinext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.config3.ViewUtils
import java.util.Calendar

/**
 * Visiblity = View.VISIBLE
 * */
fun View?.show() {
    // A null receiver is ignored, so views that may be null can be passed straight in.
    this?.let {
        it.visibility = View.VISIBLE
    }
}

/**
 * Visiblity = View.GONE
 * */
fun View?.hide() {
    this?.let {
        it.visibility = View.GONE
    }
}

/**
 * alpha渐显动画
 * 动画时长 1s
 * */
fun View.fadeIn() {
    // On end, the listener forces alpha and both scales to 1, so a view left scaled by earlier
    // code finishes at normal size.
    val animatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            visibility = View.VISIBLE
            alpha = 0f
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            scaleX = 1f
            scaleY = 1f
            alpha = 1f
        }
    }
    // The view is made visible and transparent before animate(), so the first frame does not flash
    // at full alpha.
    visibility = View.VISIBLE
    alpha = 0f
    // animate() returns the view's single ViewPropertyAnimator, so setListener replaces any
    // listener set on it earlier.
    animate()
            .alpha(1f)
            .setDuration(1000)
            .setListener(animatorListener)
}

/**
 * 给View添加点击事件
 * 里面封装了防快速点击 间隔为2s
 * 防止重复、多次点击
 * 防止快速点击
 * 防抖
 */
fun View.setThrottledClickListener(listener: View.OnClickListener) {
    // lastClickTime lives in this closure, so each call keeps its own timer. A tap counts only if
    // it comes more than 2000 ms after the last accepted tap: 2000 ms later is dropped, 2001 ms is
    // accepted.
    var lastClickTime: Long = 0
    setOnClickListener {
        val calendar = Calendar.getInstance()
        if (calendar.timeInMillis - lastClickTime > 2000) {
            lastClickTime = calendar.timeInMillis
            listener.onClick(this)
        }
    }
}

/**
 * Uses the same 2000 ms closure throttle as setThrottledClickListener, but takes a lambda instead
 * of a listener.
 */
fun View.setThrottledClickAction(action: (View) -> Unit, ) {
    var lastClickTime: Long = 0
    setOnClickListener {
        val calendar = Calendar.getInstance()
        if (calendar.timeInMillis - lastClickTime > 2000) {
            lastClickTime = calendar.timeInMillis
            action(this)
        }
    }
}

fun RecyclerView.setOnScrollStateListener(  onChanged: (state: Int) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // newState is passed through unchanged as a RecyclerView SCROLL_STATE value.
            onChanged.invoke(newState)
        }

    })
}

/**
 * DrawerLayout DrawerStateChange
 */
fun DrawerLayout.setDrawerStateListener( onDrawerStateChange: (state: Int) -> Unit) {
    addDrawerListener(
            object : DrawerLayout.DrawerListener {
                // Only state changes reach the lambda; the slide, open and close callbacks do
                // nothing.
                override fun onDrawerStateChanged(newState: Int) {
                    onDrawerStateChange.invoke(newState)
                }
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                }

                override fun onDrawerClosed(drawerView: View) {
                }

                override fun onDrawerOpened(drawerView: View) {
                }
            }
    )
}

/**
 * Every callback defaults to doing nothing, so callers name only the events they need.
 */
fun DrawerLayout.setDrawerListeners( onDrawerStateChange: (state: Int) -> Unit = {},
                                    onDrawerSlide: (slideOffset: Float) -> Unit = {},
                                    onDrawerClosed: () -> Unit = {},
                                    onDrawerOpened: () -> Unit = {} ) {
    addDrawerListener(
        object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
                onDrawerStateChange.invoke(newState)
            }
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                onDrawerSlide.invoke(slideOffset)
            }
            override fun onDrawerClosed(drawerView: View) {
                onDrawerClosed.invoke()
            }

            override fun onDrawerOpened(drawerView: View) {
                onDrawerOpened.invoke()
            }
        }
    )
}

/**
 * RecyclerView添加瀑布流间距
 * @spacing 单位是px
 */
fun RecyclerView.addStaggeredSpacing(spacing: Int) {
    // With any other layout manager the function returns silently without adding a decoration, so
    // the layout manager must be set before calling.
    if (layoutManager !is StaggeredGridLayoutManager) return
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
        ) {
            // For a view being removed, the position can be NO_POSITION (-1). In that case
            // itemPosition > spanIndex is false and no top gap is added.
            val itemPosition = parent.getChildAdapterPosition(view)
            // This cast holds because the guard above ensures the children are laid out by a
            // StaggeredGridLayoutManager.
            val spanIndex =
                    (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
            // Only columns after the first get a left gap, so the first column sits flush with the
            // edge and no right gap is added.
            outRect.left = if (spanIndex == 0) 0 else spacing
            // The first row gets no top gap. With 3 spans, items 0, 1 and 2 have a position equal
            // to their spanIndex and get 0, while item 3 in span 0 gets spacing.
            outRect.top = if (itemPosition > spanIndex) spacing else 0
        }
    })

}

/**
 * 安全地显示，View可为null
 * */
fun View?.showSafely() {
    // Passes the possibly null view unchanged to ViewUtils.showKeyboardForView.
    ViewUtils.showKeyboardForView(this)
}

/**
 * 安全地隐藏，View可为null
 * */
fun View?.hideSafely() {
    // Passes the possibly null view unchanged to ViewUtils.hideKeyboard.
    ViewUtils.hideKeyboard(this)
}
