package com.selterel.garvotia.module.tool.editor.misc.ucenter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.config3.DimenUtils

/**
 * Spacing of the creator's two-column template grid: 9dp at the outer edges and above each card,
 * 3dp on the inner side, so the columns sit 6dp apart.
 */
class UCenterItemDecoration : RecyclerView.ItemDecoration() {
    private val outerSpacing = DimenUtils.dpToPx(9f)
    private val innerSpacing = DimenUtils.dpToPx(3f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // In a staggered grid the column is the span index, not the position's parity.
        val spanIndex = (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: 0
        if (spanIndex == 0) {
            outRect.left = outerSpacing
            outRect.right = innerSpacing
        } else {
            outRect.left = innerSpacing
            outRect.right = outerSpacing
        }
        outRect.top = outerSpacing
    }
}
