/*
 * Spaces share cells along the list: getItemOffsets adds 16dp before the first item, 16dp after
 * the last and 8dp after each other item, and onDraw paints transparent rectangles of matching
 * widths beside each child.
 */
package com.dordeno.vivashow.share

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.config3.DimenUtils

/**
 * 分享列表的间距
 */
class ShareItemDecoration : RecyclerView.ItemDecoration() {
    private val divider = ColorDrawable(android.graphics.Color.TRANSPARENT)
    /**
     * Reused for every child on every draw so onDraw allocates no Rect.
     */
    private val childBounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        when (adapterPosition) {
            // The first-item branch is checked before the last-item one, so a single-item list
            // gets 8dp, not 16dp, on its right; with no adapter the last index is -1, which also
            // matches views whose position is NO_POSITION.
            0 -> outRect.set(DimenUtils.dpToPx(16f), 0, DimenUtils.dpToPx(8f), 0)
            (parent.adapter?.itemCount ?: 0) - 1 -> outRect.set(0, 0, DimenUtils.dpToPx(16f), 0)
            else -> outRect.set(0, 0, DimenUtils.dpToPx(8f), 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.children.forEach { view ->
            parent.getDecoratedBoundsWithMargins(view, childBounds)

            val adapterPosition = parent.getChildAdapterPosition(view)
            // 用透明色填充子项两侧的间距
            when (adapterPosition) {
                0 -> {
                    divider.setBounds(0, 0, childBounds.left, childBounds.bottom)
                    divider.draw(c)
                    divider.setBounds(childBounds.right, 0, childBounds.right + DimenUtils.dpToPx(8f), childBounds.bottom)
                    divider.draw(c)
                }
                (parent.adapter?.itemCount ?: 0) - 1 -> {
                    divider.setBounds(childBounds.right, 0, childBounds.right + DimenUtils.dpToPx(16f), childBounds.bottom)
                    divider.draw(c)
                }
                else -> {
                    divider.setBounds(childBounds.right, 0, childBounds.right + DimenUtils.dpToPx(8f), childBounds.bottom)
                    divider.draw(c)
                }
            }
        }
    }
}
