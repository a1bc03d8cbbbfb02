/*
 * Reports which adapter positions of a RecyclerView are shown widely enough on screen.
 * getVisibleItemRange turns the layout manager's first and last visible positions into one range.
 * reportVisibleItem then checks each position's view against a fraction of its width.
 * addExposureListener repeats this after every scroll, while reportVisibleExposures does it once
 * on demand. Nothing remembers earlier reports, so the same position can be reported on every
 * scroll event that keeps it on screen.
 */
package com.dordeno.vivashow.home.view

import android.graphics.Rect
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.max
import kotlin.math.min

fun RecyclerView.addExposureListener(offset: Float = 0.5f, exposure: (position: Int) -> Unit) {

    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The layout manager is read at each scroll event, so one set after registering is
            // still used; with none, nothing is reported.
            layoutManager?.let { layoutManager ->
                layoutManager.getVisibleItemRange()?.forEach {
                    layoutManager.reportVisibleItem(it, offset) { exposure(it) }
                }
            }
        }
    })
}

fun RecyclerView.LayoutManager.getVisibleItemRange(): IntRange? {

    if (this is LinearLayoutManager) {
        // With no items both calls return RecyclerView.NO_POSITION (-1), giving -1..-1; there is
        // then no child view, so nothing is reported.
        val first = this.findFirstVisibleItemPosition()
        val last = this.findLastVisibleItemPosition()
        return first..last
    }
    if (this is GridLayoutManager) {
        val first = this.findFirstVisibleItemPosition()
        val last = this.findLastVisibleItemPosition()
        return first..last
    }
    if (this is StaggeredGridLayoutManager) {
        val first = IntArray(spanCount)
        val last = IntArray(spanCount)
        this.findFirstVisibleItemPositions(first)
        this.findLastVisibleItemPositions(last)

        // Each span has its own first and last visible position; the smallest first and largest
        // last cover all spans, e.g. firsts [4, 2] and lasts [9, 11] give 2..11.
        var start = first[0]
        var end = last[0]
        for (i in first.indices) {
            start = min(start, first[i])
        }
        for (i in last.indices) {
            end = max(end, last[i])
        }
        return start..end
    }

    // Other layout managers give null, which both callers treat as nothing to report.
    return null
}

fun RecyclerView.LayoutManager.reportVisibleExposures(offset: Float = 0.5f, exposure: (position: Int) -> Unit) {
    getVisibleItemRange()
        ?.forEach {
            reportVisibleItem(it, offset) { exposure(it) }
        }
}

/**
 * Invokes [handle] when the item at [position] is on screen and its visible width
 * is at least [offset] of its measured width.
 */
private fun RecyclerView.LayoutManager.reportVisibleItem(
    position: Int,
    offset: Float = 0.5f,
    handle: (Int) -> Unit
) {
    // Positions with no laid-out view are skipped.
    val findViewByPosition = findViewByPosition(position) ?: return
    val rect = Rect()
    val localVisibleRect = findViewByPosition.getGlobalVisibleRect(rect)
    // getGlobalVisibleRect returns false when no part is on screen; only width is compared, so a
    // view cut off vertically still counts. With offset 0.5 and measured width 300, at least 150
    // visible pixels are needed.
    if (rect.width() >= findViewByPosition.measuredWidth * offset && localVisibleRect) {
        handle(position)
    }
}
