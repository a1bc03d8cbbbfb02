/*
 * Provides a RecyclerView that needs a StaggeredGridLayoutManager and calls
 * LoadMoreListener.onLoadMore when scrolling stops within five items of the end. Callers set
 * loading with setLoading while a page is fetched; the scroll listener reads that flag to block
 * repeat requests. A SafeStaggeredGridLayoutManager is also kept in lm and told when the view
 * attaches or detaches.
 */
package com.dordeno.vivashow.wiget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import loadmore.LoadMoreListener

class LoadMoreRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

  var lm: SafeStaggeredGridLayoutManager? = null
  private var loading = false
  private var loadMoreListener: LoadMoreListener? = null

  var onLoadMoreListener: LoadMoreListener?
    get() = loadMoreListener
    set(listener) {
      this.loadMoreListener = listener
      // Each assignment adds another scroll listener, and earlier ones stay attached.
      addOnScrollListener(OnLoadMoreScrollListener())
    }

  override fun onAttachedToWindow() {
    if (lm != null) {
      lm!!.setDetached(false)
    }
    super.onAttachedToWindow()
  }

  override fun onDetachedFromWindow() {
    if (lm != null) {
      lm!!.setDetached(true)
    }
    super.onDetachedFromWindow()
  }

  override fun setLayoutManager(layout: LayoutManager?) {
    // A null layout also fails this check and throws. A plain StaggeredGridLayoutManager is
    // accepted, but lm stays null, so it gets no attach or detach calls.
    if (layout !is StaggeredGridLayoutManager) {
      throw IllegalArgumentException("LoadMoreRecyclerView must have a StaggeredGridLayoutManager!")
    }
    if (layout is SafeStaggeredGridLayoutManager) {
      lm = layout
    }
    super.setLayoutManager(layout)
  }

  fun isLoading(): Boolean = loading

  fun setLoading(loading: Boolean) {
    this.loading = loading
  }

  private inner class OnLoadMoreScrollListener : OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)

      if (loading || onLoadMoreListener == null) {
        return
      }
      val rv = recyclerView as LoadMoreRecyclerView
      val adapter = rv.onLoadMoreListener
      val layoutManager = rv.layoutManager as StaggeredGridLayoutManager?

      if (layoutManager == null) {
        return
      }

      val totalItemCount = layoutManager.itemCount

      // Gives one entry per span, holding that span's last fully visible position, or NO_POSITION
      // if the span has none.
      val visibleItemPositions = layoutManager.findLastCompletelyVisibleItemPositions(
        IntArray(layoutManager.spanCount)
      )
      var lastVisibleItemPosition = 0
      // Takes the largest entry for one to three spans, so spans at [17, 18] give 18. Any other
      // span count leaves the value at 0.
      when (layoutManager.spanCount) {
        1 -> lastVisibleItemPosition = visibleItemPositions[0]
        2 -> {
          val tempArray = intArrayOf(visibleItemPositions[0], visibleItemPositions[1])
          lastVisibleItemPosition = tempArray[0]
          if (lastVisibleItemPosition < tempArray[1]) {
            lastVisibleItemPosition = tempArray[1]
          }
        }
        3 -> {
          val tempArray2 =
            intArrayOf(visibleItemPositions[0], visibleItemPositions[1], visibleItemPositions[2])
          lastVisibleItemPosition = tempArray2[0]
          if (lastVisibleItemPosition < tempArray2[1]) {
            lastVisibleItemPosition = tempArray2[1]
          }
          if (lastVisibleItemPosition < tempArray2[2]) {
            lastVisibleItemPosition = tempArray2[2]
          }
        }
      }

      // Happens for one span when no item is fully visible, or for more spans when every span
      // reports NO_POSITION.
      if (lastVisibleItemPosition == RecyclerView.NO_POSITION) {
        return
      }

      // With 30 items the threshold is 25, so a last position of 25 loads more and 24 does not.
      // The load fires only once scrolling has come to rest.
      if (lastVisibleItemPosition >= totalItemCount - 5
        && newState == RecyclerView.SCROLL_STATE_IDLE
        && !rv.loading
        && adapter != null
      ) {
        adapter.onLoadMore()
      }
    }
  }
}
