package com.dordeno.vivashow.home.page

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the horizontal second-level tag row in FragmentWrapPage: a gap between tags and a
 * margin before the first and after the last one.
 */
class TagDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        val edge = (16 * density).toInt()
        val gap = (8 * density).toInt()
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) edge else 0
        outRect.right = if (position == count - 1) edge else gap
    }
}
