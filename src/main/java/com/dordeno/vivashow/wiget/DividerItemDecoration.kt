package com.dordeno.vivashow.wiget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a horizontal list by [space] px: half of it on each side of every item, so
 * neighbours are [space] apart (the list's own margins take back the outer halves).
 */
class DividerItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space / 2, 0, space - space / 2, 0)
    }
}
