/*
 * Tells listener when the RecyclerView's snapped item changes, passing the old and new positions.
 * The new position comes from SnapPositions using the SnapHelper and is compared with the stored
 * one. Checks happen only on scroll state changes. The first report passes NO_POSITION as the old
 * position.
 */
package com.dordeno.vivashow.video.v2.adapter.listener

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import snap.SnapListener
import snap.SnapPositions

class SnapOnScrollListener(
  val snapHelper: SnapHelper,
  var listener: SnapListener? = null
) : RecyclerView.OnScrollListener() {
  private var snappedPosition = RecyclerView.NO_POSITION

  private fun updateSnapPosition(recyclerView: RecyclerView) {
    val snappedPosition =
      SnapPositions.findSnapPosition(snapHelper, recyclerView)
    // An unchanged position produces no callback, so repeated state changes on the same item are
    // silent.
    if (this.snappedPosition != snappedPosition) {
      listener?.onSnapPositionChanged(this.snappedPosition, snappedPosition)
      this.snappedPosition = snappedPosition
    }
  }

  // The snap position is only updated when the scroll state changes.
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
  }

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    updateSnapPosition(recyclerView)
  }
}
